/*
 * Draws the delete confirmation button. On click it removes the pending product from
 * InventoryRepository by id, clears the pending state, and shows a snackbar with the product's
 * label.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product
import com.eldalio.data.repository.InventoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeleteProductButton(
    private val isNoddaek: Boolean,
    private val scope: CoroutineScope,
    private val productToDelete: MutableState<Product?>,
    private val snackbarHostState: SnackbarHostState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Button(
            onClick = {
                // Noddaek products are shown by size, others by name
                val productName = if (isNoddaek) productToDelete.value!!.size else productToDelete.value!!.name
                InventoryRepository.deleteProduct(productToDelete.value!!.id)
                productToDelete.value = null
                scope.launch {
                    snackbarHostState.showSnackbar("Slettede $productName")
                }
            },
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
        ) {
            Text("Slet")
        }
    }
}
