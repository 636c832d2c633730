/*
 * Renders the calculator card in the dashboard grid with a fixed title text, and forwards clicks
 * to the caller's callback.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.runtime.Composable

@Composable
internal fun LazyGridItemScope.CalculatorItem(onCalculatorClick: () -> Unit) {
    DashboardCard("Beregner", Icons.Default.Calculate, onCalculatorClick)
}
