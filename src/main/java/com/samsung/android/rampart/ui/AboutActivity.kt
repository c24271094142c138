/*
 * Shows the app version and the forced-update status from a ForcedUpdateManager view model.
 * onStateChanged switches the progress bar, status text, update and retry buttons for each
 * UpdateState and resizes the four layout panels. The retry button re-runs the network check, the
 * update button opens the store page through onFinished, and the licenses button opens
 * OpenSourceLicensesActivity. onCreate sizes the panels once before any state arrives, fills in
 * the version text and wires the click listeners. It also restyles the licenses container when the
 * activity is shown embedded.
 */
package com.samsung.android.rampart.ui

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.window.embedding.ActivityEmbeddingController
import events.ActionName
import events.ScreenName
import app.preference.base.ModelChangeHandler
import app.preference.base.ViewStateListener
import com.samsung.android.rampart.R
import com.samsung.android.rampart.ui.widgets.RoundedCornerLinearLayout
import app.ui.internal.DevModeClickListener
import app.logging.AnalyticsLogger
import app.logging.DebugLog
import app.popup.ActivityLauncher
import app.popup.PopupUtils
import app.rampart.prefs.UpdateState
import app.settings.ForcedUpdateManager
import app.settings.ViewModelFactory
import rampart.base.FeatureToggles
import toolkit.UiUtils

class AboutActivity : ModelChangeHandler(), View.OnClickListener,
    ViewStateListener {

    /**
     * These views are looked up lazily on first access, so none may be read before setContentView
     * in onCreate.
     */
    private val versionTextView: TextView by lazy { findViewById(R.id.about_version_code_text) }
    private val statusTextView: TextView by lazy { findViewById(R.id.about_status_text) }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.about_progress_bar) }
    private val updateButton: AppCompatButton by lazy { findViewById(R.id.about_update_button) }
    private val retryButton: AppCompatButton by lazy { findViewById(R.id.about_try_again_button) }
    private val licensesButton: AppCompatButton by lazy { findViewById(R.id.about_open_source_licenses_link) }
    private val topPanel: View by lazy { findViewById(R.id.about_top_panel) }
    private val footerPanel: View by lazy { findViewById(R.id.about_footer_panel) }
    private val middlePanel: View by lazy { findViewById(R.id.about_middle_panel) }
    private val bottomPanel: View by lazy { findViewById(R.id.about_bottom_panel) }

    /**
     * The view model is built by the app's factory from the application, not by the default
     * no-argument path.
     */
    private val updateViewModel: ForcedUpdateManager by viewModels { ViewModelFactory(rampartApplication) }
    override fun getViewModel(): ForcedUpdateManager = updateViewModel

    /**
     * While loading, only the progress bar shows. Retry is hidden first, and the branch below may
     * show it again.
     */
    override fun onStateChanged(isLoading: Boolean, state: UpdateState?) {
        progressBar.isVisible = isLoading
        statusTextView.isVisible = !isLoading
        retryButton.isVisible = false

        // NET_ERROR counts as update-available here, so an error state gets the same panel ratio
        // as a major or minor update.
        adjustPanelHeights(
            isUpdateAvailable = (state == UpdateState.UPDATE_AVAILABLE_MAJOR || state == UpdateState.NET_ERROR || state == UpdateState.UPDATE_AVAILABLE_MINOR)
        )

        if (state != null) {
            // The branch is chosen by ordinal, so reordering UpdateState constants changes the
            // mapping. Ordinals 0 and 1 show the update button, 2 and 5 show the checking text,
            // and every other ordinal shows the error text with retry. A null state leaves the
            // update button and text as they were.
            when (state.ordinal) {
                0, 1 -> {
                    retryButton.isVisible = false
                    updateButton.isVisible = true
                    statusTextView.text = resources.getString(R.string.about_update_is_recommended)
                }

                2, 5 -> {
                    retryButton.isVisible = false
                    updateButton.isVisible = false
                    statusTextView.text = resources.getString(R.string.about_checking)
                }

                else -> {
                    retryButton.isVisible = true
                    updateButton.isVisible = false
                    statusTextView.text = resources.getString(R.string.about_error)
                }
            }
        }
    }

    private var toast: Toast? = null

    /**
     * Panel heights are the display height times a fraction resource; getFraction with base 1
     * returns the plain ratio. For example, a 2000 px height and a ratio of 0.2 give 400 px.
     */
    private fun adjustPanelHeights(isUpdateAvailable: Boolean) {
        val size = Point()
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getSize(size)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // height of top, mid and bottom panels
        val otherHeight =
            (size.y * (when {
                // Landscape is tested first, so in landscape isUpdateAvailable has no effect on
                // the height.
                isLandscape -> resources.getFraction(
                    R.fraction.autoblocker_ui_about_landscape_panel_ratio,
                    1,
                    1
                )

                isUpdateAvailable -> resources.getFraction(
                    R.fraction.autoblocker_ui_about_update_available_panel_ratio,
                    1,
                    1
                )

                else -> resources.getFraction(
                    R.fraction.autoblocker_ui_about_landscape_panel_ratio,
                    1,
                    1
                )
            })).toInt()
        // The footer uses the landscape ratio in landscape and its own footer ratio otherwise.
        val footerHeight =
            (size.y * resources.getFraction(
                if (isLandscape) R.fraction.autoblocker_ui_about_landscape_panel_ratio
                else R.fraction.autoblocker_ui_about_footer_panel_ratio,
                1,
                1
            )).toInt()
        // Top, middle and bottom panels all share otherHeight. The layout params are changed in
        // place, which does not trigger a layout pass by itself, so requestLayout is needed for
        // the new height to apply.
        topPanel.let { view ->
            view.layoutParams.height = otherHeight
            view.invalidate()
            view.requestLayout()
        }
        middlePanel.let { view ->
            view.layoutParams.height = otherHeight
            view.invalidate()
            view.requestLayout()
        }
        bottomPanel.let { view ->
            view.layoutParams.height = otherHeight
            view.invalidate()
            view.requestLayout()
        }
        footerPanel.let { view ->
            view.layoutParams.height = footerHeight
            view.invalidate()
            view.requestLayout()
        }
    }

    /**
     * Also reached from the update button in onClick.
     */
    override fun onFinished() {
        PopupUtils.openStoreProductPage(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.about_try_again_button -> {
                DebugLog.debugLog("$classTag: try_again_button clicked!")
                // When the check is refused, any earlier toast is cancelled first so repeated taps
                // do not queue toasts. When it is accepted, only retry is hidden and later state
                // changes update the rest.
                if (!viewModel.checkNetworkAndUpdate()) {
                    toast?.cancel()
                    toast = Toast.makeText(
                        this,
                        resources.getString(R.string.download_fail_message),
                        Toast.LENGTH_SHORT
                    ).also { it.show() }
                } else {
                    retryButton.isVisible = false
                }
            }

            R.id.about_open_source_licenses_link -> {
                DebugLog.debugLog("$classTag: about_open_source_licenses_link clicked!")
                AnalyticsLogger.sendScreenEvent(ScreenName.ABOUT_AUTOBLOCER_SCREEN, ActionName.OPEN_SOURCE_LICENSES)
                val intent = Intent(Intent.ACTION_VIEW)
                // An explicit class target, so ACTION_VIEW resolves only to the licenses activity.
                intent.setClass(this, OpenSourceLicensesActivity::class.java)
                ActivityLauncher.launch(this, intent)
            }

            R.id.about_update_button -> {
                DebugLog.debugLog("$classTag: about_update_button clicked!")
                AnalyticsLogger.sendScreenEvent(ScreenName.ABOUT_AUTOBLOCER_SCREEN, ActionName.UPDATE_VERSION)
                onFinished()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsLogger.sendScreenEvent(ScreenName.ABOUT_AUTOBLOCER_SCREEN)
        setContentView(R.layout.about_activity)
        UiUtils.setupToolbar(this, R.string.about_activity_title)
        // Gives the panels their non-update sizes before the first state change resizes them.
        adjustPanelHeights(isUpdateAvailable = false)

        val versionFormat = resources.getString(R.string.about_version_code)
        val domainManager = FeatureToggles.updateManager()
        // The package name and package manager come from the update manager's host context rather
        // than this activity. A null versionName or package manager shows "unknown".
        val appPackageName = domainManager.host.context.packageName
        val packageInfo: PackageInfo? =
            domainManager.host.context.packageManager?.getPackageInfo(appPackageName, 0)
        versionTextView.text = String.format(
            versionFormat,
            packageInfo?.versionName ?: "unknown"
        )

        // The developer-mode tap listener is attached only on builds that report eng or userdebug.
        if (FeatureToggles.buildTypeSettings().isEngOrUserdebug())
            versionTextView.setOnClickListener(versionClickListener)
        licensesButton.setOnClickListener(this)
        updateButton.setOnClickListener(this)
        retryButton.setOnClickListener(this)

        // When shown embedded beside another activity, the licenses container gets right and
        // bottom margins, a list background and rounded corners. The content root and navigation
        // bar switch to the default background.
        if (ActivityEmbeddingController.getInstance(this).isActivityEmbedded(this)) {
            findViewById<RoundedCornerLinearLayout>(R.id.about_open_source_licenses_container).let {
                val params = it.layoutParams as FrameLayout.LayoutParams
                val margin = resources.getDimension(R.dimen.autoblocker_ui_dialog_margin).toInt()
                params.setMargins(0, 0, margin, margin)
                it.setBackgroundColor(getColor(R.color.me_list_background))
                it.layoutParams = params
                it.setRoundedCorners(15)
            }
            findViewById<View>(android.R.id.content).setBackgroundColor(getColor(R.color.default_bg))
            window.navigationBarColor = getColor(R.color.default_bg)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.autoblocker_ui_menu_about, menu)
        // If the menu has no app_info item, the action and icon steps are skipped.
        val actionItem = menu.findItem(R.id.app_info)
        actionItem?.apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
        val drawable = resources.getDrawable(R.drawable.autoblocker_ui_app_info_icon, null)
        actionItem?.icon = drawable

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            R.id.app_info -> {
                AnalyticsLogger.sendScreenEvent(ScreenName.ABOUT_AUTOBLOCER_SCREEN, ActionName.APP_INFO)
                // Opens the system app-details page for this package. NEW_TASK with CLEAR_TASK
                // starts it in a fresh task.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.fromParts("package", packageName, null)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Property initializers run at construction, so this listener exists before onCreate uses it
     * despite being declared last.
     */
    private val versionClickListener = DevModeClickListener(this)
}
