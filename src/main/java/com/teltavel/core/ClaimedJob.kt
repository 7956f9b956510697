package com.teltavel.core

import kotlinx.serialization.Serializable

/** One claimed job with its target printer and base64 payload. */
@Serializable
data class ClaimedJob(
    val id: String,
    val job_type: String,
    val printer: PrinterRef,
    val payload_b64: String,
)
