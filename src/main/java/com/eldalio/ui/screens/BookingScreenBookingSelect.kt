package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking

/** Opens a clicked booking in the booking dialog unless the user is a disponent. */
internal class BookingScreenBookingSelect(
    private val isDisponent: Boolean,
    private val showBookingDialog: MutableState<Booking?>,
) : (Booking) -> Unit {
    override fun invoke(booking: Booking) {
        // For disponents, a click does nothing and the dialog state keeps its value.
        if (!isDisponent) {
            setShowBookingDialog(showBookingDialog, booking)
        }
    }
}
