/*
 * Hands the quantity fixed at construction to onConfirm when clicked.
 */
package com.eldalio.ui.screens

internal class MoveProductConfirmClick(
    private val onConfirm: Function1<Int, Unit>,
    private val quantity: Int,
) : Function0<Unit> {
    override fun invoke() {
        onConfirm(quantity)
    }
}
