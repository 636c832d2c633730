/*
 * Lists every log entry from LogRepository as a card showing action, time, user name and details,
 * newest first. The list is rebuilt from the collected StateFlow, so new entries appear as soon as
 * the repository's listener delivers them.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldalio.R
import com.eldalio.data.repository.LogRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The history of all actions, newest first. */
@Composable
fun LogsScreen(onBack: () -> Unit) {
    val logs by LogRepository.logs.collectAsState()
    // The pattern gives day, month, four-digit year and 24-hour time in the device's default time
    // zone. The formatter is rebuilt on each recomposition.
    val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.menu_logs)) },
                navigationIcon = { BackNavigationIcon(onBack)() }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Sorted on every recomposition by timestamp, descending. Entries with equal
            // timestamps keep their incoming order because the sort is stable. No item keys are
            // given, so rows are identified by position.
            items(logs.sortedByDescending { it.timestamp }) { log ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Row {
                            // weight(1f) lets the action take the remaining width, which pushes
                            // the time to the right edge.
                            Text(log.action, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                            Text(dateFormat.format(Date(log.timestamp)), style = MaterialTheme.typography.bodySmall)
                        }
                        Text(log.username, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
                        Text(log.details, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
