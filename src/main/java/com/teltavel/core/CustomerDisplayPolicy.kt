package com.teltavel.core

import java.net.URI

/**
 * Restricts the customer display to one configured origin and to paths
 * under one of [PREFIXES].
 */
class CustomerDisplayPolicy(startUrl: String, allowCleartext: Boolean = false) {
    val startUrl: String = startUrl.trim()

    /** The origin parsed from the start URL. */
    val origin: Origin =
        Origin.parse(this.startUrl) ?: throw IllegalArgumentException("bad customer display url")

    /** Bridge policy limited to the display origin. */
    val bridgePolicy: OriginPolicy =
        OriginPolicy(
            setOf(origin),
            setOf(origin),
            false,
            allowCleartext && origin.scheme == "http",
        )

    init {
        // Plain http passes only if the bridge policy, built with cleartext allowed, accepts the
        // start URL.
        require(origin.scheme == "https" || bridgePolicy.isAppOrigin(this.startUrl)) {
            "customer display url must be https"
        }
        require(allows(this.startUrl)) { "customer display url must be the PWA's /display" }
    }

    /** True if the url is on the display origin and its path is under one of [PREFIXES]. */
    fun allows(url: String?): Boolean {
        if (url == null || url.isBlank() || url.length > 4096) return false
        if (!bridgePolicy.isAppOrigin(url)) return false
        val parsed = try {
            URI(url.trim())
        } catch (e: Exception) {
            return false
        }
        val path = parsed.rawPath ?: return false
        // Reject any encoded dot/slash/backslash sequence before normalizing.
        val encodedDotOrSlash = Regex("%2e|%2f|%5c", RegexOption.IGNORE_CASE)
        // parsed.path is decoded, so an encoded dot or slash would turn real after this check;
        // reject it while still encoded.
        if (encodedDotOrSlash.containsMatchIn(path) || path.contains('\\')) return false
        // Normalize and refuse any remaining dot segments.
        val normalizedPath = URI(null, null, parsed.path, null).normalize().path ?: return false
        // normalize() keeps leading ".." segments, as in "/../x", so check again.
        if (normalizedPath.split('/').any { it == ".." || it == "." }) return false
        // Match whole segments: "/displayx" fails, "/display/a" passes.
        return PREFIXES.any { prefix -> normalizedPath == prefix || normalizedPath.startsWith("$prefix/") }
    }

    companion object {
        const val DEFAULT_URL = "https://display-host.example/display/"

        // Paths the display may be served under.
        val PREFIXES = listOf("/display", "/pwa/display")
    }
}
