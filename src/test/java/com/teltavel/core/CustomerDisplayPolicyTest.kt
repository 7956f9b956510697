/*
 * Checks CustomerDisplayPolicy. Its default URL allows only https pages on one host under its
 * display paths. Its constructor rejects start URLs that are not https display URLs, unless
 * cleartext is allowed.
 */
package com.teltavel.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CustomerDisplayPolicyTest {
    @Test fun defaultDisplayAllowsOnlyItsOwnPaths() {
        val policy = CustomerDisplayPolicy(CustomerDisplayPolicy.DEFAULT_URL)
        val host = "https://display-host.example"
        // Allowed are a nested display path, a pwa-prefixed one and a harmless "./" segment.
        // Rejected are a prefix lookalike, another path, and traversal written plainly,
        // percent-encoded or with backslashes.
        for (ok in listOf("/display", "/display/order/7?x=1", "/pwa/display/a", "/display/./a")) assertTrue(ok, policy.allows(host + ok))
        for (bad in listOf("/displayx", "/admin", "/display/../admin", "/display/%2e%2e/admin", "/display/%2F..",
            "/display\\..\\admin")) assertFalse(bad, policy.allows(host + bad))
        assertFalse(policy.allows("https://other.example/display"))
        assertFalse(policy.allows("http://display-host.example/display"))
        assertTrue(policy.bridgePolicy.isBridgeOrigin(host))
    }

    @Test fun startUrlMustBeHttpsDisplayUnlessCleartextAllowed() {
        assertThrows(IllegalArgumentException::class.java) { CustomerDisplayPolicy("https://display-host.example/admin") }
        assertThrows(IllegalArgumentException::class.java) { CustomerDisplayPolicy("http://localhost:8080/display") }
        assertThrows(IllegalArgumentException::class.java) { CustomerDisplayPolicy("javascript:alert(1)") }
        // The surrounding spaces are trimmed, as startUrl shows below.
        val debug = CustomerDisplayPolicy(" http://localhost:8080/display ", allowCleartext = true)
        assertTrue(debug.allows("http://localhost:8080/display/1"))
        assertEquals("http://localhost:8080/display", debug.startUrl)
    }
}
