/*
 * Checks Redact.text, which masks authorization values, tokens, codes and payloads as *** and caps
 * the result at 500 characters.
 */
package com.teltavel.core

import org.junit.Assert.assertEquals
import org.junit.Test

class RedactTest {
    @Test fun masksCredentialsCodesAndPayloadsThenCaps() {
        assertEquals("GET /x Authorization: Device *** ok", Redact.text("GET /x Authorization: Device abc.def ok"))
        assertEquals("""{"device_token":"***","code":"***","payload_b64":"***","name":"till"}""",
            Redact.text("""{"device_token":"t0k","code":"123456","payload_b64":"G0AK","name":"till"}"""))
        assertEquals("authorization=Bearer ***, token=***", Redact.text("authorization=Bearer xyz, token=abc"))
        // null becomes an empty string.
        assertEquals("", Redact.text(null))
        assertEquals(500, Redact.text("x".repeat(600)).length)
        // Masking happens before the cap, so a 600-character secret shrinks to just "token=***".
        assertEquals("token=***", Redact.text("token=" + "s".repeat(600)))
    }
}
