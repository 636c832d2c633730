/*
 * Callable that sets the shared clear-dialog flag to false without clearing any logs.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

class DismissClearDialogAction(
    private val showClearDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showClearDialog.value = false
    }
}
