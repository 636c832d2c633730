package com.eldalio.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.eldalio.R
import com.eldalio.data.model.LogEntry

/**
 * Remembered once, so the action keeps the first saleToDelete state it was given.
 */
@Composable
fun CancelSaleToDeleteButton(saleToDelete: MutableState<LogEntry?>) {
    TextButton(
        onClick = remember { CancelSaleToDeleteAction(saleToDelete) }
    ) { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.cancel)) }
}
