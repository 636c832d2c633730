package com.eldalio.ui.screens

/** Default no-op lambda used as a safe placeholder in previews. */
internal val DashboardScreenPreviewCalculatorClick: () -> Unit = {}
