/*
 * Starts the app under Robolectric after installing AndroidKeyStoreStub, BackendStub and
 * OmniDriverServiceStub. It resolves the launch intent to an activity class by name, drives it
 * through setup and drains the main looper. It then reads views, window flags and application
 * state into one printed summary. Nothing is asserted; the output is for a person to read.
 */
package com.teltavel.start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import com.teltavel.app.Chain29App
import com.teltavel.app.Kiosk
import com.teltavel.app.R
import com.teltavel.stubs.AndroidKeyStoreStub
import com.teltavel.stubs.BackendStub
import com.teltavel.stubs.OmniDriverServiceStub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start (`mvn -q -B test -Dtest=StartApp`, see README): Robolectric, as Android does,
 * creates the application class that the manifest names, then this launches the launcher activity
 * with the stand-ins of stubs/ in place, and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        AndroidKeyStoreStub.install()
        // use closes the backend when the block ends, even if a step throws.
        BackendStub().start().use {
            val app = RuntimeEnvironment.getApplication()
            OmniDriverServiceStub.install(app)
            // The !! make the run fail at once if the package has no launcher activity.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val name = launch.component!!.className
            // buildActivity needs a Class<Activity>, while the name only gives Class<*>. setup
            // takes the activity through create, start and resume.
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<android.app.Activity>,
                Intent(launch)).setup().get()
            // Runs the tasks posted to the main looper during start, so the views and status read
            // below include their effects.
            shadowOf(Looper.getMainLooper()).idle()

            val shell = app as Chain29App
            val web = activity.findViewById<WebView>(R.id.web)
            // Only VISIBLE counts as shown; GONE and INVISIBLE both read as no overlay.
            val offline = activity.findViewById<View>(R.id.offline).visibility == View.VISIBLE
            val status = Kiosk.status(activity)
            // In the keep-screen-on line, infix and binds tighter than !=, so the line tests that
            // one flag bit.
            println(
                """
                |Application:     ${app.javaClass.name} (${shell.config.flavor.id} flavor, backend ${shell.config.apiBase})
                |Launcher:        $name
                |WebView loads:   ${shadowOf(web).lastLoadedUrl}
                |Overlay:         ${if (offline) "offline overlay shown" else "none (the page shows)"}
                |Keep screen on:  ${activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0}
                |Dedicated:       ${shell.settings.dedicated} (home app ${status.homeApp}, device owner ${status.deviceOwner}, lock task ${status.lockTask})
                |Print agent:     ${if (shell.settings.printAgentOn) "on" else "off"}, ${if (shell.agentReady()) "kiosk linked" else "kiosk not linked yet"}
                |Built-in printer: ${shell.builtInPrinter.status()}
                """.trimMargin()
            )
        }
    }
}
