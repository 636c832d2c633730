// STAND-IN: a small in-memory replacement for Cloud Firestore, which no registry reachable here
// serves. It has only the members this app calls. Each collection keeps its documents by id in
// memory; like the real client, it delivers a snapshot to every listener of a collection when the
// listener is attached and after each write, asynchronously on the main looper, so a read right
// after a write still sees the old list. Writes always succeed.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task

class FirebaseFirestore private constructor() {
    private val collections = HashMap<String, CollectionReference>()

    fun collection(collectionPath: String): CollectionReference =
        collections.getOrPut(collectionPath) { CollectionReference() }

    /** Drops every collection with its documents and listeners (a fresh, empty database). */
    internal fun reset() = collections.clear()

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference internal constructor() {
    private val documents = LinkedHashMap<String, Any>()
    private val listeners = ArrayList<EventListener<QuerySnapshot>>()

    fun document(documentPath: String) = DocumentReference(this, documentPath)

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>) {
        listeners += listener
        deliver(listOf(listener))
    }

    internal fun write(id: String, data: Any?): Task<Void?> {
        if (data == null) documents.remove(id) else documents[id] = data
        deliver(listeners.toList())
        return Task(null)
    }

    private fun deliver(to: List<EventListener<QuerySnapshot>>) {
        val snapshot = QuerySnapshot(documents.values.toList())
        Handler(Looper.getMainLooper()).post { to.forEach { it.onEvent(snapshot, null) } }
    }
}

class DocumentReference internal constructor(private val collection: CollectionReference, private val id: String) {
    fun set(data: Any): Task<Void?> = collection.write(id, data)

    fun delete(): Task<Void?> = collection.write(id, null)
}

class QuerySnapshot internal constructor(private val documents: List<Any>) {
    val isEmpty: Boolean get() = documents.isEmpty()

    /** The documents live here, so no snapshot comes from a local cache. */
    val metadata = SnapshotMetadata()

    fun <T> toObjects(clazz: Class<T>): List<T> = documents.map { clazz.cast(it) }
}

class SnapshotMetadata internal constructor() {
    val isFromCache: Boolean get() = false
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

class FirebaseFirestoreException(message: String) : Exception(message)
