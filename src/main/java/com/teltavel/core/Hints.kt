package com.teltavel.core

/// Native hint types. Constants + the membership set.
object Hints {
    /**
     * These values are the strings listeners receive. A new constant must also be added to ALL, or
     * publish rejects it.
     */
    const val DISPLAY_ATTACHED  = "display.attached"
    const val DISPLAY_LOST      = "display.lost"
    const val PROVIDER_SCREEN_UP     = "payment.provider_screen_up"
    const val PROVIDER_SCREEN_CLOSED = "payment.provider_screen_closed"
    const val PROVIDER_LINK_LOST     = "payment.provider_link_lost"

    /** Membership set — HintBus rejects anything outside it. */
    val ALL: Set<String> = setOf(
        DISPLAY_ATTACHED, DISPLAY_LOST,
        PROVIDER_SCREEN_UP, PROVIDER_SCREEN_CLOSED, PROVIDER_LINK_LOST,
    )
}
