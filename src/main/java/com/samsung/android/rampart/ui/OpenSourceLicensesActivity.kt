/*
 * Shows the open source license notice: onCreate reads an HTML file from the app assets at the
 * path the view model gives and loads it into a WebView. finish tears the WebView down and clears
 * the field. onResume hides the status bar in landscape and shows it in portrait.
 */
package com.samsung.android.rampart.ui

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.webkit.WebView
import androidx.lifecycle.ViewModelLazy
import app.preference.base.RampartActivity
import com.samsung.android.rampart.R
import app.ui.internal.ActivityDelegateLambda
import app.ui.internal.LicensesPageClient
import app.ui.internal.LicensesViewLambda
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import app.logging.DebugLog
import app.settings.LicenseViewModel
import toolkit.UiUtils
import toolkit.WindowInsetUtils

class OpenSourceLicensesActivity : RampartActivity() {

    /**
     * Exposed as a plain Java field; finish sets it to null, after which every safe call on it is
     * skipped.
     */
    @JvmField
    var webView: WebView? = null
    private val licenseLayoutHolder =
        lazy(LazyThreadSafetyMode.NONE, LicensesViewLambda(this, 0))

    /**
     * The view model is resolved on first read; onCreate needs it for the asset path and the
     * context.
     */
    private val viewModelProvider = ViewModelLazy(
        LicenseViewModel::class,
        ActivityDelegateLambda(this, 8) as () -> androidx.lifecycle.ViewModelStore,
        // lifecycle 2.3.1's ViewModelLazy takes no creation-extras producer.
        LicensesViewLambda(this, 1) as () -> androidx.lifecycle.ViewModelProvider.Factory)

    override fun getViewModel(): LicenseViewModel = viewModelProvider.value

    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLog.debugLog(classTag + ": onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.opensource_licenses_page)
        UiUtils.setupToolbar(this, R.string.opensource_licenses_title)

        webView = findViewById(R.id.licenseswebview)
        WindowInsetUtils.applyInsets(licenseLayoutHolder.value as View)
        // JavaScript is enabled for the loaded page, and LicensesPageClient receives its
        // navigation callbacks.
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = LicensesPageClient(this)
        // A transparent background, so the page shows over the activity background.
        webView?.setBackgroundColor(Color.TRANSPARENT)
        webView?.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        // History and cache are cleared before loading, so no page from an earlier session is
        // kept.
        webView?.clearHistory()
        webView?.clearCache(true)

        val view = webView
        if (view != null) {
            val licenseViewModel = viewModel
            val path = licenseViewModel.noticeFilePath
            // Reads the license notice from the app assets line by line
            val builder = StringBuilder()
            // On an IOException the stack trace is printed and whatever was read so far is loaded,
            // which is an empty page if the file never opened.
            try {
                BufferedReader(InputStreamReader(licenseViewModel.appContext.assets.open(path),
                    StandardCharsets.UTF_8)).use { reader ->
                    while (true) {
                        // readLine returns null at the end of the file; each line gets "\n" added
                        // back, so the text ends with a newline.
                        val line = reader.readLine() ?: break
                        builder.append(line)
                        builder.append("\n")
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The text is loaded as HTML in UTF-8, the same charset the reader used.
            view.loadData(builder.toString(), "text/html", "UTF-8")
        }
    }

    /**
     * super.finish runs first; the WebView is then cleared, destroyed and the field set to null,
     * so a later finish call does nothing to it.
     */
    override fun finish() {
        super.finish()
        webView?.clearHistory()
        webView?.clearCache(true)
        webView?.removeAllViews()
        webView?.destroy()
        webView = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        val configuration = resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // windowInsetsController can be null, in which case the status bar is left as it is.
            window.decorView.windowInsetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.decorView.windowInsetsController?.show(WindowInsets.Type.statusBars())
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
