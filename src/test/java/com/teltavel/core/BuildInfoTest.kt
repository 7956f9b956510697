/*
 * Checks how BuildInfo derives its short SHA, version label and user-agent suffix, and that its
 * constructor rejects malformed values with IllegalArgumentException.
 */
package com.teltavel.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class BuildInfoTest {
    @Test fun describesTheBuild() {
        val info = BuildInfo(Flavor.KIOSK, "2.4.10-rc.1", 2041001, "0123456789abcdef0123", debug = false)
        // A 20-character SHA is cut to its first 12 characters; an empty SHA stays empty.
        assertEquals("0123456789ab", info.shortSha)
        assertEquals("2.4.10-rc.1 (2041001)", info.appVersion)
        assertEquals("RelayAndroid/2.4.10-rc.1 (kiosk; 2041001)", info.userAgentSuffix)
        assertEquals("", BuildInfo(Flavor.POS, "1.0.0", 1, "", true).shortSha)
    }

    @Test fun rejectsMalformedBuildValues() {
        // Each lambda breaks one rule: a two-part version, a version code of 0, or the SHA
        // "ABCDEF0".
        for (bad in listOf<() -> Unit>(
            { BuildInfo(Flavor.POS, "1.0", 1, "", false) },
            { BuildInfo(Flavor.POS, "1.0.0", 0, "", false) },
            { BuildInfo(Flavor.POS, "1.0.0", 1, "ABCDEF0", false) },
        )) assertThrows(IllegalArgumentException::class.java) { bad() }
    }
}
