/*
 * Shows a searchable customer register and lets users add customers, edit them, keep free-text
 * notes and look through past bookings. The main screen collects the customer list, the booking
 * list and the current user from three repositories, and filters the customers in memory on each
 * recomposition. Local state picks which dialog is open: a nullable customer for editing, another
 * for notes, and a flag for adding. The dialogs return their results through callbacks. The screen
 * then launches repository writes in a remembered coroutine scope and reports each outcome in a
 * snackbar. A user whose role is DISPONENT can search and read notes and history but cannot add,
 * edit or save notes.
 */
package com.eldalio.ui.screens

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldalio.data.model.Booking
import com.eldalio.data.model.Customer
import com.eldalio.data.model.UserRole
import com.eldalio.data.repository.BookingRepository
import com.eldalio.data.repository.CustomerRepository
import com.eldalio.data.repository.UserRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Top-level screen: it owns the dialog state and does every repository write, while the dialogs
 * below only collect input and hand back a Customer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomerManagementScreen(onBack: () -> Unit) {
    val customers by CustomerRepository.customers.collectAsState()
    val bookings by BookingRepository.bookings.collectAsState()
    val user by UserRepository.currentUser.collectAsState()
    // A null current user gives a null role, which is not DISPONENT, so with no user loaded the
    // add, edit and save-notes controls are all shown.
    val isDisponent = user?.role == UserRole.DISPONENT
    
    // When non-null, the customer's row edit button was pressed; the same value tells
    // CustomerDialog to run in edit mode and supplies the name used to find the stored record.
    var customerToEdit by remember { mutableStateOf<Customer?>(null) }
    var customerToShowNotes by remember { mutableStateOf<Customer?>(null) }
    var showAddDialog by remember { mutableStateOf(false) }

    var searchQuery by remember { mutableStateOf("") }
    // An empty query matches every customer, because contains("") is true, so the full list shows.
    // Phone is the only field matched case-sensitively. For example, "ab1" finds the plate
    // "AB12345" but never a phone number containing letters in another case.
    val filteredCustomers = customers.filter {
        it.name.contains(searchQuery, ignoreCase = true) || 
        it.phone.contains(searchQuery) || 
        it.licensePlate.contains(searchQuery, ignoreCase = true) || 
        it.carBrand.contains(searchQuery, ignoreCase = true) || 
        it.carModel.contains(searchQuery, ignoreCase = true) || 
        it.email.contains(searchQuery, ignoreCase = true)
    }
    
    // showSnackbar is a suspend call, so every message is shown from coroutineScope. That scope is
    // cancelled when this screen leaves composition, which also ends any pending repository call
    // it started.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Kundekartotek") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Tilbage")
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            if (!isDisponent) {
                // Leaves customerToEdit null, so the shared dialog opens empty in create mode and
                // its result goes to addCustomer.
                FloatingActionButton(onClick = { showAddDialog = true }) {
                    Icon(Icons.Default.Add, contentDescription = "Tilføj Kunde")
                }
            }
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // Search Bar
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                placeholder = { Text("Navn, telefon eller biltype...") },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = "Søg") },
                trailingIcon = {
                    if (searchQuery.isNotEmpty()) {
                        // Clearing the query restores the full list, and the trailing icon
                        // disappears again because the field is now empty.
                        IconButton(onClick = { searchQuery = "" }) {
                            Icon(Icons.Default.Clear, contentDescription = "Ryd")
                        }
                    }
                }
            )

            // The message depends on the query. With no stored customers and an empty query it
            // says none were found. With three customers and the query "xyz" matching none, it
            // says nothing matches the search.
            if (filteredCustomers.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        if (searchQuery.isEmpty()) "Ingen kunder fundet" else "Ingen kunder matcher din søgning",
                        color = MaterialTheme.colorScheme.outline
                    )
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // No key is passed, so rows are tracked by their position in the filtered list
                    // and not by customer identity.
                    items(filteredCustomers) { customer ->
                        ListItem(
                            headlineContent = { Text(customer.name, fontWeight = FontWeight.Bold) },
                            supportingContent = { 
                                Column {
                                    Text(text = customer.phone)
                                    // Only a non-blank email gets its own line.
                                    if (!customer.email.isNullOrBlank()) {
                                        Text(text = customer.email, color = MaterialTheme.colorScheme.primary)
                                    }
                                    // The car line shows when either brand or plate is set, and it
                                    // always prints all three parts. Brand "", model "" and plate
                                    // "AB12345" render as "  | AB12345".
                                    if (customer.carBrand.isNotBlank() || customer.licensePlate.isNotBlank()) {
                                        Text(
                                            text = "${customer.carBrand} ${customer.carModel} | ${customer.licensePlate}",
                                            style = MaterialTheme.typography.labelSmall,
                                            color = MaterialTheme.colorScheme.secondary
                                        )
                                    }
                                }
                            },
                            trailingContent = {
                                Row {
                                    // The history button is shown for every role; whether the
                                    // notes inside can be changed is decided in
                                    // CustomerNotesDialog.
                                    IconButton(onClick = { customerToShowNotes = customer }) {
                                        Icon(Icons.Default.History, contentDescription = "Noter & Historik")
                                    }
                                    if (!isDisponent) {
                                        // Setting the customer here is enough to open the dialog
                                        // in edit mode.
                                        IconButton(onClick = { customerToEdit = customer }) {
                                            Icon(Icons.Default.Edit, contentDescription = "Rediger")
                                        }
                                    }
                                }
                            }
                        )
                        HorizontalDivider()
                    }
                }
            }
        }

        // One dialog serves both modes. It stays composed while either flag is set, and it leaves
        // composition when both are cleared, so the next opening starts its text fields afresh.
        if (showAddDialog || customerToEdit != null) {
            CustomerDialog(
                customer = customerToEdit,
                onDismiss = { 
                    showAddDialog = false
                    customerToEdit = null
                },
                onConfirm = { 
                    coroutineScope.launch {
                        // Copying the delegated state into a local val lets Kotlin smart-cast it
                        // to non-null, and it fixes the old name as it was when the coroutine
                        // started.
                        val oldCustomer = customerToEdit
                        val success = if (oldCustomer != null) {
                            // The old name is passed along with the edited copy so the record can
                            // be found even when the name itself was changed in the dialog.
                            CustomerRepository.updateCustomer(it, oldCustomer.name)
                        } else {
                            CustomerRepository.addCustomer(it)
                        }
                        // Both dialog flags are cleared only on success, before the snackbar, which
                        // suspends until dismissed. When the repository returns false, the dialog
                        // stays open with the typed values so the name can be corrected. The
                        // snackbar reads that the name must be unique.
                        if (success) {
                            showAddDialog = false
                            customerToEdit = null
                            snackbarHostState.showSnackbar("Kunde gemt")
                        } else {
                            snackbarHostState.showSnackbar("Fejl: Navn skal være unikt")
                        }
                    }
                }
            )
        }

        // The notes dialog is composed only while a customer is selected, and clearing the
        // selection discards its unsaved text.
        customerToShowNotes?.let { customer ->
            CustomerNotesDialog(
                customer = customer,
                allBookings = bookings,
                onDismiss = { customerToShowNotes = null },
                onSaveNotes = { updated ->
                    coroutineScope.launch {
                        // The record is located by customer.name as it was when the notes dialog
                        // opened. The updated copy carries the same name, so only the notes
                        // change. The returned flag is not checked, and the dialog closes before
                        // the snackbar is shown.
                        CustomerRepository.updateCustomer(updated, customer.name)
                        customerToShowNotes = null
                        snackbarHostState.showSnackbar("Noter gemt")
                    }
                }
            )
        }
    }
}

/**
 * Shows one customer's notes, editable except for DISPONENT users, followed by the bookings whose
 * titles mention the customer. Any booking can be opened in a second dialog stacked on top.
 */
@Composable
fun CustomerNotesDialog(
    customer: Customer,
    allBookings: List<Booking>,
    onDismiss: () -> Unit,
    onSaveNotes: (Customer) -> Unit
) {
    // The text starts from customer.notes when the dialog enters composition and afterwards lives
    // only here until Gem noter passes it back.
    var notes by remember { mutableStateOf(customer.notes) }
    var selectedBookingForDetails by remember { mutableStateOf<Booking?>(null) }
    val user by UserRepository.currentUser.collectAsState()
    // The role is read again here, so this dialog applies the DISPONENT restriction even when it
    // is composed somewhere else.
    val isDisponent = user?.role == UserRole.DISPONENT

    // Booking history is found by a case-insensitive substring match of the booking title against
    // the customer's name or license plate; an empty plate matches nothing. No customer id is
    // involved. The list is recomputed only when the customer or the booking list changes, newest
    // startTime first.
    val customerBookings = remember(customer, allBookings) {
        allBookings.filter { 
            // Because this is a substring test, a customer named "Ann" also matches a booking
            // titled "Hanne dæk", since "hanne" contains "ann" when case is ignored.
            it.title.contains(customer.name, ignoreCase = true) || 
            (customer.licensePlate.isNotBlank() && it.title.contains(customer.licensePlate, ignoreCase = true))
        }.sortedByDescending { it.startTime }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Noter & Historik: ${customer.name}") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Text("Noter / Fritekst", style = MaterialTheme.typography.labelMedium)
                OutlinedTextField(
                    value = notes,
                    onValueChange = { if (!isDisponent) notes = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    placeholder = { Text("Skriv noter her...") },
                    readOnly = isDisponent
                )
                
                // With no matching bookings, the whole history block, including its heading, is
                // left out.
                if (customerBookings.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(24.dp))
                    Text("Tidligere opgaver (Historik)", style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
                    Text("Klik på en opgave for at se detaljer", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.outline)
                    customerBookings.forEach { booking ->
                        val dateStr = SimpleDateFormat("dd. MMM yyyy", Locale.getDefault()).format(Date(booking.startTime))
                        ListItem(
                            headlineContent = { Text(booking.title) },
                            supportingContent = { Text(dateStr) },
                            trailingContent = { 
                                Icon(
                                    Icons.Default.Info, 
                                    contentDescription = "Vis detaljer",
                                    tint = MaterialTheme.colorScheme.primary,
                                    modifier = Modifier.size(20.dp)
                                )
                            },
                            modifier = Modifier.clickable { selectedBookingForDetails = booking }
                        )
                    }
                }
            }
        },
        confirmButton = {
            if (!isDisponent) {
                // The copy changes only notes and keeps the name, so the caller's update by the
                // original name finds the same record. No save button exists for DISPONENT users,
                // so for them the dialog can only be closed.
                Button(onClick = { onSaveNotes(customer.copy(notes = notes)) }) {
                    Text("Gem noter")
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Luk") }
        }
    )

    // The details dialog is drawn after the notes dialog and so appears on top. Closing it sets
    // the selection to null and returns to the notes dialog, which stays open underneath.
    selectedBookingForDetails?.let { booking ->
        val dateStr = SimpleDateFormat("dd. MMM yyyy HH:mm", Locale.getDefault()).format(Date(booking.startTime))
        AlertDialog(
            onDismissRequest = { selectedBookingForDetails = null },
            title = { Text("Opgave") },
            text = {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // This dialog formats the time down to the minute, while the history list
                    // shows only the day.
                    Text("Tid: $dateStr", style = MaterialTheme.typography.labelMedium)
                    // The value is shown under the label "Udført af" but comes from the booking's
                    // bookedBy field.
                    Text("Udført af: ${booking.bookedBy}", style = MaterialTheme.typography.labelMedium)
                    Spacer(modifier = Modifier.height(16.dp))
                    
                    Text("Beskrivelse:", fontWeight = FontWeight.Bold)
                    Text(booking.title)
                    
                    // Each agreed item is printed through its string form, one bullet line per
                    // entry, in list order.
                    if (booking.agreedItems.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text("Varer / Ydelser:", fontWeight = FontWeight.Bold)
                        booking.agreedItems.forEach { item ->
                            Text("• $item")
                        }
                    }
                    
                    // The block, including its heading, is left out when the description is null
                    // or blank.
                    if (!booking.description.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text("Noter fra opgaven:", fontWeight = FontWeight.Bold)
                        Text(booking.description)
                    }
                }
            },
            confirmButton = {
                Row(
                    modifier = Modifier.padding(8.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A composition local can only be read during composition, so the context is
                    // captured here, outside the onClick lambda, which is not composable.
                    val context = LocalContext.current
                     // The export is offered to every role. Its data is prepared first and then
                     // passed with the same booking and context to the share call, and no result
                     // from either call is checked.
                     TextButton(onClick = { 
                         val data = ReportUtilities.prepareExportData(booking)
                         ReportUtilities.exportAndShare(context, booking, data)
                     }) { Text("Del PDF") }
                    // Only clears the selected booking; the notes dialog and any notes typed into
                    // it stay as they are.
                    Button(onClick = { selectedBookingForDetails = null }) { Text("Luk") }
                }
            }
        )
    }
}

/**
 * Collects the fields of a new or an existing customer. A null customer means create mode, and Gem
 * hands a Customer to onConfirm without any store call.
 */
@Composable
fun CustomerDialog(customer: Customer? = null, onDismiss: () -> Unit, onConfirm: (Customer) -> Unit) {
    // Each field starts from the customer passed in, or from an empty string in create mode. The
    // values are read once, when the dialog enters composition.
    var name by remember { mutableStateOf(customer?.name ?: "") }
    var phone by remember { mutableStateOf(customer?.phone ?: "") }
    var email by remember { mutableStateOf(customer?.email ?: "") }
    // The local variable named size holds the customer's preferredSize and is written back to that
    // field on save.
    var size by remember { mutableStateOf(customer?.preferredSize ?: "") }
    var carBrand by remember { mutableStateOf(customer?.carBrand ?: "") }
    var carModel by remember { mutableStateOf(customer?.carModel ?: "") }
    var licensePlate by remember { mutableStateOf(customer?.licensePlate ?: "") }

    // The title reads the same null check that decides below whether Gem copies the existing
    // customer or builds a new one.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (customer == null) "Ny Kunde" else "Rediger Kunde") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // The name is saved exactly as typed, without trimming. Gem stays disabled until
                // the name has a non-blank character, so "   " cannot be saved but " Ole" is saved
                // with its leading space.
                OutlinedTextField(
                    value = name, 
                    onValueChange = { name = it }, 
                    label = { Text("Navn *") },
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = phone, 
                    onValueChange = { phone = it }, 
                    label = { Text("Telefon") },
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = email, 
                    onValueChange = { email = it }, 
                    label = { Text("Email") },
                    modifier = Modifier.fillMaxWidth()
                )
                // The two car fields share the row equally through weight(1f).
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    OutlinedTextField(
                        value = carBrand, 
                        onValueChange = { carBrand = it }, 
                        label = { Text("Mærke") },
                        modifier = Modifier.weight(1f)
                    )
                    OutlinedTextField(
                        value = carModel, 
                        onValueChange = { carModel = it }, 
                        label = { Text("Model") },
                        modifier = Modifier.weight(1f)
                    )
                }
                OutlinedTextField(
                    value = licensePlate, 
                    onValueChange = { licensePlate = it }, 
                    label = { Text("Nummerplade") },
                    modifier = Modifier.fillMaxWidth()
                )
                // The free-text tyre size is stored in preferredSize with no format check, and it
                // is saved even when left empty.
                OutlinedTextField(
                    value = size, 
                    onValueChange = { size = it }, 
                    label = { Text("Dæk-størrelse") },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    // Editing keeps the existing customer's other fields (e.g. notes)
                    val result = customer?.copy(name = name, phone = phone, email = email, preferredSize = size, carBrand = carBrand, carModel = carModel, licensePlate = licensePlate)
                        ?: Customer(name = name, phone = phone, email = email, preferredSize = size, carBrand = carBrand, carModel = carModel, licensePlate = licensePlate)
                    onConfirm(result)
                },
                enabled = name.isNotBlank()
            ) { Text("Gem") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Annuller") }
        }
    )
}
