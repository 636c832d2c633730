/*
 * Keeps the width field's raw text in widthStrState through a remembered callback. No parsing
 * happens here, so non-digit text is stored and only becomes 0 on confirm.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun rememberProductWidthChange(widthStrState: MutableState<String>): (String) -> Unit =
    remember(widthStrState) { ProductWidthChange(widthStrState) }

private class ProductWidthChange(
    private val widthStrState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        widthStrState.value = it
    }
}
