/*
 * Composable back button: a click calls onBack, the auto-mirrored arrow flips under right-to-left
 * layouts, and its accessibility description comes from a string resource.
 */
package com.eldalio.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldalio.R

internal class ProductListBackButton(
    private val onBack: () -> Unit
) {
  @Composable
  operator fun invoke() {
    IconButton(onClick = onBack) {
      Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
    }
  }
}
