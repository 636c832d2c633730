package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

/** A lambda that clears the `product to edit full` when user no longer editing an item. */
internal class ClearProductToEditFullDismissAction(
    private val productToEditFull: MutableState<Product?>
) : () -> Unit {
    override fun invoke() {
        // Same reset as ClearProductToEditFullAction on the shared edit state.
        productToEditFull.value = null
    }
}
