package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.LogEntry
import com.eldalio.data.repository.LogRepository

// Deletes the selected sale and closes the confirmation dialog.
class DeleteSaleAction(
    private val saleToDelete: MutableState<LogEntry?>
) : () -> Unit {

    override fun invoke() {
        // Precondition: a sale must be selected; a null value throws here before the dialog
        // closes.
        LogRepository.deleteLog(saleToDelete.value!!.id)
        saleToDelete.value = null
    }
}
