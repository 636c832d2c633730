/*
 * Draws the standard dropdown arrow icon, whose direction follows the shared expanded state.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal class SellProductDialogTrailingIcon(private val expanded: MutableState<Boolean>) : @Composable () -> Unit {
    /**
     * Reading expanded.value inside invoke makes the icon redraw whenever that state is written.
     */
    @Composable
    override fun invoke(): Unit = ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
}
