/*
 * Draws the 'Book alligevel' button. Clicking it saves the booking held in the conflict-warning
 * state despite the overlap and clears both dialog states, through a ConfirmConflictAction created
 * once via remember.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.eldalio.data.model.Booking

internal class ConfirmConflictButton(
    private val showConflictWarningDelegate: MutableState<Booking?>,
    private val showBookingDialogDelegate: MutableState<Booking?>,
) {




    @Composable
    operator fun invoke() {
        Button(
            onClick = remember { ConfirmConflictAction(showConflictWarningDelegate, showBookingDialogDelegate) },
            content = { Text("Book alligevel") }
        )
    }

}
