package com.teltavel.print

import com.teltavel.core.ApiResult
import com.teltavel.core.Claimed
import com.teltavel.core.DeviceApi
import com.teltavel.core.FoundPrinter

/**
 * A kiosk claims through the kiosk calls of [DeviceApi] and does not search the
 * store network.
 */
class KioskEndpoint(
    private val api: DeviceApi,
    /** Read on every claim, so a change mid-session is picked up. */
    private val builtIn: () -> Boolean,
    private val paperWidthMm: () -> Int,
) : AgentEndpoint {
    /**
     * Kiosk claims carry no discover flag, and the bluetooth and usb lists are dropped too.
     */
    override val canDiscover = false
    override val revokedMessage = "This kiosk was unpaired in Back Office. Set it up again on the kiosk screen."

    // A failing probe counts as no built-in printer and an 80 mm roll.
    override fun claim(
        id: String,
        token: String,
        limit: Int,
        discover: Boolean,
        bluetooth: List<String>,
        usb: List<String>,
    ): ApiResult<Claimed> = api.kioskClaim(
        id,
        token,
        limit,
        runCatching { builtIn() }.getOrDefault(false),
        runCatching { paperWidthMm() }.getOrDefault(80),
    )

    /**
     * Results go through the kiosk call, matching kioskClaim rather than the device claim.
     */
    override fun result(id: String, token: String, jobId: String, ok: Boolean, error: String?): ApiResult<String> =
        api.kioskResult(id, token, jobId, ok, error)

    /**
     * This is answered locally without any api call, always as a 404 refusal, whatever was found.
     */
    override fun discoverResult(
        id: String,
        token: String,
        requestId: String,
        found: List<FoundPrinter>,
        error: String?,
    ): ApiResult<String> = ApiResult.Refused(404, null, "A kiosk does not search the store network")
}
