/*
 * Emits the text of one date chip by formatting the chip's date and handing the string to
 * UserItemText, which it invokes directly with change flags 0.
 */
package com.eldalio.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Label of a date chip: the date formatted with sdf. */
final class BookingScreenDateLabel implements Function2<Composer, Integer, Unit> {
    private final SimpleDateFormat sdf;
    private final Calendar date;

    BookingScreenDateLabel(SimpleDateFormat sdf, Calendar date) {
        this.sdf = sdf;
        this.date = date;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        int flags = changed;
        if ((flags & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        649684629, flags, -1, "com.eldalio.ui.screens.BookingScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BookingScreen.kt:102)"
                );
            }
            // SimpleDateFormat formats the Date with its own pattern and time zone, not the
            // Calendar's zone, and every chip shares the same sdf instance.
            String text = sdf.format(date.getTime());
            new UserItemText(text).invoke(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
