package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

/**
 * Clear the currently selected product used for "options" actions.
 */
internal class ClearSelectedProductForOptionsAction(
    private val selectedProductForOptions: MutableState<Product?>
) : () -> Unit {
    override fun invoke() {
        // Null means no product is selected for options; repeated calls change nothing.
        selectedProductForOptions.value = null
    }
}
