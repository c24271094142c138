/*
 * Runs the main setting screen: it inflates the layout, attaches a MainSettingFragment and mirrors
 * the view model's protection state onto a MainToggleView whose clicks come back through onClick.
 * View model updates arrive through onViewModelChanged and onStateChanged. These refresh the
 * toggle, the progress bar and the options-menu items, and pass the main switch value on to a
 * content provider. Results from the confirmation, multi-user and update dialogs return through
 * the DialogCallback methods, which clear the matching dialog field or close the whole task.
 * Layout views are resolved lazily on first use and reused in onConfigurationChanged to reapply
 * guideline percentages and side panel widths.
 */
package com.samsung.android.rampart.ui

import analytics.AnalyticsConfiguration
import analytics.AnalyticsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelLazy
import app.preference.base.ModelChangeHandler
import app.preference.base.RampartActivity
import app.preference.base.ViewStateListener
import com.samsung.android.rampart.R
import com.samsung.android.rampart.ui.widgets.MainToggleView
import app.ui.internal.ActivityDelegateLambda
import app.ui.internal.MainSettingViewLambda
import device.DeviceConfigUtil
import android.app.Dialog
import events.ActionName
import events.ScreenName
import app.preference.screens.MainSettingFragment
import app.logging.AnalyticsLogger
import app.logging.DebugLog
import menu.MenuItemEntry
import app.popup.ActivityLauncher
import app.popup.PopupUtils
import app.popup.ServiceLocator
import app.rampart.prefs.DeveloperOptionKey
import app.rampart.prefs.SettingKey
import app.rampart.prefs.UpdateState
import scheduling.AlarmScheduler
import app.settings.MainSettingChangedArgs
import app.settings.MainSettingViewModel
import toolkit.DialogCallback
import toolkit.UiUtils
import viewmodel.ViewModelEvent
import rampart.base.FeatureToggles

class MainSettingActivity : ModelChangeHandler(), View.OnClickListener, ViewStateListener,
    DialogCallback {

    /**
     * Resolved on the first read of viewModel, using the store and factory the two lambdas return,
     * so no view model is created while the activity object is being constructed.
     */
    private val viewModelProvider = ViewModelLazy(
        MainSettingViewModel::class,
        ActivityDelegateLambda(this, 6) as () -> androidx.lifecycle.ViewModelStore,
        // lifecycle 2.3.1's ViewModelLazy takes no creation-extras producer.
        MainSettingViewLambda(this, 9) as () -> androidx.lifecycle.ViewModelProvider.Factory)
    override fun getViewModel(): MainSettingViewModel = viewModelProvider.value
    /**
     * Set on every path through onCreate: the new fragment, the restored one found by tag, or a
     * fresh instance if the tag lookup fails; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainMenuSettingFragment: MainSettingFragment
    /**
     * The menu item fields stay null until onCreateOptionsMenu runs, so every use goes through a
     * safe call or a type check.
     */
    var aboutMenuItem: MenuItem? = null
    var developerOptionMenuItem: MenuItem? = null
    var contactUsMenuItem: MenuItem? = null
    var progressBar: ProgressBar? = null
    /**
     * A non-null dialog field means that dialog was built and its dismissal has not yet been
     * reported; onClick, onStateChanged and showMultiUserDialog check these fields so that a
     * second copy is not stacked on top.
     */
    var multiUserDialog: Dialog? = null
    var mainSwitchDialog: Dialog? = null
    var updateDialog: Dialog? = null
    /**
     * Night-mode flag taken in onCreate and compared in onConfigurationChanged to spot a theme
     * switch.
     */
    var isNightMode: Boolean = false
    /**
     * LazyThreadSafetyMode.NONE skips locking, so these holders are read only from the UI thread
     * that runs the lifecycle callbacks; each one is cast to its view type every time it is read.
     */
    private val mainToggleViewHolder = lazy(LazyThreadSafetyMode.NONE, MainSettingViewLambda(this, 4))
    val mainToggleView: MainToggleView get() = mainToggleViewHolder.value as MainToggleView
    private val scrollViewHolder = lazy(LazyThreadSafetyMode.NONE, MainSettingViewLambda(this, 5))
    private val leftPanelViewHolder = lazy(LazyThreadSafetyMode.NONE, MainSettingViewLambda(this, 2))
    private val rightPanelViewHolder = lazy(LazyThreadSafetyMode.NONE, MainSettingViewLambda(this, 3))
    private val leftGuidelineHolder = lazy(LazyThreadSafetyMode.NONE, MainSettingViewLambda(this, 7))
    private val rightGuidelineHolder = lazy(LazyThreadSafetyMode.NONE, MainSettingViewLambda(this, 8))
    private val topGuidelineHolder = lazy(LazyThreadSafetyMode.NONE, MainSettingViewLambda(this, 0))
    private val bottomGuidelineHolder = lazy(LazyThreadSafetyMode.NONE, MainSettingViewLambda(this, 1))

    public override fun onCreate(savedInstanceState: Bundle?) {
        Log.println(Log.DEBUG, "rampart", this.classTag + ": onCreate")
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_main_setting)
        this.progressBar = this.findViewById(R.id.main_progress_bar)
        UiUtils.setupToolbar(this, R.string.app_name)
        val scrollView = this.scrollViewHolder.value as NestedScrollView
        val color = this.getResources().getColor(R.color.main_scroll_fill)
        // The vendor's NestedScrollView also takes the margin and the fill colour;
        // AndroidX's has no such fields, so only the scrollbar paddings below apply.
        scrollView.apply {
            // The same pixel offset is used for both the top and the bottom scrollbar padding.
            val topScrollbarMargin = this.getResources().getDimensionPixelOffset(R.dimen.main_scrollbar_padding)
            // Scrollbar paddings are applied only where the platform provides these methods
            val topPaddingMethod = ServiceLocator.findMethod(View::class.java, "semSetScrollBarTopPadding", Int::class.javaPrimitiveType)
            // When the lookup returns null, the scroll view keeps its default scrollbar padding.
            if (topPaddingMethod != null) {
                ServiceLocator.invokeMethod(this, topPaddingMethod, topScrollbarMargin)
            }
            val bottomPaddingMethod = ServiceLocator.findMethod(View::class.java, "semSetScrollBarBottomPadding", Int::class.javaPrimitiveType)
            if (bottomPaddingMethod != null) {
                ServiceLocator.invokeMethod(this, bottomPaddingMethod, topScrollbarMargin)
            }
            }
        // Only a fresh start adds the fragment; on recreation the fragment manager restores it
        // itself, so adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            mainMenuSettingFragment = MainSettingFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.main_setting_fragment_container, mainMenuSettingFragment, "MainMenuSettingFragment")
            // Committing after the state is saved throws IllegalStateException, so that case uses
            // commitAllowingStateLoss instead.
            if (supportFragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            } else {
                transaction.commit()
            }
        } else {
            // Looked up by the same tag used when the fragment was added above.
            val fragment = supportFragmentManager.findFragmentByTag("MainMenuSettingFragment")
            mainMenuSettingFragment = if (fragment != null) {
                fragment as MainSettingFragment
            } else {
                // This fallback instance is kept only in the field and is not attached to the
                // fragment manager.
                MainSettingFragment()
            }
        }
        mainToggleView.showAlertDialogButton = viewModel.isProtectionEnabled()
        mainToggleView.checked = viewModel.isProtectionEnabled()
        // Registered here and removed in onDestroy, whose check fails if this registration is
        // missing.
        mainToggleView.addOnMainSwitchClickedListener(this)
        val application = rampartApplication
        // Sets up analytics once for every registered tracker
        for (tracker in AnalyticsLogger.senders) {
            try {
                val configuration = AnalyticsManager.instance?.client?.configuration as AnalyticsConfiguration?
                if (configuration == null) {
                    val newConfiguration = AnalyticsConfiguration()
                    newConfiguration.flags = -1
                    newConfiguration.trackingId = "YOUR_TRACKING_ID"
                    newConfiguration.version = "6.0"
                    newConfiguration.enabled = true
                    AnalyticsManager.initialize(application, newConfiguration)
                }
                val applicationContext = application.applicationContext
                AlarmScheduler.registerAlarms(applicationContext)
                AlarmScheduler.scheduleAlarms(applicationContext)
            } catch (e: Exception) {
                Log.println(Log.DEBUG, "rampart", "SamsungAnalytics: Exception: init")
                e.printStackTrace()
            }
        }
        AnalyticsLogger.sendScreenEvent(ScreenName.AUTO_BLOCKER_MAIN_SCREEN)
        // The night-mode bits of uiMode are kept so onConfigurationChanged can detect a theme
        // switch.
        this.isNightMode = (this.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // Closes any dialog still held in InternalEventHandlerActivity's shared field once this
        // screen is created.
        InternalEventHandlerActivity.activeDialog?.dismiss()
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.getMenuInflater().inflate(R.menu.main_setting_menu, menu)
        this.aboutMenuItem = menu.findItem(R.id.menu_about)
        this.aboutMenuItem?.setTitle(this.getString(R.string.menu_about, this.getString(R.string.app_name)))
        this.developerOptionMenuItem = menu.findItem(R.id.menu_developer_options)
        // Must follow the about item lookup, because updateMenuItemSummary does nothing while
        // aboutMenuItem is not a MenuItemEntry.
        this.updateMenuItemSummary()
        this.developerOptionMenuItem = menu.findItem(R.id.menu_developer_options)
        developerOptionMenuItem?.setVisible(viewModel.isDeveloperOptionVisible())
        this.contactUsMenuItem = menu.findItem(R.id.menu_contact_us)
        contactUsMenuItem?.setVisible(viewModel.isContactUsVisible())
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The check throws IllegalStateException after super.onDestroy if this activity is not in the
     * toggle's listener list.
     */
    override fun onDestroy() {
        Log.println(Log.DEBUG, "rampart", "${classTag}: onDestroy")
        super.onDestroy()
        val listeners = mainToggleView.listeners
        check(listeners.contains(this)) { "Cannot remove OnMainSwitchClickedListener" }
        listeners.remove(this)
    }

    /**
     * Sends a screen event each time the overflow menu opens.
     */
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        AnalyticsLogger.sendScreenEvent(ScreenName.AUTO_BLOCKER_MAIN_SCREEN, ActionName.MORE_MENU_BUTTON)
        return super.onMenuOpened(featureId, menu)
    }

    /**
     * Each handled id returns true; any other id falls through to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId

        if (itemId == android.R.id.home) {
                AnalyticsLogger.sendScreenEvent(ScreenName.AUTO_BLOCKER_MAIN_SCREEN, ActionName.UP_KEY)
                this.finish()
                // When the screen was opened with the from_tips extra, going up also opens the
                // system security settings after this activity finishes.
                if (this.getIntent().getBooleanExtra("from_tips", false)) {
                    this.startActivity(Intent("android.settings.SECURITY_SETTINGS"))
                }
                return true
            }
            if (itemId == R.id.menu_about) {
                AnalyticsLogger.sendScreenEvent(ScreenName.MAIN_SCREEN_MORE, ActionName.ABOUT_AUTOBLOCKER)
                val intent = Intent("android.intent.action.VIEW")
                intent.setClass(viewModel.appContext, AboutActivity::class.java)
                ActivityLauncher.launch(this, intent)
                // Opening the about page marks a minor update notice as seen
                if (!FeatureToggles.updateManager().getCache().isUpdateNoticeShown && viewModel.updateResult == UpdateState.UPDATE_AVAILABLE_MINOR) {
                    FeatureToggles.updateManager().getCache().isUpdateNoticeShown = true
                }
                return true
            }
            if (itemId == R.id.menu_developer_options) {
                val intent = Intent("android.intent.action.VIEW")
                intent.setClass(this, DeveloperOptionActivity::class.java)
                // The flags reuse an existing DeveloperOptionActivity instead of stacking a new
                // one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                ActivityLauncher.launch(this, intent)
                return true
            }
            if (itemId == R.id.menu_contact_us) {
                AnalyticsLogger.sendScreenEvent(ScreenName.MAIN_SCREEN_MORE, ActionName.CONTACT_US)
                val intent = Intent("android.intent.action.VIEW", Uri.parse("voc://view/contactUs"))
                intent.putExtra("packageName", packageName)
                intent.putExtra("appId", "YOUR_APP_ID")
                intent.putExtra("appName", "Auto Blocker")
                startActivityForResult(intent, 1001)
                return true
            }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Re-syncs the toggle with the view model after super restores the widgets' saved state, so
     * the saved switch state cannot override the real protection setting.
     */
    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        mainToggleView.checked = viewModel.isProtectionEnabled()
        mainToggleView.mMainSwitch.setChecked(mainToggleView.checked)
        mainToggleView.mAlertButton.setChecked(mainToggleView.checked)
        mainToggleView.showAlertDialogButton = viewModel.isProtectionEnabled()
        mainToggleView.updateButtonVisibility()
    }

    override fun onResume() {
        Log.println(Log.DEBUG, "rampart", this.classTag + ": onResume")
        // The device check result is cached on the device state after its first evaluation
        val deviceState = viewModel.deviceState()
        // The support check is computed once and stored: on the first call the cache is null, so
        // the check runs and its result, say true, is saved; later calls read true straight from
        // the cache.
        val rampartNotSupported = deviceState.cachedRampartNotSupported
            ?: DeviceConfigUtil.isRampartNotSupported(deviceState).also { deviceState.cachedRampartNotSupported = it }
        if (rampartNotSupported) {
            // "!= true" covers both a null dialog and one that is built but not showing.
            if (multiUserDialog?.isShowing() != true) {
                this.showMultiUserDialog()
            }
        }
        contactUsMenuItem?.isVisible = viewModel.isContactUsVisible()
        mainToggleView.showAlertDialogButton = viewModel.isProtectionEnabled()
        // Closes a still-open confirmation dialog if protection was turned off while the screen
        // was paused.
        if (this.mainSwitchDialog?.isShowing() == true) {
            if (!viewModel.isProtectionEnabled()) {
                this.mainSwitchDialog?.dismiss()
                this.mainSwitchDialog = null
            }
        }
        super.onResume()
    }

    /**
     * Opens the store product page when the dialog flow reports that it has finished.
     */
    override fun onFinished() {
        PopupUtils.openStoreProductPage(this)
    }

    override fun onUnsupportedPhoneResult(result: Int) {
        // Result 2 closes the whole task; the close event is only sent while protection is off.
        if (result == 2) {
            if (!viewModel.isProtectionEnabled()) {
                AnalyticsLogger.sendScreenEvent(ScreenName.UNSUPPORTED_PHONE_POPUP, ActionName.CLOSE_UNSUPPORTED_PHONE)
            }
            this.finishAffinity()
        }
    }

    /**
     * Result 1 confirms the dialog, and the switch moves to the view model's next state.
     */
    override fun onDialogResult(result: Int) {
        if (result == 1) {
            viewModel.setRampartEnabled(viewModel.nextSwitchState())
        }
    }

    override fun onExitDialogResult(result: Int) {
        if (result == 3) {
            this.finishAffinity()
        }
    }

    /**
     * Each result code clears the field of the dialog it belongs to (1 for the main switch, 2 for
     * multi-user), so that dialog can be built again; code 3 closes the task.
     */
    override fun onDialogDismissed(result: Int) {
        if (result == 1) {
            this.mainSwitchDialog = null
        } else if (result == 2) {
            this.multiUserDialog = null
        } else if (result == 3) {
            this.finishAffinity()
        }
    }

    /**
     * The main switch toggles protection directly, while the alert button first goes through
     * biometric authentication or a confirmation dialog.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.main_switch_bar) {
            DebugLog.debugLog(this.classTag + ": main_switch_bar clicked!")
            AnalyticsLogger.sendEvent(ScreenName.AUTO_BLOCKER_MAIN_SCREEN, ActionName.MAIN_SWITCH, 1, "1")
            viewModel.setRampartEnabled(viewModel.nextSwitchState())
        } else if (view?.id == R.id.alert_button_switch_bar) {
            DebugLog.debugLog(this.classTag + ": alert_button_switch_bar clicked!")
            AnalyticsLogger.sendEvent(ScreenName.AUTO_BLOCKER_MAIN_SCREEN, ActionName.MAIN_SWITCH, 0, "0")
            if (viewModel.isAlertRequired()) {
                PopupUtils.authenticateWithBiometrics(this, null, MainSettingViewLambda(this, 6))
            } else {
                val mdmSupported = viewModel.isMdmSupported()
                // Built only if none is pending; onDialogDismissed clears the field with result 1.
                if (this.mainSwitchDialog == null) {
                    this.mainSwitchDialog = PopupUtils.buildConfirmDialog(this, this, mdmSupported)
                }
            }
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        Log.println(Log.DEBUG, "rampart", this.classTag + ": onConfigurationChanged")
        // Reads the night-mode bits from the activity's current resources rather than from the
        // passed configuration.
        val nightMode = (this.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // recreate() only schedules a new instance, so the rest of this method still runs on the
        // current one.
        if (nightMode != this.isNightMode) {
            recreate()
        }
        this.handleToggleMargin(
            configuration.screenHeightDp,
            configuration.screenWidthDp,
            this.mainToggleView
        )
        val deviceState = viewModel.deviceState()
        val rampartNotSupported = deviceState.cachedRampartNotSupported
            ?: DeviceConfigUtil.isRampartNotSupported(deviceState).also { deviceState.cachedRampartNotSupported = it }
        if (rampartNotSupported) {
            // The dialog is shown again only when both the screen layout and the smallest screen
            // size changed since lastConfiguration; a change to the screen layout alone does not
            // show it.
            if (RampartActivity.hasConfigurationChange(
                    lastConfiguration,
                    configuration,
                    ActivityInfo.CONFIG_SCREEN_LAYOUT
                ) && RampartActivity.hasConfigurationChange(
                    lastConfiguration,
                    configuration,
                    ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE
                )
            ) {
                this.showMultiUserDialog()
            }
        }
        // getFraction with base 1 returns the ratio unchanged, and the same ratio is applied to
        // both the left and the right guideline.
        val horizontalMargin = this.getResources().getFraction(R.fraction.main_horizontal_margin_ratio, 1, 1)
        val verticalPadding = this.getResources().getFraction(R.fraction.main_vertical_padding_ratio, 1, 1)
        (this.leftGuidelineHolder.value as Guideline).setGuidelinePercent(horizontalMargin)
        (this.rightGuidelineHolder.value as Guideline).setGuidelinePercent(horizontalMargin)
        (this.topGuidelineHolder.value as Guideline).setGuidelinePercent(verticalPadding)
        (this.bottomGuidelineHolder.value as Guideline).setGuidelinePercent(verticalPadding)
        val panelWidth = this.getResources().getDimensionPixelSize(R.dimen.main_side_panel_width)
        (this.leftPanelViewHolder.value as View).getLayoutParams().width = panelWidth
        (this.rightPanelViewHolder.value as View).getLayoutParams().width = panelWidth
        // super runs last, after the layout has been adjusted for the new configuration.
        super.onConfigurationChanged(configuration)
    }

    /**
     * The loading flag drives the progress bar, the toggle and menuEnabled, and
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, which fetches the menu items
     * afresh.
     */
    override fun onStateChanged(loading: Boolean, updateState: UpdateState?) {
        this.progressBar?.setVisibility(if (loading) View.VISIBLE else View.GONE)
        mainToggleView.setEnabled(!loading)
        this.updateMenuItemSummary()
        this.menuEnabled = !loading
        this.invalidateOptionsMenu()
        // This runs after the toggle is enabled above, so a major update keeps the toggle disabled
        // even when loading has finished; the warning dialog is built only once.
        if (updateState == UpdateState.UPDATE_AVAILABLE_MAJOR) {
            this.mainToggleView.setEnabled(false)
            if (this.updateDialog == null) {
                this.updateDialog = PopupUtils.buildWarningDialog(this, this)
            }
        }
    }

    override fun onViewModelChanged(args: ViewModelEvent) {
        super.onViewModelChanged(args)
        if (args is MainSettingChangedArgs) {
            DebugLog.debugLog(this.classTag + ": onViewModelChanged, args=" + MainSettingChangedArgs::class.simpleName)
            // A null main switch value skips both the toggle update and the provider call.
            if (args.mainSwitchValue != null) {
                mainToggleView.showAlertDialogButton = viewModel.isProtectionEnabled()
                // While the main switch's data is being applied, the switch is disabled and shows
                // the state being applied. Any open confirmation dialog is closed.
                if (args.mainSwitchValue!!.getPref(SettingKey.MAIN_SWITCH_KEY).isDataBeingApplied) {
                    mainToggleView.setEnabled(false)
                    // The cast throws ClassCastException if the pending UI state is not a Boolean.
                    mainToggleView.checked = args.mainSwitchValue!!.getPref(SettingKey.MAIN_SWITCH_KEY).currentUIState as Boolean
                    if (this.mainSwitchDialog?.isShowing() == true) {
                        this.mainSwitchDialog?.dismiss()
                    }
                } else {
                    mainToggleView.setEnabled(true)
                    mainToggleView.checked =
                        args.mainSwitchValue!!.getPrefAs<Boolean>(SettingKey.MAIN_SWITCH_KEY)
                            .value as Boolean
                    
                }
                val resolver = this.getContentResolver()
                val uri = Uri.parse("content://com.samsung.android.rampart.components.provider.MainSettingProvider/rampart_main_setting_alias")
                // A null client means the provider was not found, and nothing is sent; use()
                // closes the client after the call.
                resolver.acquireUnstableContentProviderClient(uri)?.use { client ->
                    val bundle = Bundle()
                    bundle.putParcelable("rampart_setting_value", args.mainSwitchValue)
                    client.call("rampart_on_setting_data_changed", null, bundle)
                }
            }

            // Only pending updates that touch the developer option key change the menu item's
            // visibility.
            if (args.devModeSettingValue?.pendingUpdates != null) {
                val pendingUpdates = args.devModeSettingValue?.pendingUpdates
                if (!pendingUpdates.isNullOrEmpty()) {
                    if (pendingUpdates.any { it.dataKey == DeveloperOptionKey.DEVELOPER_OPTION_ACTIVE_KEY }) {
                        // When the menu item is still null, the method returns at this point.
                        developerOptionMenuItem?.setVisible(viewModel.isDeveloperOptionVisible()) ?: return
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless aboutMenuItem is a MenuItemEntry, which includes the case where the menu
     * has not been created and the field is null.
     */
    fun updateMenuItemSummary() {
        if (this.aboutMenuItem !is MenuItemEntry) {
            return
        }
        // An empty summary marks a pending minor update that has not been seen yet
        val summary =
            if (FeatureToggles.updateManager().getCache().isUpdateNoticeShown || viewModel.updateResult !== UpdateState.UPDATE_AVAILABLE_MINOR) {
                null
            } else {
                ""
            }
        // With a minor update pending and no notice seen yet, summary is ""; otherwise it is null.
        val item = this.aboutMenuItem as MenuItemEntry
        val currentSummary = item.summary

        // A null current summary always triggers a notify. For example, null and null still calls
        // onItemsChanged.
        if (currentSummary == null || currentSummary != summary) {
            item.summary = summary
            item.menu.onItemsChanged(false)
        }
    }

    /**
     * The analytics event is sent only while protection is on; any previous dialog is dismissed
     * before the new one replaces it in the field.
     */
    fun showMultiUserDialog() {
        if (viewModel.isProtectionEnabled()) {
            AnalyticsLogger.sendScreenEvent(ScreenName.MULTI_USER_POPUP)
        }
        this.multiUserDialog?.dismiss()
        this.multiUserDialog = PopupUtils.buildSecurityDialog(
            this,
            viewModel.isProtectionEnabled(),
            viewModel.isMdmSupported(),
            this
        )
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
