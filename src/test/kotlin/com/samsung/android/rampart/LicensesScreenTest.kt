/*
 * Opens the licence screen and checks that its WebView received the bundled NOTICE.xml as HTML
 * with the expected title. It then reports the page as finished and checks the script that applies
 * the theme colours. The expected colours are read from the app's resources, so the test follows
 * any change to them.
 */
package com.samsung.android.rampart

import android.Manifest
import android.webkit.WebView
import com.samsung.android.rampart.ui.OpenSourceLicensesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J6: the licence page shows the notice asset and, once the page has loaded, takes the theme's colours. */
@RunWith(RobolectricTestRunner::class)
class LicensesScreenTest {
    private val app = RuntimeEnvironment.getApplication() as RampartApplication

    @Test
    fun showsNoticeInThemeColours() {
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS)
        val activity = Robolectric.buildActivity(OpenSourceLicensesActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.licenseswebview)
        val page = shadowOf(webView)

        val notice = app.assets.open("licenses/NOTICE.xml").bufferedReader().readText()
        assertEquals(notice, page.lastLoadData.data)
        assertEquals("text/html", page.lastLoadData.mimeType)
        assertEquals("Open source licences", activity.title)

        // The WebView reports the finished page to the app's client.
        page.webViewClient.onPageFinished(webView, null)
        // Masking with 0xFFFFFF drops the alpha byte, so the ARGB int becomes six hex digits;
        // 0xFF202020, for example, gives "202020".
        val text = "%06x".format(app.getColor(R.color.web_view_text_color) and 0xFFFFFF)
        val link = "%06x".format(app.getColor(R.color.web_view_link_color) and 0xFFFFFF)
        // A single javascript URL carries both steps, with the text colour first and the link
        // colour last.
        assertTrue(page.lastLoadedUrl.startsWith("javascript:document.body.style.setProperty('color', '#$text');"))
        assertTrue(page.lastLoadedUrl.endsWith("javascript:setLinkColor('#$link');"))
    }
}
