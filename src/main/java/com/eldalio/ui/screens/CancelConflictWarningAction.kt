/*
 * Click handler that clears the pending conflict-warning booking by setting it to null, and does
 * nothing else.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking

internal class CancelConflictWarningAction(
    private val showConflictWarningDelegate: MutableState<Booking?>,
) : () -> Unit {




    override fun invoke() {
        showConflictWarningDelegate.value = null
    }

}
