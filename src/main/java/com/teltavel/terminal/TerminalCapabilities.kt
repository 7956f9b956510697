package com.teltavel.terminal

/**
 * What this device can do, with the reason shown when a payment is refused.
 */
data class TerminalCapabilities(
    val mode: TerminalMode,
    val onDeviceAvailable: Boolean,
    val reason: String,
)
