/*
 * Lists eight sort keys; their declared order sets each constant's ordinal and the order of
 * values().
 */
package com.eldalio.ui.screens

enum class SortOrder { BRAND, NAME, STOCK, PRICE, SIZE, WIDTH, HEIGHT, RIM }
