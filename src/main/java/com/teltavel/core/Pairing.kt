package com.teltavel.core

/** A device token together with the device record it belongs to. */
data class Pairing(
    /** Opaque device token. */
    val token: String,
    /** The device record returned alongside the token. */
    val device: DeviceView,
)
