/*
 * Tests of VideoPlayerWrapper's state changes: preparing, playing, paused, error. Each test starts
 * the wrapper with replay or live options and advances time with LiveTestSupport.idle. It then
 * checks the wrapper's state, position and duration, and the callbacks that the test class itself
 * receives as the wrapper's listener and records in heard.
 */
package com.jd.vrplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.jd.lib.mylive.LiveTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** VideoPlayerWrapper's states over the ijk player (the stand-in plays on android.media.MediaPlayer). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerWrapperTest implements VideoPlayerWrapper.PlayerEventListener {
    /**
     * This holds the listener callbacks in arrival order, with an error recorded as its two codes.
     */
    final List<String> heard = new ArrayList<String>();
    VideoPlayerWrapper wrapper;

    @Before
    public void setUp() {
        // The native libraries must load before any wrapper is built.
        assertTrue(VideoPlayerWrapper.loadLibraries());
        wrapper = new VideoPlayerWrapper(RuntimeEnvironment.getApplication());
        wrapper.setListener(this);
    }

    @Test
    public void aReplayPlaysFromTheSeekAskedWhilePreparingAndPausesAndResumes() {
        LiveTestSupport.playEveryStream(60000);
        wrapper.startPlay(new IVideoPlayerControl.PlayerOptions().setLive(false), "http://v/a.mp4");
        // Right after startPlay the replay is still preparing.
        assertEquals(VideoPlayerWrapper.STATE_PREPARING, wrapper.getCurrentState());
        // This seek is asked for while the replay is preparing; the later position of at least
        // 5000 shows it was applied once preparation ended.
        wrapper.seekTo(5000);
        LiveTestSupport.idle(300);
        assertEquals(VideoPlayerWrapper.STATE_PLAYING, wrapper.getCurrentState());
        assertTrue(heard.contains("prepared"));
        assertTrue(wrapper.getPosition() >= 5000);
        // The duration is the 60000 ms given to playEveryStream.
        assertEquals(60000, wrapper.getDuration());

        wrapper.pausePlay();
        assertEquals(VideoPlayerWrapper.STATE_PAUSED, wrapper.getCurrentState());
        assertFalse(wrapper.isPlaying());
        wrapper.resumePlay();
        assertTrue(wrapper.isPlaying());
        // A seek to the end while playing plays on to the completion.
        wrapper.seekTo(60000);
        LiveTestSupport.idle(100);
        assertTrue(heard.contains("completion"));
    }

    @Test
    public void aSeekCutShortByReopeningDoesNotHoldBackLaterSeeks() {
        LiveTestSupport.playEveryStream(60000);
        IVideoPlayerControl.PlayerOptions replay = new IVideoPlayerControl.PlayerOptions().setLive(false);
        wrapper.startPlay(replay, "http://v/a.mp4");
        LiveTestSupport.idle(300);
        wrapper.seekTo(5000);
        // Left (or failed) before the seek completed, then opened again.
        wrapper.stopPlay();
        wrapper.startPlay(replay, "http://v/a.mp4");
        LiveTestSupport.idle(300);
        wrapper.seekTo(20000);
        LiveTestSupport.idle(100);
        // The later seek still takes effect.
        assertTrue(wrapper.getPosition() >= 20000);
    }

    @Test
    public void aLiveStreamDoesNotPauseAndStartPlayOpensItAgainAfterAnError() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public MediaInfo get(DataSource dataSource) {
                // Each source is 60000 ms long and raises an unknown error with extra code -1009
                // once 1000 ms have played.
                MediaInfo info = new MediaInfo(60000, 100);
                info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1009);
                return info;
            }
        });
        // Default options, unlike the replays' setLive(false), open a live stream.
        wrapper.startPlay(new IVideoPlayerControl.PlayerOptions(), "http://v/live.flv");
        LiveTestSupport.idle(300);
        wrapper.pausePlay();
        // A live stream ignores pause and reports no duration.
        assertTrue(wrapper.isPlaying());
        assertEquals(0, wrapper.getDuration());

        // Idling past the 1000 ms offset reaches the scheduled error.
        LiveTestSupport.idle(1000);
        assertEquals(VideoPlayerWrapper.STATE_ERROR, wrapper.getCurrentState());
        // The no-argument startPlay opens the same stream again.
        wrapper.startPlay();
        LiveTestSupport.idle(300);
        // The error line carries the unknown-error code 1 and the extra code -1009, and a second
        // prepare follows it.
        assertEquals(Arrays.asList("prepared", "error 1 -1009", "prepared"), heard);
        assertEquals(VideoPlayerWrapper.STATE_PLAYING, wrapper.getCurrentState());
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int whatInfo, int extra) {
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        heard.add("prepared");
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        heard.add("completion");
    }

    @Override
    public boolean onError(IMediaPlayer player, int whatError, int extra) {
        heard.add("error " + whatError + " " + extra);
        // This returns true, marking the error as handled.
        return true;
    }
}
