package com.eldalio;

import android.os.Looper;
import androidx.compose.ui.test.IdlingStrategy;
import static org.robolectric.Shadows.shadowOf;

/**
 * Replaces Compose's Robolectric idling, which waits for a dialog window's layout that only a
 * moving clock brings: waiting for idle just runs what the main looper holds, and the tests move
 * the clock themselves (AppTest.settle).
 */
final class LooperIdlingStrategy implements IdlingStrategy {
    @Override
    public boolean getCanSynchronizeOnUiThread() {
        return true;
    }

    @Override
    public void runUntilIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
