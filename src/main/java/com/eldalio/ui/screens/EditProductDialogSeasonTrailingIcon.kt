/*
 * Shows the dropdown arrow icon, reading seasonExpanded so that the icon follows the menu's open
 * state and updates whenever that flag changes.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal class EditProductDialogSeasonTrailingIcon(
    private val seasonExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(
            expanded = seasonExpanded.value,
        )
    }
}
