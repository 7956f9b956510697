/*
 * Forwards each agent call of a paired device unchanged to the matching DeviceApi call, so results
 * and refusals come straight from that API.
 */
package com.teltavel.print

import com.teltavel.core.ApiResult
import com.teltavel.core.Claimed
import com.teltavel.core.DeviceApi
import com.teltavel.core.FoundPrinter

/** A paired print agent. */
class DeviceEndpoint(private val api: DeviceApi) : AgentEndpoint {
    /**
     * True here, whereas KioskEndpoint refuses discovery, so only this endpoint reports search
     * results through discoverResult below.
     */
    override val canDiscover = true
    override val revokedMessage = "This device was unpaired in Back Office. Pair it again in Device setup."

    /**
     * Passes the usb list on; the kiosk claim drops it.
     */
    override fun claim(
        id: String,
        token: String,
        limit: Int,
        discover: Boolean,
        bluetooth: List<String>,
        usb: List<String>,
    ): ApiResult<Claimed> = api.claim(id, token, limit, discover, bluetooth, usb)

    override fun result(id: String, token: String, jobId: String, ok: Boolean, error: String?): ApiResult<String> =
        api.result(id, token, jobId, ok, error)

    override fun discoverResult(
        id: String,
        token: String,
        requestId: String,
        found: List<FoundPrinter>,
        error: String?,
    ): ApiResult<String> = api.discoverResult(id, token, requestId, found, error)
}
