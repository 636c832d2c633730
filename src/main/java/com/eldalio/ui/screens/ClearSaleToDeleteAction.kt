/*
 * Callable that sets the shared sale-to-delete state to null, leaving the repository untouched.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.LogEntry

class ClearSaleToDeleteAction(
    private val saleToDelete: MutableState<LogEntry?>
) : () -> Unit {

    override fun invoke() {
        saleToDelete.value = null
    }
}
