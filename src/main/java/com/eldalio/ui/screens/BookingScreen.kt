/*
 * Shows a fourteen-day date strip and the open bookings that overlap the chosen day, and lets
 * users create, edit, delete, complete or export them. BookingScreen collects the booking, user,
 * product and customer flows from the repositories and keeps the selection and which dialog is
 * open in local Compose state. Editing goes through AddBookingDialog, which only gathers field
 * values and hands them back through onConfirm. BookingScreen then builds the Booking, checks it
 * for overlaps and either asks for confirmation or passes it to BookingRepository. BookingItem
 * draws one row, and users with the DISPONENT role only see the data without edit, delete or
 * create controls.
 */
package com.eldalio.ui.screens

import android.content.Intent
import android.provider.CalendarContract
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.EventAvailable
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldalio.R
import com.eldalio.data.model.AgreedItem
import com.eldalio.data.model.Booking
import com.eldalio.data.model.Product
import com.eldalio.data.model.UserRole
import com.eldalio.data.repository.BookingRepository
import com.eldalio.data.repository.CustomerRepository
import com.eldalio.data.repository.InventoryRepository
import com.eldalio.data.repository.UserRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookingScreen(onBack: () -> Unit) {
    // Each collected flow recomposes the screen when the repository emits, so the day list and the
    // conflict check always read the latest bookings.
    val bookings by BookingRepository.bookings.collectAsState()
    val currentUser by UserRepository.currentUser.collectAsState()
    val allUsers by UserRepository.users.collectAsState()
    
    // A null current user counts as not a disponent, so that case gets the full edit controls.
    val isDisponent = currentUser?.role == UserRole.DISPONENT
    
    // This starts as the current moment, not midnight, and every Calendar in days also keeps the
    // current time of day. A new booking therefore starts at that clock time until the dialog's
    // hour slider replaces the hour.
    var selectedDate by remember { mutableStateOf(Calendar.getInstance()) }
    var showBookingDialog by remember { mutableStateOf<Booking?>(null) } // Holds booking being edited/created
    var bookingToDelete by remember { mutableStateOf<Booking?>(null) }
    // This holds a fully built booking that was held back because of an overlap, waiting for the
    // user to confirm the save.
    var showConflictWarning by remember { mutableStateOf<Booking?>(null) }
    
    val dateFormat = SimpleDateFormat("dd. MMM", Locale.getDefault())
    // This holds today plus the next 13 days, 14 entries in all, built once per composition.
    // Calendar.add rolls correctly across month and year ends, so day 13 can fall in the next
    // year.
    val days = remember { (0..13).map { Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, it) } } }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.bookings_title)) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } }
            )
        },
        floatingActionButton = {
            if (!isDisponent) {
                // A new booking starts at the selected day's current clock time and lasts 3600000
                // ms, which is one hour. Because this is a non-null value, the edit dialog opens,
                // and AddBookingDialog's title treats a blank id as a new booking.
                FloatingActionButton(onClick = { showBookingDialog = Booking(startTime = selectedDate.timeInMillis, endTime = selectedDate.timeInMillis + 3600000) }) {
                    Icon(Icons.Default.Add, null)
                }
            }
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // Horizontal Date Strip
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Selection is matched by day of year only, so the highlighted card is the one
                // whose DAY_OF_YEAR equals the selected Calendar's.
                items(days) { day ->
                    val isSelected = day.get(Calendar.DAY_OF_YEAR) == selectedDate.get(Calendar.DAY_OF_YEAR)
                    // Clicking a card stores that day's Calendar as the selection, including its
                    // time of day, which later becomes the default start for new bookings.
                    Card(
                        onClick = { selectedDate = day },
                        colors = CardDefaults.cardColors(
                            containerColor = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant
                        )
                    ) {
                        Text(
                            text = dateFormat.format(day.time),
                            modifier = Modifier.padding(12.dp),
                            color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }
            // The divider separates the date strip from the list of the chosen day's bookings.
            HorizontalDivider()

            // Local midnight of the selected day. The shown window runs to the next local midnight,
            // so a day on which daylight saving time starts or ends is 23 or 25 hours.
            val dayStart = (selectedDate.clone() as Calendar).apply { 
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) 
            }.timeInMillis
            // Starting from dayStart instead of from selectedDate makes the window begin exactly
            // at midnight, and add() takes care of month and year boundaries.
            val dayEnd = Calendar.getInstance().apply { timeInMillis = dayStart; add(Calendar.DAY_OF_YEAR, 1) }.timeInMillis
            
            // A booking is shown when it overlaps the half-open window [dayStart, dayEnd). For
            // example, one ending exactly at dayStart is hidden, and one spanning two nights
            // appears on each day. Completed bookings are left out. Sorting puts the latest start
            // first, and ties are broken by the earlier end: starts 10:00 and 08:00 show as 10:00
            // then 08:00.
            val dayBookings = bookings.filter { it.startTime < dayEnd && it.endTime > dayStart && !it.isCompleted }
                .sortedWith(compareByDescending<Booking> { it.startTime }.thenBy { it.endTime })

            // With no matching bookings, an icon and the no_plans text fill the remaining space
            // instead of the list.
            if (dayBookings.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(Icons.Default.Event, null, modifier = Modifier.size(64.dp), tint = MaterialTheme.colorScheme.outline)
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(stringResource(R.string.no_plans), color = MaterialTheme.colorScheme.outline)
                    }
                }
            } else {
                // Each booking becomes one BookingItem, spaced 12 dp apart, inside a lazily
                // composed list.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The edit and delete callbacks check the role again, and canEdit also hides
                    // the controls, so a disponent can neither open the dialog nor queue a delete.
                    items(dayBookings) { booking ->
                        BookingItem(
                            booking = booking, 
                            onEditClick = { if (!isDisponent) showBookingDialog = it },
                            onDeleteClick = { if (!isDisponent) bookingToDelete = it },
                            canEdit = !isDisponent
                        )
                    }
                }
            }
        }
            
        // Non-null both opens the dialog and supplies the base booking. Its id and other fields
        // survive through copy() on confirm.
        if (showBookingDialog != null) {
            // The employee list is the distinct full names of all users, so two users with the
            // same name show as a single entry.
            AddBookingDialog(
                editingBooking = showBookingDialog!!,
                allUsers = allUsers.map { it.fullName }.distinct(),
                onDismiss = { showBookingDialog = null },
                onConfirm = { title, isAvail, bookedBy, startHour, duration, agreedItems, agreedProducts, desc ->
                    val cal = Calendar.getInstance().apply { timeInMillis = showBookingDialog!!.startTime; set(Calendar.HOUR_OF_DAY, startHour) }
                    val start = cal.timeInMillis
                    val end = start + (duration * 3600000)
                    val newBooking = showBookingDialog!!.copy(
                        title = if (isAvail) "Ledig" else title,
                        startTime = start,
                        endTime = end,
                        isAvailability = isAvail,
                        bookedBy = if (isAvail) currentUser?.fullName ?: "" else bookedBy,
                        agreedItems = if (isAvail) listOf() else agreedItems,
                        agreedProducts = if (isAvail) listOf() else agreedProducts,
                        description = if (isAvail) "" else desc
                    )

                    val hasConflict = bookings.any {
                        // Only bookings of the opposite kind count as a conflict. An availability
                        // slot clashes with a real booking and the reverse, while two overlapping
                        // bookings of the same kind never trigger the warning. The entry being
                        // edited is skipped by id, and completed bookings are still checked here
                        // even though the list hides them.
                        it.id != newBooking.id &&
                        it.startTime < newBooking.endTime && it.endTime > newBooking.startTime &&
                        (it.isAvailability != newBooking.isAvailability)
                    }

                    if (hasConflict) {
                        // The edit dialog stays open with the pending booking set. Choosing
                        // "Tilbage" in the warning therefore returns to the unchanged form.
                        showConflictWarning = newBooking
                    } else {
                        // This repository call gets the new time window, the new booking's own id
                        // to leave out, and its isAvailability flag. It runs before addBooking so
                        // it cannot see the booking being saved.
                        BookingRepository.deleteBookingsOverlapping(
                            startTime = newBooking.startTime,
                            endTime = newBooking.endTime,
                            excludeId = newBooking.id,
                            keepIsAvailability = newBooking.isAvailability
                        )
                        // The same call is used for new and edited bookings. Closing the dialog
                        // happens only after the save has been handed over.
                        BookingRepository.addBooking(newBooking)
                        // Clearing this removes AddBookingDialog from composition, so its
                        // remembered fields start fresh the next time it opens.
                        showBookingDialog = null
                    }
                }
            )
        }
            
        // Confirming runs the same two repository calls, in the same order, as the path without a
        // conflict, then closes both the warning and the edit dialog. Dismissing only closes the
        // warning.
        if (showConflictWarning != null) {
            // The text reads the pending booking fresh on every click, so the values saved are the
            // ones built when the conflict was found.
            AlertDialog(
                onDismissRequest = { showConflictWarning = null },
                title = { Text("Konflikt registreret") },
                text = { Text("Dette tidsrum overlapper med en eksisterende reservation. Vil du alligevel gemme?") },
                confirmButton = {
                    TextButton(onClick = { 
                        BookingRepository.deleteBookingsOverlapping(
                            startTime = showConflictWarning!!.startTime,
                            endTime = showConflictWarning!!.endTime,
                            excludeId = showConflictWarning!!.id,
                            keepIsAvailability = showConflictWarning!!.isAvailability
                        )
                        BookingRepository.addBooking(showConflictWarning!!)
                        showConflictWarning = null; showBookingDialog = null 
                    }) { Text("Ja, gem alligevel") }
                },
                dismissButton = { TextButton(onClick = { showConflictWarning = null }) { Text("Tilbage") } }
            )
        }
            
        // Deletion is keyed only by the booking's id. The title in the prompt is for the user's
        // benefit alone.
        if (bookingToDelete != null) {
            // The confirm button uses the theme's error color. Dismissing in any way clears the
            // pending delete without calling the repository.
            AlertDialog(
                onDismissRequest = { bookingToDelete = null },
                title = { Text("Slet booking") },
                text = { Text("Er du sikker på du vil slette '${bookingToDelete?.title}'?") },
                confirmButton = {
                    Button(
                        onClick = {
                            BookingRepository.deleteBooking(bookingToDelete!!.id)
                            bookingToDelete = null
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                    ) { Text("Slet") }
                },
                dismissButton = { TextButton(onClick = { bookingToDelete = null }) { Text("Annuller") } }
            )
        }
    }
}

/**
 * Draws one booking card. It shows the time range and the title (or, for availability, the name of
 * the person who is free), and for real bookings also the employee, agreed items and note. When
 * canEdit is true, a tap opens editing and a delete button appears. Real bookings also get a
 * button that exports to the system calendar, plus a complete button that opens a confirmation
 * dialog and calls BookingRepository.completeBooking.
 */
@Composable
fun BookingItem(
    booking: Booking, 
    onEditClick: (Booking) -> Unit,
    onDeleteClick: (Booking) -> Unit,
    canEdit: Boolean = true
) {
    // The complete-dialog flag is kept per row, so each card controls its own confirmation.
    var showCompleteDialog by remember { mutableStateOf(false) }
    // Times are shown as 24-hour HH:mm in the device's default time zone. A booking that crosses
    // midnight shows, for example, 22:00 til 02:00.
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    val startTimeStr = sdf.format(Date(booking.startTime))
    val endTimeStr = sdf.format(Date(booking.endTime))
    // Availability cards use a fixed light green and dark green, while bookings follow the theme's
    // primaryContainer colors.
    val containerColor = if (booking.isAvailability) Color(0xFFE8F5E9) else MaterialTheme.colorScheme.primaryContainer
    val contentColor = if (booking.isAvailability) Color(0xFF2E7D32) else MaterialTheme.colorScheme.onPrimaryContainer
    
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = canEdit) { onEditClick(booking) },
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        )
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A 60 dp column holds the start time in bold with the end time smaller beneath it.
            Column(modifier = Modifier.width(60.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = startTimeStr, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium, color = contentColor)
                Text(text = "til $endTimeStr", style = MaterialTheme.typography.labelSmall, color = contentColor.copy(alpha = 0.7f))
            }
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) lets the text column take whatever width the fixed time column and the
            // buttons leave over.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = if (booking.isAvailability) "Ledig: ${booking.bookedBy}" else booking.title, 
                    fontWeight = FontWeight.Bold, 
                    style = MaterialTheme.typography.titleMedium,
                    color = contentColor
                )
                // Availability rows show only the "Ledig" heading. Employee, agreed items and note
                // appear only for real bookings.
                if (!booking.isAvailability) {
                    Text(text = "Medarbejder: ${booking.bookedBy}", style = MaterialTheme.typography.bodySmall, color = contentColor.copy(alpha = 0.8f))
                    if (booking.agreedItems.isNotEmpty() || booking.agreedProducts.isNotEmpty()) {
                        // Free-text items come first, then products as quantity x name, all joined
                        // by commas. For example, ["Service"] plus a product named Winter with
                        // quantity 4 gives "Service, 4x Winter".
                        val itemsText = (booking.agreedItems + booking.agreedProducts.map { "${it.quantity}x ${it.name}" }).joinToString(", ")
                        Text(text = "Aftalt: $itemsText", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold, color = contentColor.copy(alpha = 0.9f))
                    }
                    if (booking.description.isNotBlank()) {
                        // The note is cut off at two lines to keep the card compact.
                        Text(text = booking.description, style = MaterialTheme.typography.labelSmall, color = contentColor.copy(alpha = 0.7f), maxLines = 2)
                    }
                }
            }
            
            // Delete is offered only to users who may edit, and it only reports the booking to the
            // caller, which does the confirmation.
            if (canEdit) {
                IconButton(onClick = { onDeleteClick(booking) }) {
                    Icon(Icons.Default.Delete, "Slet", tint = contentColor)
                }
            }
            
            // Calendar export and completion exist only for real bookings, never for availability
            // slots.
            if (!booking.isAvailability) {
                val context = LocalContext.current
                IconButton(onClick = { 
                    val intent = Intent(Intent.ACTION_INSERT).apply {
                        // The ACTION_INSERT intent on CalendarContract.Events.CONTENT_URI asks a
                        // calendar app to open a prefilled new-event screen instead of writing the
                        // event directly.
                        data = CalendarContract.Events.CONTENT_URI
                        putExtra(CalendarContract.Events.TITLE, booking.title)
                        // The description lists the employee and only the free-text agreed items,
                        // with the note after a blank line. Agreed products are not included in
                        // the exported text.
                        putExtra(CalendarContract.Events.DESCRIPTION, "Med: ${booking.bookedBy}\nAftalt: ${booking.agreedItems.joinToString(", ")}\n\n${booking.description}")
                        // The begin and end extras are the booking's epoch milliseconds, so the
                        // event keeps the same instants as the booking.
                        putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, booking.startTime)
                        putExtra(CalendarContract.EXTRA_EVENT_END_TIME, booking.endTime)
                    }
                    context.startActivity(intent)
                }) {
                    Icon(Icons.Default.EventAvailable, "Til kalender", tint = MaterialTheme.colorScheme.onPrimaryContainer)
                }
                // Completion is hidden from users who cannot edit, while calendar export stays
                // available to everyone.
                if (canEdit) {
                    IconButton(onClick = { showCompleteDialog = true }) {
                        Icon(Icons.Default.TaskAlt, "Marker som udført", tint = MaterialTheme.colorScheme.onPrimaryContainer)
                    }
                }
            }
        }
    }

    // The dialog lists only the agreed products, because those are what the prompt says will be
    // taken from stock. Free-text items are not shown.
    if (showCompleteDialog) {
        // Remembered inside the condition, so the field resets to the booking's title each time
        // the dialog opens. The entered text is passed on as the customer of the sale.
        var customerNamePrompt by remember { mutableStateOf(booking.title) }
        AlertDialog(
            onDismissRequest = { showCompleteDialog = false },
            title = { Text("Bekræft udfyldt møde") },
            text = {
                Column {
                    // The heading promises a stock deduction, and the lines below list each
                    // product with its quantity.
                    Text("Dette vil trække følgende fra lageret:")
                    booking.agreedProducts.forEach { 
                        Text("• ${it.quantity}x ${it.name}") 
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // The field's starting text is the booking's title, and the user may change it
                    // before confirming.
                    OutlinedTextField(
                        value = customerNamePrompt,
                        onValueChange = { customerNamePrompt = it },
                        label = { Text("Kunde / Titel") },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        BookingRepository.completeBooking(booking, customerNumber = customerNamePrompt)
                        showCompleteDialog = false
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2E7D32))
                ) { Text("Udført") }
            },
            dismissButton = { TextButton(onClick = { showCompleteDialog = false }) { Text("Annuller") } }
        )
    }
}

/**
 * Edits one booking's fields in local state seeded from editingBooking, and returns them through
 * onConfirm in a fixed order: title, availability flag, employee, start hour, duration in hours,
 * free-text items, agreed products, description. It never builds or saves a Booking itself. The
 * products and customers lists are collected here to feed the product picker and the title
 * suggestions.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun AddBookingDialog(
    editingBooking: Booking,
    allUsers: List<String>,
    onDismiss: () -> Unit, 
    onConfirm: (String, Boolean, String, Int, Int, List<String>, List<AgreedItem>, String) -> Unit
) {
    // Every field is seeded once, when the dialog enters composition. Later changes to
    // editingBooking while it stays open do not reset them.
    var title by remember { mutableStateOf(editingBooking.title) }
    var isAvailability by remember { mutableStateOf(editingBooking.isAvailability) }
    // A blank bookedBy becomes null, so the employee field shows as an error, the save stays
    // disabled, and the LaunchedEffect below may fill in a default.
    var selectedUser by remember { mutableStateOf<String?>(editingBooking.bookedBy.ifBlank { null }) }
    var description by remember { mutableStateOf(editingBooking.description) }
    var agreedItems by remember { mutableStateOf(editingBooking.agreedItems) }
    var agreedProductsSelected by remember { mutableStateOf(editingBooking.agreedProducts) }
    var newItemPrompt by remember { mutableStateOf("") }
    // The stored length is turned into whole hours by integer division and kept to 1..8. For
    // example, 3600000 ms gives 1, 90 minutes also gives 1, and 10 hours gives 8.
    var duration by remember { mutableIntStateOf(((editingBooking.endTime - editingBooking.startTime) / (1000 * 60 * 60)).toInt().coerceIn(1, 8)) }
    
    val cal = Calendar.getInstance().apply { timeInMillis = editingBooking.startTime }
    // A stored start hour before 6 becomes 8, since the slider starts at 6. Other hours are used
    // as they are.
    var selectedHour by remember { mutableIntStateOf(cal.get(Calendar.HOUR_OF_DAY).let { if (it < 6) 8 else it }) }

    val allProducts by InventoryRepository.products.collectAsState()
    val allCustomers by CustomerRepository.customers.collectAsState()
    
    // Dropdown state for customer
    var showDropdown by remember { mutableStateOf(false) }

    var showProductSelector by remember { mutableStateOf(false) }
    var selectedProductForAgreed by remember { mutableStateOf<Product?>(null) }
    // The quantity defaults to 4 and is not reset after a product is added, so the next product
    // starts with the last value used.
    var quantityToAgree by remember { mutableIntStateOf(4) }

    // This runs when the user list changes. It fills in the first name only when no employee is
    // chosen, so an existing choice is never overwritten.
    LaunchedEffect(allUsers) { 
        if (selectedUser == null && allUsers.isNotEmpty()) {
            selectedUser = allUsers.first() 
        }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (editingBooking.id.isBlank()) "Opret Booking" else "Rediger Booking") },
        text = { 
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Toggling availability only changes which fields are visible. The hidden
                    // values are kept, and BookingScreen discards them on confirm when the flag is
                    // set.
                    Checkbox(checked = isAvailability, onCheckedChange = { isAvailability = it })
                    Text("Marker som Ledig")
                }
                
                Spacer(modifier = Modifier.height(8.dp))
                
                Text("Start tidspunkt: $selectedHour:00", style = MaterialTheme.typography.labelMedium)
                // The range 6..20 with 13 steps gives 15 positions, one per whole hour, so toInt()
                // yields exact hours.
                Slider(value = selectedHour.toFloat(), onValueChange = { selectedHour = it.toInt() }, valueRange = 6f..20f, steps = 13)
                
                Text("${stringResource(R.string.duration)}: $duration ${stringResource(R.string.hours)}", style = MaterialTheme.typography.labelMedium)
                // The range 1..8 with 6 steps gives 8 positions, one per hour.
                Slider(value = duration.toFloat(), onValueChange = { duration = it.toInt() }, valueRange = 1f..8f, steps = 6)
                
                Spacer(modifier = Modifier.height(8.dp))
                
                if (!isAvailability) {
                    Text("Medarbejder", style = MaterialTheme.typography.labelMedium)
                    // This expanded flag lives inside the non-availability branch, so it restarts
                    // as closed whenever that branch is shown again.
                    var userExpanded by remember { mutableStateOf(false) }
                    ExposedDropdownMenuBox(expanded = userExpanded, onExpandedChange = { userExpanded = !userExpanded }) {
                        OutlinedTextField(
                            value = selectedUser ?: "Vælg medarbejder", 
                            onValueChange = {}, 
                            readOnly = true, 
                            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(userExpanded) }, 
                            modifier = Modifier.menuAnchor().fillMaxWidth(),
                            isError = selectedUser == null
                        )
                        ExposedDropdownMenu(expanded = userExpanded, onDismissRequest = { userExpanded = false }) {
                            allUsers.forEach { DropdownMenuItem(text = { Text(it) }, onClick = { selectedUser = it; userExpanded = false }) }
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                    
                    Text("Kunde (valgfri)", style = MaterialTheme.typography.labelMedium)
                    ExposedDropdownMenuBox(
                        expanded = showDropdown, 
                        onExpandedChange = { showDropdown = it }
                    ) {
                        // Suggestions are customer names containing the typed title as a
                        // substring, ignoring case. An empty title yields none, so the menu stays
                        // closed.
                        val customerSuggestions = if (title.isEmpty()) emptyList()
                            else allCustomers.map { it.name }.filter { it.contains(title, ignoreCase = true) }
                        OutlinedTextField(
                            value = title, 
                            onValueChange = { 
                                title = it
                                showDropdown = true
                            }, 
                            label = { Text("Titel / Kundenavn") }, 
                            modifier = Modifier
                                .menuAnchor()
                                .fillMaxWidth()
                        )
                        ExposedDropdownMenu(
                            expanded = showDropdown && customerSuggestions.isNotEmpty(), 
                            onDismissRequest = { showDropdown = false }
                        ) {
                            customerSuggestions.forEach { suggestion ->
                                DropdownMenuItem(
                                    text = { Text(suggestion) },
                                    onClick = {
                                        title = suggestion
                                        showDropdown = false
                                    }
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                    
                    Text("Aftalte dæk / ydelser", style = MaterialTheme.typography.labelMedium)
                    FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        agreedProductsSelected.forEach { item ->
                            SuggestionChip(
                                onClick = { agreedProductsSelected = agreedProductsSelected - item },
                                label = { Text("${item.quantity}x ${item.name}") },
                                icon = { Icon(Icons.Default.Close, null) },
                                colors = SuggestionChipDefaults.suggestionChipColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
                            )
                        }
                        agreedItems.forEach { item ->
                            SuggestionChip(onClick = { agreedItems = agreedItems - item }, label = { Text(item) }, icon = { Icon(Icons.Default.Close, null) })
                        }
                    }

                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The picker's label is brand, name and size trimmed. With nothing chosen,
                        // it shows the placeholder text.
                        val text = selectedProductForAgreed?.let { "${it.brand} ${it.name} ${it.size}".trim() } ?: "Vælg fra lager..."
                        OutlinedTextField(value = text, onValueChange = {}, readOnly = true, modifier = Modifier.fillMaxWidth(), trailingIcon = { IconButton(onClick = { showProductSelector = true }) { Icon(Icons.Default.ArrowDropDown, null) } })
                        DropdownMenu(expanded = showProductSelector, onDismissRequest = { showProductSelector = false }, modifier = Modifier.fillMaxWidth(0.9f).heightIn(max = 300.dp)) {
                            var productSearchQuery by remember { mutableStateOf("") }
                            OutlinedTextField(value = productSearchQuery, onValueChange = { productSearchQuery = it }, modifier = Modifier.padding(8.dp).fillMaxWidth(), placeholder = { Text("Søg...") }, leadingIcon = { Icon(Icons.Default.Search, null) })
                            // Products sharing the same brand, name and size are grouped under a
                            // single menu entry. Picking an entry takes the first product in that
                            // group, and its id is what gets recorded.
                            val grouped = allProducts.groupBy { Triple(it.brand, it.name, it.size) }
                            // An empty query matches every key, because any string contains the
                            // empty string.
                            grouped.keys.filter { key -> val fullName = "${key.first} ${key.second} ${key.third}".trim(); fullName.contains(productSearchQuery, ignoreCase = true) }.forEach { key ->
                                DropdownMenuItem(
                                    text = { Column { Text(key.first, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary); Text("${key.second} ${key.third}".trim(), fontWeight = FontWeight.Bold) } },
                                    onClick = { selectedProductForAgreed = grouped[key]?.firstOrNull(); showProductSelector = false }
                                )
                            }
                        }
                    }
                    if (selectedProductForAgreed != null) {
                        Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text("Antal:", modifier = Modifier.width(60.dp))
                            // This slider has no steps, so it moves continuously and toInt()
                            // truncates, for example 3.9 becomes 3. The range keeps the quantity
                            // between 1 and 24.
                            Slider(value = quantityToAgree.toFloat(), onValueChange = { quantityToAgree = it.toInt() }, modifier = Modifier.weight(1f), valueRange = 1f..24f)
                            Text("$quantityToAgree stk.", fontWeight = FontWeight.Bold)
                            // Adding records the selected product's id and name with the current
                            // quantity, then clears the selection, which hides this row again.
                            Button(onClick = { agreedProductsSelected = agreedProductsSelected + AgreedItem(selectedProductForAgreed!!.id, selectedProductForAgreed!!.name, quantityToAgree); selectedProductForAgreed = null }) { Text("Tilføj") }
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    OutlinedTextField(
                        value = newItemPrompt,
                        onValueChange = { newItemPrompt = it },
                        label = { Text("Andre ydelser (f.eks. service)") },
                        modifier = Modifier.fillMaxWidth(),
                        trailingIcon = {
                            IconButton(onClick = {
                                if (newItemPrompt.isNotBlank()) {
                                    // Only non-blank text is added, stored as typed without
                                    // trimming. The field is then cleared for the next entry.
                                    agreedItems = agreedItems + newItemPrompt
                                    newItemPrompt = ""
                                }
                            }) { Icon(Icons.Default.Add, null) }
                        }
                    )
                    
                    Spacer(modifier = Modifier.height(16.dp))
                    // The note field has a fixed 100 dp height, so longer text scrolls inside it.
                    OutlinedTextField(value = description, onValueChange = { description = it }, label = { Text("Note / Beskrivelse") }, modifier = Modifier.fillMaxWidth().height(100.dp))
                } else {
                    Text("Du bliver vist som ledig for andre.", style = MaterialTheme.typography.bodySmall)
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { 
                    onConfirm(title, isAvailability, if (isAvailability) "" else selectedUser!!, selectedHour, duration, agreedItems, agreedProductsSelected, description) 
                }, 
                enabled = isAvailability || (title.isNotBlank() && selectedUser != null)
            ) { Text("Gem") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuller") } }
    )
}

// One-line state accessors that the extracted booking pieces call (the Java ones as BookingScreenKt).
fun getSelectedDate(selectedDate: MutableState<Calendar>): Calendar = selectedDate.value
/**
 * Each setter writes straight to the MutableState's value, so any composable reading that state
 * recomposes with the new value.
 */
fun setSelectedDate(selectedDate: MutableState<Calendar>, date: Calendar) { selectedDate.value = date }
fun setShowBookingDialog(showBookingDialog: MutableState<Booking?>, booking: Booking?) { showBookingDialog.value = booking }
fun setBookingToDelete(bookingToDelete: MutableState<Booking?>, booking: Booking?) { bookingToDelete.value = booking }
fun setCustomerInfo(customerInfo: MutableState<String>, info: String) { customerInfo.value = info }
fun setShowCompleteDialog(showCompleteDialog: MutableState<Boolean>, show: Boolean) { showCompleteDialog.value = show }

/** One row of a day's bookings; as in BookingScreenBookingItemContent, only non-disponents edit. */
@Composable
internal fun BookingItemContent(booking: Booking, isDisponent: Boolean, showBookingDialog: MutableState<Booking?>, bookingToDelete: MutableState<Booking?>) {
    // The callbacks are remembered with isDisponent as the key, so they are rebuilt when the role
    // flag changes and reused across other recompositions. The edit controls follow the same flag
    // through canEdit.
    BookingItem(
        booking = booking,
        onEditClick = remember(isDisponent) { BookingScreenBookingSelect(isDisponent, showBookingDialog) },
        onDeleteClick = remember(isDisponent) { BookingScreenBookingDelete(isDisponent, bookingToDelete) },
        canEdit = !isDisponent
    )
}
