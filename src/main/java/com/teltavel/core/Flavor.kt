package com.teltavel.core

/**
 * One entry per app flavor, with the device capabilities that flavor is allowed to use.
 */
enum class Flavor(
    val id: String,
    val deviceKind: String,
    val defaultStartUrl: String,
    val dedicatedDevice: Boolean,
    val printAgentAllowed: Boolean,
    val keepAwake: Boolean,
    /** Whether the card-terminal bridge may run. */
    val terminalBridgeAllowed: Boolean,
    /** Has a customer-facing screen. */
    val customerDisplay: Boolean = false,
    /** Customer-operated self-order shell. */
    val selfOrderKiosk: Boolean = false,
) {
    /**
     * The three positional flags are dedicatedDevice, printAgentAllowed and keepAwake, in that
     * order; only DVSTORE sets terminalBridgeAllowed.
     */
    KDS("kds", "kds", "https://kds.vendor.example/", true, true, true, terminalBridgeAllowed = false),
    POS("pos", "pos", "https://pos.vendor.example/", true, true, true, terminalBridgeAllowed = false, customerDisplay = true),
    /**
     * ADMIN is the only flavor with all three flags false, so it is not dedicated, has no print
     * agent and lets the screen sleep.
     */
    ADMIN("admin", "admin", "https://app.vendor.example/", false, false, false, terminalBridgeAllowed = false),
    // pos shell with the terminal bridge, own deviceKind
    DVSTORE("dvstore", "dvstore", "https://pos.vendor.example/", true, true, true, terminalBridgeAllowed = true, customerDisplay = true),
    // customer-operated ordering shell
    KIOSK("kiosk", "kiosk", "https://kiosk.vendor.example/", true, true, true, terminalBridgeAllowed = false, selfOrderKiosk = true);

    /**
     * Ids must stay unique, because find returns the first entry whose id matches exactly, with
     * case counting.
     */
    companion object {
        /** Looks up a flavor by its id; throws for an unknown id. */
        fun of(id: String): Flavor =
            entries.find { it.id == id } ?: throw IllegalArgumentException("Unknown Vendor flavor: $id")
    }
}
