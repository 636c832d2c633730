/*
 * Copies each string into the brand state; confirm passes it to Product unchanged.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class BrandChangeAlt(private val brandDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        brandDelegate.value = it
    }
}
