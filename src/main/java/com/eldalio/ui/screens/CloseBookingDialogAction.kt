/*
 * Callable that closes the booking dialog by setting its shared booking state to null, so nothing
 * gets saved.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking

internal class CloseBookingDialogAction(
    private val showBookingDialogDelegate: MutableState<Booking?>,
) : () -> Unit {




    override fun invoke() {
        showBookingDialogDelegate.value = null
    }

}
