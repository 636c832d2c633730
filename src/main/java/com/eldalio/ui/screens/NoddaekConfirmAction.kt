package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Location
import com.eldalio.data.model.Product
import java.util.UUID

internal class NoddaekConfirmAction(
    private val onConfirm: (Product) -> Unit,
    private val sizeDelegate: MutableState<String>,
    private val stockDelegate: MutableState<String>
) : () -> Unit {
    /**
     * Each call makes a new random id, yet addProduct adds a size already in stock to that product.
     * Blank or non-numeric stock text becomes 0.
     */
    override fun invoke() = onConfirm(
        Product(
            id = UUID.randomUUID().toString(),
            name = "Nøddæk",
            brand = "Nøddæk",
            size = sizeDelegate.value,
            stock = stockDelegate.value.toIntOrNull() ?: 0,
            location = Location.NODDAEK
        )
    )
}
