package com.teltavel.core

import java.net.URI

/**
 * What to do with a URL. The WebView's loaded origin and the bridge-enabled
 * origins are DISTINCT sets — bridge origins must be a subset of app origins,
 * so deciding which one injects the bridge is a security boundary.
 */
class OriginPolicy(
    appOrigins: Collection<Origin>,
    bridgeOrigins: Collection<Origin>,
    /** When true, non-origin schemes are handed to the OS; when false they are BLOCKED. */
    private val allowExternal: Boolean,
    /**
     * When true, non-https app origins (e.g. http://10.0.2.2) are admitted — used only by
     * explicit debug overrides. When false, a raw `http://` app origin throws and
     * `isAppOrigin(http://…)` is false.
     */
    private val allowCleartext: Boolean = false,
) {
    /**
     * Origin is a data class, so duplicates collapse and membership uses value equality.
     */
    val appOrigins: Set<Origin> = appOrigins.toSet()
    val bridgeOrigins: Set<Origin> = bridgeOrigins.toSet()

    init {
        require(this.appOrigins.isNotEmpty()) { "at least one app origin" }
        require(this.appOrigins.containsAll(this.bridgeOrigins)) { "bridge origins must be app origins" }
        // App origins are https unless cleartext is explicitly allowed.
        if (!allowCleartext) require(this.appOrigins.all { it.scheme == "https" }) { "app origins must be https" }
    }

    private fun schemeOk(o: Origin) = o.scheme == "https" || allowCleartext

    /**
     * This repeats the cleartext rule at lookup time. An http origin only matches when
     * allowCleartext is set.
     */
    fun isAppOrigin(url: String?): Boolean = Origin.parse(url)?.let { it in appOrigins && schemeOk(it) } ?: false

    fun isBridgeOrigin(url: String?): Boolean = Origin.parse(url)?.let { it in bridgeOrigins && schemeOk(it) } ?: false

    fun decide(url: String?): Navigation {
        // This uses the same bound as Origin.parse. Empty or over-long URLs are blocked even when
        // external navigation is allowed.
        if (url.isNullOrBlank() || url.length > 4096) return Navigation.BLOCK
        // App origins are checked first, so they stay in-app on dedicated devices too.
        if (isAppOrigin(url)) return Navigation.IN_APP

        val scheme = try {
            URI(url.trim()).scheme?.lowercase()
        } catch (_: Exception) {
            null
        }
        if (scheme == null) return Navigation.BLOCK

        // On dedicated devices everything outside the app origins is blocked, including tel: and
        // mailto:.
        if (!allowExternal) return Navigation.BLOCK

        // External https still has to parse as an Origin, so user-info or hostless URLs are
        // blocked. Non-app http is always blocked.
        return when (scheme) {
            "https" -> if (Origin.parse(url) != null) Navigation.EXTERNAL else Navigation.BLOCK
            "tel", "mailto", "sms" -> Navigation.EXTERNAL
            else -> Navigation.BLOCK // http:, file:, javascript:, data:, content:, intent:, blob:, ...
        }
    }

    companion object {
        // Safe, https default. Cleartext http is a debug-only override passed explicitly via debugOrigin.
        val DEFAULT_EXTRA_ORIGINS = listOf(
            "https://vendor.example",
            "https://app.vendor.example",
            "https://pos.vendor.example",
            "https://kds.vendor.example",
        )

        /**
         * Build the policy for a flavor.
         *
         * [startUrl] and [extraAppOrigins] come from build config; the extra params carry
         * build config that can't be computed inside pure core.
         *
         * Bridge origins include debugOrigin ONLY when present, never otherwise — so
         * isBridgeOrigin(http) is false without a debug origin (http is never even an
         * app origin then).
         */
        fun forFlavor(
            flavor: Flavor,
            startUrl: String,
            extraAppOrigins: List<String> = DEFAULT_EXTRA_ORIGINS,
            debugOrigin: String? = null,
        ): OriginPolicy {
            // A bad start or debug URL throws IllegalArgumentException. Unparseable extra origins
            // are silently dropped instead.
            val start = requireNotNull(Origin.parse(startUrl)) { "bad start url" }
            val dbg = debugOrigin?.takeIf { it.isNotBlank() }?.let {
                requireNotNull(Origin.parse(it)) { "bad debug origin" }
            }
            // Debug build may navigate to an http debug origin; without one it never does.
            val app = linkedSetOf(start) + extraAppOrigins.mapNotNull { Origin.parse(it) } + listOfNotNull(dbg)
            val bridge = setOfNotNull(start, dbg)
            // Cleartext is enabled only by an http debug origin. Otherwise any http start or extra
            // origin makes init throw.
            return OriginPolicy(app, bridge, allowExternal = !flavor.dedicatedDevice, allowCleartext = dbg?.scheme == "http")
        }
    }
}
