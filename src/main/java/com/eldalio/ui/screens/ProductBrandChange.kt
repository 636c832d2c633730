/*
 * Provides a remembered text-change callback that writes each new brand value straight into
 * brandState. The same instance is reused until brandState itself changes.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun rememberProductBrandChange(brandState: MutableState<String>): (String) -> Unit =
    remember(brandState) { ProductBrandChange(brandState) }

private class ProductBrandChange(
    private val brandState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        brandState.value = it
    }
}
