/*
 * Copies the date of the DailySummary it receives into shared selectedDateStr state, replacing any
 * earlier choice.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectDateAction(private val selectedDateStr: MutableState<String?>) :
    Function1<DailySummary, Unit> {
    override operator fun invoke(it: DailySummary) {
        selectedDateStr.value = it.date
    }
}
