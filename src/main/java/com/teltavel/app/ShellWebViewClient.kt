package com.teltavel.app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.teltavel.core.Navigation

/**
 * The chain29 side of navigation. Every top-frame navigation is routed through the configured
 * navigation policy; this class only acts on its decision.
 */
class ShellWebViewClient(
    private val activity: MainActivity,
    private val app: Chain29App,
) : WebViewClient() {
    /**
     * Subframe loads return false below and go ahead without routing.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Only whole-document navigation is routed.
        if (!request.isForMainFrame) return false
        val url = request.url.toString()
        return route(url)
    }

    /**
     * Returns true when the WebView must not load the URL itself.
     */
    fun route(url: String): Boolean {
        return when (app.config.policy.decide(url)) {
            Navigation.IN_APP -> false
            Navigation.EXTERNAL -> {
                openOutside(url)
                true
            }
            Navigation.BLOCK -> {
                Toast.makeText(activity, R.string.blocked_link, Toast.LENGTH_SHORT).show()
                true
            }
        }
    }

    /**
     * Off-origin links must not navigate the chain29 WebView to a foreign page; they are handed
     * to another app instead.
     */
    private fun openOutside(url: String) {
        try {
            // CATEGORY_BROWSABLE limits the target to activities that accept links from a browser.
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addCategory(Intent.CATEGORY_BROWSABLE),
            )
        } catch (_: ActivityNotFoundException) {
            // When no app can open the link, the user sees the same notice as for a blocked link.
            Toast.makeText(activity, R.string.blocked_link, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) =
        activity.onMainFrameStarted()

    override fun onPageFinished(view: WebView, url: String?) = activity.onMainFrameFinished()

    /**
     * A failed subresource leaves the page up. Only a failed document load is reported.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) activity.onMainFrameError()
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Never proceed past a certificate error, for any frame.
        handler.cancel()
        // The page is reported broken only when the failing URL is on the app origin. A foreign
        // resource is cancelled silently, and a null URL reports nothing.
        if (error.url?.let { app.config.policy.isAppOrigin(it) } == true) {
            activity.onMainFrameError()
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        // Swap in a fresh WebView; returning true tells Android we handled it.
        AndroidLogger.warn("Shell", "WebView renderer gone (crash=${detail.didCrash()}); rebuilding")
        activity.rebuildWebView()
        return true
    }
}
