/*
 * Shows the conflict message naming the bookedBy of the pending warning booking. It reads the
 * shared state with !!, so it must only be composed while that state holds a booking.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking

internal class ConflictWarningText(
    private val showConflictWarningDelegate: MutableState<Booking?>,
) {




    @Composable
    operator fun invoke() {
        Text("Du er ved at booke ${showConflictWarningDelegate.value!!.bookedBy}, som allerede er optaget i dette tidsrum.")
    }

}
