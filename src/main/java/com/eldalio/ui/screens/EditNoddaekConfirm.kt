/*
 * Builds a remembered confirm callback that reads the current size and stock text when it is
 * invoked and hands onConfirm the product with those two fields replaced.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.eldalio.data.model.Product

@Composable
fun rememberEditNoddaekConfirm(
    product: Product,
    sizeState: MutableState<String>,
    stockStrState: MutableState<String>,
    onConfirm: (Product) -> Unit,
): () -> Unit = remember(product, sizeState, stockStrState, onConfirm) {
    EditNoddaekConfirm(
        product = product,
        sizeState = sizeState,
        stockStrState = stockStrState,
        onConfirm = onConfirm,
    )
}

private class EditNoddaekConfirm(
    private val product: Product,
    private val sizeState: MutableState<String>,
    private val stockStrState: MutableState<String>,
    private val onConfirm: (Product) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Values are read inside invoke rather than when the callback is remembered, so edits made
        // after it was created are included.
        val size = sizeState.value
        // Blank or non-integer stock text, such as "" or "12a", becomes 0 instead of failing.
        val stock = stockStrState.value.toIntOrNull() ?: 0
        onConfirm(product.copy(size = size, stock = stock))
    }
}
