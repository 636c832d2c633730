/*
 * Acts as a callback taking a sold amount and a customer number: it records the sale for the
 * selected product, clears the selection, then shows a snackbar asynchronously.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product
import com.eldalio.data.repository.InventoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handler executed when a product is sold.
 * Records the transaction with the repository and shows feedback.
 */
internal class SellProductHandler(
    private val isNoddaek: Boolean,
    private val scope: CoroutineScope,
    private val productToSell: MutableState<Product?>,
    private val snackbarHostState: SnackbarHostState
) : (Int, String) -> Unit {
    override fun invoke(amount: Int, customerNumber: String) {
        // Requires a selected product; if it is null, the !! throws before anything is recorded.
        InventoryRepository.sellProduct(productToSell.value!!.id, amount, customerNumber)
        // Read before the selection is cleared below, where a later !! would throw.
        val sizeValue =
            if (isNoddaek) productToSell.value!!.formattedSize else productToSell.value!!.name
        productToSell.value = null
        val message = "Registreret afgang: $amount stk. $sizeValue"
        scope.launch { snackbarHostState.showSnackbar(message) }
    }
}
