/*
 * Shows a snackbar naming the product whose stock changed, suspending until it is dismissed.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.SnackbarHostState

internal suspend fun SnackbarHostState.stockUpdateSnackbar(pName: String) {
    showSnackbar("Lager opdateret for $pName")
}
