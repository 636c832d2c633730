/*
 * Passes the stock value captured at construction to onConfirm on click.
 */
package com.eldalio.ui.screens

internal class EditStockConfirmClick(
    private val onConfirm: Function1<Int, Unit>,
    private val stock: Int,
) : Function0<Unit> {
    override fun invoke() {
        onConfirm(stock)
    }
}
