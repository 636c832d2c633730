/*
 * Turns the edit-product form's text and checkbox states into one confirm callback. When invoked,
 * it reads every state's current value, parses the numeric fields, and passes onConfirm the
 * product with all ten edited fields replaced through product.copy. The remember helper is keyed
 * on the product, every state and onConfirm, so a new callback is built whenever any of them
 * changes. The states are only read, never written, so the form keeps its input after confirming.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.eldalio.data.model.Product

@Composable
fun rememberEditProductConfirm(
    product: Product,
    nameState: MutableState<String>,
    brandState: MutableState<String>,
    widthStrState: MutableState<String>,
    heightStrState: MutableState<String>,
    rimStrState: MutableState<String>,
    seasonState: MutableState<String>,
    barcodeState: MutableState<String>,
    stockStrState: MutableState<String>,
    priceStrState: MutableState<String>,
    isVanTireState: MutableState<Boolean>,
    onConfirm: (Product) -> Unit,
): () -> Unit = remember(
    product, nameState, brandState, widthStrState, heightStrState, rimStrState,
    seasonState, barcodeState, stockStrState, priceStrState, isVanTireState, onConfirm,
) {
    EditProductConfirm(
        product = product,
        nameState = nameState,
        brandState = brandState,
        widthStrState = widthStrState,
        heightStrState = heightStrState,
        rimStrState = rimStrState,
        seasonState = seasonState,
        barcodeState = barcodeState,
        stockStrState = stockStrState,
        priceStrState = priceStrState,
        isVanTireState = isVanTireState,
        onConfirm = onConfirm,
    )
}

private class EditProductConfirm(
    private val product: Product,
    private val nameState: MutableState<String>,
    private val brandState: MutableState<String>,
    private val widthStrState: MutableState<String>,
    private val heightStrState: MutableState<String>,
    private val rimStrState: MutableState<String>,
    private val seasonState: MutableState<String>,
    private val barcodeState: MutableState<String>,
    private val stockStrState: MutableState<String>,
    private val priceStrState: MutableState<String>,
    private val isVanTireState: MutableState<Boolean>,
    private val onConfirm: (Product) -> Unit,
) : () -> Unit {
    /**
     * Name, brand, season and barcode pass through unchanged, including empty strings.
     */
    override fun invoke() {
        val name = nameState.value
        val brand = brandState.value
        // Width, height, rim and stock fall back to 0 when their text is blank or not an integer,
        // so "205" gives 205 but "205mm" gives 0.
        val width = widthStrState.value.toIntOrNull() ?: 0
        val height = heightStrState.value.toIntOrNull() ?: 0
        val rim = rimStrState.value.toIntOrNull() ?: 0
        val season = seasonState.value
        val barcode = barcodeState.value
        val stock = stockStrState.value.toIntOrNull() ?: 0
        // Price is parsed as a Double, so "99.5" gives 99.5 and unparsable text gives 0.0.
        val price = priceStrState.value.toDoubleOrNull() ?: 0.0
        onConfirm(
            product.copy(
                name = name,
                brand = brand,
                width = width,
                height = height,
                rim = rim,
                season = season,
                barcode = barcode,
                stock = stock,
                price = price,
                isVanTire = isVanTireState.value,
            )
        )
    }
}
