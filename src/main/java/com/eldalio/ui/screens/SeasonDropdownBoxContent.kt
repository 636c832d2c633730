/*
 * Builds the content of an exposed dropdown for picking a tire season. A read-only text field
 * anchored to the menu shows the chosen value, and the menu lists each entry of seasons. The
 * remembered lambda is keyed on both states and the list, so passing a new list produces new
 * content. Selecting an item writes it to seasonState and closes the menu by setting
 * seasonExpandedState to false.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberSeasonDropdownBoxContent(
    seasonState: MutableState<String>,
    seasonExpandedState: MutableState<Boolean>,
    seasons: List<String>,
): @Composable ExposedDropdownMenuBoxScope.() -> Unit =
    remember<@Composable ExposedDropdownMenuBoxScope.() -> Unit>(seasonState, seasonExpandedState, seasons) {
        {
            SeasonDropdownBoxContent(
                seasonState = seasonState,
                seasonExpandedState = seasonExpandedState,
                seasons = seasons,
            )
        }
    }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.SeasonDropdownBoxContent(
    seasonState: MutableState<String>,
    seasonExpandedState: MutableState<Boolean>,
    seasons: List<String>,
) {
    // onValueChange does nothing and readOnly is set, so the shown value changes only through a
    // menu selection.
    OutlinedTextField(
        value = seasonState.value,
        onValueChange = {},
        readOnly = true,
        label = { Text("موسم الإطار") },
        modifier = Modifier.menuAnchor().fillMaxWidth(),
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = seasonExpandedState.value) },
    )
    ExposedDropdownMenu(
        expanded = seasonExpandedState.value,
        onDismissRequest = { seasonExpandedState.value = false },
    ) {
        seasons.forEach { selectionOption ->
            DropdownMenuItem(
                text = { Text(selectionOption) },
                onClick = {
                    seasonState.value = selectionOption
                    seasonExpandedState.value = false
                },
            )
        }
    }
}
