package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Product

/**
 * Builds the delete question from the size in Noddaek mode and from the name otherwise.
 */
internal class DeleteConfirmText(private val isNoddaek: Boolean, private val productToDelete: MutableState<Product?>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val result = StringBuilder("Er du sikker på at du vil slette '").apply {
            val label = if (isNoddaek) {
                val product = productToDelete.value
                val size = if (product == null) null else product.size
                size
            } else {
                val product = productToDelete.value
                val name = if (product == null) null else product.name
                name
            }
            // When productToDelete holds no product, label is null and StringBuilder appends the
            // text "null".
            append(label)
        }.append("'?").toString()
        Text(result)
    }
}
