package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class HideAddDialogAction(
    private val showAddDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Closes the add dialog without adding anything to the repository.
        showAddDialog.value = false
    }
}
