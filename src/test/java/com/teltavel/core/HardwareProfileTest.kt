/*
 * Checks HardwareProfile.detect, the printer hint and keepScreenOn. detect matches model names
 * regardless of case and spacing when the maker fields are blank, null or a maker it knows. It
 * answers GENERIC for an unknown maker, or for a maker and model it does not pair. Only one of the
 * two device profiles offers a printer hint; GENERIC has none.
 */
package com.teltavel.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HardwareProfileTest {
    @Test fun detectsModelsWhenAKnownMakerOrNoMakerIsGiven() {
        assertEquals(HardwareProfile.C20_PRO, HardwareProfile.detect("LANDI", "", "C20 Pro"))
        assertEquals(HardwareProfile.VP550, HardwareProfile.detect(null, "PAX", "VP 550"))
        assertEquals(HardwareProfile.VP550, HardwareProfile.detect(" ", null, "vp550"))
        assertEquals(HardwareProfile.GENERIC, HardwareProfile.detect("Acme", "Acme", "C20 Pro"))
        assertEquals(HardwareProfile.GENERIC, HardwareProfile.detect("PAX", "PAX", "C20"))
    }

    @Test fun printerHintAndKeepScreenOn() {
        assertEquals("Use it from Back Office: add a printer with IP 127.0.0.1, port 9100, paper 58 mm.", HardwareProfile.VP550.printerHint())
        assertNull(HardwareProfile.GENERIC.printerHint())
        // keepScreenOn needs its first flag on. With it on, one profile keeps the screen on only
        // while charging, and the other always does.
        assertFalse(keepScreenOn(true, HardwareProfile.VP550, charging = false))
        assertTrue(keepScreenOn(true, HardwareProfile.VP550, charging = true))
        assertTrue(keepScreenOn(true, HardwareProfile.C20_PRO, charging = false))
        assertFalse(keepScreenOn(false, HardwareProfile.C20_PRO, charging = true))
    }
}
