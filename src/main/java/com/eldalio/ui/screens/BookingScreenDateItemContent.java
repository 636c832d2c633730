/*
 * Renders one chip of the date row for a lazy list index. It checks the calendar fields to decide
 * whether the chip's date matches the selected date, then emits a FilterChip whose click selects
 * that date and whose label is a BookingScreenDateLabel. It uses the same change-flag and skip
 * logic as the booking rows.
 */
package com.eldalio.ui.screens;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/** One date chip of the date row; selected when its day equals the selected date. */
final class BookingScreenDateItemContent implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    private final List<Calendar> items;
    private final MutableState<Calendar> selectedDate;
    private final SimpleDateFormat sdf;

    BookingScreenDateItemContent(List<Calendar> items, MutableState<Calendar> selectedDate, SimpleDateFormat sdf) {
        this.items = items;
        this.selectedDate = selectedDate;
        this.sdf = sdf;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        int position = index;
        int flags = changed;
        int dirty;
        ComposerKt.sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma");
        if ((flags & 14) == 0) {
            dirty = flags | (composer.changed(scope) ? 4 : 2);
        } else {
            dirty = flags;
        }
        if ((flags & 112) == 0) {
            dirty |= composer.changed(position) ? 32 : 16;
        }
        if ((dirty & 731) != 146 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                );
            }
            Calendar item = items.get(position);
            // Only day of year and year are compared, so the time of day is ignored; 1 January
            // 2024 and 1 January 2025 share day 1 but differ in year, so they do not match.
            boolean isSelected = item.get(Calendar.DAY_OF_YEAR) == BookingScreenKt.getSelectedDate(selectedDate).get(Calendar.DAY_OF_YEAR)
                    && item.get(Calendar.YEAR) == BookingScreenKt.getSelectedDate(selectedDate).get(Calendar.YEAR);
            // The click action is a new BookingScreenSelectDate on each run, while
            // composableLambda keeps one label lambda under its key in this group and gives it the
            // current sdf and item.
            ChipKt.FilterChip(
                    isSelected,
                    new BookingScreenSelectDate(item, selectedDate),
                    (Function2) ComposableLambdaKt.composableLambda(
                            composer, 649684629, true, new BookingScreenDateLabel(sdf, item)
                    ),
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    384,
                    0,
                    4088
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // skipToGroupEnd keeps the chip emitted last time, including its selected state.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
