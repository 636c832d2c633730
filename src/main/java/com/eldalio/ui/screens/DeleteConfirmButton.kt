/*
 * Renders a text button labelled "Annuller" whose click sets the shared productToDelete state back
 * to null through DeleteDismissClick.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.eldalio.data.model.Product

internal class DeleteConfirmButton(private val productToDelete: MutableState<Product?>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember keeps one handler instance across recompositions instead of rebuilding it.
        val deleteDismissClick = remember { DeleteDismissClick(productToDelete) }
        TextButton(deleteDismissClick, content = { Text("Annuller") })
    }
}
