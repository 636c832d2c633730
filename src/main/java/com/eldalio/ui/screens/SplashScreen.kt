/*
 * Shows the app name centred on a full-screen box for a fixed pause, then calls onFinished once;
 * nothing else in the screen reacts to input.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.eldalio.R
import kotlinx.coroutines.delay

/** Shows the app's name for a moment, then moves on. */
@Composable
fun SplashScreen(onFinished: () -> Unit) {
    // Keying the effect on Unit starts the timer only when the splash first enters composition, so
    // recompositions don't restart it; leaving composition cancels it before onFinished runs.
    LaunchedEffect(Unit) {
        // 1500 ms pause before handing over.
        delay(1500)
        onFinished()
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.displayMedium, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
    }
}
