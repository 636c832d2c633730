package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Two calls in a row restore the original state, whatever values they pass.
 */
internal class SeasonExpandedToggle(private val seasonExpandedDelegate: MutableState<Boolean>) : (Boolean) -> Unit {
    // The requested state is ignored; the current state is flipped instead.
    override fun invoke(value: Boolean) {
        seasonExpandedDelegate.value = !seasonExpandedDelegate.value
    }
}
