package com.eldalio.data.repository

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.eldalio.data.model.Customer
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Single app-wide store of customers, mirrored live from the Firestore "customers" collection.
 */
object CustomerRepository {
    private const val TAG = "CustomerRepository"
    private const val COLLECTION_CUSTOMERS = "customers"
    private val db by lazy { FirebaseFirestore.getInstance() }
    private val _customers = MutableStateFlow<List<Customer>>(emptyList())
    val customers: StateFlow<List<Customer>> = _customers.asStateFlow()
    /**
     * Each call attaches another listener to the same collection.
     */
    fun init() { listenToCustomers() }
    private fun listenToCustomers() {
        db.collection(COLLECTION_CUSTOMERS).addSnapshotListener { snapshots, e ->
            if (e != null) {
                Log.w(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }
            // Every snapshot replaces the whole list, so local state always equals the latest
            // server view.
            if (snapshots != null) _customers.value = snapshots.toObjects(Customer::class.java)
        }
    }
    /**
     * A customer's name is unique, so a name another customer has is refused and false returned.
     */
    fun addCustomer(customer: Customer): Boolean {
        if (_customers.value.any { it.name.equals(customer.name, ignoreCase = true) }) return false
        // A blank id gets a random UUID; a non-blank id overwrites any existing document with that
        // key.
        val id = customer.id.ifBlank { UUID.randomUUID().toString() }
        db.collection(COLLECTION_CUSTOMERS).document(id).set(customer.copy(id = id))
        return true
    }

    /**
     * Finds the stored customer by oldName and stores the new fields under its id; false when no
     * customer has oldName or another customer already has the new name.
     */
    fun updateCustomer(customer: Customer, oldName: String): Boolean {
        val stored = _customers.value.firstOrNull { it.name == oldName } ?: return false
        if (_customers.value.any { it.id != stored.id && it.name.equals(customer.name, ignoreCase = true) }) return false
        db.collection(COLLECTION_CUSTOMERS).document(stored.id).set(customer.copy(id = stored.id))
        return true
    }
    fun deleteCustomer(customerId: String) { db.collection(COLLECTION_CUSTOMERS).document(customerId).delete() }
}
