/*
 * Shows an error-coloured reset button whose click runs ClearSalesLogsAction. That action calls
 * LogRepository.clearSalesLogs and then sets the shared dialog flag to false.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.eldalio.R

@Composable
fun ClearSalesLogsButton(showClearDialog: MutableState<Boolean>) {
    Button(
        onClick = remember { ClearSalesLogsAction(showClearDialog) },
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
    ) { Text(stringResource(R.string.reset)) }
}
