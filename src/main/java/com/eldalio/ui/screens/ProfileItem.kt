/*
 * Renders the profile card in the dashboard grid with a localized title and an account icon;
 * clicks go to the supplied callback unchanged.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldalio.R

@Composable
internal fun LazyGridItemScope.ProfileItem(onProfileClick: () -> Unit) {
    DashboardCard(stringResource(R.string.menu_profile), Icons.Default.AccountCircle, onProfileClick)
}
