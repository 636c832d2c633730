package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product
import com.eldalio.data.repository.InventoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handler invoked when a product edit dialog completes to persist changes to the card.
 * Updates the repository and clears the editing state.
 */
internal class CardProductUpdateHandler(
    private val scope: CoroutineScope,
    private val productToEditFull: MutableState<Product?>,
    private val snackbarHostState: SnackbarHostState
) : (Product) -> Unit {
    override fun invoke(updatedProduct: Product) {
        // Same flow as FullProductUpdateHandler except for the snackbar text; a repository
        // exception leaves the product selected.
        InventoryRepository.updateProduct(updatedProduct)
        productToEditFull.value = null
        scope.launch { snackbarHostState.showSnackbar("Varekort opdateret") }
    }
}
