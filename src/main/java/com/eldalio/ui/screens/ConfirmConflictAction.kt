/*
 * Accepts a booking held in the conflict-warning state. It saves that booking through
 * BookingRepository, then clears the warning state and the edit dialog state.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking
import com.eldalio.data.repository.BookingRepository

internal class ConfirmConflictAction(
    private val showConflictWarningDelegate: MutableState<Booking?>,
    private val showBookingDialogDelegate: MutableState<Booking?>,
) : () -> Unit {


    override fun invoke() {
        // The !! requires a pending warning booking, and calling this after the warning was
        // cleared throws NullPointerException.
        val booking = showConflictWarningDelegate.value!!
        BookingRepository.addBooking(booking)
        showConflictWarningDelegate.value = null
        showBookingDialogDelegate.value = null
    }

}
