/*
 * Discards every string passed in and changes no state at all.
 */
package com.eldalio.ui.screens

internal object SeasonIgnoredChange : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
