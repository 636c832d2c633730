/*
 * Shows one fixed Text composable so the IDE can render a preview without any app state.
 */
package com.eldalio

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Simple Test Preview")
@Composable
fun SimplePreview() {
    Text("Hello World")
}
