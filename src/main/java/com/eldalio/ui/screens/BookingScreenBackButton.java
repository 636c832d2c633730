/*
 * Emits the back navigation icon: when the composer invokes it with its change flags, it draws an
 * IconButton showing the back icon with onBack as the click action, or skips the group when
 * nothing needs redrawing.
 */
package com.eldalio.ui.screens;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Navigation icon of the booking screen: a back button that calls onBack. */
final class BookingScreenBackButton implements Function2<Composer, Integer, Unit> {
    private final Function0<Unit> onBack;

    BookingScreenBackButton(Function0<Unit> onBack) {
        this.onBack = onBack;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        int flags = changed;
        // The button is emitted unless the masked flags equal 2 and the composer is skipping at
        // the same time; only that case takes the skipToGroupEnd branch.
        if ((flags & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -49089201, flags, -1, "com.eldalio.ui.screens.BookingScreen.<anonymous>.<anonymous> (BookingScreen.kt:66)"
                );
            }
            // the default mask 30 keeps modifier, enabled, colors and interactionSource at their defaults
            IconButtonKt.IconButton(
                    onBack,
                    null,
                    false,
                    null,
                    null,
                    BackNavigationIconKt.getBackIcon(),
                    composer,
                    196608,
                    30
            );
            // The trace end is guarded by the same check as the trace start, so the events stay
            // paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
