/*
 * Writes each new brand string into the shared state, without parsing or trimming.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class BrandChange(private val brandDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        brandDelegate.value = it
    }
}
