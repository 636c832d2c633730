/*
 * Keyboard action that passes the typed quantity to onConfirm only when it is within the product's
 * stock.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import com.eldalio.data.model.Product

internal class MoveProductConfirmAction(
    private val quantity: Int,
    private val product: Product,
    private val onConfirm: (Int) -> Unit
) : Function1<KeyboardActionScope, Unit> {
  override fun invoke(scope: KeyboardActionScope) {
    // With stock 5, quantities 1 to 5 confirm, while 0 or 6 do nothing.
    if (quantity > 0 && quantity <= product.stock) onConfirm(quantity)
  }
}
