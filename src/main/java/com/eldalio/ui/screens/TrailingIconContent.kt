/*
 * Draws the standard dropdown arrow for the customer field. Because it reads the shared flag, the
 * arrow redraws whenever the menu opens or closes.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TrailingIconContent(showCustomerDropdown: MutableState<Boolean>) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = showCustomerDropdown.value)
}
