/*
 * Builds the top bar actions from four shared states: selectedDateStr decides whether anything is
 * shown, the menu writes timeFilter, currentUser decides whether the clear button appears, and
 * that button raises showClearDialog. Reading these states during composition means a change to
 * any of them recomposes the actions. Whether the menu is open is the only state kept locally.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.eldalio.data.model.User
import com.eldalio.data.model.UserRole

/**
 * Top bar actions of the statistics overview: a time filter menu and, for admins,
 * a button that opens the clear dialog. Hidden while a single date is selected.
 */
internal class TopBarActions(
    private val selectedDateStr: MutableState<String?>,
    private val timeFilter: MutableState<TimeFilter>,
    private val currentUser: State<User?>,
    private val showClearDialog: MutableState<Boolean>
) {
    /**
     * Declared as an extension on RowScope, so it can be called directly from inside a Row, such
     * as a Material3 top bar's actions slot.
     */
    @Composable
    operator fun RowScope.invoke() {
        if (selectedDateStr.value == null) {
            // Remembered only while this branch is composed; selecting a date removes the branch,
            // so the menu starts closed again afterwards.
            var menuExpanded by remember { mutableStateOf(false) }
            IconButton(onClick = { menuExpanded = true }) {
                FilterIcon()
            }
            // Dismissing the menu by tapping outside only closes it and leaves timeFilter
            // unchanged.
            DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                // Each item writes its filter and closes the menu in the same click.
                DropdownMenuItem(text = { TodayFilterText() }, onClick = {
                    timeFilter.value = TimeFilter.IDAG; menuExpanded = false
                })
                DropdownMenuItem(text = { WeekFilterText() }, onClick = {
                    timeFilter.value = TimeFilter.UGE; menuExpanded = false
                })
                DropdownMenuItem(text = { MonthFilterText() }, onClick = {
                    timeFilter.value = TimeFilter.MAANED; menuExpanded = false
                })
                DropdownMenuItem(text = { AllFilterText() }, onClick = {
                    timeFilter.value = TimeFilter.ALT; menuExpanded = false
                })
            }
            val user = currentUser.value
            // The safe call makes a null user compare as null, so both a missing user and any role
            // other than ADMIN hide the button.
            if (user?.role == UserRole.ADMIN) {
                // Only raises the flag; DismissClearDialog is what lowers it again.
                IconButton(onClick = { showClearDialog.value = true }) {
                    ClearStatisticsIcon()
                }
            }
        }
    }
}

// The icon and texts of the same menu as StatisticsScreen shows inline.
@Composable
internal fun FilterIcon() = Icon(Icons.Default.DateRange, contentDescription = "Vælg periode")

/**
 * These labels are fixed strings, paired in order with IDAG, UGE, MAANED and ALT by TopBarActions.
 */
@Composable
internal fun TodayFilterText() = Text("I dag")

@Composable
internal fun WeekFilterText() = Text("Sidste 7 dage")

@Composable
internal fun MonthFilterText() = Text("Sidste 30 dage")

@Composable
internal fun AllFilterText() = Text("Alle data")

/**
 * Unlike FilterIcon, this icon takes the theme's error colour as its tint.
 */
@Composable
internal fun ClearStatisticsIcon() = Icon(Icons.Default.Delete, contentDescription = "Slet alt", tint = MaterialTheme.colorScheme.error)
