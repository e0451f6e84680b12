/*
 * Holds one press time, set by reset and read by isRotation, to judge whether a gesture was a tap.
 */
package com.belrivo.ninjamaskpuzzle.support;

import android.os.SystemClock;

/**
 * Tells a tap from a drag: a piece dropped within 200 ms of reset was tapped, and a tap rotates.
 * A state that was never reset is never a rotation.
 */
public final class GestureState {
    private static final long TAP_MILLIS = 200;
    private long resetAt = -1;

    private GestureState() {
    }

    public static GestureState create() {
        return new GestureState();
    }

    public void reset() {
        resetAt = SystemClock.uptimeMillis();
    }

    public boolean isRotation() {
        // Example: reset at 1000 ms and checked at 1200 ms gives 200 <= 200, a rotation; checked
        // at 1201 ms it is not.
        return resetAt != -1 && SystemClock.uptimeMillis() - resetAt <= TAP_MILLIS;
    }
}
