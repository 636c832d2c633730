/*
 * Flips the shared expanded state on each call and ignores the Boolean argument it is passed.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class SellProductDialogToggleExpanded(private val expanded: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        expanded.value = !expanded.value
    }
}
