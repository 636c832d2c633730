package com.eldalio.data.repository

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.eldalio.data.model.Todo
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Single app-wide task list, mirrored live from the Firestore "todos" collection. A completed task
 * is removed.
 */
object TodoRepository {
    private const val TAG = "TodoRepository"
    private const val COLLECTION_TODOS = "todos"
    private val db by lazy { FirebaseFirestore.getInstance() }

    private val _todos = MutableStateFlow<List<Todo>>(emptyList())
    val todos: StateFlow<List<Todo>> = _todos.asStateFlow()

    /**
     * Each call attaches another snapshot listener to the same collection.
     */
    fun init() {
        db.collection(COLLECTION_TODOS).addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.w(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }
            // Each snapshot replaces the whole list; a null snapshot without an error leaves the
            // previous list in place.
            if (snapshot != null) _todos.value = snapshot.toObjects(Todo::class.java)
        }
    }

    /**
     * The short form stores an empty description.
     */
    fun addTodo(task: String, createdBy: String) = addTodo(task, "", createdBy)

    fun addTodo(title: String, description: String, createdBy: String) {
        val todo = Todo(id = UUID.randomUUID().toString(), task = title, description = description, createdBy = createdBy)
        // The history entry is written only in the success listener, so a failed write leaves no
        // log.
        db.collection(COLLECTION_TODOS).document(todo.id).set(todo).addOnSuccessListener {
            LogRepository.addLog(createdBy, "Opgave oprettet", "Oprettede opgave: $title")
        }
    }

    fun completeTodo(todo: Todo, username: String) {
        // Completing a task deletes its document, so a completed task leaves the list as soon as
        // the listener reports the deletion.
        db.collection(COLLECTION_TODOS).document(todo.id).delete().addOnSuccessListener {
            LogRepository.addLog(username, "Opgave fuldført", "Fuldførte opgave: ${todo.task}")
        }
    }
}
