/*
 * Runs a confirmed move: it picks the target location, asks InventoryRepository to move the units,
 * clears the pending product and shows a snackbar.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Location
import com.eldalio.data.model.Product
import com.eldalio.data.repository.InventoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Moves quantity units of the pending product from location and then reports the move in a snackbar.
 */
internal class MoveProductAction(private val isNoddaek: Boolean, private val location: Location, private val scope: CoroutineScope, private val productToMove: MutableState<Product?>, private val snackbarHostState: SnackbarHostState) : (Int) -> Unit {
    override fun invoke(quantity: Int) {
        // With isNoddaek the target is LAGER; otherwise LAGER moves to DAEKBUS and any other
        // location moves to LAGER.
        val target = if (isNoddaek) Location.LAGER else if (location == Location.LAGER) Location.DAEKBUS else Location.LAGER
        InventoryRepository.moveProduct(productToMove.value!!.id, location, target, quantity)
        // The label is read before productToMove is cleared, because these !! reads would throw
        // once it is null.
        val pName = if (isNoddaek) productToMove.value!!.size else productToMove.value!!.name
        productToMove.value = null
        scope.launch {
            snackbarHostState.moveProductSnackbar(quantity, pName)
        }
    }
}
