/*
 * Drives SetupActivity with OmniDriverServiceStub installed. Clicking each switch flips the
 * matching app.settings flag, and the print-agent switch also stops PrintAgentService. Dragging
 * the volume slider to its end sets both the alert volume and the music stream to maximum. The
 * test-print and test-drawer buttons must reach the stub's printer and cash box. That work
 * finishes off the main thread, so those checks poll and then drain the main looper before
 * asserting.
 */
package com.teltavel.app

import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import com.teltavel.stubs.AndroidKeyStoreStub
import com.teltavel.stubs.OmniDriverServiceStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetupActivityTest {
    private val app by lazy { RuntimeEnvironment.getApplication() as Chain29App }
    private val service by lazy { OmniDriverServiceStub.install(app) }
    /**
     * Evaluating service first forces the stub's install to happen before the activity is created
     * and set up.
     */
    private val activity by lazy { service; Robolectric.buildActivity(SetupActivity::class.java).setup().get() }

    @Before fun keystore() = AndroidKeyStoreStub.install()

    /**
     * Checks the condition every 20 ms for up to 10 s, then idles the main looper once, so UI
     * updates posted by background work run before the caller's assertions. It never fails on
     * timeout; the assertion after it does.
     */
    private fun until(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun theSwitchesAndTheVolumeSliderChangeTheStationSettings() {
        // Every switch starts on, so one click turns it off.
        activity.findViewById<MaterialSwitch>(R.id.print_agent).performClick()
        assertFalse(app.settings.printAgentOn)
        assertEquals(PrintAgentService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        activity.findViewById<MaterialSwitch>(R.id.boot).performClick()
        assertFalse(app.settings.startAtBoot)
        activity.findViewById<MaterialSwitch>(R.id.kiosk).performClick()
        assertFalse(app.settings.dedicated)
        assertTrue(activity.findViewById<TextView>(R.id.kiosk_note).text.startsWith("Off"))

        val slider = activity.findViewById<Slider>(R.id.volume)
        // Without a layout the slider has no width. Laid out 1000 px wide and touched at x = 1000,
        // its right end, it is expected to reach 100 and the stream's maximum volume.
        slider.layout(0, 0, 1000, 100)
        val t = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000f, 50f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1000f, 50f, 0))
        assertEquals(100, app.settings.alertVolume)
        val audio = app.getSystemService(AudioManager::class.java)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test fun testPrintAndTestDrawerReachTheBuiltInPrinter() {
        activity.findViewById<TextView>(R.id.test_print).performClick()
        until { service.printer.pages.isNotEmpty() }
        // The first entry of the only printed page carries the app version after the stub's
        // "text(...): " prefix.
        assertEquals(app.config.build.appVersion, service.printer.pages.single().first().substringAfter(": "))

        activity.findViewById<TextView>(R.id.test_drawer).performClick()
        until { service.cashBox.openings.isNotEmpty() }
        assertEquals(listOf(0), service.cashBox.openings)
        // The status line updates after the drawer opens, so it is polled on its own before being
        // checked.
        until { activity.findViewById<TextView>(R.id.builtin_status).text.contains("Drawer (") }
        assertTrue(activity.findViewById<TextView>(R.id.builtin_status).text.contains("Drawer (LANDI OmniDriver): done"))
    }
}
