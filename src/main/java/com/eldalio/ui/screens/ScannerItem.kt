/*
 * Renders the scanner card of the dashboard grid with a localized title and a QR scanner icon, and
 * forwards clicks to the given callback.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldalio.R

@Composable
internal fun LazyGridItemScope.ScannerItem(onScanClick: () -> Unit) {
    DashboardCard(stringResource(R.string.menu_scanner), Icons.Default.QrCodeScanner, onScanClick)
}
