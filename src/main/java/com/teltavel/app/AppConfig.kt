package com.teltavel.app

import com.teltavel.core.BuildInfo
import com.teltavel.core.CustomerDisplayPolicy
import com.teltavel.core.Flavor
import com.teltavel.core.OriginPolicy

/**
 * The launch configuration: where the WebView starts, the API base, the origin
 * policy, and the flavor/build identity.
 */
class AppConfig(
    val flavor: Flavor,
    val build: BuildInfo,
    /** Where the WebView starts. */
    val startUrl: String,
    /** The HTTP API base. */
    val apiBase: String,
    /** The origin policy for this flavor. */
    val policy: OriginPolicy,
    /** A debug origin, if any. */
    val debugOrigin: String?,
    /** Customer-display security context, or null on flavors without one. */
    val cfd: CustomerDisplayPolicy?,
) {
    companion object {
        /** The config for the build being run. */
        fun fromBuild(): AppConfig {
            // This one value is both the WebView start URL and the pinned origin, so changing it
            // moves both.
            val startUrl = "https://kiosk.pos.example/"
            val flavor = Flavor.of("kiosk")
            val build = BuildInfo(flavor, "1.0.0", 5004L, "ee2e59cf8865a147b547f38f51e8f4d86b8926a4", false)
            // A customer-display policy exists only on flavors with a customer display. Elsewhere
            // cfd stays null.
            val cfd = if (flavor.customerDisplay) {
                CustomerDisplayPolicy("https://pos.example/display/", false)
            } else null

            return AppConfig(
                flavor = flavor,
                build = build,
                startUrl = startUrl,
                apiBase = "https://app.pos.example",
                policy = OriginPolicy.forFlavor(
                    flavor = flavor,
                    startUrl = startUrl,
                ),
                debugOrigin = null,
                cfd = cfd,
            )
        }
    }
}
