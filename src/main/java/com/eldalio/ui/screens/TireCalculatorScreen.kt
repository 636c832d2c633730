/*
 * Lets a user enter a tyre's width, profile and rim size, then lists in-stock products whose
 * circumference is within ten percent of that size. The screen keeps the three size fields and a
 * whole-stock switch as local state and reads the product list from InventoryRepository. On each
 * recomposition it filters that list by location, positive stock and an exactly equal rim text.
 * tireDimensions reads each product's size, calculateCircumference turns both sizes into
 * millimetres, and productItems draws the resulting pairs of product and percentage difference.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldalio.data.model.Location
import com.eldalio.data.model.Product
import java.util.Locale
import com.eldalio.data.repository.InventoryRepository

// ======================================================================
// TIRE CALCULATOR SCREEN
// ======================================================================

@Composable
fun TireCalculatorScreen(onBack: () -> Unit) {
    // The sizes are held as text so the fields can be edited freely, and the defaults form a valid
    // size, so matches show as soon as the screen opens.
    var w1 by remember { mutableStateOf("205") }; var h1 by remember { mutableStateOf("55") }; var r1 by remember { mutableStateOf("16") }
    // collectAsState recomposes the screen whenever the repository's product list changes, which
    // keeps the matches current.
    var checkWarehouse by remember { mutableStateOf(false) }; val allProds by InventoryRepository.products.collectAsState()

    // The switch flips the location test: off keeps only NODDAEK stock, on keeps every other
    // location. Rims are compared as text, so a product passes only when its rim text equals what
    // was typed, e.g. "16".
    val matches = allProds.filter { p ->
        (if (checkWarehouse) p.location != Location.NODDAEK else p.location == Location.NODDAEK) && p.stock > 0 && tireDimensions(p).third == r1
    }

    Scaffold(topBar = { TopAppBar(title = { Text("🧮 Dækregner", fontWeight = FontWeight.Bold) }, navigationIcon = { BackNavigationIcon(onBack)() }) }) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Indtast kundens dækstørrelse:", style = MaterialTheme.typography.titleMedium)
            Card {
                Column(Modifier.padding(16.dp)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TireInput("Bredde", w1, { w1 = it }, Modifier.weight(1f))
                        TireInput("Profil", h1, { h1 = it }, Modifier.weight(1f))
                        TireInput("Fælg", r1, { r1 = it }, Modifier.weight(1f))
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Switch(checked = checkWarehouse, onCheckedChange = { checkWarehouse = it })
                        Text("Søg i hele lageret")
                    }
                }
            }

            // For 205/55 R16, the sidewall is 205 * 55 / 100 = 112.75 mm, twice that plus 16 *
            // 25.4 = 406.4 mm gives 631.9 mm, and times π this is about 1985.2 mm.
            val diaOld = calculateCircumference(w1, h1, r1)

            // An empty or non-numeric field yields 0.0 and shows the hint instead of a list, which
            // also keeps diaOld out of the division below.
            if (diaOld > 0) {
                // Sorting uses the size of the difference, so the closest match comes first.
                val filtered = matches.map { p ->
                    val d = tireDimensions(p).let { (w, h, r) -> calculateCircumference(w, h, r) }
                    // π cancels out, so this equals the diameter difference: 225/45 R16 gives
                    // 608.9 mm against 631.9 mm, about -3.6 %. A product whose size yields 0.0
                    // gets 999, which the 10 % limit then removes.
                    val diff = if (d > 0) ((d - diaOld) / diaOld) * 100 else 999.0
                    p to diff
                }.filter { Math.abs(it.second) <= 10.0 }.sortedBy { Math.abs(it.second) }

                Text("Matchende dæk på lager (${filtered.size}):", style = MaterialTheme.typography.labelLarge)
                // The list's weight(1f) gives it the height left under the header and input card,
                // so the list scrolls while they stay in place.
                if (filtered.isEmpty()) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("Ingen dæk fundet med passende omkreds", color = MaterialTheme.colorScheme.outline) }
                else LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) { productItems(filtered, checkWarehouse) }
            } else { Text("Indtast en gyldig størrelse for at se match", color = MaterialTheme.colorScheme.outline, modifier = Modifier.padding(top = 20.dp)) }
        }
    }
}

/**
 * The length check runs on the raw text before non-digits are stripped. An edit longer than three
 * characters is therefore dropped whole, while a paste such as "2a5" becomes "25".
 */
@Composable
fun TireInput(label: String, value: String, onValueChange: (String) -> Unit, modifier: Modifier) {
    // At most three characters, digits only
    OutlinedTextField(
        value = value,
        onValueChange = { if (it.length <= 3) onValueChange(it.filter { c -> c.isDigit() }) },
        modifier = modifier,
        label = { Text(label, fontSize = 10.sp) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true
    )
}

// Tire circumference in mm; 0.0 when any part is not a number
fun calculateCircumference(width: String, height: String, rim: String): Double {
    val w = width.toDoubleOrNull() ?: return 0.0
    val h = height.toDoubleOrNull() ?: return 0.0
    val r = rim.toDoubleOrNull() ?: return 0.0
    // The diameter is two sidewalls plus the rim converted from inches at 25.4 mm each.
    return (w * h / 100.0 * 2 + r * 25.4) * Math.PI
}

/**
 * Width, profile and rim as text. Spare tyres carry only their size text (e.g. "205/55 R16"), so
 * the numbers are read from the shown size; otherwise the stored fields are used.
 */
fun tireDimensions(p: Product): Triple<String, String, String> =
    Regex("""(\d+)\s*/\s*(\d+)\s*R?\s*(\d+)""").find(p.formattedSize)?.destructured?.let { (w, h, r) -> Triple(w, h, r) }
        ?: Triple(p.width.toString(), p.height.toString(), p.rim.toString())

/**
 * One card per match: brand, name, size and stock, the location when the whole stock is searched,
 * and the signed difference in circumference.
 */
fun LazyListScope.productItems(filtered: List<Pair<Product, Double>>, checkWarehouse: Boolean) {
    // Each element is destructured into the product and its signed percentage difference.
    items(filtered) { (p, diff) ->
        Card(Modifier.fillMaxWidth()) {
            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    // trim removes the space that would lead or trail when brand or name is empty.
                    Text("${p.brand} ${p.name}".trim(), fontWeight = FontWeight.Bold)
                    Text("${p.formattedSize}, ${p.stock} stk." + if (checkWarehouse) ", ${p.location}" else "", style = MaterialTheme.typography.bodySmall)
                }
                // The sign is always shown, and the default locale picks the decimal mark, so a
                // Danish locale shows "-3,6 %".
                Text(String.format(Locale.getDefault(), "%+.1f %%", diff), fontWeight = FontWeight.Bold)
            }
        }
    }
}
