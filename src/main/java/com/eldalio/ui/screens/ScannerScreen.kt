/*
 * Collects scanned barcodes as text and books them into warehouse stock. ScannerScreen adds each
 * trimmed code to a queue owned by the caller. Outside continuous mode every scan calls
 * onProcessQueue at once. In continuous mode the queue is listed with counts until the user asks
 * to book it in. ProcessScannerQueueScreen reads that same queue once, raises stock through
 * InventoryRepository for each known barcode, keeps one result line per barcode and then empties
 * the queue.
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.eldalio.R
import com.eldalio.data.model.Location
import com.eldalio.data.repository.InventoryRepository

/**
 * The camera scanner is a device and isn't rebuilt: the code field takes a scanned code as text,
 * as a keyboard-wedge scanner types it. Continuous scanning queues each code; otherwise one code is
 * booked in at once.
 */
@Composable
fun ScannerScreen(onBack: () -> Unit, scannedCodes: SnapshotStateList<String>, onProcessQueue: () -> Unit) {
    var code by remember { mutableStateOf("") }
    var continuous by remember { mutableStateOf(false) }
    // Shared by the Done key and the Scan button, so both paths trim, queue and clear the field
    // the same way; blank input is ignored.
    val scan = {
        if (code.isNotBlank()) {
            // Trimming makes " 123 " and "123" count as the same barcode.
            scannedCodes.add(code.trim())
            code = ""
            // Codes queued in continuous mode and still waiting after it is switched off are
            // processed together with this one, since onProcessQueue gets the whole queue.
            if (!continuous) onProcessQueue()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.menu_scanner)) },
                navigationIcon = { BackNavigationIcon(onBack)() }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(16.dp).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Switch(checked = continuous, onCheckedChange = { continuous = it })
                Text(stringResource(R.string.continuous_scanning), modifier = Modifier.padding(start = 8.dp))
            }
            OutlinedTextField(
                value = code,
                onValueChange = { code = it },
                label = { Text(stringResource(R.string.barcode)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { scan() }),
                modifier = Modifier.fillMaxWidth()
            )
            Button(onClick = scan, modifier = Modifier.fillMaxWidth()) { Text("Scan") }
            if (continuous) {
                Text(stringResource(R.string.scanned_codes))
                // The weight lets the list take the remaining height, so the book-in button stays
                // on screen below it.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // Counts keep first-scan order: scanning A, B, A shows "A: 2 stk." and then
                    // "B: 1 stk.".
                    items(scannedCodes.groupingBy { it }.eachCount().toList()) { (barcode, count) -> Text("$barcode: $count stk.") }
                }
                // Disabled while the queue is empty, so this button cannot start processing with
                // nothing to book.
                Button(onClick = onProcessQueue, enabled = scannedCodes.isNotEmpty(), modifier = Modifier.fillMaxWidth()) { Text("Indlæs på lager") }
            }
        }
    }
}

/**
 * Books the queue in: each warehouse product with a scanned barcode gets its stock raised by the
 * number of times it was scanned. A code with no product changes nothing. Then the queue is empty.
 */
@Composable
fun ProcessScannerQueueScreen(scannedCodes: SnapshotStateList<String>, onBack: () -> Unit) {
    var lines by remember { mutableStateOf(emptyList<String>()) }
    // Runs once when the screen enters composition and works on the queue as it stands at that
    // moment.
    LaunchedEffect(Unit) {
        lines = scannedCodes.groupingBy { it }.eachCount().map { (barcode, count) ->
            val product = InventoryRepository.products.value.firstOrNull { it.location == Location.LAGER && it.barcode == barcode }
            if (product == null) {
                "$barcode: ukendt vare, intet ændret"
            } else {
                // New stock is the listed stock plus the scan count, so 5 in stock and 3 scans
                // sets 8, and the result line reports the same sum; "Scanner" is passed as the
                // third argument.
                InventoryRepository.updateStock(product.id, product.stock + count, "Scanner")
                "${product.brand} ${product.name} ${product.formattedSize}: +$count, nu ${product.stock + count} stk."
            }
        }
        // Clearing after all updates keeps a later visit to this screen from booking the same
        // codes again; such a visit shows an empty list.
        scannedCodes.clear()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.scanned_codes)) },
                navigationIcon = { BackNavigationIcon(onBack)() }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Shows nothing until the effect above has filled lines.
            items(lines) { Text(it) }
        }
    }
}
