/*
 * Runs the pairing and settings screen: it pairs the device with a Back Office code and controls
 * printing, start at boot, alert volume and dedicated mode. onCreate fills the fixed labels and
 * wires each control to write app.settings or app.store and then call render, which rebuilds every
 * status text from current state. A self-reposting tick re-renders every two seconds between
 * onResume and onPause. Pairing and built-in test prints run on background threads and return to
 * the main thread before rendering. builtInResult is shared between those threads. The Bluetooth
 * permission request ends in onRequestPermissionsResult.
 */
package com.teltavel.app

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.teltavel.core.ApiResult
import com.teltavel.core.HardwareProfile
import com.teltavel.print.EscPos
import com.teltavel.print.PrintAgent
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.util.Date

/**
 * Pairing and settings. The device pairs with an 8-character code
 * from Back Office.
 */
class SetupActivity : AppCompatActivity() {

    /**
     * Lazy, so Chain29App.of(this) runs on first access from onCreate or later, not while the
     * activity is being constructed.
     */
    private val app by lazy { Chain29App.of(this) }
    private val ui = Handler(Looper.getMainLooper())
    /**
     * Renders and then reposts itself every 2,000 ms. It only repeats while resumed, because
     * onPause removes it from the handler.
     */
    private val tick = object : Runnable {
        override fun run() { render(); ui.postDelayed(this, 2_000L) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)

        val flavor = app.config.flavor
        // The trailing slash is stripped from the start URL before it is joined to the app name.
        text(R.id.app_line).text = "${getString(R.string.app_name)}${app.config.startUrl.removeSuffix("/")}"
        // An empty shortSha adds nothing, so the line reads straight from the version to the
        // separator.
        text(R.id.build).text = "${getString(R.string.build_label)} ${app.config.build.appVersion}" +
            "${app.config.build.shortSha.takeIf { it.isNotEmpty() } ?: ""} · " +
            "Android ${Build.VERSION.RELEASE}" +
            "${Build.MANUFACTURER} ${Build.MODEL} · " +
            "Device: ${app.hardware.label}"

        findViewById<MaterialButton>(R.id.pair).setOnClickListener { pair() }
        // Unpairing clears the stored pairing and stops the print agent service. render then
        // redraws the pairing fields and status from the new state.
        findViewById<MaterialButton>(R.id.unpair).setOnClickListener {
            app.store.clearPairing()
            PrintAgentService.stop(this)
            render()
        }
        findViewById<MaterialButton>(R.id.back).setOnClickListener { finish() }

        // The whole print card, including its switch, is hidden when the flavor does not allow the
        // print agent.
        findViewById<View>(R.id.print_card).visibility =
            if (flavor.printAgentAllowed) View.VISIBLE else View.GONE
        findViewById<MaterialSwitch>(R.id.print_agent).apply {
            isChecked = app.settings.printAgentOn
            // The new setting is saved before the service is started or stopped, and render then
            // refreshes the print status line.
            setOnCheckedChangeListener { _, on ->
                app.settings.printAgentOn = on
                if (on) PrintAgentService.startIfEnabled(this@SetupActivity)
                else PrintAgentService.stop(this@SetupActivity)
                render()
            }
        }
        findViewById<MaterialSwitch>(R.id.boot).apply {
            isChecked = app.settings.startAtBoot
            setOnCheckedChangeListener { _, on -> app.settings.startAtBoot = on }
        }
        findViewById<Slider>(R.id.volume).apply {
            // A negative stored volume counts as unset and shows as 70. A stored 40 shows as 40.
            value = (app.settings.alertVolume.takeIf { it >= 0 } ?: 70).toFloat()
            // The fromUser check ignores programmatic value changes, so only a user drag saves the
            // volume and applies it through Kiosk.applyVolume.
            addOnChangeListener { _, v, fromUser ->
                if (fromUser) {
                    app.settings.alertVolume = v.toInt()
                    Kiosk.applyVolume(this@SetupActivity, v.toInt())
                }
            }
        }
        findViewById<MaterialSwitch>(R.id.kiosk).apply {
            // The switch still loads its checked state when hidden. The flavor only controls
            // whether it is visible.
            visibility = if (flavor.dedicatedDevice) View.VISIBLE else View.GONE
            isChecked = app.settings.dedicated
            setOnCheckedChangeListener { _, on ->
                app.settings.dedicated = on
                render()
            }
        }
        text(R.id.kiosk_note).visibility =
            if (flavor.dedicatedDevice) View.VISIBLE else View.GONE
        findViewById<MaterialButton>(R.id.test_print).setOnClickListener {
            builtInTest("Test print", testSlip())
        }
        findViewById<MaterialButton>(R.id.test_drawer).apply {
            // The drawer test is offered when the hardware profile reports a cash drawer, or on
            // the generic profile where that is not known.
            visibility = if (app.hardware.cashDrawer || app.hardware == HardwareProfile.GENERIC)
                View.VISIBLE else View.GONE
            setOnClickListener { builtInTest("Drawer", EscPos.INIT + EscPos.drawerKick(0)) }
        }
        text(R.id.cfd_status).visibility =
            if (flavor.customerDisplay) View.VISIBLE else View.GONE
        text(R.id.device_check).visibility =
            if (flavor.customerDisplay) View.VISIBLE else View.GONE
    }

    /** Send one byte string to the built-in printer and say what happened. */
    private fun builtInTest(what: String, bytes: ByteArray) {
        // Reads the currently active built-in route to decide whether the Bluetooth permission
        // must come first.
        val route = app.builtInPrinter.active()
        // On Android 12 (S) and later, the landi route needs BLUETOOTH_CONNECT. The method asks
        // for it and returns without printing, so the user must tap again after granting.
        if (route === app.landiPrinter && !app.landiPrinter.allowed() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builtInResult = "$what: allow Bluetooth (the built-in printer uses it), then tap $what again"
            requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT), ASK_BLUETOOTH)
            render()
            return
        }
        // Access is requested on the main thread before the background send starts.
        app.builtInPrinter.requestAccess()
        builtInResult = "$what: sending…"
        render()
        // The blocking send runs on its own thread with an empty host and port 9100. Only the
        // resulting text is handed back, through builtInResult and a render posted to the main
        // thread.
        Thread {
            val r = app.builtInPrinter.send("", 9100, bytes)
            // The route is read again after sending. If active() is now null, the label falls back
            // to "built-in printer".
            builtInResult = "$what (${app.builtInPrinter.active()?.label ?: "built-in printer"}): " +
                if (r.ok) "done" else "failed - ${r.error}"
            ui.post { render() }
        }.start()
    }

    /**
     * Volatile because the send thread writes this value and render on the main thread reads it.
     * While it is null, listOfNotNull leaves the line out of the built-in status.
     */
    @Volatile
    private var builtInResult: String? = null

    /**
     * The slip carries the app version and the current local date and time. US_ASCII encoding
     * turns any character outside ASCII into '?'.
     */
    private fun testSlip(): ByteArray {
        val s = "${app.config.build.appVersion}\n${DateFormat.getDateTimeInstance().format(Date())}\n"
        // ESC d 3 feeds the slip out, GS V 0 cuts it.
        return EscPos.INIT + s.toByteArray(Charsets.US_ASCII) + byteArrayOf(0x1B, 0x64, 3, 0x1D, 0x56, 0)
    }

    /**
     * Posting, rather than calling render directly, makes the first render run after onResume
     * returns. The tick then keeps repeating.
     */
    override fun onResume() { super.onResume(); ui.post(tick) }
    /**
     * The tick is removed before super.onPause, so no render is queued once the screen is paused.
     */
    override fun onPause() { ui.removeCallbacks(tick); super.onPause() }

    private fun text(id: Int): TextView = findViewById(id)

    private fun pair() {
        val box = findViewById<TextInputLayout>(R.id.code_box)
        val code = findViewById<TextInputEditText>(R.id.code).text?.toString()?.trim().orEmpty()
        val label = findViewById<TextInputEditText>(R.id.name).text?.toString()?.trim()
        // Only letters and digits are counted, so separators are allowed: "ABCD-1234" counts 8 and
        // passes, and "ABC-123" counts 6 and fails. More than 8 also passes.
        if (code.count { it.isLetterOrDigit() } < 8) {
            box.error = "Enter the 8-character code from Back Office"
            return
        }
        box.error = null
        val button = findViewById<MaterialButton>(R.id.pair)
        // Disabling the button blocks a second request while one is in flight. It is re-enabled on
        // the UI thread whatever the result.
        button.isEnabled = false
        button.text = "Pairing…"
        Thread {
            val result = app.api.pair(
                pairingCode = code,
                clientUuid = app.store.deviceUuid(),
                flavor = app.config.flavor,
                label = label,
                hardware = "${Build.MANUFACTURER} ${Build.MODEL}".take(80),
                appVersion = app.config.build.appVersion,
            )
            runOnUiThread {
                button.isEnabled = true
                button.setText(R.string.pair_button)
                when (result) {
                    is ApiResult.Ok -> {
                        // On success, the token and device are stored first. The code field is
                        // then cleared, the print agent is started if its setting is on, and
                        // activation is requested.
                        app.store.saveToken(result.value.token)
                        app.store.saveDevice(result.value.device)
                        findViewById<TextInputEditText>(R.id.code).setText("")
                        PrintAgentService.startIfEnabled(this)
                        app.requestActivation()
                    }
                    is ApiResult.Refused -> box.error = result.message
                    is ApiResult.Unavailable ->
                        box.error = "Cannot reach chain29 - check the network and try again"
                    ApiResult.NotPaired -> box.error = "This code was not accepted"
                }
                // Runs after every result, so the pairing fields and status change only once the
                // outcome is known.
                render()
            }
        }.start()
    }

    /**
     * Plain text for the device-check block, built from the last activation
     * chain29 sent. Says so plainly before chain29 has confirmed anything.
     */
    private fun deviceCheck(paired: Boolean): String {
        if (!paired) return "Device check: pair this device first."
        // With no activation received yet, the block shows lastProblem if there is one, otherwise
        // a "checking" note.
        val status = app.activation.current() ?: return buildString {
            append("Device check: ")
            append(app.activation.lastProblem ?: "checking with chain29…")
            append("\nUntil chain29 confirms this device, checkout uses one screen.")
        }
        // Underscores become spaces, so "a_b" shows as "a b". A null mode shows "not stated".
        val checkout = status.checkoutMode
            ?.replace('_', ' ')
            ?: "not stated"
        // listOfNotNull drops a missing profile or card terminal. Every diagnostics line follows
        // after the fixed lines.
        val lines = listOfNotNull(
            "Device check: confirmed ${DateUtils.getRelativeTimeSpanString(status.at)}",
            "Checkout: ${if (status.checkoutMode == "dual_screen") "two screens (customer screen does the bill, tip and card)" else checkout}",
            status.profile?.let { "Device: $it" },
            status.cardTerminal?.let { "Card terminal: $it" },
            "Model reported: ${Build.MANUFACTURER} ${Build.MODEL}",
        ) + status.diagnostics
        return lines.joinToString("\n")
    }

    private fun render() {
        val device = app.store.device()
        val selfOrderKiosk = app.config.flavor.selfOrderKiosk
        val agentReady = app.agentReady()
        // On the self-order kiosk flavor, the wording points to setup on the kiosk's own screen
        // instead of code pairing.
        if (selfOrderKiosk) {
            findViewById<TextView>(R.id.pair_state).text =
                if (agentReady) "Kiosk set up on screen" else "Kiosk not set up yet"
            findViewById<TextView>(R.id.pair_help).text =
                if (agentReady)
                    "This app prints this kiosk's receipts. The owner can unpair the kiosk in Back Office → Kiosks at any time."
                else "Set the kiosk up on its own screen: a manager signs in there, or enters the code from Back Office → Kiosks."
        } else {
            findViewById<TextView>(R.id.pair_state).text =
                if (agentReady) "Paired: ${device?.device_name ?: "this device"}"
                else "Not paired"
            findViewById<TextView>(R.id.pair_help).text =
                if (agentReady)
                    "Restaurant #${device?.restaurant_id ?: "?"}. The owner can unpair this device in Back Office → Kiosks at any time."
                else getString(R.string.setup_subtitle)
        }
        // The code, name and pair controls show only when not ready and not a kiosk. Unpair shows
        // only when ready and not a kiosk, so the kiosk flavor never shows any of them.
        findViewById<View>(R.id.code_box).visibility =
            if (!agentReady && !selfOrderKiosk) View.VISIBLE else View.GONE
        findViewById<View>(R.id.name_box).visibility =
            if (!agentReady && !selfOrderKiosk) View.VISIBLE else View.GONE
        findViewById<View>(R.id.pair).visibility =
            if (!agentReady && !selfOrderKiosk) View.VISIBLE else View.GONE
        findViewById<View>(R.id.unpair).visibility =
            if (agentReady && !selfOrderKiosk) View.VISIBLE else View.GONE

        if (app.config.flavor.printAgentAllowed) {
            val s = app.agent.status()
            findViewById<TextView>(R.id.print_status).text = listOf(
                when {
                    !agentReady && selfOrderKiosk -> "Set the kiosk up on its screen to print its receipts."
                    !agentReady -> "Pair this device to print for the restaurant."
                    !app.settings.printAgentOn -> "Printing from this device is off."
                    s.state == PrintAgent.State.RUNNING ->
                        "Printing: connected" +
                            (s.lastPollAt?.let { " · checked " + DateUtils.getRelativeTimeSpanString(it) } ?: "")
                    s.state == PrintAgent.State.OFFLINE ->
                        "Printing paused: ${s.lastError ?: "cannot reach chain29"}"
                    s.state == PrintAgent.State.REVOKED ->
                        s.lastError ?: "This device was unpaired."
                    s.state == PrintAgent.State.REFUSED ->
                        "Printing refused: ${s.lastError ?: ""}"
                    else -> "Starting…"
                },
                "Printed ${s.printed} · failed ${s.failed}",
                s.printers.joinToString("\n") {
                    "${it.name ?: it.id} (${it.address}): ${if (it.ok) "printed" else "failed - ${it.error}"} " +
                        DateUtils.getRelativeTimeSpanString(it.at)
                },
            ).filter { it.isNotBlank() }.joinToString("\n")
        }

        // The built-in printer, which Back Office reaches at 127.0.0.1:9100.
        if (app.config.flavor.printAgentAllowed) {
            val builtIn = app.builtInPrinter
            // listOfNotNull drops the kiosk line on other flavors and drops builtInResult until a
            // test has run.
            findViewById<TextView>(R.id.builtin_status).text = listOfNotNull(
                "Built-in printer: ${builtIn.status()}",
                if (!selfOrderKiosk) null
                else if (app.kioskHasBuiltInPrinter())
                    "Kiosk receipts: one receipt with the order prints here (unless Back Office → Kiosks says Card reader slip)."
                else "Kiosk receipts: no built-in printer this app can use, so the card reader prints its slip (payment only).",
                app.hardware.printerHint()
                    ?: "Use it from Back Office: add a printer with IP 127.0.0.1, port 9100.",
                builtInResult,
                "USB: ${app.usbPrinter.describeUsb()}",
            ).joinToString("\n")
        }

        // The built-in customer screen, paired like any customer display.
        if (app.config.flavor.customerDisplay) {
            val cfd = app.cfd
            findViewById<TextView>(R.id.cfd_status).text = when {
                // When attached, the status shows the screen size, adds a note when browser
                // storage is shared rather than isolated, and shows the URL to pair it at.
                cfd.attached -> {
                    "Customer screen: on (${cfd.width}${cfd.height})" +
                        (if (cfd.isolated) "" else " · shared browser storage") +
                        "\nIt shows ${app.config.cfd?.startUrl ?: ""} - pair it there like any customer display."
                }
                else -> if (app.hardware.customerDisplay || app.hardware == HardwareProfile.GENERIC)
                    "Customer screen: none found"
                else "Customer screen: none (the ${app.hardware.label} checks out on one screen)"
            }
            // Passes agentReady rather than the stored device, so the device check follows the
            // same readiness rule as the pairing block.
            findViewById<TextView>(R.id.device_check).text = deviceCheck(agentReady)
        }
        // Device-owner status decides whether the note promises the full lock or only the
        // home-screen role.
        findViewById<TextView>(R.id.kiosk_note).text = when {
            !app.settings.dedicated -> "Off: this app opens like any other app."
            Kiosk.isDeviceOwner(this) -> "On: this app is the home screen and is locked in front."
            else -> "On: this app is the home screen. Full lock needs the device to be provisioned for Chain29."
        }
    }

    @Deprecated("Activity API; this screen has no other permission request")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only ASK_BLUETOOTH is handled. The result comes from calling allowed() again, not from
        // reading grantResults.
        if (requestCode == ASK_BLUETOOTH) {
            builtInResult = if (app.landiPrinter.allowed())
                "Bluetooth allowed - tap Test print"
            else "Bluetooth not allowed: the built-in printer cannot print"
            render()
        }
    }

    private companion object {
        /**
         * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
         */
        const val ASK_BLUETOOTH = 29
    }
}
