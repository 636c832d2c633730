/*
 * Writes a slider position into the duration in hours, truncating toward zero, so 2.7 becomes 2.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableIntState

class DurationSliderHandler(
    private val durationHours: MutableIntState
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        durationHours.intValue = it.toInt()
    }
}
