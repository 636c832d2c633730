package com.eldalio.data.repository

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.eldalio.data.model.User
import com.eldalio.data.model.UserRole
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Single app-wide store of users, mirrored live from the Firestore "users" collection, and the
 * signed-in user. An empty collection gets one ADMIN user (admin / admin), so a first start can be
 * signed into.
 */
object UserRepository {
    private const val TAG = "UserRepository"
    private const val COLLECTION_USERS = "users"
    private val db by lazy { FirebaseFirestore.getInstance() }

    private val _users = MutableStateFlow<List<User>>(emptyList())
    val users: StateFlow<List<User>> = _users.asStateFlow()

    private val _currentUser = MutableStateFlow<User?>(null)
    val currentUser: StateFlow<User?> = _currentUser.asStateFlow()

    /**
     * Each call attaches another snapshot listener to the same collection.
     */
    fun init() {
        db.collection(COLLECTION_USERS).addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.w(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.isEmpty) {
                addUser(User(username = "admin", password = "admin", fullName = "Administrator", role = UserRole.ADMIN))
            } else if (snapshot != null) {
                val list = snapshot.toObjects(User::class.java)
                _users.value = list
                // The signed-in user follows edits of its own document, such as a new password.
                _currentUser.value = _currentUser.value?.let { signedIn -> list.firstOrNull { it.id == signedIn.id } ?: signedIn }
            }
        }
    }

    /**
     * Checks the pair against the users received so far; a match becomes the signed-in user.
     */
    fun login(username: String, password: String): Boolean {
        val user = _users.value.firstOrNull { it.username == username && it.password == password } ?: return false
        _currentUser.value = user
        return true
    }

    fun logout() {
        _currentUser.value = null
    }

    /**
     * A blank id gets a random UUID; an existing id is overwritten, which is how edits are stored.
     */
    fun addUser(user: User) {
        val id = user.id.ifBlank { UUID.randomUUID().toString() }
        val final = user.copy(id = id)
        db.collection(COLLECTION_USERS).document(id).set(final).addOnSuccessListener {
            LogRepository.addLog(currentUser.value?.username ?: "System", "Bruger gemt", "Gemte bruger: ${final.fullName} (${final.username}, ${final.role})")
        }
    }

    fun deleteUser(userId: String) {
        val existing = _users.value.firstOrNull { it.id == userId }
        db.collection(COLLECTION_USERS).document(userId).delete().addOnSuccessListener {
            LogRepository.addLog(currentUser.value?.username ?: "System", "Bruger slettet", "Slettede bruger: ${existing?.fullName} (${existing?.username})")
        }
    }
}
