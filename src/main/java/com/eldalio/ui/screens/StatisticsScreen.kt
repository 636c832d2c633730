/*
 * Shows sales statistics built from the shared log stream: it keeps only entries whose action is
 * "Salg", narrows them by a chosen time window, and groups them into one summary per calendar day.
 * StatisticsScreen owns all the screen state (time filter, selected day, pending deletions) and
 * switches between an overview (totals, a seven-day bar chart, product rankings, a day list) and a
 * detail view for one day. The detail view shows that day's sales, with delete buttons for admins.
 * Deletions go to LogRepository; the new log list then flows back through collectAsState, so every
 * derived list is rebuilt.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldalio.data.model.LogEntry
import com.eldalio.data.model.UserRole
import com.eldalio.data.repository.LogRepository
import com.eldalio.data.repository.UserRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Screen entry point; onBack is called only when no day is selected, so the back arrow first
 * leaves the detail view before leaving the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatisticsScreen(onBack: () -> Unit) {
    // Both flows are collected as Compose state, so any change to the logs or the signed-in user
    // recomposes the screen and refreshes the remembered lists below.
    val logs by LogRepository.logs.collectAsState()
    val currentUser by UserRepository.currentUser.collectAsState()

    // Starts on ALT, so every recorded sale is shown until a narrower period is picked.
    var timeFilter by remember { mutableStateOf(TimeFilter.ALT) }
    var showClearDialog by remember { mutableStateOf(false) }
    // A non-null value is what opens the single-sale delete dialog; the entry is kept so its id
    // can be read when the user confirms.
    var saleToDelete by remember { mutableStateOf<LogEntry?>(null) }

    // The selected day is held as its "yyyy-MM-dd" key rather than as a summary object, so the
    // detail view is looked up again from fresh summaries after a sale is deleted.
    var selectedDateStr by remember { mutableStateOf<String?>(null) }

    // Recomputed only when the log list or the filter changes; "now" is read at that moment, so
    // the time windows do not move forward while both stay unchanged.
    val filteredLogs = remember(logs, timeFilter) {
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance()

        // Only entries whose action equals "Salg" count; any other action is dropped before the
        // time check.
        logs.filter { it.action == "Salg" }.filter { entry ->
            when (timeFilter) {
                // Calendar-day match in the default time zone: both day-of-year and year must be
                // equal. A sale at 23:59 yesterday is therefore excluded even though it was only
                // minutes ago.
                TimeFilter.IDAG -> {
                    val entryDate = Calendar.getInstance().apply { timeInMillis = entry.timestamp }
                    calendar.timeInMillis = now
                    entryDate.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) &&
                            entryDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                }
                // Rolling window of 604,800,000 ms (7 × 24 × 60 × 60 × 1000) back from now, not
                // calendar weeks; the L suffix makes the multiplication by 1000 happen in Long.
                TimeFilter.UGE -> (now - entry.timestamp) < (7 * 24 * 60 * 60 * 1000L)
                // Rolling 30-day window of 2,592,000,000 ms, which is above Int's maximum of
                // 2,147,483,647; the Long multiplication keeps it from overflowing.
                TimeFilter.MAANED -> (now - entry.timestamp) < (30 * 24 * 60 * 60 * 1000L)
                TimeFilter.ALT -> true
            }
        }
    }

    // One DailySummary per local calendar day that has at least one filtered sale. Days with no
    // sales get no entry, so gaps in the data never appear as zero rows.
    val dailySummaries = remember(filteredLogs) {
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // A null price counts as 0.0 and a null quantity as 0. Because "yyyy-MM-dd" is
        // zero-padded, sorting the strings in descending order lists the newest day first.
        filteredLogs.groupBy { formatter.format(Date(it.timestamp)) }
            .map { (dateStr, entries) ->
                DailySummary(
                    date = dateStr,
                    revenue = entries.sumOf { it.price ?: 0.0 },
                    itemsSold = entries.sumOf { it.quantity ?: 0 },
                    sales = entries
                )
            }.sortedByDescending { it.date }
    }

    // Null when no day is selected, or when the selected day no longer has any sales after a
    // deletion or filter change. In that case the detail branch below renders nothing.
    val selectedDate = dailySummaries.find { it.date == selectedDateStr }

    // The title shows the selected day's key while in the detail view, and otherwise the fixed
    // heading.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(selectedDateStr ?: "Statistik") },
                navigationIcon = {
                    IconButton(onClick = {
                        if (selectedDateStr != null) selectedDateStr = null else onBack()
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Tilbage")
                    }
                },
                actions = {
                    if (selectedDateStr != null) {
                        // In the detail view the close icon does the same thing as back: it clears
                        // the selection and returns to the overview.
                        IconButton(onClick = { selectedDateStr = null }) {
                            Icon(Icons.Default.Close, contentDescription = "Luk")
                        }
                    } else {
                        // This state lives inside the overview branch of the actions, so it is
                        // dropped and comes back closed whenever a day is opened.
                        var showFilterMenu by remember { mutableStateOf(false) }
                        Box {
                            IconButton(onClick = { showFilterMenu = true }) {
                                Icon(Icons.Default.DateRange, contentDescription = "Vælg periode")
                            }
                            // Each item sets the filter and closes the menu. Changing the filter
                            // triggers the remembered filteredLogs and dailySummaries to
                            // recompute.
                            DropdownMenu(expanded = showFilterMenu, onDismissRequest = { showFilterMenu = false }) {
                                DropdownMenuItem(
                                    text = { Text("I dag") },
                                    onClick = {
                                        timeFilter = TimeFilter.IDAG
                                        showFilterMenu = false
                                    }
                                )
                                DropdownMenuItem(
                                    text = { Text("Sidste 7 dage") },
                                    onClick = {
                                        timeFilter = TimeFilter.UGE
                                        showFilterMenu = false
                                    }
                                )
                                DropdownMenuItem(
                                    text = { Text("Sidste 30 dage") },
                                    onClick = {
                                        timeFilter = TimeFilter.MAANED
                                        showFilterMenu = false
                                    }
                                )
                                DropdownMenuItem(
                                    text = { Text("Alle data") },
                                    onClick = {
                                        timeFilter = TimeFilter.ALT
                                        showFilterMenu = false
                                    }
                                )
                            }
                        }
                        // The wipe-all button is shown only to admins; a null current user is
                        // treated as not an admin.
                        if (currentUser?.role == UserRole.ADMIN) {
                            IconButton(onClick = { showClearDialog = true }) {
                                Icon(Icons.Default.Delete, contentDescription = "Slet alt", tint = MaterialTheme.colorScheme.error)
                            }
                        }
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Overview and detail are mutually exclusive, and the choice depends only on whether a
            // day key is set.
            if (selectedDateStr == null) {
                OverviewContent(
                    allSales = filteredLogs,
                    summaries = dailySummaries,
                    onDateClick = { selectedDateStr = it.date }
                )
            } else {
                // Admin status is passed down so each sale row decides for itself whether to show
                // a delete icon.
                selectedDate?.let { summary ->
                    DailyDetailContent(
                        summary = summary,
                        isAdmin = currentUser?.role == UserRole.ADMIN,
                        onDeleteSale = { saleToDelete = it }
                    )
                }
            }
        }

        // Confirming asks LogRepository to clear the sales logs; the screen does not change its
        // own lists, but rebuilds them when the logs flow emits.
        if (showClearDialog) {
            AlertDialog(
                onDismissRequest = { showClearDialog = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            LogRepository.clearSalesLogs()
                            showClearDialog = false
                        },
                        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
                    ) { Text("Slet ALT") }
                },
                dismissButton = {
                    TextButton(onClick = { showClearDialog = false }) { Text("Annuller") }
                },
                title = { Text("Slet al salgshistorik?") },
                text = { Text("Dette sletter alle salgsregistreringer permanent og kan ikke fortrydes.") }
            )
        }

        // Deletion is by the entry's id. The pending entry is cleared on both confirm and cancel,
        // which closes the dialog.
        if (saleToDelete != null) {
            AlertDialog(
                onDismissRequest = { saleToDelete = null },
                confirmButton = {
                    TextButton(
                        onClick = {
                            saleToDelete?.let { LogRepository.deleteLog(it.id) }
                            saleToDelete = null
                        },
                        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
                    ) { Text("Slet") }
                },
                dismissButton = {
                    TextButton(onClick = { saleToDelete = null }) { Text("Annuller") }
                },
                title = { Text("Slet salg?") },
                text = { Text("Er du sikker på, at du vil slette dette salg?") }
            )
        }
    }
}

/**
 * Builds the overview as one scrolling list: two total cards, a bar chart of recent days, a
 * top-five ranking by quantity and one by revenue, and clickable day rows. Totals come from
 * allSales directly, while the chart and day rows come from the precomputed summaries.
 */
@Composable
fun OverviewContent(allSales: List<LogEntry>, summaries: List<DailySummary>, onDateClick: (DailySummary) -> Unit) {
    // Summed on each recomposition from the already time-filtered sales, treating a missing price
    // or quantity as zero.
    val totalRevenue = allSales.sumOf { it.price ?: 0.0 }
    val totalItems = allSales.sumOf { it.quantity ?: 0 }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // "%.0f" rounds to whole units, for example 1234.6 becomes "1235 kr."; the two
                // weight(1f) cards split the row width equally.
                StatCard(
                    title = "Total Omsætning",
                    value = "${String.format(Locale.getDefault(), "%.0f", totalRevenue)} kr.",
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.tertiaryContainer
                )
                StatCard(
                    title = "Total Solgt",
                    value = "$totalItems stk.",
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.primaryContainer
                )
            }
        }

        item {
            Text("Omsætning pr. dag", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // Re-sorts oldest-first and keeps the last seven summaries. These are the seven most
            // recent days that had sales, not necessarily seven consecutive calendar days.
            SimpleBarChart(data = summaries.sortedBy { it.date }.takeLast(7))
        }

        item {
            // Ranks products by units sold. mutableMapOf keeps first-seen order, so products with
            // equal counts stay in the order they first appeared.
            val breakdownMap = mutableMapOf<String, Int>()
            allSales.forEach { entry ->
                val productName = when {
                    // The name is the text between "[Varekort: " and ", Str:", so "[Varekort:
                    // Jakke, Str: M]" gives "Jakke". If ", Str:" is absent, substringBefore keeps
                    // the whole remainder.
                    entry.details.contains("[Varekort: ") -> {
                        entry.details.substringAfter("[Varekort: ").substringBefore(", Str:")
                    }
                    entry.details.contains("Nøddæk") -> "Nøddæk"
                    else -> "Ukendt produkt"
                }
                // Adds this sale's quantity to the running count, starting from zero the first
                // time a name is seen.
                breakdownMap[productName] = (breakdownMap[productName] ?: 0) + (entry.quantity ?: 0)
            }

            // sortedByDescending is stable, so ties keep map order; at most five rows are shown.
            val sortedBreakdown = breakdownMap.entries.sortedByDescending { it.value }.take(5)

            Text("Mest solgte produkter", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Column(modifier = Modifier.padding(top = 8.dp, bottom = 8.dp)) {
                sortedBreakdown.forEach { (name, count) ->
                    BreakdownRow(name, count)
                }
            }
        }

        item {
            Text("Omsætning pr. produkt", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        }

        // The product name is read from the sale's details text
        val topProducts = allSales.groupBy { entry ->
            when {
                // Uses the same name rules as the quantity ranking, so both rankings group sales
                // under identical product names.
                entry.details.contains("[Varekort: ") -> {
                    entry.details.substringAfter("[Varekort: ").substringBefore(", Str:")
                }
                entry.details.contains("Nøddæk") -> "Nøddæk"
                else -> "Ukendt produkt"
            }
        }.map { (productName, entries) ->
            ProductStat(
                productName,
                entries.sumOf { it.quantity ?: 0 },
                entries.sumOf { it.price ?: 0.0 }
            )
        }.sortedByDescending { it.revenue }.take(5)

        // This ranking is ordered by summed revenue rather than quantity, so its order can differ
        // from the list above; each row also shows the unit count.
        items(topProducts) { stat ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text("${stat.name} (${stat.count} stk.)")
                Text(
                    "${String.format(Locale.getDefault(), "%.0f", stat.revenue)} kr.",
                    fontWeight = FontWeight.Bold
                )
            }
        }

        item {
            Text("Vælg dag for detaljer", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        }

        // Day rows arrive newest-first from dailySummaries; tapping one passes the summary up so
        // the screen stores its date key.
        items(summaries) { summary ->
            DailySummaryItem(summary = summary, onClick = { onDateClick(summary) })
        }
    }
}

/**
 * Draws one bar per summary, left to right in list order. Bar heights are scaled against the
 * largest revenue in the data given.
 */
@Composable
fun SimpleBarChart(data: List<DailySummary>) {
    // The 1.0 fallback applies only to an empty list, where no bars are drawn anyway.
    val maxRevenue = data.maxOfOrNull { it.revenue } ?: 1.0
    val primaryColor = MaterialTheme.colorScheme.primary

    Row(
        modifier = Modifier.fillMaxWidth().height(150.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Bottom
    ) {
        // Each bar's height is its revenue divided by the maximum, with a floor of 0.05: with a
        // maximum of 2000, a 500 day gets 0.25 (32.5 dp) and a 0 day still gets 6.5 dp.
        data.forEach { summary ->
            // The tallest bar is 130 dp of the 150 dp row, leaving room for the date label.
            val fraction = (summary.revenue / maxRevenue).toFloat().coerceAtLeast(0.05f)
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .width(24.dp)
                        .height(130.dp * fraction)
                        .background(primaryColor, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                )
                // Shows the last two characters of the "yyyy-MM-dd" key, which is the day-of-month
                // part.
                Text(
                    text = summary.date.takeLast(2),
                    fontSize = 10.sp
                )
            }
        }
    }
}

/**
 * One label/value line, with the label pushed left and the count pushed right.
 */
@Composable
fun BreakdownRow(label: String, value: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(label, fontSize = 12.sp)
        Text(value.toString(), fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Emits its cards, heading and list straight into the caller's Column, so their vertical order
 * comes from that parent layout.
 */
@Composable
fun DailyDetailContent(summary: DailySummary, isAdmin: Boolean, onDeleteSale: (LogEntry) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        StatCard(
            title = "Dagsomsætning",
            value = "${String.format(Locale.getDefault(), "%.0f", summary.revenue)} kr.",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.primaryContainer
        )
        StatCard(
            title = "Solgt i dag",
            value = "${summary.itemsSold} stk.",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.secondaryContainer
        )
    }

    Spacer(Modifier.height(24.dp))
    Text("Salgsposteringer", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(bottom = 8.dp))

    // fillMaxSize inside the parent Column takes the height left under the cards, and only that
    // part scrolls. Sales appear in the order they have in summary.sales, which is the order of
    // the filtered log list.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(summary.sales) { entry ->
            SaleLogItem(log = entry, isAdmin = isAdmin, onDelete = onDeleteSale)
        }
    }
}

/**
 * The whole card is the click target; it shows the date key, the unit count and the rounded
 * revenue.
 */
@Composable
fun DailySummaryItem(summary: DailySummary, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(summary.date, fontWeight = FontWeight.Bold)
                Text("${summary.itemsSold} enheder solgt", style = MaterialTheme.typography.bodySmall)
            }
            Text(
                "${String.format(Locale.getDefault(), "%.0f", summary.revenue)} kr.",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/**
 * The caller supplies sizing through modifier (the screens pass weight) and the background through
 * color.
 */
@Composable
fun StatCard(title: String, value: String, modifier: Modifier = Modifier, color: Color) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = color)
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
            Text(text = title, style = MaterialTheme.typography.labelMedium)
            Text(text = value, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        }
    }
}

/**
 * The time is formatted as 24-hour "HH:mm" in the default zone. Only the time is needed, because
 * rows are already grouped by day.
 */
@Composable
fun SaleLogItem(log: LogEntry, isAdmin: Boolean, onDelete: (LogEntry) -> Unit) {
    val dateStr = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(log.timestamp))

    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Solgt af ${log.username}",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge
                )
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Text(dateStr, style = MaterialTheme.typography.bodySmall)
                    if (isAdmin) {
                        // The icon only reports the entry upward; the actual deletion waits for
                        // the confirmation dialog owned by StatisticsScreen.
                        IconButton(onClick = { onDelete(log) }, modifier = Modifier.size(32.dp).padding(start = 8.dp)) {
                            Icon(Icons.Default.Delete, contentDescription = "Slet salg", tint = MaterialTheme.colorScheme.error)
                        }
                    }
                }
            }
            Spacer(Modifier.height(4.dp))
            // Shows the raw details text, which is the same text the overview parses for product
            // names.
            Text(log.details, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
