package com.jd.vrplayer;

/**
 * Player event listeners.
 */
public interface IVideoPlayerListener {
    /**
     * ERROR_UNKNOWN
     */
    int MEDIA_ERROR_UNKNOWN = 1;

    /**
     * ERROR_SERVER_DIED
     */
    int MEDIA_ERROR_SERVER_DIED = 100;

    /**
     * ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
     */
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    /**
     * ERROR_IO
     */
    int MEDIA_ERROR_IO = -1004;

    /**
     * ERROR_MALFORMED
     */
    int MEDIA_ERROR_MALFORMED = -1007;

    /**
     * ERROR_UNSUPPORTED
     */
    int MEDIA_ERROR_UNSUPPORTED = -1010;

    /**
     * ERROR_TIMED_OUT
     */
    int MEDIA_ERROR_TIMED_OUT = -110;

    /**
     * MEDIA_ERROR_VIDEO_INTERRUPT
     */
    int MEDIA_ERROR_VIDEO_INTERRUPT = -10000;

    /**
     * MEDIA_INFO_UNKNOWN
     */
    int MEDIA_INFO_UNKNOWN = 1;

    /**
     * MEDIA_INFO_STARTED_AS_NEXT
     */
    int MEDIA_INFO_STARTED_AS_NEXT = 2;

    /**
     * MEDIA_INFO_VIDEO_RENDERING_START
     */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    /**
     * MEDIA_INFO_VIDEO_TRACK_LAGGING
     */
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    /**
     * MEDIA_INFO_BUFFERING_START
     */
    int MEDIA_INFO_BUFFERING_START = 701;

    /**
     * MEDIA_INFO_BUFFERING_END
     */
    int MEDIA_INFO_BUFFERING_END = 702;

    /**
     * MEDIA_INFO_NETWORK_BANDWIDTH
     */
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;

    /**
     * MEDIA_INFO_BAD_INTERLEAVING
     */
    int MEDIA_INFO_BAD_INTERLEAVING = 800;

    /**
     * MEDIA_INFO_NOT_SEEKABLE
     */
    int MEDIA_INFO_NOT_SEEKABLE = 801;

    /**
     * MEDIA_INFO_METADATA_UPDATE
     */
    int MEDIA_INFO_METADATA_UPDATE = 802;

    /**
     * MEDIA_INFO_TIMED_TEXT_ERROR
     */
    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;

    /**
     * MEDIA_INFO_UNSUPPORTED_SUBTITLE
     */
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;

    /**
     * MEDIA_INFO_SUBTITLE_TIMED_OUT
     */
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;

    /**
     * MEDIA_INFO_VIDEO_ROTATION_CHANGED
     */
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    /**
     * MEDIA_INFO_AUDIO_RENDERING_START
     */
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    /**
     * MEDIA_ERROR_CREATE_RENDERER
     */
    int MEDIA_ERROR_CREATE_RENDERER = 10001;

    /**
     * MEDIA_ERROR_PLATFORM_UNSUPPORTED
     */
    int MEDIA_ERROR_PLATFORM_UNSUPPORTED = 10000;

    /**
     * MEDIA_GYROSCOPE_UNSUPPORTED
     */
    int MEDIA_GYROSCOPE_UNSUPPORTED = 10002;

    /**
     * Info and error codes share values: 1 is both unknowns, 10001 is rotation-changed and
     * create-renderer, and 10002 is audio-start and gyroscope. The callback that delivers a code
     * decides its meaning.
     */
    void onPrepared();

    /**
     * From GvrVideoView this arrives after the native renderer exists and the player has been
     * given its surface.
     */
    void onReadied();

    /**
     * Will be called when playback completes.
     */
    void onCompletion();

    /**
     * Will be called when the player reports some information during playback.
     *
     * @param what  One of the MEDIA_INFO_* codes.
     * @param extra An extra code specific to the info.
     */
    boolean onInfo(int what, int extra);

    /**
     * Will be called when the player runs into an error.
     *
     * @param what  One of the MEDIA_ERROR_* codes.
     * @param extra An extra code specific to the error.
     */
    boolean onError(int what, int extra);

    /**
     * Carries the native renderer's add-to-cart string, delivered on the main thread.
     */
    void onAddToCart(String skuInfo);

    /**
     * Receives the string the native renderer passed to onCloseModel.
     */
    void onCloseModel(String modelId);

    /**
     * Delivered on the main thread through PlayerEventHandler.
     */
    void onBack();
}
