/*
 * Acts as a no-argument callback that sets the shared add-dialog flag to false.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

/** Hides the `add dialog`. */
internal class HideAddDialogAction(private val showAddDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showAddDialog.value = false
    }
}
