package com.teltavel.app

import android.app.Activity
import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Toast

/**
 * File downloads out of the WebView. Only files from the app origins are fetched, by the
 * system [DownloadManager] into Downloads with the page's cookies; any other download (another
 * origin, `blob:`, `data:`) is refused with the blocked-link notice.
 */
class Downloads(
    private val activity: Activity,
    private val webView: WebView,
    private val app: Chain29App,
) {
    fun install() {
        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
            if (!app.config.policy.isAppOrigin(url)) {
                Toast.makeText(activity, R.string.blocked_link, Toast.LENGTH_SHORT).show()
                return@setDownloadListener
            }
            val name = URLUtil.guessFileName(url, contentDisposition, mimeType)
            val request = DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimeType)
                .addRequestHeader("User-Agent", userAgent)
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
            // The download manager fetches on its own; the session cookie lets it in as the page.
            CookieManager.getInstance().getCookie(url)?.let { request.addRequestHeader("Cookie", it) }
            activity.getSystemService(DownloadManager::class.java).enqueue(request)
        }
    }
}
