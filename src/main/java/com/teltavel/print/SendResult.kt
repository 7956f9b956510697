package com.teltavel.print

/** Outcome of pushing one print payload. [error] is shaped for the cashier, not a stack trace. */
data class SendResult(
    val ok: Boolean,
    val error: String? = null,
)
