/*
 * Shows the signed-in user's greeting and a two-column grid of navigation tiles, and turns each
 * tile click into one of the callbacks passed in by the navigation. The greeting reads
 * UserRepository.currentUser, so it follows sign-in changes. The bus tile does not navigate by
 * itself. The grid receives showBusOptions instead of onBusClick, and setting that state opens a
 * dialog that leads on to onBusClick or onNoddaekClick.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.eldalio.R
import com.eldalio.data.repository.UserRepository

/**
 * The start screen after sign-in: a greeting, logout, and one tile per job that the signed-in
 * user's role allows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    onInventoryClick: () -> Unit,
    onBusClick: () -> Unit,
    onNoddaekClick: () -> Unit,
    onBookingClick: () -> Unit,
    onScanClick: () -> Unit,
    onLogsClick: () -> Unit,
    onStatsClick: () -> Unit,
    onUsersClick: () -> Unit,
    onTodoClick: () -> Unit,
    onCustomersClick: () -> Unit,
    onCalculatorClick: () -> Unit,
    onProfileClick: () -> Unit,
    onLogout: () -> Unit
) {
    // Collected as state so the title recomposes when the user changes; with no user signed in,
    // the name shown is an empty string.
    val currentUser = UserRepository.currentUser.collectAsState()
    // Remembered so the bus dialog stays open across recompositions until one of its actions
    // resets the flag.
    val showBusOptions = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.welcome_user, currentUser.value?.fullName ?: "")) },
                actions = { LogoutButton(onLogout) }
            )
        }
    ) { padding ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(padding),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Receives the currentUser state object rather than its value, so the grid content
            // reads the signed-in user itself.
            DashboardGridContent(
                onInventoryClick, showBusOptions, onBookingClick, currentUser, onScanClick, onLogsClick,
                onStatsClick, onUsersClick, onTodoClick, onCustomersClick, onCalculatorClick, onProfileClick
            )
        }
    }

    // Placed after the Scaffold, so the dialog is drawn over the whole screen. Its dismiss
    // request, options and cancel button all receive showBusOptions so they can close it.
    if (showBusOptions.value) {
        AlertDialog(
            onDismissRequest = dismissBusOptionsRequest(showBusOptions),
            title = { Text(stringResource(R.string.menu_bus)) },
            text = { BusOptionsContent(onBusClick, onNoddaekClick, showBusOptions) },
            confirmButton = { BusOptionsCancelButton(showBusOptions) }
        )
    }
}

/** A clickable tile: the icon over the title. */
@Composable
fun DashboardCard(title: String, icon: ImageVector, onClick: () -> Unit) {
    // The fixed 110 dp height keeps tiles with one-line and two-line titles the same size in the
    // grid.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth().height(110.dp)) {
        Column(
            modifier = Modifier.fillMaxSize().padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No content description is given because the title text below already names the tile.
            Icon(icon, contentDescription = null, modifier = Modifier.size(40.dp), tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.height(8.dp))
            Text(title, style = MaterialTheme.typography.titleSmall, textAlign = TextAlign.Center)
        }
    }
}

@Preview
@Composable
private fun DashboardScreenPreview() {
    // The preview passes no-op callbacks. UserRepository.currentUser starts as null, so the
    // preview greets an empty name.
    DashboardScreen(
        DashboardScreenPreviewInventoryClick, DashboardScreenPreviewBusClick, DashboardScreenPreviewNoddaekClick,
        DashboardScreenPreviewBookingClick, DashboardScreenPreviewScanClick, DashboardScreenPreviewLogsClick,
        DashboardScreenPreviewStatsClick, DashboardScreenPreviewUsersClick, DashboardScreenPreviewTodoClick,
        DashboardScreenPreviewCustomersClick, DashboardScreenPreviewCalculatorClick, DashboardScreenPreviewProfileClick,
        DashboardScreenPreviewLogout
    )
}
