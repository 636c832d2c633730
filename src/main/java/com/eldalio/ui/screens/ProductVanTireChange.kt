/*
 * Supplies a remembered (Boolean) -> Unit for the van-tire checkbox that copies each checked value
 * into isVanTireState. It is rebuilt only when a different state object is passed.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun rememberProductVanTireChange(isVanTireState: MutableState<Boolean>): (Boolean) -> Unit =
    remember(isVanTireState) { ProductVanTireChange(isVanTireState) }

private class ProductVanTireChange(
    private val isVanTireState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        isVanTireState.value = checked
    }
}
