/*
 * Closes a dropdown by writing false into the shared expanded state, whatever its current value.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class SellProductDialogCollapse(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
