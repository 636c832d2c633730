package com.eldalio.ui.screens;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** Fills the date row with one chip per date. */
final class BookingScreenDateChips implements Function1<LazyListScope, Unit> {
    private final List<Calendar> dates;
    private final MutableState<Calendar> selectedDate;
    private final SimpleDateFormat sdf;

    BookingScreenDateChips(List<Calendar> dates, MutableState<Calendar> selectedDate, SimpleDateFormat sdf) {
        this.dates = dates;
        this.selectedDate = selectedDate;
        this.sdf = sdf;
    }

    @Override
    public Unit invoke(LazyListScope scope) {
        // The key is null, so items are keyed by position; if the dates are reordered, chip state
        // follows the index, not the date.
        // Every date gets the same null content type.
        scope.items(
                dates.size(),
                null,
                new BookingScreenDateContentType(BookingScreenNoKey.INSTANCE, dates),
                (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, new BookingScreenDateItemContent(
                        dates, selectedDate, sdf
                )));
        return Unit.INSTANCE;
    }
}
