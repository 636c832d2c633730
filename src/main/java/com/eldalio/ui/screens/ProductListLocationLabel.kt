/*
 * Composable text naming which stock the listed products belong to.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldalio.R
import com.eldalio.data.model.Location

internal class ProductListLocationLabel(
    private val isNoddaek: Boolean,
    private val location: Location
) {
  @Composable
  operator fun invoke() {
    // isNoddaek wins over location; otherwise LAGER shows the warehouse label and any other
    // location the tire bus label.
    Text(text = if (isNoddaek) stringResource(R.string.noddaek) else if (location == Location.LAGER) stringResource(R.string.warehouse) else stringResource(R.string.tire_bus))
  }
}
