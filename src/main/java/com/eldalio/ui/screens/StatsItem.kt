/*
 * Renders the statistics card in the dashboard grid with a localized title and a bar chart icon,
 * and passes clicks to the callback.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldalio.R

@Composable
internal fun LazyGridItemScope.StatsItem(onStatsClick: () -> Unit) {
    DashboardCard(stringResource(R.string.menu_stats), Icons.Default.BarChart, onStatsClick)
}
