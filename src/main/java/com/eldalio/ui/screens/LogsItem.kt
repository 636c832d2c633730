/*
 * Renders the logs card of the dashboard grid with a localized title and a history icon, and
 * passes clicks to the callback.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldalio.R

@Composable
internal fun LazyGridItemScope.LogsItem(onLogsClick: () -> Unit) {
    DashboardCard(stringResource(R.string.menu_logs), Icons.Default.History, onLogsClick)
}
