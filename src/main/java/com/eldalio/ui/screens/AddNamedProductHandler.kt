/*
 * Takes a new product, stores it in InventoryRepository, closes the add dialog through shared
 * state, then shows a snackbar naming the product.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product
import com.eldalio.data.repository.InventoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AddNamedProductHandler(
    private val scope: CoroutineScope,
    private val showAddDialog: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState
) : (Product) -> Unit {
    override fun invoke(newProduct: Product) {
        InventoryRepository.addProduct(newProduct)
        showAddDialog.value = false
        // showSnackbar suspends, so it runs in a launched coroutine, and the dialog is already
        // closed when it appears.
        scope.launch {
            snackbarHostState.showSnackbar("Tilf\u00f8jede ${newProduct.name}")
        }
    }
}
