/*
 * Flips the expanded state on each call and ignores the Boolean that the caller passes in.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

class ExpandedToggleHandler(
    private val expanded: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        expanded.value = !expanded.value
    }
}
