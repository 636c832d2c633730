package com.eldalio.data.repository

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.eldalio.data.model.Location
import com.eldalio.data.model.LogEntry
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Single app-wide history of actions, mirrored live from the Firestore "logs" collection. Sales
 * are the entries whose action is "Salg".
 */
object LogRepository {
    private const val TAG = "LogRepository"
    private const val COLLECTION_LOGS = "logs"
    private val db by lazy { FirebaseFirestore.getInstance() }

    private val _logs = MutableStateFlow<List<LogEntry>>(emptyList())
    val logs: StateFlow<List<LogEntry>> = _logs.asStateFlow()

    /**
     * Each call attaches another snapshot listener to the same collection.
     */
    fun init() {
        db.collection(COLLECTION_LOGS).addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.w(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null) _logs.value = snapshot.toObjects(LogEntry::class.java)
        }
    }

    fun addLog(
        userId: String,
        actionType: String,
        details: String,
        quantity: Int? = null,
        price: Double? = null,
        productId: String? = null,
        location: Location? = null
    ) {
        val entry = LogEntry(UUID.randomUUID().toString(), System.currentTimeMillis(), userId, actionType, details, quantity, price, productId, location)
        db.collection(COLLECTION_LOGS).document(entry.id).set(entry)
    }

    fun deleteLog(logId: String) { db.collection(COLLECTION_LOGS).document(logId).delete() }

    // Every other action stays in the history.
    fun clearSalesLogs() {
        _logs.value.filter { it.action == "Salg" }.forEach { deleteLog(it.id) }
    }
}
