package com.teltavel.app

import android.net.Uri
import android.os.Looper
import android.view.Display
import android.webkit.WebResourceRequest
import com.teltavel.core.CustomerDisplayPolicy
import com.teltavel.core.Flavor
import com.teltavel.core.Hints
import com.teltavel.core.OriginPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplayManager

@RunWith(RobolectricTestRunner::class)
class CustomerDisplayTest {
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test fun showsTheDisplayPageWhileAPresentationDisplayIsAttached() {
        // This build's kiosk flavor has no customer display: the app gets a POS config with one.
        val app = RuntimeEnvironment.getApplication() as Chain29App
        val base = app.config
        Chain29App::class.java.getDeclaredField("config").apply { isAccessible = true }.set(app, AppConfig(
            Flavor.POS, base.build, "https://pos.example/", base.apiBase,
            OriginPolicy.forFlavor(Flavor.POS, "https://pos.example/"), null,
            CustomerDisplayPolicy("https://pos.example/display/"),
        ))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(activity.customerScreenWeb())

        val id = ShadowDisplayManager.addDisplay("w1024dp-h600dp", Display.TYPE_EXTERNAL)
        shadowOf(Looper.getMainLooper()).idle()
        val web = activity.customerScreenWeb()!!
        assertTrue(app.cfd.attached)
        assertEquals(Hints.DISPLAY_ATTACHED, app.hints.last)
        assertEquals("https://pos.example/display/", shadowOf(web).lastLoadedUrl)
        val client = shadowOf(web).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://pos.example/display/tip")))
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://pos.example/admin")))
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://other.example/display/")))

        ShadowDisplayManager.removeDisplay(id)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.customerScreenWeb())
        assertFalse(app.cfd.attached)
        assertEquals(Hints.DISPLAY_LOST, app.hints.last)
    }
}
