/*
 * Checks the JavaScript interface that MainActivity registers on its WebView under
 * NativeBridgeHost.NAME. While the page is on the bridge origin, the interface links the station,
 * which also starts PrintAgentService. It also reports payment capabilities, starts a payment and
 * forwards each published hint into the page as a DOM event. While any other page is loaded, every
 * call answers false or null and no hint reaches the page. Destroying the activity must remove the
 * interface and leave the app's hint publisher with size zero.
 */
package com.teltavel.app

import android.webkit.WebView
import com.teltavel.core.Hints
import com.teltavel.stubs.AndroidKeyStoreStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeBridgeHostTest {
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity by lazy { controller.get() }
    private val web by lazy { activity.findViewById<WebView>(R.id.web) }
    private val app by lazy { Chain29App.of(activity) }
    /**
     * Looked up fresh from the shadow on every call, so the same lookup after destroy returns
     * null.
     */
    private fun bridge() = shadowOf(web).getJavascriptInterface(NativeBridgeHost.NAME) as NativeBridgeHost.Api

    @Before fun keystore() = AndroidKeyStoreStub.install()

    @Test fun theKioskPageLinksTheStationAndHearsHints() {
        assertTrue(bridge().linkStation("kiosk-7", "tok-kiosk-7"))
        assertTrue(app.kioskLink.isLinked)
        assertEquals(PrintAgentService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertTrue(bridge().paymentCapabilities()!!.contains("\"mode\":\"CLOUD\""))
        assertTrue(bridge().startPayment("req-00000001")!!.contains("\"code\":\"cloud\""))

        // Publishing a hint makes the host evaluate JavaScript that dispatches a hint event, with
        // the hint's text value as its detail.
        app.hints.publish(Hints.DISPLAY_LOST)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("\"chain29:hint\", {detail: \"display.lost\"}"))
    }

    @Test fun aPageOffTheBridgeOriginGetsNothingAndDisposeLetsGo() {
        // The Api object is captured before the page navigates away. These calls therefore show
        // that the host checks the page's current origin at call time, not the origin when the
        // object was handed out.
        val api = bridge()
        web.loadUrl("https://vendor.example/")
        assertFalse(api.linkStation("kiosk-7", "tok-kiosk-7"))
        assertFalse(app.kioskLink.isLinked)
        assertNull(api.paymentCapabilities())
        assertNull(api.startPayment("req-00000001"))
        app.hints.publish(Hints.DISPLAY_LOST)
        assertNull(shadowOf(web).lastEvaluatedJavascript)

        controller.destroy()
        assertNull(shadowOf(web).getJavascriptInterface(NativeBridgeHost.NAME))
        assertEquals(0, app.hints.size())
    }
}
