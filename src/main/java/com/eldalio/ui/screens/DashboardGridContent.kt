/*
 * Adds the dashboard tiles to a lazy grid and picks some of them by the current user's role.
 * Inventory, bus, booking, tasks, customers, calculator and profile tiles are added for every
 * user, in that order. Scanner, logs, statistics and users tiles depend on the role. The bus tile
 * receives the shared showBusOptions flag instead of a click callback.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.eldalio.R
import com.eldalio.data.model.User
import com.eldalio.data.model.UserRole

fun LazyGridScope.DashboardGridContent(
    onInventoryClick: () -> Unit,
    showBusOptions: MutableState<Boolean>,
    onBookingClick: () -> Unit,
    currentUser: State<User?>,
    onScanClick: () -> Unit,
    onLogsClick: () -> Unit,
    onStatsClick: () -> Unit,
    onUsersClick: () -> Unit,
    onTodoClick: () -> Unit,
    onCustomersClick: () -> Unit,
    onCalculatorClick: () -> Unit,
    onProfileClick: () -> Unit

) {
    item {
        InventoryItem(onInventoryClick)
    }

    item { BusItem(showBusOptions) }

    item {
        BookingItem(onBookingClick)
    }

    // Bus users cannot scan
    if (currentUser.value?.role != UserRole.BUS) {
        // A null user has a null role, which also passes this check, so that user gets the scanner
        // tile.
        item {
            ScannerItem(onScanClick)
        }
    }

    // Logs and statistics are for admin and warehouse users
    if (currentUser.value?.role == UserRole.ADMIN || currentUser.value?.role == UserRole.LAGER) {
        // A null user matches neither role, so logs and statistics stay hidden.
        item { LogsItem(onLogsClick) }
        item { StatsItem(onStatsClick) }
    }

    if (currentUser.value?.role == UserRole.ADMIN) {
        item {
            UsersItem(onUsersClick)
        }
    }

    // Tasks and customers build a DashboardCard directly instead of using a dedicated item
    // composable.
    item {
        DashboardCard(
            title = stringResource(R.string.menu_tasks),
            icon = Icons.AutoMirrored.Filled.List,
            onClick = onTodoClick
        )
    }

    item {
        DashboardCard(
            title = stringResource(R.string.menu_customers),
            icon = Icons.Default.Person,
            onClick = onCustomersClick
        )
    }

    item { CalculatorItem(onCalculatorClick) }


    item { ProfileItem(onProfileClick)
    }
}
