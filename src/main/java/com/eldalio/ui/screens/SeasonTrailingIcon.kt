/*
 * Reads the expanded flag during composition, so the dropdown arrow recomposes and points the
 * other way whenever that flag changes.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SeasonTrailingIcon(private val seasonExpandedDelegate: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() = ExposedDropdownMenuDefaults.TrailingIcon(expanded = seasonExpandedDelegate.value)
}
