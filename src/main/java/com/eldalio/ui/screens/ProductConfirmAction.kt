/*
 * Snapshots the form's states into a new Product when invoked and hands it to onConfirm. Values
 * are read at call time, not at construction, so one instance reflects every later edit. Numeric
 * text is parsed leniently: any unparsable value becomes 0 or 0.0 instead of throwing.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Location
import com.eldalio.data.model.Product
import java.util.UUID

internal class ProductConfirmAction(
    private val onConfirm: (Product) -> Unit,
    private val currentLocation: Location,
    private val isServiceDelegate: MutableState<Boolean>,
    private val nameDelegate: MutableState<String>,
    private val brandDelegate: MutableState<String>,
    private val widthDelegate: MutableState<String>,
    private val heightDelegate: MutableState<String>,
    private val rimDelegate: MutableState<String>,
    private val seasonDelegate: MutableState<String>,
    private val barcodeDelegate: MutableState<String>,
    private val stockDelegate: MutableState<String>,
    private val priceDelegate: MutableState<String>,
    private val isVanTireDelegate: MutableState<Boolean>
) : () -> Unit {
    /**
     * Each call makes a fresh random id. With the service flag set, name becomes Serviceydelse and
     * stock becomes 999, whatever was typed; otherwise "12" gives stock 12, and "12 " gives 0
     * because the text is not trimmed.
     */
    override fun invoke() = onConfirm(
        Product(
            id = UUID.randomUUID().toString(),
            name = if (isServiceDelegate.value) "Serviceydelse" else nameDelegate.value,
            brand = brandDelegate.value,
            width = widthDelegate.value.toIntOrNull() ?: 0,
            height = heightDelegate.value.toIntOrNull() ?: 0,
            rim = rimDelegate.value.toIntOrNull() ?: 0,
            season = seasonDelegate.value,
            barcode = barcodeDelegate.value,
            stock = if (isServiceDelegate.value) 999 else stockDelegate.value.toIntOrNull() ?: 0,
            price = priceDelegate.value.toDoubleOrNull() ?: 0.0,
            location = currentLocation,
            isVanTire = isVanTireDelegate.value
        )
    )
}
