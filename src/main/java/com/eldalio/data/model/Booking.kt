package com.eldalio.data.model

// Represents a booking
data class Booking(
    val id: String = "",             // Unik identifierare fr innehllet
    val title: String = "",          // Rubrik, t.ex. "Bokning" 
    val startTime: Long = 0L,        // Timestamp (millis) fr starten
    val endTime: Long = 0L,          // Timestamp (millis) frn slutet
    val bookedBy: String = "",       // Namn p den som bokat
    val description: String = "",    // Valfri beskrivning/kommentar
    val agreedItems: List<String> = emptyList(), // Lista pre-definierade artiklar (snabbval)
    val agreedProducts: List<AgreedItem> = emptyList(), // Lista unika/egna produkter
    val isAvailability: Boolean = false, // Om true betraktas perioden som "Ledig" / Tillngglig
    val isCompleted: Boolean = false // Om true har bokningen slutfrts
)
