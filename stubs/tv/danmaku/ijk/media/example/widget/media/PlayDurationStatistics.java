// Stand-in for the video player library's sample play-time counter: adds up the time between start and pause.
package tv.danmaku.ijk.media.example.widget.media;

import android.os.SystemClock;

public final class PlayDurationStatistics {
    private PlayDurationStatistics() {
    }

    public static final class PlayDurationStatisticsListener {
        private long total;
        /** -1 while not counting. */
        private long startedAt = -1;

        public void start() {
            if (startedAt < 0) {
                startedAt = SystemClock.elapsedRealtime();
            }
        }

        public void pause() {
            if (startedAt >= 0) {
                total += SystemClock.elapsedRealtime() - startedAt;
                startedAt = -1;
            }
        }

        /**
         * Returns the milliseconds counted so far and counts anew from 0, still running if it was.
         */
        public long getPlayDuration() {
            long now = SystemClock.elapsedRealtime();
            long duration = total + (startedAt >= 0 ? now - startedAt : 0);
            total = 0;
            if (startedAt >= 0) {
                startedAt = now;
            }
            return duration;
        }
    }
}
