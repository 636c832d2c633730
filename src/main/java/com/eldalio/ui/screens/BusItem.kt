/*
 * Renders the bus dashboard card, whose click opens the bus options by setting a shared boolean
 * state to true.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.eldalio.R

@Composable
internal fun LazyGridItemScope.BusItem(showBusOptions: MutableState<Boolean>) {
    val title = stringResource(R.string.menu_bus)
    val icon = Icons.Default.DirectionsBus
    // Remembered without a key, so the action keeps the first state object passed in across
    // recompositions.
    val onClick = remember { ShowBusOptionsAction(showBusOptions) }
    DashboardCard(title, icon, onClick)
}
