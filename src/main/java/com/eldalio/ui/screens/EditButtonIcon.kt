/*
 * Renders the content row of an edit button: an icon, an 8 dp gap and a label whose string
 * resource depends on isNoddaek.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eldalio.R

internal class EditButtonIcon(
    private val isNoddaek: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // No content description, since the adjacent text names the action.
        Icon(Icons.Default.Description, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(if (isNoddaek) stringResource(R.string.edit) else stringResource(R.string.edit_product_card))
    }
}
