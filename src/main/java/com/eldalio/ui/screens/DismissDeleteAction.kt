/*
 * Callable that dismisses the delete confirmation by nulling the marked booking, and calls no
 * repository method.
 */
package com.eldalio.ui.screens

import androidx.compose.runtime.MutableState
import com.eldalio.data.model.Booking

internal class DismissDeleteAction(
    private val bookingToDeleteDelegate: MutableState<Booking?>,
) : () -> Unit {




    override fun invoke() {
        bookingToDeleteDelegate.value = null
    }

}
