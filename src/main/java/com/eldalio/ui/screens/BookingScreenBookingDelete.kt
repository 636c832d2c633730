package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking

/** Marks a booking for deletion unless the user is a disponent. */
internal class BookingScreenBookingDelete(
    private val isDisponent: Boolean,
    private val bookingToDelete: MutableState<Booking?>,
) : (Booking) -> Unit {
    override fun invoke(booking: Booking) {
        // Only marks the booking; for disponents, the pending deletion keeps its previous value.
        if (!isDisponent) {
            setBookingToDelete(bookingToDelete, booking)
        }
    }
}
