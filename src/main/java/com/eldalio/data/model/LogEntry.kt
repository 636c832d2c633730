package com.eldalio.data.model

// Representerar en post i historiken (vem (användarnamn), när (timestamp), vad (details), kvantitet, pris, produkt-id och plats)
data class LogEntry(
    val id: String = "",
    val timestamp: Long = 0L,
    val username: String = "",
    val action: String = "",
    val details: String = "",
    val quantity: Int? = null,
    val price: Double? = null,
    val productId: String? = null,
    val location: Location? = null
)
