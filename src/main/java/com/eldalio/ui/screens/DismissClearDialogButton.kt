/*
 * Shows a cancel text button whose click runs DismissClearDialogAction. That sets the shared
 * clear-dialog flag to false, and no logs are cleared.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.eldalio.R

@Composable
fun DismissClearDialogButton(showClearDialog: MutableState<Boolean>) {
    // remember keeps one action instance across recompositions.
    TextButton(
        onClick = remember { DismissClearDialogAction(showClearDialog) }
    ) { Text(stringResource(R.string.cancel)) }
}
