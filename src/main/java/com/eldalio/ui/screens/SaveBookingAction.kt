/*
 * Saves the booking being edited in the dialog. It merges the form values into a copy of the
 * dialog's booking and moves its start hour on the same calendar day. The result is then either
 * stored at once or parked in the conflict-warning state, where ConfirmConflictAction or
 * DismissConflictWarningAction settles it. Availability entries skip the check. Other entries
 * conflict when a different-id, non-availability booking with the same bookedBy overlaps the new
 * time range.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.eldalio.data.model.AgreedItem
import com.eldalio.data.model.Booking
import com.eldalio.data.model.User
import com.eldalio.data.repository.BookingRepository
import java.util.Calendar

internal class SaveBookingAction(
    private val currentUserDelegate: State<User?>,
    private val showBookingDialogDelegate: MutableState<Booking?>,
    private val bookingsDelegate: State<List<Booking>>,
    private val showConflictWarningDelegate: MutableState<Booking?>,
) : Function8<String, Boolean, String?, Int, Int, List<String>, List<AgreedItem>, String, Unit> {


    override fun invoke(
        title: String,
        newIsAvailability: Boolean,
        newBookedBy: String?,
        newDurationHours: Int,
        startHour: Int,
        agreedItems: List<String>,
        agreedProducts: List<AgreedItem>,
        description: String,
    ) {
        // The booker falls back from the form value to the user's full name, then the username,
        // then 'Ukendt'. For example, a null form value and a user without a fullName gives the
        // username.
        val finalBookedBy = newBookedBy ?: currentUserDelegate.value?.fullName ?: currentUserDelegate.value?.username ?: "Ukendt"

        // Bevar den originale startTime (datoen), men ret timen
        val calendar = Calendar.getInstance()
        // This requires a booking in the dialog state. The date and time zone come from its old
        // startTime, and only the hour is replaced, with minutes, seconds and milliseconds set to
        // zero.
        calendar.timeInMillis = showBookingDialogDelegate.value!!.startTime
        calendar.set(Calendar.HOUR_OF_DAY, startHour)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val newStartTime = calendar.timeInMillis
        // The Long factors keep the product from overflowing Int. For example, startHour 9 and a
        // duration of 2 give an end 7,200,000 ms after 09:00.
        val newEndTime = newStartTime + (newDurationHours * 60L * 60L * 1000L)

        val updatedBooking = showBookingDialogDelegate.value!!.copy(title = title, startTime = newStartTime, endTime = newEndTime, bookedBy = finalBookedBy, description = description, agreedItems = agreedItems, agreedProducts = agreedProducts, isAvailability = newIsAvailability)

        // Availability entries are saved and the dialog is closed without any conflict check.
        if (newIsAvailability) {
            BookingRepository.addBooking(updatedBooking)
            showBookingDialogDelegate.value = null
            return
        }

        // --- Konflikt tjek ---
        val hasConflict = bookingsDelegate.value.any { other ->
            other.id != updatedBooking.id &&
            !other.isAvailability &&
            other.bookedBy == finalBookedBy &&
            newStartTime < other.endTime &&
            newEndTime > other.startTime
        }

        // The overlap test treats ranges as half-open, so an existing 10–12 booking and a new
        // 12–13 booking do not conflict. On a conflict the edit dialog stays open and nothing is
        // saved until the warning is confirmed.
        if (hasConflict) {
            // Vis advarsel - spørg om bekræftelse
            showConflictWarningDelegate.value = updatedBooking
        } else {
            // Ingen konflikt - gem direkte
            BookingRepository.addBooking(updatedBooking)
            showBookingDialogDelegate.value = null
        }
    }

}
