/*
 * Writes each edited quantity text into shared state unchanged, without parsing or validating it.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class MoveProductQuantityChange(
    private val quantityStrState: MutableState<String>
) : Function1<String, Unit> {
  override fun invoke(text: String) {
    quantityStrState.value = text
  }
}
