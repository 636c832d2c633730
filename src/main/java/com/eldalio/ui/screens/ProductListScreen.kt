/*
 * Lists and edits the stock of one Location. Rows are filtered by location and search text and
 * sorted by a chosen key, and each row opens an options dialog. Dialogs are driven by MutableState
 * holders created in ProductListScreen: a non-null product or a true flag shows its dialog, and
 * the option buttons move the chosen product from selectedProductForOptions into one of these
 * holders. Action and handler objects receive the holders plus the coroutine scope and
 * SnackbarHostState. isNoddaek switches rows, titles and the edit and add dialogs to a
 * size-and-count form.
 */
package com.eldalio.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.eldalio.R
import com.eldalio.data.model.Location
import com.eldalio.data.model.Product
import com.eldalio.data.repository.CustomerRepository
import com.eldalio.data.repository.InventoryRepository
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Shared by the count fields: a number keyboard with a Done key. It only hints at the keyboard, so
 * typed text can still be non-numeric, which is why the counts in this file are parsed with
 * toIntOrNull.
 */
private val numberKeys = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)

/**
 * The stock of one location: the warehouse, the tyre bus, or the spare tyres (isNoddaek). Every
 * action runs through the product pieces of this package.
 */
@Composable
fun ProductListScreen(location: Location, isNoddaek: Boolean, onBack: () -> Unit) {
    val products by InventoryRepository.products.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // All UI state is hoisted into this function and handed to the dialogs and action objects, so
    // those objects can open and close one another by setting it.
    val searchQuery = remember { mutableStateOf("") }
    // Sorting starts by brand, ascending. Each sort menu entry receives both states.
    val sortOrderState = remember { mutableStateOf(SortOrder.BRAND) }
    val isAscendingState = remember { mutableStateOf(true) }
    val showSortMenuState = remember { mutableStateOf(false) }
    // A non-null value opens the options dialog for that product. productToSell through
    // productToDelete work the same way for their own dialogs.
    val selectedProductForOptions = remember { mutableStateOf<Product?>(null) }
    val productToSell = remember { mutableStateOf<Product?>(null) }
    val productToMove = remember { mutableStateOf<Product?>(null) }
    val productToEditStock = remember { mutableStateOf<Product?>(null) }
    val productToEditFull = remember { mutableStateOf<Product?>(null) }
    val productToDelete = remember { mutableStateOf<Product?>(null) }
    // True while the add dialog is shown. Setting it to false removes the dialog from composition,
    // so its field state is forgotten and the next open starts empty.
    val showAddDialog = remember { mutableStateOf(false) }

    val query = searchQuery.value
    // Rebuilt on every recomposition from the full product list. It first keeps the rows for this
    // location, then those whose name, brand, formattedSize or barcode contains the query,
    // ignoring case. An empty query keeps every row, since any string contains the empty string. A
    // query of "205" keeps a tyre whose size or barcode has those digits anywhere.
    val shown = products.filter { it.location == location }
        .filter { p -> listOf(p.name, p.brand, p.formattedSize, p.barcode).any { it.contains(query, ignoreCase = true) } }
        .sortedWith(
            when (sortOrderState.value) {
                // Brand and name compare lowercased, so "abc" and "Abc" sort as equal. Descending
                // order reverses the finished ascending list, so rows with equal keys also appear
                // in reverse.
                SortOrder.BRAND -> compareBy { it.brand.lowercase() }
                SortOrder.NAME -> compareBy { it.name.lowercase() }
                SortOrder.STOCK -> compareBy { it.stock }
                SortOrder.PRICE -> compareBy { it.price }
                // Compares the formatted size as text, not as numbers. A size starting with "95"
                // sorts after one starting with "205", because '9' comes after '2'.
                SortOrder.SIZE -> compareBy { it.formattedSize }
                SortOrder.WIDTH -> compareBy { it.width }
                SortOrder.HEIGHT -> compareBy<Product> { it.height }
                SortOrder.RIM -> compareBy { it.rim }
            }
        ).let { if (isAscendingState.value) it else it.reversed() }

    // The floating button only sets showAddDialog. The SnackbarHostState given here is the one the
    // handlers below report to.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { ProductListLocationLabel(isNoddaek, location)() },
                navigationIcon = { ProductListBackButton(onBack)() },
                actions = { SortMenu(sortOrderState, isAscendingState, showSortMenuState) }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { showAddDialog.value = true }) { Icon(Icons.Default.Add, stringResource(R.string.add)) }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // Each keystroke updates searchQuery, which recomposes the screen and refilters the
            // list.
            OutlinedTextField(
                value = query,
                onValueChange = { searchQuery.value = it },
                label = { Text(stringResource(R.string.search)) },
                leadingIcon = { Icon(Icons.Default.Search, null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            )
            // The 88 dp bottom padding leaves room for the 56 dp floating button and its margin,
            // so the last row can scroll out from under it. FilteredProductsList receives
            // selectedProductForOptions, the state a row click sets.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 88.dp),
                content = FilteredProductsList(shown, isNoddaek, selectedProductForOptions)
            )
        }
    }

    // The options dialog shows the size as its title in isNoddaek mode, and brand and name
    // otherwise. Both dismissing and Cancel use ClearSelectedProductForOptionsAction.
    selectedProductForOptions.value?.let { product ->
        val dismiss = ClearSelectedProductForOptionsAction(selectedProductForOptions)
        AlertDialog(
            onDismissRequest = dismiss,
            title = { Text(if (isNoddaek) product.size else "${product.brand} ${product.name}") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Each option button receives the selection state and one target state.
                    Button(onClick = SellProductAction(selectedProductForOptions, productToSell), modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.sell)) }
                    // MoveProductOptionAction copies the selection into productToMove and then
                    // clears it. This dialog closes and the move dialog opens in the same
                    // recomposition.
                    Button(onClick = MoveProductOptionAction(selectedProductForOptions, productToMove), modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.move)) }
                    Button(onClick = EditStockAction(selectedProductForOptions, productToEditStock), modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.edit_stock)) }
                    // The label comes from EditButtonIcon, which receives isNoddaek and is called
                    // with the button's RowScope.
                    Button(onClick = EditFullAction(selectedProductForOptions, productToEditFull), modifier = Modifier.fillMaxWidth(), content = { EditButtonIcon(isNoddaek)(this) })
                    // Delete is drawn in the error colour and hands the product to
                    // productToDelete, whose confirmation dialog follows below.
                    Button(
                        onClick = DeleteProductAction(selectedProductForOptions, productToDelete),
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                    ) { Text(stringResource(R.string.delete)) }
                }
            },
            confirmButton = { TextButton(onClick = dismiss) { Text(stringResource(R.string.cancel)) } }
        )
    }
    // The sell and move dialogs stay open while their state is non-null; their handlers receive
    // that state so they can close the dialog.
    productToSell.value?.let { SellDialog(it, isNoddaek, scope, productToSell, snackbarHostState) }
    productToMove.value?.let { MoveDialog(it, location, isNoddaek, scope, productToMove, snackbarHostState) }
    // Edits the count alone. The text is remembered per product, so opening the dialog for a
    // different product starts from that product's stock.
    productToEditStock.value?.let { product ->
        val stockStr = remember(product) { mutableStateOf(product.stock.toString()) }
        // Only a whole number of zero or more is valid: "12" gives 12 and "0" gives 0, while "-3",
        // "" or "1.5" give null. Null disables Save and sets the Done key's action to null.
        val stock = stockStr.value.toIntOrNull()?.takeIf { it >= 0 }
        // Save and the Done key both go through this one handler with the parsed count. Save stays
        // disabled while stock is null, so the ?: 0 fallback given to its click action is never
        // used through the button.
        val onUpdate = StockUpdateHandler(isNoddaek, scope, productToEditStock, snackbarHostState)
        AlertDialog(
            onDismissRequest = EditStockDismissClick(productToEditStock),
            title = { Text(stringResource(R.string.edit_stock)) },
            text = {
                OutlinedTextField(
                    value = stockStr.value,
                    onValueChange = EditStockStockHandler(stockStr),
                    label = { Text(stringResource(R.string.stock_count)) },
                    keyboardOptions = numberKeys,
                    keyboardActions = KeyboardActions(onDone = stock?.let { EditStockDoneAction(onUpdate, it) })
                )
            },
            confirmButton = { Button(onClick = EditStockConfirmClick(onUpdate, stock ?: 0), enabled = stock != null) { Text(stringResource(R.string.save)) } },
            dismissButton = { TextButton(onClick = EditStockDismissClick(productToEditStock)) { Text(stringResource(R.string.cancel)) } }
        )
    }
    // Full edit: isNoddaek selects the size-and-count dialog, otherwise the whole product card
    // opens. Both report through the same CardProductUpdateHandler.
    productToEditFull.value?.let { product ->
        val onUpdate = CardProductUpdateHandler(scope, productToEditFull, snackbarHostState)
        if (isNoddaek) EditNoddaekDialog(product, productToEditFull, onUpdate) else EditProductDialog(product, productToEditFull, onUpdate)
    }
    // Shown while productToDelete is set; the text, confirm and dismiss pieces all read that same
    // state.
    if (productToDelete.value != null) {
        AlertDialog(
            onDismissRequest = CancelDeleteAction(productToDelete),
            title = { Text(stringResource(R.string.delete)) },
            text = { DeleteConfirmText(isNoddaek, productToDelete)() },
            confirmButton = { DeleteProductButton(isNoddaek, scope, productToDelete, snackbarHostState)() },
            dismissButton = { DeleteConfirmButton(productToDelete)() }
        )
    }
    // The mode picks the add dialog. isNoddaek gets AddNoddaekDialog with AddProductHandler.
    // Otherwise AddProductDialog uses AddNamedProductHandler, which clears showAddDialog itself
    // after saving.
    if (showAddDialog.value) {
        if (isNoddaek) AddNoddaekDialog(showAddDialog, AddProductHandler(scope, showAddDialog, snackbarHostState))
        else AddProductDialog(location, showAddDialog, AddNamedProductHandler(scope, showAddDialog, snackbarHostState))
    }
}

/** One product row (spare tyres by size and count); a click opens its options. */
@Composable
fun ProductItem(product: Product, isNoddaek: Boolean, onOptionsClick: () -> Unit) {
    // The whole card is the click target. isNoddaek rows show only the size; other rows show
    // brand, name, size, season and price. The price is formatted with %.0f in the default locale,
    // which rounds half up to whole units, so 899.5 prints as "900". The stock count is shown on
    // the right in both modes.
    Card(onClick = onOptionsClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                if (isNoddaek) {
                    Text(product.size, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                } else {
                    Text(product.brand, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
                    Text(product.name, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                    Text(
                        "${product.formattedSize}, ${product.season}, ${String.format(Locale.getDefault(), "%.0f", product.price)} kr.",
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Text("${product.stock} stk.", fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun SortMenu(sortOrderState: MutableState<SortOrder>, isAscendingState: MutableState<Boolean>, showSortMenuState: MutableState<Boolean>) {
    // A click passes SortOrder.entries[i], so this list must keep the same order as SortOrder's
    // declared entries. Inserting or moving a label without changing the enum makes that label
    // sort by a different key.
    val entries = listOf(
        "Mærke" to SortByBrandAction(sortOrderState, isAscendingState, showSortMenuState),
        "Navn" to SortByNameAction(sortOrderState, isAscendingState, showSortMenuState),
        "Lager" to SortByStockAction(sortOrderState, isAscendingState, showSortMenuState),
        "Pris" to SortByPriceAction(sortOrderState, isAscendingState, showSortMenuState),
        "Størrelse" to SortBySizeAction(sortOrderState, isAscendingState, showSortMenuState),
        "Bredde" to SortByWidthAction(sortOrderState, isAscendingState, showSortMenuState),
        "Profil" to SortByHeightAction(sortOrderState, isAscendingState, showSortMenuState),
        "Fælg" to SortByRimAction(sortOrderState, isAscendingState, showSortMenuState)
    )
    // The Box anchors the dropdown to the sort icon. The icon opens the menu and a dismiss closes
    // it, both through showSortMenuState.
    Box {
        IconButton(onClick = OpenSortMenuAction(showSortMenuState)) { Icon(Icons.AutoMirrored.Filled.Sort, "Sortér") }
        DropdownMenu(expanded = showSortMenuState.value, onDismissRequest = CloseSortMenuAction(showSortMenuState)) {
            entries.forEachIndexed { i, (label, action) ->
                DropdownMenuItem(text = { Text(label) }, onClick = { action(SortOrder.entries[i]) })
            }
        }
    }
}

/**
 * Sells one product. The quantity and an optional customer number feed a confirm action that only
 * does something while the quantity is valid.
 */
@Composable
private fun SellDialog(product: Product, isNoddaek: Boolean, scope: CoroutineScope, productToSell: MutableState<Product?>, snackbarHostState: SnackbarHostState) {
    // The quantity starts at "1" and the customer number starts empty, both remembered per
    // product; the dropdown's open flag is not keyed, so it carries over.
    val quantityStr = remember(product) { mutableStateOf("1") }
    val customerNumber = remember(product) { mutableStateOf("") }
    val expanded = remember { mutableStateOf(false) }
    val customers = CustomerRepository.customers.collectAsState()
    // A product named exactly "Serviceydelse" changes the quantity label and the button text.
    val isService = product.name == "Serviceydelse"
    // Non-numeric or empty text counts as 0, which is never valid.
    val quantity = quantityStr.value.toIntOrNull() ?: 0
    // Valid means from 1 up to the current stock. With stock 4, "4" is valid but "5" and "0" are
    // not; with stock 0 the range is empty and no quantity is valid.
    val valid = quantity in 1..product.stock
    // When the quantity is invalid, confirm is a no-op, so the Done key and the customer field,
    // which also receive it, cannot sell either; the button is disabled in the same case.
    val confirm: () -> Unit = if (valid) ConfirmSellAction(SellProductHandler(isNoddaek, scope, productToSell, snackbarHostState), quantity, customerNumber) else { {} }
    AlertDialog(
        onDismissRequest = ClearProductToSellAction(productToSell),
        title = { Text("${stringResource(R.string.sell)}: ${if (isNoddaek) product.size else product.name}") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = quantityStr.value,
                    onValueChange = SellProductDialogQuantityChange(quantityStr),
                    label = { SellProductDialogQuantityLabel(isService, isNoddaek)() },
                    isError = !valid,
                    keyboardOptions = numberKeys,
                    keyboardActions = KeyboardActions(onDone = SellProductDialogDoneAction(isNoddaek, confirm))
                )
                // Names the allowed maximum whenever the quantity is out of range.
                if (!valid) Text("Ugyldigt antal: højst ${product.stock} stk.", color = MaterialTheme.colorScheme.error)
                // The customer field receives confirm, the entered customer number, the open flag
                // and the live customer list from CustomerRepository.
                ExposedDropdownMenuBox(
                    expanded = expanded.value,
                    onExpandedChange = SellProductDialogToggleExpanded(expanded),
                    content = { SellProductDialogCustomerField(confirm, customerNumber, expanded, customers)(this) }
                )
            }
        },
        confirmButton = { Button(onClick = confirm, enabled = valid, content = { SellProductDialogButtonLabel(isService, isNoddaek)(this) }) },
        dismissButton = { TextButton(onClick = ClearProductToSellAction(productToSell)) { Text(stringResource(R.string.cancel)) } }
    )
}

/**
 * Moves part of the stock. The quantity starts empty, which parses to 0 and keeps Move disabled
 * until a count from 1 to the stock is typed.
 */
@Composable
private fun MoveDialog(product: Product, location: Location, isNoddaek: Boolean, scope: CoroutineScope, productToMove: MutableState<Product?>, snackbarHostState: SnackbarHostState) {
    val quantityStr = remember(product) { mutableStateOf("") }
    val quantity = quantityStr.value.toIntOrNull() ?: 0
    val onMove = MoveProductAction(isNoddaek, location, scope, productToMove, snackbarHostState)
    // Sets only the destination in the title. From LAGER in normal mode it names the tyre bus; in
    // every other case it names the warehouse, for example from DAEKBUS or from the isNoddaek
    // list. MoveProductAction receives location and isNoddaek itself.
    val target = if (!isNoddaek && location == Location.LAGER) R.string.tire_bus else R.string.warehouse
    // The enabled check covers only the button. The Done key receives quantity and product, so any
    // range check on that path happens inside MoveProductConfirmAction.
    AlertDialog(
        onDismissRequest = MoveDismissClick(productToMove),
        title = { Text("${stringResource(R.string.move)} til ${stringResource(target)}") },
        text = {
            OutlinedTextField(
                value = quantityStr.value,
                onValueChange = MoveProductQuantityChange(quantityStr),
                label = { Text("Antal (højst ${product.stock})") },
                keyboardOptions = numberKeys,
                keyboardActions = KeyboardActions(onDone = MoveProductConfirmAction(quantity, product, onMove))
            )
        },
        confirmButton = { Button(onClick = MoveProductConfirmClick(onMove, quantity), enabled = quantity in 1..product.stock) { Text(stringResource(R.string.move)) } },
        dismissButton = { TextButton(onClick = MoveDismissClick(productToMove)) { Text(stringResource(R.string.cancel)) } }
    )
}

/**
 * Edits the full product. Every field is a state keyed on product and seeded from its current
 * values. rememberEditProductConfirm receives all of them, with the numbers still as typed
 * strings, together with onUpdate.
 */
@Composable
private fun EditProductDialog(product: Product, productToEditFull: MutableState<Product?>, onUpdate: (Product) -> Unit) {
    val name = remember(product) { mutableStateOf(product.name) }
    val brand = remember(product) { mutableStateOf(product.brand) }
    val widthStr = remember(product) { mutableStateOf(product.width.toString()) }
    val heightStr = remember(product) { mutableStateOf(product.height.toString()) }
    val rimStr = remember(product) { mutableStateOf(product.rim.toString()) }
    val season = remember(product) { mutableStateOf(product.season) }
    val barcode = remember(product) { mutableStateOf(product.barcode) }
    val stockStr = remember(product) { mutableStateOf(product.stock.toString()) }
    val priceStr = remember(product) { mutableStateOf(product.price.toString()) }
    val isVanTire = remember(product) { mutableStateOf(product.isVanTire) }
    // Not keyed on product; it only holds whether the season menu is open.
    val seasonExpanded = remember { mutableStateOf(false) }
    val confirm = rememberEditProductConfirm(product, name, brand, widthStr, heightStr, rimStr, season, barcode, stockStr, priceStr, isVanTire, onUpdate)
    AlertDialog(
        onDismissRequest = ClearProductToEditFullAction(productToEditFull),
        title = { Text(stringResource(R.string.edit_product_card)) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                OutlinedTextField(name.value, rememberProductNameChange(name), label = { Text(stringResource(R.string.model_name)) })
                OutlinedTextField(brand.value, rememberProductBrandChange(brand), label = { Text(stringResource(R.string.brand)) })
                SizeFields(widthStr, rememberProductWidthChange(widthStr), heightStr, EditProductDialogHeightHandler(heightStr), rimStr, EditProductDialogRimHandler(rimStr))
                ExposedDropdownMenuBox(expanded = seasonExpanded.value, onExpandedChange = EditProductDialogSeasonExpandedToggle(seasonExpanded)) {
                    EditProductDialogSeasonField(season, seasonExpanded, seasonNames())(this)
                }
                OutlinedTextField(barcode.value, EditProductDialogBarcodeHandler(barcode), label = { Text(stringResource(R.string.barcode)) })
                // Only the stock field uses the number keyboard; the price field keeps the default
                // text keyboard.
                OutlinedTextField(stockStr.value, EditProductDialogStockHandler(stockStr), label = { Text(stringResource(R.string.stock_count)) }, keyboardOptions = numberKeys)
                OutlinedTextField(priceStr.value, EditProductDialogPriceHandler(priceStr), label = { Text(stringResource(R.string.price)) })
                VanTireRow(isVanTire.value, rememberProductVanTireChange(isVanTire))
            }
        },
        confirmButton = { Button(onClick = confirm) { Text(stringResource(R.string.save)) } },
        dismissButton = { TextButton(onClick = ClearProductToEditFullAction(productToEditFull)) { Text(stringResource(R.string.cancel)) } }
    )
}

/**
 * Edits only size and stock. The Done key on the stock field saves through the same confirm as the
 * Save button.
 */
@Composable
private fun EditNoddaekDialog(product: Product, productToEditFull: MutableState<Product?>, onUpdate: (Product) -> Unit) {
    val sizeState = remember(product) { mutableStateOf(product.size) }
    val stockStrState = remember(product) { mutableStateOf(product.stock.toString()) }
    val confirm = rememberEditNoddaekConfirm(product, sizeState, stockStrState, onUpdate)
    AlertDialog(
        onDismissRequest = ClearProductToEditFullAction(productToEditFull),
        title = { Text(stringResource(R.string.edit)) },
        text = {
            Column {
                OutlinedTextField(sizeState.value, rememberNoddaekSizeChange(sizeState), label = { Text(stringResource(R.string.size)) })
                OutlinedTextField(
                    stockStrState.value, rememberNoddaekStockChange(stockStrState),
                    label = { Text(stringResource(R.string.stock_count)) },
                    keyboardOptions = numberKeys,
                    keyboardActions = KeyboardActions(onDone = rememberNoddaekSaveOnDone(confirm))
                )
            }
        },
        confirmButton = { Button(onClick = confirm) { Text(stringResource(R.string.save)) } },
        dismissButton = { TextButton(onClick = ClearProductToEditFullAction(productToEditFull)) { Text(stringResource(R.string.cancel)) } }
    )
}

/**
 * Adds a product to the normal lists. Its states use plain remember with no key, so they reset
 * only because the dialog leaves composition when it closes.
 */
@Composable
private fun AddProductDialog(location: Location, showAddDialog: MutableState<Boolean>, onAdd: (Product) -> Unit) {
    val isService = remember { mutableStateOf(false) }
    val name = remember { mutableStateOf("") }
    val brand = remember { mutableStateOf("") }
    val width = remember { mutableStateOf("") }
    val height = remember { mutableStateOf("") }
    val rim = remember { mutableStateOf("") }
    val seasons = seasonNames()
    // Defaults to the first season name, the summer string.
    val season = remember { mutableStateOf(seasons.first()) }
    val seasonExpanded = remember { mutableStateOf(false) }
    val barcode = remember { mutableStateOf("") }
    val stock = remember { mutableStateOf("") }
    val price = remember { mutableStateOf("") }
    val isVanTire = remember { mutableStateOf(false) }
    // ProductConfirmAction receives every field state, the location and the service flag, and
    // passes what it builds to onAdd. The Add button is enabled for a service or a non-blank name;
    // no other field is checked here.
    val confirm = ProductConfirmAction(onAdd, location, isService, name, brand, width, height, rim, season, barcode, stock, price, isVanTire)
    AlertDialog(
        onDismissRequest = HideAddDialogAction(showAddDialog),
        title = { Text(stringResource(R.string.add)) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // The service switch hides the name and stock fields; brand, size, barcode, price
                // and the van flag stay visible.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Switch(checked = isService.value, onCheckedChange = ServiceToggle(isService))
                    Text("Serviceydelse", modifier = Modifier.padding(start = 8.dp))
                }
                if (!isService.value) OutlinedTextField(name.value, NameChange(name), label = { Text(stringResource(R.string.model_name)) })
                OutlinedTextField(brand.value, BrandChange(brand), label = { Text(stringResource(R.string.brand)) })
                SizeFields(width, WidthChange(width), height, HeightChange(height), rim, RimChange(rim))
                ExposedDropdownMenuBox(expanded = seasonExpanded.value, onExpandedChange = SeasonExpandedToggle(seasonExpanded)) {
                    // Read-only: typed text goes to SeasonIgnoredChange, and the value changes
                    // only by picking from the menu. menuAnchor ties the menu's position to this
                    // field.
                    OutlinedTextField(
                        value = season.value,
                        onValueChange = SeasonIgnoredChange,
                        readOnly = true,
                        label = { Text(stringResource(R.string.season)) },
                        trailingIcon = { SeasonTrailingIcon(seasonExpanded)() },
                        modifier = Modifier.menuAnchor().fillMaxWidth()
                    )
                    ExposedDropdownMenu(expanded = seasonExpanded.value, onDismissRequest = SeasonDropdownDismiss(seasonExpanded)) {
                        EditProductDialogSeasonMenuContent(seasons, season, seasonExpanded)()
                    }
                }
                OutlinedTextField(barcode.value, rememberBarcodeChangeHandler(barcode), label = { Text(stringResource(R.string.barcode)) })
                if (!isService.value) OutlinedTextField(stock.value, StockChange(stock), label = { Text(stringResource(R.string.stock_count)) }, keyboardOptions = numberKeys)
                OutlinedTextField(price.value, PriceChange(price), label = { Text(stringResource(R.string.price)) })
                VanTireRow(isVanTire.value, VanTireToggle(isVanTire))
            }
        },
        confirmButton = { Button(onClick = confirm, enabled = isService.value || name.value.isNotBlank()) { Text(stringResource(R.string.add)) } },
        dismissButton = { TextButton(onClick = HideAddDialogAction(showAddDialog)) { Text(stringResource(R.string.cancel)) } }
    )
}

/**
 * Only the size is required to enable Add. The Done key on the stock field calls the same confirm
 * through NoddaekImeDoneAction, which the button's enabled flag does not cover.
 */
@Composable
private fun AddNoddaekDialog(showAddDialog: MutableState<Boolean>, onAdd: (Product) -> Unit) {
    val size = remember { mutableStateOf("") }
    val stock = remember { mutableStateOf("") }
    val confirm = NoddaekConfirmAction(onAdd, size, stock)
    AlertDialog(
        onDismissRequest = HideAddDialogAction(showAddDialog),
        title = { Text("${stringResource(R.string.add)}: ${stringResource(R.string.noddaek)}") },
        text = {
            Column {
                OutlinedTextField(size.value, NoddaekSizeChange(size), label = { Text(stringResource(R.string.size)) })
                OutlinedTextField(
                    stock.value, NoddaekStockChange(stock),
                    label = { Text(stringResource(R.string.stock_count)) },
                    keyboardOptions = numberKeys,
                    keyboardActions = KeyboardActions(onDone = NoddaekImeDoneAction(confirm))
                )
            }
        },
        confirmButton = { Button(onClick = confirm, enabled = size.value.isNotBlank()) { Text(stringResource(R.string.add)) } },
        dismissButton = { TextButton(onClick = HideAddDialogAction(showAddDialog)) { Text(stringResource(R.string.cancel)) } }
    )
}

/**
 * Composable because stringResource needs a composition. The add dialog's default takes the first
 * entry, so the summer, winter, all-season order matters.
 */
@Composable
private fun seasonNames() = listOf(stringResource(R.string.season_summer), stringResource(R.string.season_winter), stringResource(R.string.season_all))

/**
 * Shows width, profile and rim side by side, each taking a third of the row. The same fields serve
 * the add and edit dialogs.
 */
@Composable
private fun SizeFields(
    width: MutableState<String>, onWidth: (String) -> Unit,
    height: MutableState<String>, onHeight: (String) -> Unit,
    rim: MutableState<String>, onRim: (String) -> Unit
) {
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        OutlinedTextField(width.value, onWidth, label = { Text("Bredde") }, keyboardOptions = numberKeys, modifier = Modifier.weight(1f))
        OutlinedTextField(height.value, onHeight, label = { Text("Profil") }, keyboardOptions = numberKeys, modifier = Modifier.weight(1f))
        OutlinedTextField(rim.value, onRim, label = { Text("Fælg") }, keyboardOptions = numberKeys, modifier = Modifier.weight(1f))
    }
}

/**
 * Only the checkbox toggles the flag; the label beside it is not clickable.
 */
@Composable
private fun VanTireRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text("Varebilsdæk (C)")
    }
}
