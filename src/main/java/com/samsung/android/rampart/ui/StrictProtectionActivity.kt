/*
 * Shows a screen whose main toggle switches the security level between ADVANCED and DEFAULT, and
 * keeps the toggle in step with the level stored by the application setting data manager. A tap on
 * the switch usually toggles the level through the view model and sends an analytics event. When
 * the rebrand and device-protected flags are set and function-usage consent is missing, it opens a
 * terms dialog instead, and that dialog's agree button does the toggle. View model events,
 * onResume and state restore all read the stored level again, and the screen closes whenever the
 * main switch value is false. Companion helpers decide whether a browser can show term links and
 * open a term URL by key.
 */
package com.samsung.android.rampart.ui

import events.ActionName
import events.ScreenName
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.activity.viewModels
import app.settings.ViewModelFactory
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Guideline
import com.samsung.android.rampart.R
import com.samsung.android.rampart.data.SecurityLevel
import com.samsung.android.rampart.ui.widgets.MainToggleView
import android.app.Dialog
import rampart.base.FeatureToggles
import viewmodel.ViewModelEvent
import app.logging.AnalyticsLogger
import app.logging.DebugLog
import app.logging.RampartLog
import app.preference.base.ProtectionScreen
import app.preference.base.RampartActivity
import app.settings.StrictProtectionChangedArgs
import app.settings.StrictProtectionViewModel
import app.ui.internal.PolicyLinkSpan
import toolkit.UiUtils
import app.popup.ActivityLauncher
import java.util.regex.Pattern

open class StrictProtectionActivity : RampartActivity(), View.OnClickListener, ProtectionScreen {

    @JvmField var webView: WebView? = null
    /**
     * Each view is looked up on first access and then cached, so the first access must come after
     * setContentView in onCreate.
     */
    private val toggleLazy = lazy { findViewById<MainToggleView>(R.id.toggle) }
    private val contentViewLazy = lazy { findViewById<View>(R.id.content_view) }
    private val startGuidelineLazy = lazy { findViewById<Guideline>(R.id.start) }
    private val endGuidelineLazy = lazy { findViewById<Guideline>(R.id.end) }
    /**
     * Holds the terms dialog while it is shown; the last lambda passed to showDialog sets it back
     * to null.
     */
    @JvmField var infoDialog: Dialog? = null
    @JvmField var secondaryDialog: Dialog? = null

    val mainToggleView: MainToggleView
        get() = toggleLazy.value

    /**
     * The view model is built by ViewModelFactory on first access, and getViewModel returns that
     * same instance from then on.
     */
    private val viewModelLazy = viewModels<StrictProtectionViewModel> { ViewModelFactory(application) }
    override fun getViewModel(): StrictProtectionViewModel = viewModelLazy.value

    /**
     * Builds the consent message by swapping each marked pair in the string resource for its link
     * text with link, bold and colour spans, then shows it with agree and disagree buttons.
     */
    fun showTermsDialog() {
        val dialogTitle: String = getString(R.string.str_policy_dialog_title)
        val dialogMessage: SpannableString
        val mainMessage: String
        val spanList = ArrayList<List<Any>>()
        val termsSettings = viewModel.policyRepository.getPolicySettings()
        // The first span group is always the terms-and-conditions link; its URI is empty when the
        // policy settings are not supported.
        spanList.add(createTermSpans(
            R.string.str_policy_dialog_samsung_terms_condition_ref,
            if (termsSettings.isSupported) termsSettings.getValue("security_engine_term_and_condition") else ""))
        val packageEnvironment = FeatureToggles.buildTypeSettings()
        // The TCM package check runs only while packageEnvironment.tcmInstalled is null, and its
        // result is stored there for later calls.
        val tcmInstalled: Boolean = packageEnvironment.tcmInstalled
            ?: ActivityLauncher.isPackageInstalled(packageEnvironment, "com.samsung.android.sm.devicesecurity.tcm")
                .also { packageEnvironment.tcmInstalled = it }
        // With TCM installed, the message and second link cover the cloud terms; without it they
        // cover the privacy notice, so spanList always ends up with exactly two groups.
        if (tcmInstalled) {
            // scloud + security engine terms
            mainMessage = getString(R.string.str_policy_dialog_samsung_message)
            val scloudSettings = viewModel.policyRepository.getPolicySettings()
            spanList.add(createTermSpans(
                R.string.str_policy_dialog_samsung_terms_condition_ref,
                if (scloudSettings.isSupported) scloudSettings.getValue("scloud_term_and_condition") else ""))
        } else {
            // only the security engine terms
            mainMessage = getString(R.string.str_policy_dialog_samsung_message_without_scloud)
            val privacySettings = viewModel.policyRepository.getPolicySettings()
            spanList.add(createTermSpans(
                R.string.str_policy_dialog_privacy_label,
                if (privacySettings.isSupported) privacySettings.getValue("security_engine_privacy_notice") else ""))
        }
        // spanList always has two entries here, so only a blank message falls back to an empty
        // one.
        if (!mainMessage.isBlank() && spanList.isNotEmpty()) {
            // each "%n$s...%n$s" pair marks a link text; dropping the two 4-char markers shifts later matches by 8
            val matcher = Pattern.compile("%\\d+\\\$s(.+?)%\\d+\\\$s").matcher(mainMessage)
            val builder = SpannableStringBuilder(mainMessage)
            var removedChars = 0
            var spanIndex = 0
            while (matcher.find()) {
                // removedChars moves match positions, which are taken from the unchanged original
                // string, onto the shortened builder.
                val start = matcher.start() - removedChars
                val end = matcher.end() - removedChars
                val linkText = matcher.group(1)!!
                builder.replace(start, end, linkText)
                // The i-th marked pair gets the i-th span group, so the message may hold at most
                // two pairs; a third would index past spanList.
                for (span in spanList[spanIndex]) {
                    builder.setSpan(span, start, end - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                removedChars += 8
                spanIndex++
            }
            dialogMessage = SpannableString.valueOf(builder)
        } else {
            dialogMessage = SpannableString.valueOf(SpannableStringBuilder(""))
        }
        val positiveBtn: String = getString(R.string.str_policy_dialog_agree_button)
        val negativeBtn: String = getString(R.string.str_policy_dialog_disagree_button)
        // Agreeing performs the toggle that the switch click held back, and disagreeing does
        // nothing.
        infoDialog = UiUtils.showDialog(
            this, 6, dialogTitle, dialogMessage,
            positiveBtn, negativeBtn, { viewModel.toggleSecurityLevel() },
            { }, { infoDialog = null }, null, true, 256)
    }

    /**
     * Only StrictProtectionChangedArgs with a non-null settingSwitchValue matter; the toggle is
     * then set from the stored level, not from the event value.
     */
    override fun onViewModelChanged(args: ViewModelEvent) {
        if (args is StrictProtectionChangedArgs) {
            DebugLog.debugLog("$classTag: onViewModelChanged, args=${StrictProtectionChangedArgs::class.simpleName}")
            args.settingSwitchValue?.apply {
                mainToggleView.checked = (FeatureToggles.getApplicationSettingDataManager().getSecurityLevel() == SecurityLevel.ADVANCED)
                // The screen has no use while the main switch is off, so it closes itself.
                if (!FeatureToggles.getApplicationSettingDataManager().mainSwitchValue) {
                    finish()
                }
            }
        }
    }

    /**
     * Only clicks on main_switch_bar are handled; the toggle registers this activity as its
     * listener in initView.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.main_switch_bar -> {
                DebugLog.debugLog("${classTag}: main_switch_bar clicked!")
                // Consent counts as given only when the settings are supported and the stored
                // value parses as true; String.toBoolean accepts "true" in any case and treats
                // anything else as false.
                if (viewModel.isRebrand && viewModel.policyRepository.isDeviceProtected) {
                    val item = viewModel.policyRepository.getPolicySettings()
                    if (!(item.isSupported && item.getValue("permission_function_usage").toBoolean())) {
                        // the user has not agreed to the function usage terms yet
                        showTermsDialog()
                        return
                    }
                }
                viewModel.toggleSecurityLevel()
                // The level is read after toggleSecurityLevel returns, so DEFAULT sends value 0
                // with label "0" and any other level sends 1 with label "1".
                if (FeatureToggles.getApplicationSettingDataManager().getSecurityLevel() == SecurityLevel.DEFAULT) {
                    AnalyticsLogger.sendEvent(ScreenName.STRICT_PROTECTION_SCREEN, ActionName.STRICT_PROTECTION_SWITCH,
                        0, "0")
                } else {
                    AnalyticsLogger.sendEvent(ScreenName.STRICT_PROTECTION_SCREEN, ActionName.STRICT_PROTECTION_SWITCH,
                        1, "1")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        Log.println(Log.DEBUG, "rampart", "$classTag: onCreate")

        super.onCreate(savedInstanceState)

        AnalyticsLogger.sendScreenEvent(ScreenName.AUTO_BLOCKER_MAIN_SCREEN,
            ActionName.STRICT_PROTECTION)

        // The layout must be set before initView, because the lazy view lookups depend on it.
        setContentView(R.layout.activity_strict_protection)

        UiUtils.setupToolbar(this, R.string.auto_blocker)
        initView()

    }

    /**
     * Hides the alert button, routes switch clicks to onClick, and shows the toggle as checked
     * only at ADVANCED.
     */
    private fun initView() {
        mainToggleView.showAlertDialogButton = false
        mainToggleView.addOnMainSwitchClickedListener(this)
        mainToggleView.checked = (FeatureToggles.getApplicationSettingDataManager().getSecurityLevel() == SecurityLevel.ADVANCED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The main switch may have been turned off while this screen was in the background, so it is
     * checked again each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()

        if (!FeatureToggles.getApplicationSettingDataManager().mainSwitchValue) {
            finish()
        }
    }

    /**
     * Guideline percentages and the content width are read again from resources, so values for the
     * new configuration take effect without recreating the activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        handleToggleMargin(newConfig.screenHeightDp, newConfig.screenWidthDp, mainToggleView)
        startGuidelineLazy.value.setGuidelinePercent(resources.getFraction(R.fraction.sp_pc_button_starbt, 1, 1))
        endGuidelineLazy.value.setGuidelinePercent(resources.getFraction(R.fraction.sp_pc_button_endbt, 1, 1))
        contentViewLazy.value.layoutParams.width = resources.getDimensionPixelSize(R.dimen.sp_main_width)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Runs after the base class has restored view state, so the stored security level overrides
     * the restored toggle, switch and alert button states.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mainToggleView.apply {
            checked = FeatureToggles.getApplicationSettingDataManager().getSecurityLevel() == SecurityLevel.ADVANCED
            mMainSwitch.setChecked(checked)
            mAlertButton.setChecked(checked)
        }
    }

    /**
     * All three spans cover the same link text: a clickable policy link to uri, bold style and the
     * dialog_bottom_site colour.
     */
    fun createTermSpans(@StringRes spanTextResId: Int, uri: String): List<Any> {
        return listOf(
                PolicyLinkSpan(spanTextResId, this, uri),
                StyleSpan(Typeface.BOLD),
                ForegroundColorSpan(resources.getColor(R.color.dialog_bottom_site, null)))
    }

    companion object {
        const val INITIAL_STATE = 0

        // true when a browser is installed, Wi-Fi or cellular is active and the TCM package is absent
        @JvmStatic
        fun canOpenBrowser(activity: StrictProtectionActivity): Boolean {
            val environment = FeatureToggles.buildTypeSettings()
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_APP_BROWSER)
            val packageManager = environment.context.packageManager
            var canOpen = false
            val browsers = packageManager.queryIntentActivities(intent, 0)
            if (browsers.isNotEmpty()) {
                val connectivityManager = environment.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val wifiNetwork = connectivityManager.activeNetwork
                val onWifi = wifiNetwork != null &&
                    connectivityManager.getNetworkCapabilities(wifiNetwork)
                        ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                // Both branches look at the single active network, so this one is true only when
                // that active network is cellular.
                val connected = if (!onWifi) {
                    val cellularConnectivityManager = environment.context
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val cellularNetwork = cellularConnectivityManager.activeNetwork
                    cellularNetwork != null &&
                        cellularConnectivityManager.getNetworkCapabilities(cellularNetwork)
                            ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                } else {
                    true
                }
                // A browser and a connection are not enough on their own; an installed TCM package
                // still makes the result false.
                if (connected) {
                    val packageEnvironment = FeatureToggles.buildTypeSettings()
                    // Shares the cached tcmInstalled flag with showTermsDialog, so the package is
                    // looked up at most once while the flag stays set.
                    val tcmInstalled: Boolean = packageEnvironment.tcmInstalled
                        ?: ActivityLauncher.isPackageInstalled(packageEnvironment, "com.samsung.android.sm.devicesecurity.tcm")
                            .also { packageEnvironment.tcmInstalled = it }
                    if (!tcmInstalled) {
                        canOpen = true
                    }
                }
            }
            return canOpen
        }

        @JvmStatic
        fun openTermLink(activity: StrictProtectionActivity, key: String): Boolean {
            // Only the terms-and-conditions and privacy-notice URL keys resolve to a URL; any
            // other key gives an empty string, and the method returns false.
            val url: String = if (key == "security_engine_term_and_condition_url") {
                activity.viewModel.policyRepository.getPolicySettings().getValue("security_engine_term_and_condition_url")
            } else if (key == "security_engine_privacy_notice_url") {
                activity.viewModel.policyRepository.getPolicySettings().getValue("security_engine_privacy_notice_url")
            } else {
                ""
            }
            if (url.length > 0) {
                val termCondIntent = Intent()
                termCondIntent.action = Intent.ACTION_VIEW
                termCondIntent.data = Uri.parse(url)
                // Returns true once an activity accepts the VIEW intent; when no activity can
                // handle it, the error is logged and the method falls through to false.
                try {
                    activity.startActivity(termCondIntent)
                    return true
                } catch (e: ActivityNotFoundException) {
                    RampartLog.printLog("${activity.classTag}: startSamsungBrowser : $e")
                }
            }
            return false
        }
    }
}
