/*
 * Shows a cancel text button whose click clears the shared sale-to-delete state through
 * CancelSaleToDeleteAction.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.eldalio.R
import com.eldalio.data.model.LogEntry

@Composable
fun CancelSaleToDeleteButton(saleToDelete: MutableState<LogEntry?>) {
    // Unkeyed remember keeps the first action, bound to the first state object passed.
    TextButton(
        onClick = remember { CancelSaleToDeleteAction(saleToDelete) }
    ) { Text(stringResource(R.string.cancel)) }
}
