/*
 * Shows an error-coloured delete button whose click runs DeleteSaleAction. That action deletes the
 * log whose id is held in the shared state, then resets that state to null.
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
import com.eldalio.data.model.LogEntry

@Composable
fun DeleteSaleButton(saleToDelete: MutableState<LogEntry?>) {
    // The remembered action is created once and stays tied to the first state object.
    Button(
        onClick = remember { DeleteSaleAction(saleToDelete) },
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
    ) { Text(stringResource(R.string.delete)) }
}
