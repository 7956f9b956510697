/*
 * Hosts the app in one WebView and keeps it in step with the activity lifecycle, the network and
 * the device. onCreate configures the view through setUpWebView, restores or loads the start URL,
 * wires back handling, starts NetworkWatcher and, where the flavor allows the print agent,
 * requests permissions and starts its service. onMainFrameStarted, onMainFrameFinished and
 * onMainFrameError share the mainFrameFailed flag, which drives the offline overlay and the reload
 * when the network returns. rebuildWebView swaps in a fresh WebView and reruns setUpWebView, which
 * disposes the previous bridge before installing a new one.
 */
package com.teltavel.app

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.teltavel.core.ApiResult

/**
 * The app's single screen: a `WebView` filling it, with an offline overlay.
 */
class MainActivity : AppCompatActivity() {

    private val app: Chain29App by lazy { Chain29App.of(this) }

    private lateinit var root: FrameLayout
    private lateinit var web: WebView
    private lateinit var offline: View
    private lateinit var network: NetworkWatcher
    private lateinit var client: ShellWebViewClient
    /**
     * True from a main-frame error until the next main-frame start; it keeps the overlay up when
     * that load finishes and gates the reload on reconnect.
     */
    private var mainFrameFailed = false

    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered as a property initialiser because result launchers must exist before the activity
     * is started; the pending callback receives the parsed URIs, or null when cancelled, and is
     * cleared so it is answered once.
     */
    private val pickFiles = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        fileCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        fileCallback = null
    }

    /** Customer display, owned by the activity. */
    private var customerDisplay: CustomerDisplay? = null
    /**
     * Null until onStart creates a display (only when cfd is configured) and again after
     * onDestroy.
     */
    fun customerScreenWeb(): WebView? = customerDisplay?.webView()

    /** Re-applies the keep-screen-on flag when the power source changes; registered only while resumed. */
    private val power = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The same call onResume makes.
            Kiosk.applyScreenOn(this@MainActivity, app)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        root = findViewById(R.id.root)
        web = findViewById(R.id.web)
        offline = findViewById(R.id.offline)
        // Retry reloads the current page; the overlay hides only when that load finishes without a
        // main-frame error.
        findViewById<View>(R.id.offline_retry).setOnClickListener { web.reload() }

        WebView.setWebContentsDebuggingEnabled(false) // remote inspection always off
        setUpWebView(web)
        // restoreState returns null when nothing could be restored, so a fresh launch and a failed
        // restore both load the start URL.
        if (savedInstanceState == null || web.restoreState(savedInstanceState) == null) {
            web.loadUrl(app.config.startUrl)
        }

        // Back first walks WebView history; on dedicated devices with no history the press is
        // consumed and does nothing.
        onBackPressedDispatcher.addCallback(this) {
            when {
                web.canGoBack() -> web.goBack()
                !app.config.flavor.dedicatedDevice -> {
                    // non-dedicated devices: fall through to the default back handling once
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }

        // Network callbacks arrive off the main thread, so the reload is posted to the UI thread
        // and happens only when the last main-frame load failed.
        network = NetworkWatcher(this) { online ->
            runOnUiThread { if (online && mainFrameFailed) web.reload() }
        }
        network.start()
        Kiosk.apply(this, app)

        if (app.config.flavor.printAgentAllowed) {
            // Runtime permissions the print agent may need, requested together in one launch.
            val needed = buildList {
                // POST_NOTIFICATIONS is a runtime permission only from API 33 and
                // BLUETOOTH_CONNECT only from API 31; the latter is requested only when the active
                // built-in printer equals landiPrinter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && app.agentReady()) {
                    add(Manifest.permission.POST_NOTIFICATIONS)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && app.agentReady() && app.builtInPrinter.active() == app.landiPrinter) {
                    add(Manifest.permission.BLUETOOTH_CONNECT)
                }
            }.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
            if (needed.isNotEmpty()) askPermissions.launch(needed.toTypedArray())
            // Runs whether or not permissions were needed or granted.
            PrintAgentService.startIfEnabled(this)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView(view: WebView) = with(view) {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false                     // no file:// reads
            allowContentAccess = false                  // no content:// provider access either
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            mediaPlaybackRequiresUserGesture = false
            javaScriptCanOpenWindowsAutomatically = false
            // Multiple windows are supported, but scripts cannot open them automatically;
            // new-window requests go to the chrome client.
            setSupportMultipleWindows(true)
            setGeolocationEnabled(false)
            safeBrowsingEnabled = true
            builtInZoomControls = false
            displayZoomControls = false
            textZoom = 100
            cacheMode = WebSettings.LOAD_DEFAULT
            // Appended to the view's default agent, so each fresh WebView carries the suffix once.
            userAgentString = "$userAgentString ${app.config.build.userAgentSuffix}"
        }
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(view, false)
        }
        webViewClient = ShellWebViewClient(this@MainActivity, app).also { client = it }
        webChromeClient = ShellChromeClient(this@MainActivity, app)
        // a previous bridge (from before rebuildWebView()) is released before a new one is installed
        bridge?.dispose()
        // Kept so the next setUpWebView call and onDestroy can dispose it.
        bridge = NativeBridgeHost(this@MainActivity, view, app).also { it.install() }
        Downloads(this@MainActivity, view, app).install()
    }

    /**
     * Declared after setUpWebView but still initialised to null at construction, before onCreate
     * runs.
     */
    private var bridge: NativeBridgeHost? = null

    fun onMainFrameStarted() { mainFrameFailed = false }
    /**
     * Skipped when an error arrived during the load, leaving the overlay visible.
     */
    fun onMainFrameFinished() { if (!mainFrameFailed) offline.visibility = View.GONE }
    fun onMainFrameError() {
        mainFrameFailed = true
        offline.visibility = View.VISIBLE
    }

    /**
     * Replaces the WebView with a fresh instance at the same position, reloading the current
     * URL (or the start URL if the current one is missing or off the app origin).
     */
    fun rebuildWebView() {
        // Read before the old view is destroyed; a null or off-origin URL becomes the start URL.
        val url = web.url?.takeIf { app.config.policy.isAppOrigin(it) } ?: app.config.startUrl
        // The index keeps the new view at the same stacking position among its siblings.
        val index = root.indexOfChild(web)
        root.removeView(web)
        // A failing destroy is swallowed so the swap still completes.
        runCatching { web.destroy() }
        // Reusing R.id.web keeps lookups by that id pointing at the new view.
        val fresh = WebView(this).also { it.id = R.id.web }
        web = fresh
        root.addView(web, index, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setUpWebView(fresh)
        fresh.loadUrl(url)
    }

    /** `<input type=file>` uploads through the system picker. */
    fun chooseFiles(callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams): Boolean {
        // A still-pending callback is answered with null first, since WebView expects each chooser
        // callback to be completed.
        fileCallback?.onReceiveValue(null)
        fileCallback = callback
        return try {
            pickFiles.launch(params.createIntent())
            true
        } catch (_: Exception) {
            fileCallback = null
            false
        }
    }

    /**
     * Result is ignored; the print agent is started regardless.
     */
    private val askPermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    override fun onStart() {
        super.onStart()
        // Created at most once per activity instance; onDestroy stops and clears it.
        if (customerDisplay == null && app.config.cfd != null) {
            customerDisplay = CustomerDisplay(this, app).also { it.start() }
        }
        app.requestActivation()
    }

    override fun onResume() {
        super.onResume()
        web.onResume()
        if (app.config.flavor.dedicatedDevice) Kiosk.immersive(this)
        Kiosk.applyVolume(this, app.settings.alertVolume)
        Kiosk.applyScreenOn(this, app)
        if (app.hardware.handheld) {
            // registration failures are ignored
            runCatching {
                // Registered only on handheld hardware; onPause unregisters under the same check.
                registerReceiver(power, IntentFilter().apply {
                    addAction(Intent.ACTION_POWER_CONNECTED)
                    addAction(Intent.ACTION_POWER_DISCONNECTED)
                })
            }
        }
        // A heartbeat is attempted on every resume.
        heartbeat()
    }

    override fun onPause() {
        // runCatching covers a failed registration, where unregisterReceiver would throw.
        if (app.hardware.handheld) runCatching { unregisterReceiver(power) }
        web.onPause()
        // Persists cookies before the activity goes to the background.
        CookieManager.getInstance().flush()
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus, for example after a dialog closes, re-enters immersive mode on
        // dedicated devices.
        if (hasFocus && app.config.flavor.dedicatedDevice) Kiosk.immersive(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with restoreState in onCreate.
        web.saveState(outState)
    }

    override fun onDestroy() {
        customerDisplay?.stop()
        customerDisplay = null
        bridge?.dispose()
        network.stop()
        (web.parent as? ViewGroup)?.removeView(web)
        web.destroy()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Five volume-key presses (up or down) within three seconds open [SetupActivity].
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Each volume key-down is timestamped; other keys and key-ups pass straight through.
        if (event.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            val now = SystemClock.elapsedRealtime()
            setupTriggerPresses.addLast(now)
            // prune anything older than the window, then check for a full burst
            while (setupTriggerPresses.isNotEmpty() && now - setupTriggerPresses.first() > 3000L) {
                setupTriggerPresses.removeFirst()
            }
            if (setupTriggerPresses.size >= 5) {
                setupTriggerPresses.clear()
                startActivity(Intent(this, SetupActivity::class.java))
                // Only the completing press is consumed; earlier presses in the burst still reach
                // super and change the volume.
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /** Best-effort heartbeat on a background thread; results other than Ok and NotPaired are ignored. */
    private fun heartbeat() {
        // Without a stored token no heartbeat is sent.
        val token = app.store.token() ?: return
        Thread {
            val result = app.api.heartbeat(
                app.store.deviceUuid(), token, app.config.build.appVersion, app.config.build.commitSha,
                if (app.config.flavor.printAgentAllowed && app.settings.printAgentOn) "running" else "off",
            )
            when (result) {
                is ApiResult.Ok -> app.store.saveDevice(result.value)
                // The server no longer knows this device, so local pairing is cleared and the
                // print agent service stopped.
                ApiResult.NotPaired -> {
                    app.store.clearPairing()
                    PrintAgentService.stop(this)
                }
                else -> Unit
            }
        }.start()
    }

    // --- Setup-mode trigger: recent volume-key press times ---
    private val setupTriggerPresses = ArrayDeque<Long>()
}
