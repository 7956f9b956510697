/*
 * Drives MainActivity under Robolectric and checks three behaviours of its WebView shell. The
 * first is navigation filtering through the installed WebViewClient. The second is the offline
 * overlay that a main-frame load error raises and a retry clears. The third is a volume-key
 * gesture that launches SetupActivity. The activity, its WebView and the client are lazy, so each
 * is built on first use inside a test body, after the @Before hook has run. The tests call the
 * client's callbacks directly instead of loading real pages, so each test sets the exact order of
 * load events.
 */
package com.teltavel.app

import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.teltavel.stubs.AndroidKeyStoreStub
import java.time.Duration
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
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() runs create, start and resume, so when get() returns, the activity has already asked
     * its WebView to load the start URL that the first test reads back.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val web by lazy { activity.findViewById<WebView>(R.id.web) }
    private val client by lazy { shadowOf(web).webViewClient }
    private val start = "https://kiosk.pos.example/"

    @Before fun keystore() = AndroidKeyStoreStub.install()

    /**
     * A minimal request that claims to be a main-frame GET with a user gesture. Both the
     * navigation handler and the error handler are fed only this shape here.
     */
    private fun mainFrame(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test fun theShellLoadsTheStartUrlAndBlocksAnOffOriginLink() {
        assertEquals(start, shadowOf(web).lastLoadedUrl)
        // false means the WebView keeps the same-origin link. true on the next call means the
        // client swallowed the off-origin link; the toast and the absence of any started activity
        // then show it was neither loaded nor handed to another app.
        assertFalse(client.shouldOverrideUrlLoading(web, mainFrame("${start}menu")))
        assertTrue(client.shouldOverrideUrlLoading(web, mainFrame("https://elsewhere.example/")))
        assertEquals(activity.getString(R.string.blocked_link), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun aMainFrameErrorShowsTheOfflineOverlayAndRetryReloads() {
        val offline = activity.findViewById<View>(R.id.offline)
        client.onReceivedError(web, mainFrame(start), object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        // The overlay is checked only after the failed load also finishes, so the error state must
        // outlast the onPageFinished that follows it.
        client.onPageFinished(web, start)
        assertEquals(View.VISIBLE, offline.visibility)

        activity.findViewById<View>(R.id.offline_retry).performClick()
        assertEquals(1, shadowOf(web).reloadInvocations)
        // Retry only asks for a reload. The overlay clears once a fresh start and finish arrive
        // with no error between them.
        client.onPageStarted(web, start, null)
        client.onPageFinished(web, start)
        assertEquals(View.GONE, offline.visibility)
    }

    @Test fun fiveVolumePressesWithinThreeSecondsOpenTheSetupScreen() {
        fun press(key: Int) = activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        // Four presses, then 3100 ms pass, which puts them outside the three-second window, so the
        // fifth press alone does nothing. Four more presses, mixing up and down keys, make five
        // inside the window; that last press is consumed (returns true) and starts SetupActivity.
        repeat(4) { press(KeyEvent.KEYCODE_VOLUME_UP) }
        ShadowSystemClock.advanceBy(Duration.ofMillis(3100))
        press(KeyEvent.KEYCODE_VOLUME_DOWN)
        assertNull("presses older than three seconds no longer count", shadowOf(activity).nextStartedActivity)

        repeat(3) { press(KeyEvent.KEYCODE_VOLUME_DOWN) }
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(SetupActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
