/*
 * Events QaProcess raises on elimination, on revival, and when the room detail disallows
 * answering.
 */
package com.jd.lib.mylive.qa;

public interface QaEventListener {
    void onEliminated();

    void onRevived();

    void onRevivalEmpty();
}
