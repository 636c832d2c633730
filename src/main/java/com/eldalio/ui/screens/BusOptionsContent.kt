/*
 * Shows two full-width choices, bus and nodd, stacked with 8 dp spacing. Each button first clears
 * the shared showBusOptions flag and then calls its own callback. The second button uses the
 * theme's secondary and onSecondary colors.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eldalio.R

@Composable
fun BusOptionsContent(
    onBusClick: () -> Unit,
    onNoddaekClick: () -> Unit,
    showBusOptions: MutableState<Boolean>
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The flag is cleared before the callback, so a callback that reads showBusOptions already
        // sees false.
        Button(
            onClick = {
                showBusOptions.value = false
                onBusClick()
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.type_bus))
        }
        // This follows the same order as the first button and differs only in its callback, label
        // and colors.
        Button(
            onClick = {
                showBusOptions.value = false
                onNoddaekClick()
            },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary
            )
        ) {
            Text(stringResource(R.string.type_nodd))

        }
    }

}
