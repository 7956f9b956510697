package com.teltavel.app

/** Status of the customer-facing display. */
data class CfdStatus(
    val attached: Boolean = false,
    val isolated: Boolean = false,
    /** The display's size; 0 until known. */
    val width: Int = 0,
    val height: Int = 0,
)
