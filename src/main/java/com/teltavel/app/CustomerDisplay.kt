package com.teltavel.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Presentation
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.teltavel.core.Hints

/**
 * The customer-facing screen: a [Presentation] on the first presentation display, holding its
 * own WebView on `config.cfd`'s start URL. Follows the display as it comes and goes, keeping
 * [Chain29App.cfd] current, publishing [Hints.DISPLAY_ATTACHED] / [Hints.DISPLAY_LOST] and asking
 * for a fresh activation each time. Everything runs on the main thread.
 */
class CustomerDisplay(private val activity: Activity, private val app: Chain29App) {

    /** Only built on flavors with a customer display; MainActivity checks before. */
    private val policy = checkNotNull(app.config.cfd) { "this flavor has no customer display" }
    private val displays = activity.getSystemService(DisplayManager::class.java)

    private var screen: Presentation? = null
    private var web: WebView? = null

    private val listener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = refresh()
        override fun onDisplayRemoved(displayId: Int) = refresh()
        override fun onDisplayChanged(displayId: Int) = refresh()
    }

    fun start() {
        displays.registerDisplayListener(listener, Handler(Looper.getMainLooper()))
        refresh()
    }

    /** Releases the screen and its WebView; the display then reads as not attached. */
    fun stop() {
        displays.unregisterDisplayListener(listener)
        release()
        app.cfd = CfdStatus()
    }

    fun webView(): WebView? = web

    /** Shows on the current presentation display, or releases when there is none. */
    private fun refresh() {
        val target = displays.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)
            .firstOrNull { it.displayId != Display.DEFAULT_DISPLAY }
        val shown = screen?.display
        if (target != null && target.displayId == shown?.displayId) {
            // The same display changed, for example its size: only the status follows.
            app.cfd = statusOf(target)
            return
        }
        if (shown == null && target == null) return
        release()
        val attached = target != null && show(target)
        app.cfd = if (attached) statusOf(target) else CfdStatus()
        app.hints.publish(if (attached) Hints.DISPLAY_ATTACHED else Hints.DISPLAY_LOST)
        app.requestActivation()
    }

    /** False when the display went away before the screen could be shown on it. */
    @SuppressLint("SetJavaScriptEnabled")
    private fun show(display: Display): Boolean {
        val presentation = Presentation(activity, display)
        val view = WebView(presentation.context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = false
            settings.allowContentAccess = false
            settings.userAgentString = "${settings.userAgentString} ${app.config.build.userAgentSuffix}"
            webViewClient = object : WebViewClient() {
                // Every navigation, in any frame, must stay on the display's origin and paths.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    !policy.allows(request.url.toString())
            }
        }
        presentation.setContentView(view)
        return try {
            presentation.show()
            view.loadUrl(policy.startUrl)
            screen = presentation
            web = view
            true
        } catch (_: WindowManager.InvalidDisplayException) {
            view.destroy()
            false
        }
    }

    private fun release() {
        screen?.dismiss()
        web?.destroy()
        screen = null
        web = null
    }

    /** WebViews of one process share cookies and storage, so the display is never isolated. */
    private fun statusOf(display: Display) =
        CfdStatus(attached = true, isolated = false, width = display.mode.physicalWidth, height = display.mode.physicalHeight)
}
