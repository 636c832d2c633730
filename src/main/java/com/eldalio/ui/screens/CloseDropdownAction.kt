/*
 * Collapses a dropdown by setting its shared expanded state to false.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

class CloseDropdownAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
