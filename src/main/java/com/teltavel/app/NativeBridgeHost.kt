package com.teltavel.app

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebMessage
import android.webkit.WebView

import com.teltavel.terminal.PaymentBridge
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The page's way to native: a JavaScript interface named [NAME] on [webView], and events sent
 * back into the page. Both work only while the WebView shows a bridge origin
 * (`config.policy.isBridgeOrigin`); on any other page every call answers null or false and
 * nothing is sent.
 *
 * Page → native: link the station, read the payment capabilities, start a payment, pass a
 * message to the customer screen. Native → page: `chain29:hint` events with each hint type and
 * `chain29:ticket` events with each fresh activation ticket, both as `CustomEvent` detail.
 */
class NativeBridgeHost(
    private val activity: MainActivity,
    private val webView: WebView,
    private val app: Chain29App,
) {
    private var unsubscribe: List<() -> Unit> = emptyList()

    fun install() {
        webView.addJavascriptInterface(Api(), NAME)
        unsubscribe = listOf(
            app.hints.subscribe { type -> dispatch("chain29:hint", type) },
            app.activation.subscribe { ticket -> dispatch("chain29:ticket", ticket) },
        )
    }

    fun dispose() {
        unsubscribe.forEach { it() }
        unsubscribe = emptyList()
        webView.removeJavascriptInterface(NAME)
    }

    /** Fires a page event from any thread; dropped when the page is off the bridge origin. */
    private fun dispatch(event: String, detail: String) = activity.runOnUiThread {
        if (!app.config.policy.isBridgeOrigin(webView.url)) return@runOnUiThread
        // JSON quoting makes the detail a plain string literal whatever it holds.
        webView.evaluateJavascript(
            "window.dispatchEvent(new CustomEvent(${JsonPrimitive(event)}, {detail: ${JsonPrimitive(detail)}}))",
            null,
        )
    }

    /**
     * The page's URL, read on the main thread: the interface is called on the WebView's own
     * background thread, where the WebView may not be touched.
     */
    private fun onBridgeOrigin(): Boolean {
        val url = AtomicReference<String?>()
        val read = CountDownLatch(1)
        activity.runOnUiThread {
            url.set(runCatching { webView.url }.getOrNull())
            read.countDown()
        }
        return read.await(URL_WAIT_S, TimeUnit.SECONDS) && app.config.policy.isBridgeOrigin(url.get())
    }

    /** What the page calls; each method first checks the page's origin. */
    inner class Api {
        /**
         * Links this station to the kiosk the page signed in as, then starts printing if it is
         * on. True when the id or token changed.
         */
        @JavascriptInterface
        fun linkStation(kioskId: String, token: String): Boolean {
            if (!onBridgeOrigin() || kioskId.isBlank() || token.isBlank()) return false
            val changed = app.kioskLink.link(kioskId, token)
            PrintAgentService.startIfEnabled(activity)
            return changed
        }

        /** `{"mode", "onDevice", "reason"}` as JSON, or null off the bridge origin. */
        @JavascriptInterface
        fun paymentCapabilities(): String? {
            if (!onBridgeOrigin()) return null
            val caps = app.payments.capabilities()
            return buildJsonObject {
                put("mode", caps.mode.name)
                put("onDevice", caps.onDeviceAvailable)
                put("reason", caps.reason)
            }.toString()
        }

        /**
         * Starts the payment for the server's request key: `{"started": true, "requestKey"}`,
         * or `{"started": false, "code", "reason"}`; null off the bridge origin.
         */
        @JavascriptInterface
        fun startPayment(requestKey: String): String? {
            if (!onBridgeOrigin()) return null
            return when (val result = app.payments.start(requestKey)) {
                is PaymentBridge.StartResult.Started -> buildJsonObject {
                    put("started", true)
                    put("requestKey", result.requestKey)
                }
                is PaymentBridge.StartResult.Refused -> buildJsonObject {
                    put("started", false)
                    put("code", result.code)
                    put("reason", result.reason)
                }
            }.toString()
        }

        /**
         * Posts [message] to the customer screen's page, addressed to the display's origin so
         * no other page can receive it. False when there is no customer screen.
         */
        @JavascriptInterface
        fun postToCustomerScreen(message: String): Boolean {
            if (!onBridgeOrigin()) return false
            val origin = app.config.cfd?.origin ?: return false
            activity.runOnUiThread {
                activity.customerScreenWeb()?.postWebMessage(WebMessage(message), Uri.parse(origin.toString()))
            }
            return app.cfd.attached
        }
    }

    companion object {
        /** The interface's name in the page: `window.chain29`. */
        const val NAME = "chain29"
        private const val URL_WAIT_S = 5L
    }
}
