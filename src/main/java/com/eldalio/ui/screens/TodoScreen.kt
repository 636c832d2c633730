package com.eldalio.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.eldalio.data.repository.TodoRepository
import com.eldalio.data.repository.UserRepository

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodoScreen(onBack: () -> Unit) {
    // collectAsState subscribes while this composable is in composition, so adding or completing a
    // task through the repository updates this list with no manual refresh.
    val todos by TodoRepository.todos.collectAsState()
    val currentUser by UserRepository.currentUser.collectAsState()
    // A plain remember keeps the flag across recompositions only, so leaving the screen or
    // recreating the activity closes the dialog.
    var showAddDialog by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Opgavelisten") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, "Tilbage")
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { showAddDialog = true }) {
                Icon(Icons.Default.Add, "Tilføj opgave")
            }
        }
    ) { padding ->
        if (todos.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text("Ingen opgaver lige nu", color = MaterialTheme.colorScheme.outline)
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(todos, key = { it.id }) { todo ->
                    ElevatedCard(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(12.dp).clickable { },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the text column all width left over, which keeps
                            // the check button pinned to the right edge.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(todo.task, style = MaterialTheme.typography.bodyLarge)
                                // Blank descriptions are skipped, which covers every task added
                                // from this screen's dialog, since it always passes an empty
                                // description.
                                if (todo.description.isNotBlank()) {
                                    Text(
                                        todo.description,
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant
                                    )
                                }
                                Text(
                                    todo.createdBy,
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.outline
                                )
                            }
                            // currentUser is a delegated property, so it cannot be smart-cast
                            // here; the click lambda reads it again when tapped and falls back to
                            // "Ukendt" if it has become null by then.
                            if (currentUser != null) {
                                IconButton(onClick = {
                                    TodoRepository.completeTodo(todo, currentUser?.username ?: "Ukendt")
                                }) {
                                    Icon(
                                        Icons.Default.CheckCircle,
                                        "Fuldført",
                                        tint = Color(0xFF4CAF50)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        if (showAddDialog) {
            // This remember sits inside the if block, so the draft leaves composition when the
            // dialog closes and each reopening starts with an empty field.
            var newTitle by remember { mutableStateOf("") }
            // onAdd is shared by the confirm button and the keyboard Done action; a blank or
            // whitespace-only title does nothing and leaves the dialog open, while a valid title
            // is passed as typed, untrimmed.
            val onAdd = {
                if (newTitle.isNotBlank()) {
                    TodoRepository.addTodo(newTitle, "", currentUser?.username ?: "Ukendt")
                    showAddDialog = false
                }
            }
            // Dismissing by tapping outside, pressing back, or pressing "Luk" only clears the
            // flag, so the typed title is discarded unsaved.
            AlertDialog(
                onDismissRequest = { showAddDialog = false },
                confirmButton = {
                    TextButton(onClick = onAdd) { Text("Tilføj") }
                },
                dismissButton = {
                    TextButton(onClick = { showAddDialog = false }) { Text("Luk") }
                },
                title = { Text("Ny opgave") },
                text = {
                    OutlinedTextField(
                        value = newTitle,
                        onValueChange = { newTitle = it },
                        label = { Text("Opgave") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { onAdd() }),
                        shape = RoundedCornerShape(16.dp),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            )
        }
    }
}
