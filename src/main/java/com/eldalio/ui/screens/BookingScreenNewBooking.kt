/*
 * Builds the start time of a new booking from the selected date and stores that booking in the
 * dialog state when invoked as a no-argument action.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking
import java.util.Calendar

/** Opens the booking dialog with a new booking on the selected day at 08:00. */
internal class BookingScreenNewBooking(
    private val selectedDate: MutableState<Calendar>,
    private val showBookingDialog: MutableState<Booking?>,
) : () -> Unit {
    override fun invoke() {
        // The clone leaves the selected Calendar untouched; for example, a selection at
        // 14:37:12.345 yields 08:00:00.000 on the same day.
        val cal = getSelectedDate(selectedDate).clone() as Calendar
        cal.set(Calendar.HOUR_OF_DAY, 8)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        setShowBookingDialog(
            showBookingDialog,
            Booking(startTime = cal.timeInMillis)
        )
    }
}
