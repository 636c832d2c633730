package com.eldalio.ui.screens

/**
 * Shared callback that accepts text input and discards it.
 */
object NoOpStringHandler : (String) -> Unit {
    override fun invoke(it: String) {
        // Input is ignored
    }
}
