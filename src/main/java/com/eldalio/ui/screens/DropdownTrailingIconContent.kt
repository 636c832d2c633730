/*
 * Draws the Material 3 exposed-dropdown trailing arrow, which points according to the shared
 * expanded state and redraws when that state changes.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class DropdownTrailingIconContent(
    private val expanded: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }
}
