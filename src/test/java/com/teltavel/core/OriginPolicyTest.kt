/*
 * Checks OriginPolicy and Origin. A kiosk policy classifies URLs as IN_APP or BLOCK, and a
 * non-dedicated flavor hands some links out as EXTERNAL. Origin.parse normalises scheme, host,
 * trailing dot and default port, and rejects non-web schemes, user info and bad ports. Cleartext
 * origins are accepted only through a debug origin.
 */
package com.teltavel.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class OriginPolicyTest {
    private val start = "https://kiosk.vendor.example/"

    @Test fun kioskPolicyKeepsAppOriginsInsideAndBlocksTheRest() {
        val policy = OriginPolicy.forFlavor(Flavor.KIOSK, start)
        // Uppercase host, trailing dot and explicit default port 443 all normalise to the start
        // origin.
        assertEquals(Navigation.IN_APP, policy.decide("https://KIOSK.vendor.example.:443/menu"))
        // A sibling app origin stays in the app but is not a bridge origin, so only the start
        // origin gets the native bridge.
        assertEquals(Navigation.IN_APP, policy.decide("https://pos.vendor.example/x"))
        assertTrue(policy.isBridgeOrigin(start))
        assertFalse(policy.isBridgeOrigin("https://pos.vendor.example/"))
        // null and blank URLs are blocked like unknown schemes. The URL doubles as the assertion
        // message, so a failure names its case.
        for (url in listOf("tel:123", "https://elsewhere.example/", null, " ")) assertEquals(url, Navigation.BLOCK, policy.decide(url))
    }

    @Test fun nonDedicatedFlavorHandsSafeSchemesOutside() {
        val policy = OriginPolicy.forFlavor(Flavor.ADMIN, "https://app.vendor.example/")
        assertEquals(Navigation.EXTERNAL, policy.decide("https://elsewhere.example/"))
        assertEquals(Navigation.EXTERNAL, policy.decide("mailto:a@b.example"))
        // Blocked even for this outward-facing flavor: plain http, user info, script and intent
        // schemes, file URLs, unparsable text, and an over-long URL on the app's own origin.
        for (url in listOf("http://elsewhere.example/", "https://user@elsewhere.example/", "javascript:alert(1)",
            "intent://x#Intent;end", "file:///sdcard/x", "not a url", "https://app.vendor.example/" + "a".repeat(4096))) {
            assertEquals(url, Navigation.BLOCK, policy.decide(url))
        }
    }

    @Test fun originsParseOnlyWebSchemesWithoutUserInfo() {
        assertEquals(Origin.parse("https://a.example"), Origin.parse("HTTPS://A.example.:443/path?q"))
        assertEquals("http://a.example:8080", Origin.parse("http://a.example:8080/")?.toString())
        for (url in listOf("data:text/html,x", "blob:https://a.example/1", "https://u:p@a.example/", "https:///x", "https://a.example:0/")) {
            assertNull(url, Origin.parse(url))
        }
    }

    @Test fun cleartextOnlyThroughADebugOrigin() {
        assertThrows(IllegalArgumentException::class.java) { OriginPolicy.forFlavor(Flavor.POS, "http://pos.vendor.example/") }
        assertThrows(IllegalArgumentException::class.java) { OriginPolicy.forFlavor(Flavor.POS, "file:///x") }
        // The debug origin may use http, and it counts both as a bridge origin and as in-app
        // navigation. Plain http and file start URLs are rejected.
        val debug = OriginPolicy.forFlavor(Flavor.POS, "https://pos.vendor.example/", debugOrigin = "http://localhost:8080")
        assertTrue(debug.isBridgeOrigin("http://localhost:8080/x"))
        assertEquals(Navigation.IN_APP, debug.decide("http://localhost:8080/"))
        val origin = Origin.parse(start)!!
        assertThrows(IllegalArgumentException::class.java) { OriginPolicy(setOf(origin), setOf(Origin.parse("https://b.example")!!), false) }
    }
}
