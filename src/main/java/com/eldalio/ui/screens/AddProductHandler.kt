package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product
import com.eldalio.data.repository.InventoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handler executed by product dialogs when a new product was created.
 * Persists the product to the repository, hides the dialog and shows a success snackbar.
 */
internal class AddProductHandler(
    private val scope: CoroutineScope,
    private val showAddDialog: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState
) : (Product) -> Unit {
    override fun invoke(product: Product) {
        // If adding throws, the dialog stays open and no snackbar is shown.
        InventoryRepository.addProduct(product)
        showAddDialog.value = false
        scope.launch {
            // The message always uses size, even when other handlers would show the name.
            snackbarHostState.showSnackbar("Tilf\u00f8jede ${product.size}")
        }
    }
}
