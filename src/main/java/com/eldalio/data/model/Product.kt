/*
 * Holds one tire's stock, price, storage location and dimensions; formattedSize builds the
 * displayed size from the dimensions.
 */
package com.eldalio.data.model

data class Product(
    val id: String = "",
    val name: String = "",
    val brand: String = "",
    val size: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val rim: Int = 0,
    val season: String = "Sommer",
    val barcode: String = "",
    val stock: Int = 0,
    val price: Double = 0.0,
    val location: Location = Location.LAGER,
    val imageUrl: String? = null,
    val isVanTire: Boolean = false   // C-Reifen: Größe bekommt den Zusatz "C"
) {
    /**
     * For example, width 205, height 55, rim 16 with the van flag set give 205/55 R16C; if any
     * dimension is zero or negative, the raw size string is used instead.
     */
    val formattedSize: String
        get() = if (width > 0 && height > 0 && rim > 0) {
            "$width/$height R$rim${if (isVanTire) "C" else ""}"
        } else size
}
