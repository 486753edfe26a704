package com.jd.vrplayer;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video player control interface.
 *
 * <p>Encapsulates playback control such as start / pause / stop and seeking capabilities.
 *
 * <ul>
 *     <li><b>{@link #STATE_IDLE}</b> - Idle state.</li>
 *     <li><b>{@link #STATE_PREPARING}</b> - Preparing.</li>
 *     <li><b>{@link #STATE_PREPARED}</b> - Prepared.</li>
 *     <li><b>{@link #STATE_PLAYING}</b> - Playing.</li>
 *     <li><b>{@link #STATE_PAUSED}</b> - Paused.</li>
 *     <li><b>{@link #STATE_PLAY_COMPLETED}</b> - Playback completed.</li>
 *     <li><b>{@link #STATE_ERROR}</b> - Error state.</li>
 * </ul>
 */
public interface IVideoPlayerControl {
    /**
     * Error state
     */
    int STATE_ERROR = -1;

    /**
     * Idle state
     */
    int STATE_IDLE = 0;

    /**
     * Preparing
     */
    int STATE_PREPARING = 1;

    /**
     * Prepared
     */
    int STATE_PREPARED = 2;

    /**
     * Playing
     */
    int STATE_PLAYING = 3;

    /**
     * Paused
     */
    int STATE_PAUSED = 4;

    /**
     * Playback completed
     */
    int STATE_PLAY_COMPLETED = 5;

    /**
     * Test if player supported
     *
     * @return {@code true} if the player is supported, {@code false} otherwise.
     */
    boolean isSupport();

    /**
     * Options for activating or deactivating features of the player.
     */
    class PlayerOptions {
        /**
         * By default, MediaCodec decoding, live mode and packet buffering are all on.
         */
        private boolean usingMediaCodec = true;
        private boolean live = true;
        private boolean usingPacketBuffering = true;
        /**
         * The default buffering watermarks are 500 ms and 50 * 1024 = 51,200 bytes.
         */
        private int waterMarkMillisecond = 500;
        private int waterMarkBytes = 50 * 1024;
        /**
         * The default maximum live latency is 2000 ms.
         */
        private int maxLiveDelay = 2000;

        /**
         * Extra options keep insertion order. Adding the same name twice keeps both entries.
         */
        private List<OptionItem> optionItems = new ArrayList<>();

        /**
         * Check if using MediaCodec
         */
        public boolean isUsingMediaCodec() {
            return usingMediaCodec;
        }

        /**
         * Set using MediaCodec
         */
        public PlayerOptions setUsingMediaCodec(boolean usingMediaCodec) {
            // Setters return this for chaining; add does not.
            this.usingMediaCodec = usingMediaCodec;
            return this;
        }

        /**
         * Check if play LIVE videos
         */
        public boolean isLive() {
            return live;
        }

        /**
         * Set play in LIVE mode
         */
        public PlayerOptions setLive(boolean live) {
            this.live = live;
            return this;
        }

        /**
         * Check if using packet buffering
         */
        public boolean isUsingPacketBuffering() {
            return usingPacketBuffering;
        }

        /**
         * Set using packet buffering
         */
        public PlayerOptions setUsingPacketBuffering(boolean usingPacketBuffering) {
            this.usingPacketBuffering = usingPacketBuffering;
            return this;
        }

        /**
         * Get the milliseconds of buffering
         */
        public int getWaterMarkMillisecond() {
            return waterMarkMillisecond;
        }

        /**
         * Specify the milliseconds of buffering
         */
        public PlayerOptions setWaterMarkMillisecond(int waterMarkMillisecond) {
            this.waterMarkMillisecond = waterMarkMillisecond;
            return this;
        }

        /**
         * Get the bytes of buffering
         */
        public int getWaterMarkBytes() {
            return waterMarkBytes;
        }

        /**
         * Specify the bytes of buffering
         */
        public PlayerOptions setWaterMarkBytes(int waterMarkBytes) {
            this.waterMarkBytes = waterMarkBytes;
            return this;
        }

        /**
         * Get the maximum latency for playing LIVE videos
         */
        public int getMaxLiveDelay() {
            return maxLiveDelay;
        }

        /**
         * Specify the maximum latency for playing LIVE videos
         */
        public PlayerOptions setMaxLiveDelay(int maxLiveDelay) {
            this.maxLiveDelay = maxLiveDelay;
            return this;
        }

        /**
         * Add a long value option.
         */
        public void add(int category, String name, long value) {
            // Always appends and never replaces an existing item of the same name.
            OptionItem item = new OptionItem(category, name, value);
            optionItems.add(item);
        }

        /**
         * Add a string value option.
         */
        public void add(int category, String name, String value) {
            OptionItem item = new OptionItem(category, name, value);
            optionItems.add(item);
        }

        /**
         * Get all the extra options.
         */
        public List<OptionItem> getOptionItems() {
            // Returns the backing list itself, so caller changes alter these options.
            return optionItems;
        }

        /**
         * Class for the extra option
         */
        public final class OptionItem {

            /**
             * Option category
             */
            public int id;

            /**
             * Option name
             */
            public String name;

            /**
             * Long value of the option
             */
            public long longValue;

            /**
             * String value of the option */
            public String stringValue;

            /**
             * Set only by the constructors. It tells which value field applies; the other stays at
             * 0 or null unless assigned directly. As a non-static inner class, each item needs an
             * enclosing PlayerOptions.
             */
            private boolean useLongValue;

            /**
             * Constructs an option item with long value.
             */
            public OptionItem(int category, String name, long value) {
                this.id = category;
                this.name = name;
                this.longValue = value;
                useLongValue = true;
            }

            /**
             * Constructs an option item with string value.
             */
            public OptionItem(int category, String name, String value) {
                this.id = category;
                this.name = name;
                this.stringValue = value;
                useLongValue = false;
            }

            /**
             * Check whether the option value is long
             */
            public final boolean isLongValue() {
                return useLongValue;
            }
        }
    }

    /**
     * Sets options for activating or deactivating features of the player.
     *
     * @param options Options for activating or deactivating features of the player.
     */
    void setOptions(PlayerOptions options);

    /**
     * Set the video source.
     *
     * @param url Path or url of the video to play.
     */
    void setDataSource(String url);

    /**
     * Starts playing video.
     */
    void startPlay();

    /**
     * Pauses playing video.
     */
    void pausePlay();

    /**
     * Stops playing video.
     */
    void stopPlay();

    /**
     * Start playing the video specified by {@code url}.
     *
     * @param playerOptions Options of the player.
     * @param url           Path or url of the video to play.
     */
    void startPlay(PlayerOptions playerOptions, String url);

    /**
     * Resume playing the paused video.
     */
    void resumePlay();

    /**
     * Gets the current playback position.
     *
     * @return Playback position, in milliseconds.
     */
    long getPosition();

    /**
     * Gets the duration of a video.
     *
     * @return Length of the video, in milliseconds.
     */
    long getDuration();

    /**
     * Gets buffer percent as we are downloading video
     *
     * @return the buffer percent
     */
    int getBufferPercentage();

    /**
     * Whether the video is playing
     */
    boolean isPlaying();

    /**
     * Seek to specific time position.
     *
     * @param milliseconds  Position to seek to, in milliseconds.
     */
    void seekTo(long milliseconds);

    /**
     * Gets current state of the player.
     *
     * @return One of {@link #STATE_IDLE} {@link #STATE_PREPARING} {@link #STATE_PREPARED}
     * {@link #STATE_PLAYING} {@link #STATE_PAUSED} {@link #STATE_PLAY_COMPLETED}
     * {@link #STATE_ERROR}.
     */
    int getCurrentState();

    /**
     * Exposes the underlying IMediaPlayer for calls this interface does not wrap.
     */
    IMediaPlayer getMediaPlayer();
}
