package com.teltavel.print

/** One way of reaching this device's own printer. */
interface BuiltInRoute : PrinterTransport {
    /** Short, user-facing name for [status]. */
    val label: String

    /**
     * This is probed on every send, status and access request. A throw counts as absent.
     */
    fun present(): Boolean

    fun status(): String

    /** Whatever grant this route needs; granted on its own for a route that needs none. */
    fun requestAccess(): Boolean = true
}
