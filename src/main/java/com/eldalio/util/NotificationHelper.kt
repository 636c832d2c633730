/*
 * Creates two notification channels and posts a low-stock or new-booking notification through a
 * shared post method. init must run before any post, because a notification built for a channel
 * that does not exist is not shown. Each notification's id is the hashCode of the product or
 * booking id. A second notification for the same item therefore replaces the first instead of
 * stacking.
 */
package com.eldalio.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.eldalio.data.model.Booking
import com.eldalio.data.model.Product
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Posts the app's notifications: low stock (InventoryRepository) and new bookings for the signed-in
 * employee (BookingRepository).
 */
object NotificationHelper {
    /**
     * Channel settings are kept per id on the device, so renaming these ids creates new channels.
     */
    private const val CHANNEL_STOCK = "low_stock"
    private const val CHANNEL_BOOKINGS = "bookings"

    /**
     * Creating a channel that already exists changes nothing, so this can run on every start.
     */
    fun init(context: Context) {
        val manager = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        manager.createNotificationChannel(NotificationChannel(CHANNEL_STOCK, "Lav lagerbeholdning", NotificationManager.IMPORTANCE_DEFAULT))
        manager.createNotificationChannel(NotificationChannel(CHANNEL_BOOKINGS, "Nye bookinger", NotificationManager.IMPORTANCE_DEFAULT))
    }

    /**
     * The text combines brand, name, size, remaining stock and location.
     */
    fun sendLowStockNotification(context: Context, product: Product) {
        post(context, CHANNEL_STOCK, product.id.hashCode(), "Lav lagerbeholdning",
            "${product.brand} ${product.name} ${product.formattedSize}: ${product.stock} stk. tilbage på ${product.location}")
    }

    fun sendBookingNotification(context: Context, booking: Booking) {
        // Formatted in the device locale, e.g. "05. Mar 14:30" in English; a new formatter is made
        // per call.
        val time = SimpleDateFormat("dd. MMM HH:mm", Locale.getDefault()).format(Date(booking.startTime))
        post(context, CHANNEL_BOOKINGS, booking.id.hashCode(), "Ny booking", "${booking.title}, $time")
    }

    /**
     * setAutoCancel removes the notification once the user taps it; the small icon is a built-in
     * platform drawable.
     */
    private fun post(context: Context, channel: String, id: Int, title: String, text: String) {
        val notification = Notification.Builder(context, channel)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
    }
}
