/*
 * Handles internal dialog requests by intent action. Each action opens one dialog: turning off the
 * main switch, a major-update warning, a USB-disconnect notice or a not-supported notice. Dialog
 * callbacks finish this activity or its whole affinity. A confirmed turn-off either writes through
 * the main-setting content provider or toggles Rampart through the view model. The companion keeps
 * the live instance and the confirm dialog, and both are cleared in onDestroy.
 */
package com.samsung.android.rampart.ui

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import app.settings.ViewModelFactory
import events.ActionName
import events.ScreenName
import app.preference.base.RampartActivity
import app.preference.base.ViewStateListener
import com.samsung.android.rampart.R
import android.app.Dialog
import app.logging.AnalyticsLogger
import app.popup.PopupUtils
import app.settings.MainSettingViewModel
import toolkit.DialogCallback
import toolkit.UiUtils

class InternalEventHandlerActivity : RampartActivity(),
    ViewStateListener, DialogCallback {

    companion object {
        /**
         * Set only for the turn-off confirm dialog; cleared on dismiss choice 1 and in onDestroy.
         */
        var activeDialog: Dialog? = null

        /** The live instance (set in onCreate, cleared in onDestroy): the provider opens no second one. */
        var instance: InternalEventHandlerActivity? = null
    }

    private val viewModelLazy = viewModels<MainSettingViewModel> { ViewModelFactory(application) }
    override fun getViewModel(): MainSettingViewModel = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.println(Log.INFO, "rampart", "$classTag, onCreate")
        super.onCreate(savedInstanceState)
        // Set after super.onCreate so the instance is registered only once the base setup has run.
        instance = this

        when (intent.action) {
            "com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_TURN_OFF_MAIN_SWITCH" -> {
                // When an alert is required, biometric success turns the switch off and then
                // finishes, while any error just finishes.
                if (this.viewModel.isAlertRequired()) {
                    PopupUtils.authenticateWithBiometrics(
                        host = this,
                        onSuccess = {
                            disableMainSwitch()
                            finish()
                        },
                        onError = {
                            finish()
                        }
                    )
                } else {
                    activeDialog = PopupUtils.buildConfirmDialog(
                        context = this,
                        callback = this,
                        isRampartPermissionApplied = viewModel.isMdmSupported()
                    )
                }
            }

            "com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_SHOW_MAJOR_UPDATE_DIALOG" -> {
                PopupUtils.buildWarningDialog(
                    context = this,
                    callback = this
                )
            }

            "com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_SHOW_DISCONNECT_USB_DEVICE" -> {
                // The dialog is tagged 4, and its dismissal goes through onDialogDismissed(4),
                // which finishes the activity.
                UiUtils.showDialog(
                    this,
                    4,
                    resources.getString(R.string.autoblocker_ui_disconnect_message_title),
                    resources.getString(R.string.autoblocker_ui_disconnect_message),
                    resources.getString(R.string.autoblocker_ui_disconnect_message_button),
                    null,
                    { onDialogDismissed(4) },
                    null,
                    0
                )
            }

            "com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_NOT_SUPPORT_DIALOG" -> {
                PopupUtils.buildSecurityDialog(
                    context = this,
                    isProtectionOn = viewModel.isRampartEnabled(),
                    switchManaged = viewModel.isMdmSupported(),
                    callback = this
                )
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activeDialog = null
        instance = null
    }

    /**
     * For the turn-off action, leaving the screen finishes it unless an alert is required. For the
     * USB notice, it finishes only with no alert required and only when launched from the
     * main-setting provider.
     */
    override fun onPause() {
        super.onPause()
        if (intent.action == "com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_TURN_OFF_MAIN_SWITCH") {
            if (!viewModel.isAlertRequired())
                finish()
        } else if (intent.action == "com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_SHOW_DISCONNECT_USB_DEVICE" &&
            !viewModel.isAlertRequired()
        ) {
            if (intent.getBooleanExtra("rampart_is_from_main_setting_provider", false)) {
                finish()
            }
        }
    }

    /**
     * Choice 1 drops the stored dialog and finishes, 3 finishes every activity of this affinity
     * below in the task, and 4 just finishes. Other choices are ignored.
     */
    override fun onDialogDismissed(choice: Int) {
        when (choice) {
            1 -> {
                activeDialog = null
                finish()
            }
            3 -> {
                finishAffinity()
            }
            4 -> {
                finish()
            }
        }
    }

    /**
     * Index 1 confirms. A request from the main-setting provider writes through the provider; any
     * other request sets the view model's next switch state.
     */
    override fun onDialogResult(index: Int) {
        if (index == 1) {
            val requestedByMainSetting = intent.getBooleanExtra(
                "rampart_is_from_main_setting_provider", false
            )
            when (requestedByMainSetting) {
                true -> disableMainSwitch()
                false -> viewModel.setRampartEnabled(viewModel.nextSwitchState())
            }
        }
    }

    private fun disableMainSwitch() {
        val uri = Uri.parse("content://com.samsung.android.rampart.components.provider.MainSettingProvider/rampart_main_setting_alias")
        // An unstable client is acquired and closed by use. If no provider resolves, the client is
        // null and the call is skipped.
        this.contentResolver.acquireUnstableContentProviderClient(uri).use { client ->
            val bundle = Bundle().apply {
                putBoolean("rampart_is_main_switch_enable", false)
            }
            client?.call(
                "rampart_update_setting_data",
                null,
                bundle
            )
        }
    }

    override fun onExitDialogResult(index: Int) {
        // Only index 3 closes the affinity; other indexes do nothing.
        if (index == 3) finishAffinity()
    }

    override fun onUnsupportedPhoneResult(index: Int) {
        // Index 2 closes the affinity, and the close event is logged only while Rampart is
        // disabled.
        if (index == 2) {
            if (!viewModel.isRampartEnabled()) {
                AnalyticsLogger.sendScreenEvent(
                    ScreenName.UNSUPPORTED_PHONE_POPUP,
                    ActionName.CLOSE_UNSUPPORTED_PHONE
                )
            }
            finishAffinity()
        }
    }

    override fun onFinished() {
        PopupUtils.openStoreProductPage(this)
    }
}
