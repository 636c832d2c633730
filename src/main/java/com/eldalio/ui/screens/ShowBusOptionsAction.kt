/*
 * Click action that only sets the bus-options flag to true, never back to false.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowBusOptionsAction(private val showBusOptions: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showBusOptions.value = true
    }
}
