package com.teltavel.print

import com.teltavel.core.ApiResult
import com.teltavel.core.Claimed
import com.teltavel.core.FoundPrinter

/**
 * The backend a print agent talks to: a paired device ([DeviceEndpoint]) or a
 * kiosk ([KioskEndpoint]).
 */
interface AgentEndpoint {
    /**
     * When false, discoverResult is refused, as KioskEndpoint does.
     */
    val canDiscover: Boolean

    /** Shown when a claim is refused because the device was unpaired. */
    val revokedMessage: String

    /**
     * A kiosk ignores discover, bluetooth and usb, and sends its own built-in flag and paper width
     * instead.
     */
    fun claim(
        id: String,
        token: String,
        limit: Int,
        discover: Boolean,
        bluetooth: List<String>,
        usb: List<String> = emptyList(),
    ): ApiResult<Claimed>

    fun result(
        id: String,
        token: String,
        jobId: String,
        ok: Boolean,
        error: String?,
    ): ApiResult<String>

    fun discoverResult(
        id: String,
        token: String,
        requestId: String,
        found: List<FoundPrinter>,
        error: String?,
    ): ApiResult<String>
}
