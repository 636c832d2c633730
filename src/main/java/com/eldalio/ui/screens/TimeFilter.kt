package com.eldalio.ui.screens

/**
 * The statistics period: today, the last 7 days, the last 30 days, or everything.
 */
enum class TimeFilter { IDAG, UGE, MAANED, ALT }
