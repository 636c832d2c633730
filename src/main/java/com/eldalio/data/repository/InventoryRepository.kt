/*
 * Keeps the tyre inventory in a Firestore collection, mirrored into a StateFlow, and turns each
 * stock change (add, move, edit, sell, delete) into a document write plus an activity log entry.
 * init must run first: it stores the application context that the low-stock check and the
 * empty-collection branch read, and it starts the snapshot listener that replaces the in-memory
 * list on every snapshot. Each mutating method looks products up in that in-memory list, builds
 * the new value with copy and passes it to saveToFirestore, which updates the list at once and
 * writes without waiting. Stock decreases then go through checkLowStock, and most methods log
 * under the current user's username or "System".
 */
package com.eldalio.data.repository

import android.content.Context
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.eldalio.data.model.Location
import com.eldalio.data.model.Product
import com.eldalio.data.model.UserRole
import com.eldalio.util.NotificationHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.UUID

/**
 * A process-wide singleton, so the listener, list and context are shared by every caller; calling
 * init again registers another snapshot listener.
 */
object InventoryRepository {

    private const val TAG = "InventoryRepository"
    private const val COLLECTION_PRODUCTS = "products"
    /**
     * Lazy, so Firestore is first obtained when init starts the listener or when a method first
     * touches the database.
     */
    private val db by lazy { FirebaseFirestore.getInstance() }

    /**
     * Always replaced with a whole new list, never changed in place, so collectors of products see
     * each change as a new value.
     */
    private val _products = MutableStateFlow<List<Product>>(emptyList())
    val products: StateFlow<List<Product>> = _products.asStateFlow()

    /**
     * Read by checkLowStock and by the listener's empty branch; using either before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context

    fun init(context: Context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        appContext = context.applicationContext
        NotificationHelper.init(appContext)
        listenToInventory()
    }

    private fun listenToInventory() {
        db.collection(COLLECTION_PRODUCTS).addSnapshotListener { snapshot, e ->
            if (e != null) {
                // On error the in-memory list keeps its last value.
                Log.w(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }

            // An empty snapshot from the server seeds the defaults once per install, on first
            // launch; an empty list after every product has been deleted stays empty.
            if (snapshot != null && !snapshot.isEmpty) {
                val list = snapshot.toObjects(Product::class.java)
                // saveToFirestore also puts each written product here at once, so a second change
                // made before the listener fires builds on the first; the listener then brings the
                // stored list.
                _products.value = list
                Log.d(TAG, "Loaded ${list.size} products from Firestore")
            } else if (snapshot != null && snapshot.isEmpty) {
                // Clearing the list lets products that were deleted elsewhere disappear here too.
                _products.value = emptyList()
                val prefs = appContext.getSharedPreferences(TAG, Context.MODE_PRIVATE)
                // A snapshot served only from the local cache can be empty before the server has
                // answered, so only a server-confirmed empty collection may trigger seeding.
                if (!snapshot.metadata.isFromCache && !prefs.getBoolean("defaults_loaded", false)) {
                    Log.d(TAG, "No products in Firestore, loading defaults")
                    // The flag is set before the writes start, so no later empty snapshot can seed
                    // the defaults a second time.
                    prefs.edit().putBoolean("defaults_loaded", true).apply()
                    loadDefaults()
                }
            }
        }
    }

    /**
     * The Product arguments are positional, so their order must follow Product's parameter list; a
     * reordering there would quietly shift values between fields of the same type.
     */
    private fun loadDefaults() {
        val defaults = listOf(
            Product(UUID.randomUUID().toString(), "Pilot Sport 4", "Michelin", "", 225, 45, 17, "Sommer", "123456789", 24, 899.0, Location.LAGER),
            Product(UUID.randomUUID().toString(), "P Zero", "Pirelli", "", 245, 40, 18, "Sommer", "987654321", 12, 1250.0, Location.LAGER),
            Product(UUID.randomUUID().toString(), "UltraContact", "Continental", "", 205, 55, 16, "Sommer", "456789123", 40, 650.0, Location.LAGER),
            Product(UUID.randomUUID().toString(), "Ventus S1 Evo3", "Hankook", "", 235, 35, 19, "Sommer", "321654987", 8, 1100.0, Location.LAGER),
            Product(UUID.randomUUID().toString(), "Eagle F1", "Goodyear", "", 225, 50, 17, "Sommer", "789123456", 18, 950.0, Location.LAGER),
            Product(UUID.randomUUID().toString(), "Pilot Sport 5", "Michelin", "", 225, 45, 17, "Sommer", "111222333", 4, 999.0, Location.DAEKBUS)
        )
        // Each default goes through addProduct, so each one also writes a log entry under the
        // current user or "System". The defaults' barcodes all differ, so every default is written as
        // a new document.
        defaults.forEach { addProduct(it) }
    }

    private fun checkLowStock(product: Product) {
        // Stock below 2 means 0 or 1 left; for example, selling 3 of 4 leaves 1 and notifies the
        // user. A lower stock that is not below 2 sends nothing.
        if (product.stock < 2) {
            val currentUser = UserRepository.currentUser.value
            // With no logged-in user the role is null and no notification is sent.
            if (currentUser?.role == UserRole.ADMIN || currentUser?.role == UserRole.LAGER) {
                NotificationHelper.sendLowStockNotification(appContext, product)
            }
        }
    }

    /**
     * Looks up the source by both id and location and returns without any write or log if it is
     * missing or holds fewer than quantity. Example: 10 at LAGER, move 4 to DAEKBUS, where a
     * matching product holds 2: the source becomes 6 and the target becomes 6.
     */
    fun moveProduct(productId: String, from: Location, to: Location, quantity: Int) {
        val fromProduct = _products.value.firstOrNull { it.id == productId && it.location == from } ?: return
        if (fromProduct.stock < quantity) return

        val updatedFrom = fromProduct.copy(stock = fromProduct.stock - quantity)
        saveToFirestore(updatedFrom)
        checkLowStock(updatedFrom)

        // With a blank barcode this match compares only size and name, which is looser than
        // addProduct's rule.
        val matchingTo = _products.value.firstOrNull { 
            it.location == to && (
                (fromProduct.barcode.isNotBlank() && it.barcode == fromProduct.barcode) ||
                (fromProduct.barcode.isBlank() && it.size == fromProduct.size && it.name == fromProduct.name)
            )
        }
        
        if (matchingTo != null) {
            saveToFirestore(matchingTo.copy(stock = matchingTo.stock + quantity))
        } else {
            // The copy keeps the source's brand, name, barcode, price and season; only id, stock
            // and location change.
            val newProduct = fromProduct.copy(
                id = UUID.randomUUID().toString(), // Ny ID for denne location kopi
                stock = quantity,
                location = to
            )
            saveToFirestore(newProduct)
        }

        // The log entry records the source id and the from location, even when the target is a
        // newly created product.
        val currentUser = UserRepository.currentUser.value
        LogRepository.addLog(
            userId = currentUser?.username ?: "System",
            actionType = "Flytning",
            details = "Flyttede $quantity stk. [Varekort: ${fromProduct.brand} ${fromProduct.name}, Str: ${fromProduct.formattedSize}, Sæson: ${fromProduct.season}, EAN: ${fromProduct.barcode}] fra $from til $to",
            quantity = quantity,
            productId = productId,
            location = from
        )
    }

    /**
     * No low-stock check runs here, since adding only raises stock. Example: an existing 12 plus
     * an incoming 4 becomes 16, and the log's quantity is the incoming 4.
     */
    fun addProduct(product: Product) {
        // A blank barcode matches on width, height, rim and size (spare tyres carry only their size
        // text), so a different size becomes its own product. The matched document keeps its own id
        // and fields and only its stock is increased, and the log records the matched id.
        val existing = _products.value.firstOrNull { 
            it.location == product.location && (
                (product.barcode.isNotBlank() && it.barcode == product.barcode) ||
                (product.barcode.isBlank() && it.width == product.width && it.height == product.height && it.rim == product.rim && it.size == product.size && it.name == product.name)
            )
        }
        if (existing != null) {
            saveToFirestore(existing.copy(stock = existing.stock + product.stock))
        } else {
            // The caller's id is used as the document id; because set overwrites, a reused id
            // replaces that document.
            saveToFirestore(product)
        }
        
        val currentUser = UserRepository.currentUser.value
        LogRepository.addLog(
            userId = currentUser?.username ?: "System",
            actionType = "Tilføjelse",
            details = "Tilføjede ${product.stock} stk. [Varekort: ${product.brand} ${product.name}, Str: ${product.formattedSize}, Sæson: ${product.season}, EAN: ${product.barcode}] til ${product.location}",
            quantity = product.stock,
            productId = existing?.id ?: product.id,
            location = product.location
        )
    }

    /**
     * Sets an absolute stock rather than a change, and does nothing for an unknown id. Example: 8
     * → 3 logs quantity 3 with details "fra 8 til 3"; the actionName "Scanner" switches the
     * details wording.
     */
    fun updateStock(productId: String, newStock: Int, actionName: String = "Redigering") {
        val existing = _products.value.firstOrNull { it.id == productId }
        if (existing != null) {
            val oldStock = existing.stock
            val updatedProduct = existing.copy(stock = newStock)
            saveToFirestore(updatedProduct)
            checkLowStock(updatedProduct)
            
            val currentUser = UserRepository.currentUser.value
            LogRepository.addLog(
                userId = currentUser?.username ?: "System",
                actionType = actionName,
                details = "${if (actionName == "Scanner") "Automatisk indgang via scanner" else "Ændrede lager"} for [Varekort: ${updatedProduct.brand} ${updatedProduct.name}, Str: ${updatedProduct.formattedSize}, EAN: ${updatedProduct.barcode}] på ${updatedProduct.location} fra $oldStock til $newStock",
                quantity = newStock,
                productId = productId,
                location = updatedProduct.location
            )
        }
    }

    /**
     * Replaces every field, stock included, with the given product, and only if its id is already
     * in the list. existing still holds the old values, so the log can show both versions.
     */
    fun updateProduct(updatedProduct: Product) {
        val existing = _products.value.firstOrNull { it.id == updatedProduct.id }
        if (existing != null) {
            saveToFirestore(updatedProduct)
            checkLowStock(updatedProduct)

            val currentUser = UserRepository.currentUser.value
            LogRepository.addLog(
                userId = currentUser?.username ?: "System",
                actionType = "Redigering",
                details = "Redigerede varekort. Gammelt: [${existing.brand} ${existing.name}, Str: ${existing.formattedSize}, Sæson: ${existing.season}, EAN: ${existing.barcode}, Pris: ${existing.price} kr.] -> Nyt: [${updatedProduct.brand} ${updatedProduct.name}, Str: ${updatedProduct.formattedSize}, Sæson: ${updatedProduct.season}, EAN: ${updatedProduct.barcode}, Pris: ${updatedProduct.price} kr.]",
                productId = updatedProduct.id,
                location = updatedProduct.location
            )
        }
    }

    /**
     * An unknown id or too little stock makes the sale a silent no-op.
     */
    fun sellProduct(productId: String, quantity: Int, customerNumber: String) {
        val existing = _products.value.firstOrNull { it.id == productId }
        if (existing != null && existing.stock >= quantity) {
            val updatedProduct = existing.copy(stock = existing.stock - quantity)
            saveToFirestore(updatedProduct)
            checkLowStock(updatedProduct)
            // Uses the price from before the sale; for example, 899.0 × 2 gives 1798.0.
            val totalPrice = existing.price * quantity

            val currentUser = UserRepository.currentUser.value
            LogRepository.addLog(
                userId = currentUser?.username ?: "System",
                actionType = "Salg",
                details = "Solgte $quantity stk. [Varekort: ${existing.brand} ${existing.name}, Str: ${existing.formattedSize}, Sæson: ${existing.season}, EAN: ${existing.barcode}, Pris: ${existing.price} kr.] fra ${existing.location}. Kunde: $customerNumber. Total pris: $totalPrice kr.",
                quantity = quantity,
                price = totalPrice,
                productId = productId,
                location = existing.location
            )
        }
    }
    
    fun deleteProduct(productId: String) {
        val existing = _products.value.firstOrNull { it.id == productId }
        if (existing != null) {
            // Unlike the other changes, this does not touch the in-memory list; the product
            // disappears only when the listener delivers the next snapshot.
            db.collection(COLLECTION_PRODUCTS).document(productId)
                .delete()
                .addOnSuccessListener {
                    val currentUser = UserRepository.currentUser.value
                    LogRepository.addLog(
                        userId = currentUser?.username ?: "System",
                        actionType = "Sletning",
                        details = "Slettede varen [Varekort: ${existing.brand} ${existing.name}, Str: ${existing.formattedSize}, Sæson: ${existing.season}, EAN: ${existing.barcode}, Pris: ${existing.price} kr.] fra ${existing.location}",
                        productId = productId,
                        location = existing.location
                    )
                }
        }
    }

    /**
     * This is fire-and-forget: callers continue before the write completes. A failure is only
     * logged, and set replaces the whole document. The in-memory list takes the product at once.
     */
    private fun saveToFirestore(product: Product) {
        val list = _products.value
        // Replaces the product with the same id in place, keeping its position, or appends it when
        // the id is new, for example a product created by moveProduct or addProduct.
        _products.value = if (list.any { it.id == product.id }) list.map { if (it.id == product.id) product else it } else list + product
        db.collection(COLLECTION_PRODUCTS).document(product.id).set(product)
            .addOnFailureListener { e ->
                Log.e(TAG, "Error saving product", e)
            }
    }
}
