/*
 * Callable that dismisses the conflict warning by nulling its state. It does not save the pending
 * booking or close the edit dialog.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking

internal class DismissConflictWarningAction(
    private val showConflictWarningDelegate: MutableState<Booking?>,
) : () -> Unit {




    override fun invoke() {
        showConflictWarningDelegate.value = null
    }

}
