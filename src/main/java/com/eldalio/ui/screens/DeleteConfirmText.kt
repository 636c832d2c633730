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
        val label = if (isNoddaek) productToDelete.value?.size else productToDelete.value?.name
        // When productToDelete holds no product, label is null and the template shows the text
        // "null".
        Text("Er du sikker på at du vil slette '$label'?")
    }
}
