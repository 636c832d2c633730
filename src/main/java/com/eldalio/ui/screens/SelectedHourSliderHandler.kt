/*
 * Writes a slider position into the selected hour, truncating toward zero, so 13.6 becomes 13.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableIntState

class SelectedHourSliderHandler(
    private val selectedHour: MutableIntState
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        selectedHour.intValue = it.toInt()
    }
}
