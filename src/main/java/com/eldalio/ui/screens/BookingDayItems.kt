/*
 * Adds one lazy-list row per booking of the day, acting as a function on LazyListScope. Each row
 * is drawn by BookingItemContent, which receives the disponent flag and both shared booking states
 * exactly as this class got them.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking

internal class BookingDayItems(
    private val bookingsForDay: List<Booking>,
    private val isDisponent: Boolean,
    private val showBookingDialogDelegate: MutableState<Booking?>,
    private val bookingToDeleteDelegate: MutableState<Booking?>,
) : Function1<LazyListScope, Unit> {


    /**
     * No key is given, so rows are identified by position, and reordering the list reuses row
     * state by index.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // One row per booking of the day, no keys and no content type
        lazyColumn.items(bookingsForDay) { booking ->
            BookingItemContent(booking, isDisponent, showBookingDialogDelegate, bookingToDeleteDelegate)
        }
    }
}
