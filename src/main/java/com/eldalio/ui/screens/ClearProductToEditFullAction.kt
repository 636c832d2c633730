package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

/** Clears the product that is being fully edited. */
internal class ClearProductToEditFullAction(private val productToEditFull: MutableState<Product?>) :
    () -> Unit {
    override fun invoke() {
        // Setting null ends the full edit; repeated calls change nothing.
        productToEditFull.value = null
    }
}
