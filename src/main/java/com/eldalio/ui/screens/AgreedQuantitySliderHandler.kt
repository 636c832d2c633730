/*
 * Writes a slider position into the agreed quantity, truncating toward zero, so 4.9 becomes 4.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableIntState

class AgreedQuantitySliderHandler(
    private val agreedQuantity: MutableIntState
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        agreedQuantity.intValue = it.toInt()
    }
}
