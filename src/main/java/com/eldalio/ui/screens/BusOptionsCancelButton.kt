/*
 * Renders a close button whose click hides the bus options by setting the shared flag to false.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.eldalio.R

@Composable
fun BusOptionsCancelButton(showBusOptions: MutableState<Boolean>) {
    TextButton(
        onClick = { showBusOptions.value = false }
    ) {
        // The label comes from the btn_close string resource.
        Text(stringResource(R.string.btn_close))
    }
}
