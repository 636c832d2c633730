package com.eldalio.data.model

// Specificerar en egen skapad produkt, inklusive produktens ID, namn och antal.
data class AgreedItem(
    val productId: String = "",
    val name: String = "",
    val quantity: Int = 1
)
