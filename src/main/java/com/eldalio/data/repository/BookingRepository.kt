/*
 * Keeps an in-memory copy of the Firestore bookings collection in a StateFlow, which a snapshot
 * listener refreshes once init has started it. Writes go straight to Firestore and reach the flow
 * only when the listener next fires. Adding a booking that is not an availability first trims the
 * same person's overlapping availability slots. Successful adds and completions are recorded
 * through LogRepository.
 */
package com.eldalio.data.repository

import android.content.Context
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.eldalio.data.model.Booking
import com.eldalio.util.NotificationHelper
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object BookingRepository {
    private const val TAG = "BookingRepository"
    private const val COLLECTION_BOOKINGS = "bookings"
    private val db by lazy { FirebaseFirestore.getInstance() }

    private val _bookings = MutableStateFlow<List<Booking>>(emptyList())
    val bookings: StateFlow<List<Booking>> = _bookings.asStateFlow()

    fun init(context: Context) {
        listenToBookings(context)
    }

    private fun listenToBookings(context: Context) {
        db.collection(COLLECTION_BOOKINGS).addSnapshotListener { snapshots, e ->
            if (e != null) {
                Log.w(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }
            if (snapshots != null) {
                val newList = snapshots.toObjects(Booking::class.java)
                val currentUserName = UserRepository.currentUser.value?.fullName
                // When the previous list is empty, as on the first snapshot after init, no
                // notifications are sent, so already stored bookings do not notify at startup.
                if (newList.isNotEmpty() && _bookings.value.isNotEmpty()) {
                    // A booking counts as new when its id is absent from the previous list.
                    val newBookings = newList.filter { newB -> _bookings.value.none { it.id == newB.id } }
                    // Only non-availability bookings whose bookedBy equals the current user's full
                    // name trigger a notification.
                    newBookings.forEach { booking ->
                        if (booking.bookedBy == currentUserName && !booking.isAvailability) {
                            NotificationHelper.sendBookingNotification(context, booking)
                        }
                    }
                }
                // Replaced only after the comparison above, which needs the previous list.
                _bookings.value = newList
                Log.d(TAG, "Loaded ${newList.size} bookings from Firestore")
            }
        }
    }

    fun addBooking(booking: Booking) {
        // A blank id gets a random UUID; the id is also the document key, so an existing id
        // overwrites that document.
        val id = booking.id.ifBlank { UUID.randomUUID().toString() }
        val final = booking.copy(id = id)
        // Splitting reads the cached list before this write is made.
        if (!final.isAvailability) handleAvailabilitySplitting(final)
        db.collection(COLLECTION_BOOKINGS).document(id).set(final).addOnSuccessListener {
            // Falls back to "System" when no user is signed in.
            val u = UserRepository.currentUser.value?.username ?: "System"
            LogRepository.addLog(u, if (booking.isAvailability) "Tilgængelighed oprettet" else "Booking oprettet", (if (booking.isAvailability) "Gjorde sig tilgængelig" else "Bookede tid") + ": ${booking.title}")
        }
    }

    // Replaces the same person's overlapping availability slots with the parts left before and after the new booking
    private fun handleAvailabilitySplitting(newBooking: Booking) {
        // Half-open overlap test: a booking from 12 to 13 does not overlap a slot from 8 to 12,
        // because 12 < 12 is false.
        val overlaps = _bookings.value.filter { b -> b.isAvailability && b.bookedBy == newBooking.bookedBy && newBooking.startTime < b.endTime && newBooking.endTime > b.startTime }
        overlaps.forEach { old ->
            deleteBooking(old.id)
            // For a slot from 8 to 12 and a booking from 10 to 11, this keeps 8 to 10 and the next
            // branch keeps 11 to 12, each under a new id.
            if (old.startTime < newBooking.startTime) {
                val b = old.copy(id = UUID.randomUUID().toString(), endTime = newBooking.startTime)
                db.collection(COLLECTION_BOOKINGS).document(b.id).set(b)
            }
            if (old.endTime > newBooking.endTime) {
                val a = old.copy(id = UUID.randomUUID().toString(), startTime = newBooking.endTime)
                db.collection(COLLECTION_BOOKINGS).document(a.id).set(a)
            }
        }
    }

    /**
     * Deletes every booking but excludeId that overlaps [startTime, endTime) and is of the other
     * kind than keepIsAvailability: the entries a conflict warning is about.
     */
    fun deleteBookingsOverlapping(startTime: Long, endTime: Long, excludeId: String, keepIsAvailability: Boolean) {
        // Uses the same half-open overlap test as the availability splitting.
        _bookings.value.filter { it.id != excludeId && it.startTime < endTime && it.endTime > startTime && it.isAvailability != keepIsAvailability }
            .forEach { deleteBooking(it.id) }
    }

    fun deleteBooking(bookingId: String) { db.collection(COLLECTION_BOOKINGS).document(bookingId).delete() }

    fun completeBooking(booking: Booking, customerNumber: String) {
        // Each agreed product is sold in its quantity before the completed copy is written.
        booking.agreedProducts.forEach { InventoryRepository.sellProduct(it.productId, it.quantity, customerNumber) }
        val final = booking.copy(isCompleted = true)
        // Replaces the document under the booking's id; the log entry is written only after a
        // successful write.
        db.collection(COLLECTION_BOOKINGS).document(booking.id).set(final).addOnSuccessListener {
            val u = UserRepository.currentUser.value?.username ?: "System"
            LogRepository.addLog(u, "Opgave Afsluttet", "Afsluttede opgave: ${booking.title}. Kunde: $customerNumber")
        }
    }
}
