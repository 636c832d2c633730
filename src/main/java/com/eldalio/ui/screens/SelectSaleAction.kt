/*
 * Stores the received LogEntry itself in shared saleToDelete state, replacing whatever entry was
 * held there before.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.LogEntry

internal class SelectSaleAction(private val saleToDelete: MutableState<LogEntry?>) :
    Function1<LogEntry, Unit> {
    override operator fun invoke(it: LogEntry) {
        saleToDelete.value = it
    }
}
