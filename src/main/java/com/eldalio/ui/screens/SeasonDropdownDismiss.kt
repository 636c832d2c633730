/*
 * Sets the expanded flag to false on every call, whatever it held before.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class SeasonDropdownDismiss(private val seasonExpandedDelegate: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        seasonExpandedDelegate.value = false
    }
}
