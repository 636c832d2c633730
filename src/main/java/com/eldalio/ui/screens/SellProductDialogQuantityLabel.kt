/*
 * Labels the quantity field "Antal" when either isService or isNoddaek is set, and otherwise with
 * the stock_count string resource.
 */
package com.eldalio.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldalio.R

internal class SellProductDialogQuantityLabel(
    private val isService: Boolean,
    private val isNoddaek: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text = if (isService || isNoddaek) "Antal" else stringResource(R.string.stock_count))
    }
}
