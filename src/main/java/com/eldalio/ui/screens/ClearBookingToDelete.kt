/*
 * Callable that resets the booking marked for deletion to null and leaves all other state
 * untouched.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking

internal class ClearBookingToDelete(
    private val bookingToDeleteDelegate: MutableState<Booking?>,
) : () -> Unit {


    override fun invoke() {
        bookingToDeleteDelegate.value = null
    }
}
