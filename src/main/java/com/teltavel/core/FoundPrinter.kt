package com.teltavel.core

/** A printer found on the network. */
data class FoundPrinter(val ip: String, val port: Int)
