/*
 * Acts as a callback taking a new quantity: it writes that quantity for the selected product,
 * clears the selection, then launches a confirmation snackbar.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product
import com.eldalio.data.repository.InventoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handler for a stock adjustment.
 * Forwards the new quantity to the repository and shows a confirmation snackbar.
 */
internal class StockUpdateHandler(
    private val isNoddaek: Boolean,
    private val scope: CoroutineScope,
    private val productToEditStock: MutableState<Product?>,
    private val snackbarHostState: SnackbarHostState
) : (Int) -> Unit {
    override fun invoke(newQty: Int) {
        // Throws if no product is selected, before the repository is touched.
        InventoryRepository.updateStock(productToEditStock.value!!.id, newQty)
        // Captured before the selection is cleared; isNoddaek picks the size over the name.
        val sizeString =
            if (isNoddaek) productToEditStock.value!!.size else productToEditStock.value!!.name
        productToEditStock.value = null
        scope.launch { snackbarHostState.stockUpdateSnackbar(sizeString) }
    }
}
