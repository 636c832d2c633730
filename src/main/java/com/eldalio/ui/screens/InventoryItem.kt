/*
 * Renders the inventory card of the dashboard grid with a localized title and an inventory icon,
 * and hands clicks to the given callback.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldalio.R

@Composable
internal fun LazyGridItemScope.InventoryItem(onInventoryClick: () -> Unit) {
    DashboardCard(stringResource(R.string.menu_inventory), Icons.Default.Inventory, onInventoryClick)
}
