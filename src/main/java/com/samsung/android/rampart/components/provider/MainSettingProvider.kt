/*
 * Supplies one dynamic settings entry, keyed rampart_main_setting_alias, to an external settings
 * host and handles its toggle and call requests. setMenuData builds the entry's visibility,
 * summary and checked state and marks the cache valid; refreshMenu feeds it the current
 * main-switch value. A switch change goes through onAsyncUpdate, which raises
 * asyncDataBeingUpdated, starts updateSettingData with a callback into onAsyncDataUpdated, and
 * reports the change to the host. While that flag and cacheValid are both set, get_menu_list
 * requests keep the last entry instead of rereading the repository.
 */
package com.samsung.android.rampart.components.provider

import adapter.DomainAdapter
import android.app.ActivityOptions
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import com.samsung.android.rampart.R
import com.samsung.android.rampart.ui.InternalEventHandlerActivity
import com.samsung.android.settings.external.DynamicMenuData
import com.samsung.android.settings.external.ExternalSettingsProvider
import control.updateSettingData
import app.rampart.RampartUpdateManager
import initializer.ComponentInitializer
import app.logging.DebugLog
import platform.SystemProperties
import action.LocaleChangeReceiver
import app.policy.settings.FeatureSettingsRepo
import app.rampart.prefs.RampartSettingValue
import app.rampart.prefs.SettingKey
import app.rampart.prefs.UpdateState
import device.DeviceConfigUtil
import action.MainSettingUpdateCallback

class MainSettingProvider : ExternalSettingsProvider() {
    /**
     * Set by onAsyncUpdate and cleared in this file only by onCreateData, so after the first
     * switch update nothing here resets it.
     */
    var asyncDataBeingUpdated = false

    /**
     * Set whenever the entry is built, cleared by a locale change and once an async update is
     * applied (LocaleChangeReceiver, MainSettingUpdateCallback). While it is cleared, get_menu_list
     * rebuilds the entry even during an async update.
     */
    @JvmField
    var cacheValid = false

    /**
     * Registered for locale changes in onCreateData; per the note above it clears cacheValid, so
     * the next get_menu_list rebuilds the summary from resources in the new locale.
     */
    val localeChangeReceiver = LocaleChangeReceiver(0, this)

    /**
     * The domain adapter is built only on the first domain() call.
     */
    val domainLazy = lazy(ComponentInitializer(11, this))

    /**
     * The default argument is evaluated on each call, so a bare refreshMenu() reads the current
     * main-switch state; the entry is always left enabled.
     */
    fun refreshMenu(refreshCheckbox: Boolean = FeatureSettingsRepo.of(domain()).isMainSwitchOn()) {
        setMenuData(refreshCheckbox, enabled = true)
    }

    fun setMenuData(
        refreshCheckbox: Boolean,
        enabled: Boolean,
    ) {
        // Any characteristics value containing tablet selects the tablet summaries.
        val isTablet = SystemProperties.get("ro.build.characteristics", "").contains("tablet")
        // The entry is shown only when all five device checks pass; for example, multi-user mode
        // alone hides it.
        val menuVisible =
            !DeviceConfigUtil.isLduDevice(domain()) &&
                !DeviceConfigUtil.isMaintenanceMode(domain()) &&
                DeviceConfigUtil.isSakSupported(domain()) &&
                !DeviceConfigUtil.isMultiUserMode(domain()) &&
                !DeviceConfigUtil.isEnterpriseMode(domain())

        // Every build hands the entry to addMenuData and then marks cacheValid, whatever triggered
        // the build.
        DynamicMenuData.Builder()
            .setKey("rampart_main_setting_alias")
            .setTitleRes(R.string.app_name)
            .setVisible(menuVisible)
            .setEnabled(enabled)
            .setSummary(
                        if (refreshCheckbox) {
                            // With no context attached, the summary is null.
                            if (isTablet) {
                                context?.resources?.getString(R.string.main_setting_summary_on_for_tablet)
                            } else {
                                context?.resources?.getString(R.string.main_setting_summary_on)
                            }
                        } else {
                            if (isTablet) {
                                context?.resources?.getString(R.string.main_setting_summary_off_for_tablet)
                            } else {
                                context?.resources?.getString(R.string.main_setting_summary_off)
                            }
                        },
            )
            .setChecked(refreshCheckbox)
            .build()
            .also { menuData -> addMenuData(menuData); cacheValid = true }
    }

    fun onAsyncUpdate(newValue: Boolean) {
        asyncDataBeingUpdated = true
        // The value returned by updateSettingData is applied at once, so the entry can show as
        // disabled while data is applied; the callback wraps a reference to onAsyncDataUpdated for
        // the later result.
        onAsyncDataUpdated(domain().updateSettingData(isEnable = newValue, onUpdated = MainSettingUpdateCallback(1, this, MainSettingProvider::class.java, "onAsyncDataUpdated",
            "onAsyncDataUpdated(Lapp/rampart/prefs/RampartSettingValue;)V", 0) as (RampartSettingValue) -> Unit))
        reportDataChange("rampart_main_setting_alias")
    }

    override fun call(
        method: String,
        arg: String?,
        extras: Bundle?,
    ): Bundle {
        DebugLog.debugLog("MainSettingProvider: call method: $method, isAsyncDataBeingUpdate:$asyncDataBeingUpdated")

        when (method) {
            "get_menu_list" -> {
                // The entry is rebuilt unless an async update has run and the cache is still
                // valid. For example, flag true and cacheValid true keeps the stored entry, while
                // a locale change that clears cacheValid forces a rebuild.
                if (!asyncDataBeingUpdated || !cacheValid) {
                    refreshMenu()
                }
            }

            "rampart_update_setting_data" -> {
                // Missing extras or a missing key count as false.
                val newValue = extras?.getBoolean("rampart_is_main_switch_enable", false) ?: false
                // If the value already matches, no update starts and nothing is reported.
                if (FeatureSettingsRepo.of(domain()).isMainSwitchOn() != newValue) {
                    onAsyncUpdate(newValue)
                }
            }

            "rampart_on_setting_data_changed" -> {
                // A missing parcel does nothing; otherwise the supplied value drives the entry and
                // the host is told to re-query it.
                extras
                    ?.getParcelable("rampart_setting_value", RampartSettingValue::class.java)
                    ?.let {
                        onAsyncDataUpdated(it)
                        reportDataChange("rampart_main_setting_alias")
                    }
            }
        }
        // Every method, known or not, ends by returning the superclass result for the same
        // arguments.
        return super.call(method, arg, extras)
    }

    fun domain(): DomainAdapter = domainLazy.value as DomainAdapter

    fun launchEventActivity(
        extraFlag: Int,
        action: String,
    ) {
        // Without an attached context, nothing is launched.
        context?.let {
            val optionsBundle = ActivityOptions
                .makeBasic()
                .apply {
                    pendingIntentBackgroundActivityStartMode = ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                }.toBundle()

            Intent(context, InternalEventHandlerActivity::class.java).apply {
                this.action = action
                // NEW_TASK is required to start an activity from a non-activity context, and
                // CLEAR_TASK replaces any task the activity already has. extraFlag adds to both,
                // for example FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS in the turn-off flow.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or extraFlag
                putExtra("rampart_is_from_main_setting_provider", true)
            }.let { intent ->
                it.startActivity(intent, optionsBundle)
            }
        }
    }

    fun onAsyncDataUpdated(settingValue: RampartSettingValue) {
        // The main-switch value must be a Boolean; any other type fails the cast with
        // ClassCastException.
        val isRampartOn = settingValue.getPref(SettingKey.MAIN_SWITCH_KEY).value as Boolean
        val isDataBeingApplied = settingValue.getPref(SettingKey.MAIN_SWITCH_KEY).isDataBeingApplied

        // The entry shows the reported state but is disabled while the new value is still being
        // applied.
        setMenuData(refreshCheckbox = isRampartOn, enabled = !isDataBeingApplied)
        DebugLog.debugLog("MainSettingProvider: updateMenuDataBaseOnSettingValue, isRampartOn: $isRampartOn, isDataBeingApplied: $isDataBeingApplied")
    }

    override fun onCheckedChanged(
        key: String,
        isOn: Boolean,
    ): Boolean {
        // Unsupported devices only get a dialog, and the toggle request returns false.
        if (DeviceConfigUtil.isRampartNotSupported(domain())) {
            launchEventActivity(0, "com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_NOT_SUPPORT_DIALOG")
            return false
        }
        // Switching off does not change the setting here. The entry is put back to checked and the
        // turn-off activity is launched, but only when no InternalEventHandlerActivity instance
        // exists, so a repeated toggle does not start a second one.
        if (!isOn) {
            refreshMenu(refreshCheckbox = true)
            reportDataChange("rampart_main_setting_alias")
            if (InternalEventHandlerActivity.instance == null) {
                launchEventActivity(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, "com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_TURN_OFF_MAIN_SWITCH")
            }
        } else {
            // A pending major update blocks switching on: the entry is shown unchecked and the
            // update dialog opens.
            if (RampartUpdateManager.instance?.getCachedStatus() == UpdateState.UPDATE_AVAILABLE_MAJOR) {
                Log.println(Log.INFO, "rampart", "MainSettingProvider: onCheckedChanged but need to update")

                refreshMenu(refreshCheckbox = false)
                reportDataChange("rampart_main_setting_alias")
                launchEventActivity(0, "com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_SHOW_MAJOR_UPDATE_DIALOG")
            } else {
                // This is the only path that returns true.
                onAsyncUpdate(true)
                return true
            }
        }
        return false
    }

    override fun onCreateData() {
        Log.println(Log.DEBUG, "rampart", "MainSettingProvider: onCreateData")
        // Resets the async flag, so the first get_menu_list after creation always rebuilds the
        // entry.
        asyncDataBeingUpdated = false

        IntentFilter(Intent.ACTION_LOCALE_CHANGED).apply {
            context?.registerReceiver(localeChangeReceiver, this)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
