package com.teltavel.app

import android.app.DownloadManager
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    @Test fun onlyDownloadsFromAppOriginsReachTheDownloadManager() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val listener = shadowOf(activity.findViewById<WebView>(R.id.web)).downloadListener
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))

        listener.onDownloadStart("https://kiosk.pos.example/report.pdf", "ua", "attachment; filename=report.pdf", "application/pdf", 10)
        assertEquals(1, downloads.requestCount)

        listener.onDownloadStart("https://files.other.example/x.apk", "ua", null, "application/octet-stream", 10)
        assertEquals(1, downloads.requestCount)
        assertEquals(activity.getString(R.string.blocked_link), ShadowToast.getTextOfLatestToast())
    }
}
