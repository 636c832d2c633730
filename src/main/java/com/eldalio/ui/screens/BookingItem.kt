/*
 * Renders the booking entry of the dashboard grid as a card with a localized title and an event
 * icon.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Event
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldalio.R

@Composable
internal fun LazyGridItemScope.BookingItem(onBookingClick: () -> Unit) {
    // The click handler is passed straight through, with no wrapping or remembering.
    DashboardCard(stringResource(R.string.menu_booking), Icons.Default.Event, onBookingClick)
}
