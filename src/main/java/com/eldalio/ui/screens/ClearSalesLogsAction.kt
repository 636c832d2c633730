package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.repository.LogRepository

// Clears all sales logs and closes the confirmation dialog.
class ClearSalesLogsAction(
    private val showClearDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Clearing runs before the dialog closes, so the dialog stays open if clearing throws.
        LogRepository.clearSalesLogs()
        showClearDialog.value = false
    }
}
