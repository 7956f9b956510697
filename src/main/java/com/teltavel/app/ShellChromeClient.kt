package com.teltavel.app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.teltavel.core.Navigation

class ShellChromeClient(
    private val activity: MainActivity,
    private val app: Chain29App,
) : WebChromeClient() {
    override fun onShowFileChooser(
        view: WebView,
        callback: ValueCallback<Array<Uri>>,
        params: FileChooserParams,
    ): Boolean = activity.chooseFiles(callback, params)

    // Capture inputs are rejected, not granted; document uploads go through onShowFileChooser.
    override fun onPermissionRequest(request: PermissionRequest) = request.deny()

    // Location is always denied, and `retain == false` keeps the answer from being remembered.
    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {
        callback.invoke(origin, false, false)
    }

    /**
     * A page may open a window only on a user gesture. The window is never shown: its WebView
     * exists only to catch the first URL the page sends to it, which is then routed here.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        if (!isUserGesture) return false
        val sink =
            WebView(activity).apply {
                webViewClient =
                    object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            webView: WebView,
                            request: WebResourceRequest,
                        ): Boolean {
                            val url = request.url.toString()
                            when {
                                // `view` is the original WebView, so an in-app link replaces the
                                // current page instead of opening a second one.
                                app.config.policy.decide(url) == Navigation.IN_APP -> view.loadUrl(url)
                                // On a dedicated device nothing leaves the app. Elsewhere only
                                // https, mailto and tel links that the policy lets out are handed
                                // to another app, and a missing handler is ignored.
                                app.config.policy.decide(url) == Navigation.EXTERNAL &&
                                    (url.startsWith("https://") || url.startsWith("mailto:") || url.startsWith("tel:")) -> {
                                    try {
                                        activity.startActivity(
                                            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE),
                                        )
                                    } catch (_: ActivityNotFoundException) {
                                    }
                                }
                                else -> Toast.makeText(activity, R.string.blocked_link, Toast.LENGTH_SHORT).show()
                            }
                            // The sink has done its one job. Returning true stops it loading
                            // anything.
                            webView.destroy()
                            return true
                        }
                    }
                // A window the page closes before sending it anywhere is released too.
                webChromeClient = object : WebChromeClient() {
                    override fun onCloseWindow(window: WebView) = window.destroy()
                }
            }
        (resultMsg.obj as WebView.WebViewTransport).webView = sink
        // The transport must carry the sink before the message is sent, or the page's new window
        // has no WebView behind it.
        resultMsg.sendToTarget()
        return true
    }

    // Console output is dropped.
    override fun onConsoleMessage(message: ConsoleMessage): Boolean = true
}
