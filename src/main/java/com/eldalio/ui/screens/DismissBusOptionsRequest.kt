/*
 * Builds a dismiss callback that sets the given bus-options flag to false.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

fun dismissBusOptionsRequest(showBusOptions: MutableState<Boolean>) : () -> Unit {
    return { showBusOptions.value = false }
}
