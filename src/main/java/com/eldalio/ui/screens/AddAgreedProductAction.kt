/*
 * Appends the selected product to the agreed-product list as an AgreedItem with the current
 * quantity, then clears the selection and resets the quantity to 4 for the next pick.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.eldalio.data.model.AgreedItem
import com.eldalio.data.model.Product

class AddAgreedProductAction(
    private val selectedProductForAgreed: MutableState<Product?>,
    private val agreedProducts: MutableState<List<AgreedItem>>,
    private val agreedQuantity: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // A product must be selected before this runs, because a null selection throws here.
        val product = selectedProductForAgreed.value!!
        // A brand of exactly "Service" keeps the bare name; any other product becomes brand, name
        // and size joined by spaces.
        val name = if (product.brand == "Service") {
            product.name
        } else {
            "${product.brand} ${product.name} ${product.size}"
        }
        agreedProducts.value = agreedProducts.value + AgreedItem(
            product.id,
            name,
            agreedQuantity.intValue
        )
        selectedProductForAgreed.value = null
        agreedQuantity.intValue = 4
    }
}
