/*
 * Callback that hides the add dialog by setting its shared flag false.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class HideAddDialog(
    private val showAddDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAddDialog.value = false
    }
}
