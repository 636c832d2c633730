package com.eldalio.ui.screens

import com.eldalio.data.model.LogEntry

/**
 * Daily summary data class
 */
data class DailySummary(
    val date: String,
    val revenue: Double,
    val itemsSold: Int,
    val sales: List<LogEntry>
)
