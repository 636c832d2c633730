/*
 * Immutable value holding a name, an integer count and a Double revenue, compared field by field.
 */
package com.eldalio.ui.screens

data class ProductStat(val name: String, val count: Int, val revenue: Double)
