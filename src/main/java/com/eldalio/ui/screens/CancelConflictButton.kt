/*
 * Draws the conflict warning's 'Annuller' button. Its click handler is a
 * CancelConflictWarningAction, created once through remember, which clears the shared
 * conflict-warning state.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.eldalio.data.model.Booking

internal class CancelConflictButton(
    private val showConflictWarningDelegate: MutableState<Booking?>,
) {




    @Composable
    operator fun invoke() {
        // remember has no keys, so the handler keeps the state object captured on first
        // composition.
        TextButton(
            onClick = remember { CancelConflictWarningAction(showConflictWarningDelegate) },
            content = { Text("Annuller") }
        )
    }

}
