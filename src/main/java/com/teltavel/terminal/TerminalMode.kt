package com.teltavel.terminal

/** Where the money transaction happens. */
enum class TerminalMode {
    /**
     * Any mode other than ON_DEVICE makes PaymentBridge.start refuse with code "cloud".
     */
    CLOUD,

    /** Vendor app on this device. */
    ON_DEVICE,
}
