package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product
import com.eldalio.data.repository.InventoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handler that persists an updated [Product].
 * Clears the product being edited and shows an "Opdateret" snackbar.
 */
internal class FullProductUpdateHandler(
    private val scope: CoroutineScope,
    private val productToEditFull: MutableState<Product?>,
    private val snackbarHostState: SnackbarHostState
) : (Product) -> Unit {
    override fun invoke(updatedProduct: Product) {
        // The repository is updated before the edit state is cleared, so an exception here leaves
        // the product selected.
        InventoryRepository.updateProduct(updatedProduct)
        productToEditFull.value = null
        // showSnackbar suspends, so it is launched in scope.
        scope.launch { snackbarHostState.showSnackbar("Opdateret") }
    }
}
