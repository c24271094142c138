/*
 * Builds and caches an in-memory model of sixteen protection toggles, reading each one from the
 * feature repository that owns it, and pushes changed toggles back out through those repositories
 * and through system properties. loadSettingValue and loadSnapshot each read their data once and
 * keep it in companion-level caches that every instance shares. applyFeatureChanges walks a list
 * of changed keys and takes each key's state from the cached model, not from the list entries.
 * When some toggles turn on, it records the preferences they override into the snapshot it
 * returns. When those toggles turn off, it restores the overridden preferences from the cached
 * snapshot, so the cached model must already hold the new states when applyFeatureChanges is
 * called.
 */
package app.policy.settings

import android.content.Context
import android.util.Log
import app.rampart.prefs.AsyncApplyDelay
import app.rampart.prefs.MutableRampartSettingValue
import app.rampart.prefs.PrefKey
import app.rampart.prefs.PreferenceData2
import app.rampart.prefs.RampartDeveloperSettingValue
import app.rampart.prefs.RampartSettingValue
import app.rampart.prefs.SettingKey
import app.rampart.prefs.SnapshotKey
import app.rampart.prefs.SystemSettingSnapshotValue
import app.rampart2.AutoAcceptRepo
import app.rampart2.BaseFeatureRepo
import app.rampart2.DefaultFeatureRepo
import app.rampart2.ProviderBackedRepo
import app.rampart2.SecureSettingsRepo
import app.rampart2.SecurityFlagRepo
import app.rampart2.DeferredFeatureTask
import store.SettingsStore
import platform.SystemProperties
import app.provider.ValueProvider
import app.logging.DebugLog
import com.samsung.android.rampart.data.SecurityLevel
import contract.ContextProvider
import device.DeviceConfigUtil
import app.popup.ActivityLauncher
import android.content.pm.PackageManager

/**
 * The five flags go only into the repository constructors below, and the instance keeps no other
 * state of its own. Both caches it fills live in the companion object, so an instance can see
 * values that were loaded through a different instance.
 */
class FeatureSettingsRepo(val context: Context,
                          deviceSecurityFlag: Boolean,
                          deviceSecurityFlagSim2: Boolean,
                          messageGuardFlag: Boolean,
                          autoAcceptFlag: Boolean,
                          networkFlag: Boolean) {
    /**
     * primaryDao backs the main switch, security level, unauthorized-source-app and USB-command
     * toggles. Its settingsStore also receives the at-command and keystring integers that the
     * USB-command branch of applyFeatureChanges writes.
     */
    val primaryDao = DefaultFeatureRepo(context, 0)
    /**
     * messageGuardDao serves the message guard, download-mode and device-admin toggles. Only the
     * message guard toggle is gated on its messageGuardEnabled property.
     */
    val messageGuardDao = SecurityFlagRepo(0, context, messageGuardFlag)
    /**
     * Only loadSnapshot reads from snapshotDao.
     */
    val snapshotDao = SecureSettingsRepo(context)
    /**
     * Supplies the live ADB integers that loadSnapshot passes to snapshotDao as the second
     * argument.
     */
    val systemSettingsStore = SettingsStore(context)
    /**
     * Serves the attachment, hyperlink and message-location toggles. Each of these is skipped by
     * applyFeatureChanges, and reads as off in loadSettingValue, while autoAcceptEnabled is false.
     */
    val autoAcceptDao = AutoAcceptRepo(context, autoAcceptFlag)
    val galleryDao = DefaultFeatureRepo(context)
    /**
     * applyFeatureChanges uses this repo only while its enabledFlag is set. It touches the cloud
     * permission only when secondaryFlag is set.
     */
    val deviceSecurityDao = ProviderBackedRepo(context, deviceSecurityFlag, deviceSecurityFlagSim2)
    /**
     * Read only for BLOCK_USB_DATA_TRANSFER in loadSettingValue. applyFeatureChanges has no branch
     * for that key, so changes to it reach the empty else.
     */
    val usbDao = DefaultFeatureRepo(context, 2)
    /**
     * The 2G toggle is gated on this repo's messageGuardEnabled property, while the unsecure Wi-Fi
     * toggle is applied without any gate.
     */
    val networkDao = SecurityFlagRepo(1, context, networkFlag)

    /**
     * The factory computes each flag at call time. Device security comes from DeviceConfigUtil,
     * the second device-security flag and the auto-accept flag come from package-installed checks,
     * message guard is on when a system property reads non-empty (it defaults to empty), and the
     * network flag comes from the telephony system feature.
     */
    companion object {
        // Filled on the first call to loadSettingValue and returned unchanged after that. Nothing
        // in this class resets it, so a repo built with different flags still gets the model built
        // by the first loader until other code sets this field to null.
        @JvmField
        var cachedSettingValue: MutableRampartSettingValue? = null
        // Filled on the first call to loadSnapshot. applyFeatureChanges reads it to restore
        // earlier values, but it only returns the snapshots it builds and never stores them here.
        @JvmField
        var cachedSnapshot: SystemSettingSnapshotValue? = null

        /** The repo for [host]'s context, with the device's feature support as its flags. */
        @JvmStatic
        fun of(host: ContextProvider): FeatureSettingsRepo = FeatureSettingsRepo(host.getContext(),
            DeviceConfigUtil.isDeviceSecurityInstalled(host),
            ActivityLauncher.isPackageInstalled(host, "com.samsung.android.sm.devicesecurity.tcm"),
            SystemProperties.get("init.svc.kumihodecoder", "").isNotEmpty(),
            ActivityLauncher.isPackageInstalled(host, "com.samsung.android.messaging"),
            host.getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
    }

    /**
     * Reads currentUIState from the cached model, building the model first if needed, so the
     * result reflects whatever that shared model currently holds rather than a fresh read of
     * storage.
     */
    fun isMainSwitchOn(): Boolean {
        return (loadSettingValue().getPref(SettingKey.MAIN_SWITCH_KEY).currentUIState as Boolean)
    }

    /**
     * Reads the stored value of [key] from its source and reports whether it equals 1.
     */
    private fun readFlagSetting(dao: BaseFeatureRepo, key: SettingKey): Boolean {
        // Because default is the Int 0, the String test in the miscKey branch never passes. A key
        // that has only a miscKey therefore yields 0 and reports false without reading
        // miscWrapper.
        val default: Any = 0
        val settingName = key.settingName
        val prefEntry = key.miscKey
        // Sources are tried in a fixed order: settingName, then miscKey, then trustKey. A key with
        // none of the three falls through to default and reports false.
        val value: Any? = if (settingName != null) {
            // An integer setting is read under settingName, with 0 passed as the first argument.
            dao.settingsStore.getInt(0, settingName)
        } else if (prefEntry != null) {
            if (default is String) dao.miscWrapper.getString(prefEntry) else default
        } else if (key.trustKey != null) {
            // ValueProvider.read() is called without the key, and its result counts only if it is
            // an Int.
            ValueProvider.read()
        } else {
            default
        }
        // Any non-Int value, including null, becomes 0 before the comparison. For example, 1 gives
        // true, 2 gives false, and a String "1" gives false.
        return ((if (value is Int) value else default) as Number).toInt() == 1
    }

    /**
     * Builds all sixteen preferences on the first call and caches the result. Every call after
     * that returns the same object without reading storage again.
     */
    fun loadSettingValue(): MutableRampartSettingValue {
        if (cachedSettingValue == null) {
            // The current level comes from the repo. The previous level is recovered by matching
            // the stored integer string against the SecurityLevel ordinals.
            val securityLevelCurrentUIState = primaryDao.getSecurityLevel()
            // parseInt throws NumberFormatException when the stored string is not a decimal
            // integer, for example when it is empty. Nothing here catches it, so the first load
            // fails and nothing is cached.
            val saveValue = Integer.parseInt(primaryDao.getStringSetting(SettingKey.SECURITY_LEVEL_KEY))
            var securityLevelPreviousUIState: SecurityLevel? = null
            // Linear search by ordinal: a saved value of 1 picks the constant with ordinal 1. A
            // negative or out-of-range value leaves the previous level null.
            for (v in SecurityLevel.values()) {
                if (v.ordinal == saveValue) {
                    securityLevelPreviousUIState = v
                    break
                }
            }

            DebugLog.debugLog("RampartSettingValueDaoImpl: initRampartSettingValue: securityLevelCurrentUIState=${securityLevelCurrentUIState ?: "null"} securityLevelPreviousUIState=${securityLevelPreviousUIState ?: "null"}")

            val initSecurityLevel: SecurityLevel
            val initSecurityLevelPrevious: SecurityLevel
            val updateSecurityLevel: Boolean

            // The stored levels are kept only when both resolve. If either is null, both fall back
            // to DEFAULT and ADVANCED, and updateSecurityLevel makes the method write the new
            // model back before caching it.
            if (securityLevelCurrentUIState != null && securityLevelPreviousUIState != null) {
                initSecurityLevel = securityLevelCurrentUIState
                initSecurityLevelPrevious = securityLevelPreviousUIState
                updateSecurityLevel = false
            } else {
                updateSecurityLevel = true

                initSecurityLevel = SecurityLevel.DEFAULT
                initSecurityLevelPrevious = SecurityLevel.ADVANCED
            }

            // Main Switch
            val mainSwitchPref = PreferenceData2(primaryDao.getStringSetting(SettingKey.MAIN_SWITCH_KEY) != "1",
                primaryDao.getStringSetting(SettingKey.MAIN_SWITCH_KEY) == "1",
                primaryDao.isMainSwitchEnabled(),
                SettingKey.MAIN_SWITCH_KEY,
                true,
                AsyncApplyDelay.MAIN_SWITCH_FEATURE
            )

            // initSecurityLevel fills both the first and third arguments. Unlike the boolean
            // toggles, this preference takes no live reading from a repo.
            val securityLevelPref = PreferenceData2<SecurityLevel>(initSecurityLevel,
                initSecurityLevelPrevious,
                initSecurityLevel,
                SettingKey.SECURITY_LEVEL_KEY
            )

            // Common pattern: the first argument is true when the stored string is not "1", the
            // second is true when it is "1", and the third is the repo's live state. A stored "1"
            // gives false then true, while "0", an empty string or any other text gives true then
            // false.
            val srcAppFilterPref = PreferenceData2(primaryDao.getStringSetting(SettingKey.BLOCK_UNAUTHORIZED_SRC_APPS_KEY) != "1",
                primaryDao.getStringSetting(SettingKey.BLOCK_UNAUTHORIZED_SRC_APPS_KEY) == "1",
                readFlagSetting(primaryDao, SettingKey.BLOCK_UNAUTHORIZED_SRC_APPS_KEY),
                SettingKey.BLOCK_UNAUTHORIZED_SRC_APPS_KEY
            )

            val blockUsbCmdPref = PreferenceData2(primaryDao.getStringSetting(SettingKey.BLOCK_COMMANDS_BY_USB_CABLE_KEY) != "1",
                primaryDao.getStringSetting(SettingKey.BLOCK_COMMANDS_BY_USB_CABLE_KEY) == "1",
                readFlagSetting(primaryDao, SettingKey.BLOCK_COMMANDS_BY_USB_CABLE_KEY),
                SettingKey.BLOCK_COMMANDS_BY_USB_CABLE_KEY
            )

            // While the message guard gate is off, the first two arguments are forced to true and
            // false whatever is stored. The third argument still comes from isMessageGuardEnabled
            // here, whereas the auto-accept and 2G preferences pass false in that case.
            val enableMsgGuardPref = PreferenceData2(!(messageGuardDao.messageGuardEnabled && messageGuardDao.getStringSetting(SettingKey.ENABLE_MESSAGE_GUARD_KEY) == "1"),
                messageGuardDao.messageGuardEnabled && messageGuardDao.getStringSetting(SettingKey.ENABLE_MESSAGE_GUARD_KEY) == "1",
                messageGuardDao.isMessageGuardEnabled(),
                SettingKey.ENABLE_MESSAGE_GUARD_KEY
            )

            // Download Mode
            val blockDownloadModePref = PreferenceData2(messageGuardDao.getStringSetting(SettingKey.BLOCK_DOWNLOAD_MODE_KEY) != "1",
                messageGuardDao.getStringSetting(SettingKey.BLOCK_DOWNLOAD_MODE_KEY) == "1",
                messageGuardDao.isBlockDownloadModeEnabled(),
                SettingKey.BLOCK_DOWNLOAD_MODE_KEY,
                true,
                AsyncApplyDelay.BLOCK_DOWNLOAD_MODE_FEATURE
            )

            // Auto Accept
            val autoDownloadAttchPref = PreferenceData2(!(autoAcceptDao.autoAcceptEnabled && autoAcceptDao.getStringSetting(SettingKey.BLOCK_AUTO_DOWNLOAD_ATTACHMENTS_KEY) == "1"),
                autoAcceptDao.autoAcceptEnabled && autoAcceptDao.getStringSetting(SettingKey.BLOCK_AUTO_DOWNLOAD_ATTACHMENTS_KEY) == "1",
                if (autoAcceptDao.autoAcceptEnabled) readFlagSetting(autoAcceptDao, SettingKey.BLOCK_AUTO_DOWNLOAD_ATTACHMENTS_KEY) else false,
                SettingKey.BLOCK_AUTO_DOWNLOAD_ATTACHMENTS_KEY
            )

            // Uses the same autoAcceptEnabled gate as the attachment preference above, including
            // false for the live reading while the gate is off.
            val prHyperlinkAndPreviewPref = PreferenceData2(!(autoAcceptDao.autoAcceptEnabled && autoAcceptDao.getStringSetting(SettingKey.BLOCK_HYPERLINK_AND_PREVIEW_KEY) == "1"),
                autoAcceptDao.autoAcceptEnabled && autoAcceptDao.getStringSetting(SettingKey.BLOCK_HYPERLINK_AND_PREVIEW_KEY) == "1",
                if (autoAcceptDao.autoAcceptEnabled) readFlagSetting(autoAcceptDao, SettingKey.BLOCK_HYPERLINK_AND_PREVIEW_KEY) else false,
                SettingKey.BLOCK_HYPERLINK_AND_PREVIEW_KEY
            )

            val exclLocPref = PreferenceData2(!(autoAcceptDao.autoAcceptEnabled && autoAcceptDao.getStringSetting(SettingKey.MESSAGE_EXCLUDE_LOCATION_KEY) == "1"),
                autoAcceptDao.autoAcceptEnabled && autoAcceptDao.getStringSetting(SettingKey.MESSAGE_EXCLUDE_LOCATION_KEY) == "1",
                if (autoAcceptDao.autoAcceptEnabled) readFlagSetting(autoAcceptDao, SettingKey.MESSAGE_EXCLUDE_LOCATION_KEY) else false,
                SettingKey.MESSAGE_EXCLUDE_LOCATION_KEY
            )

            // The gallery toggles read galleryDao without any gate.
            val blockAutoShareAlbumGalleryPref = PreferenceData2(galleryDao.getStringSetting(SettingKey.BLOCK_SHARED_ALBUM_GALLERY_KEY) != "1",
                galleryDao.getStringSetting(SettingKey.BLOCK_SHARED_ALBUM_GALLERY_KEY) == "1",
                readFlagSetting(galleryDao, SettingKey.BLOCK_SHARED_ALBUM_GALLERY_KEY),
                SettingKey.BLOCK_SHARED_ALBUM_GALLERY_KEY
            )

            val galleryExcludeLocationPref = PreferenceData2(galleryDao.getStringSetting(SettingKey.GALLERY_EXCLUDE_LOCATION_KEY) != "1",
                galleryDao.getStringSetting(SettingKey.GALLERY_EXCLUDE_LOCATION_KEY) == "1",
                readFlagSetting(galleryDao, SettingKey.GALLERY_EXCLUDE_LOCATION_KEY),
                SettingKey.GALLERY_EXCLUDE_LOCATION_KEY
            )

            // Read through messageGuardDao but, unlike the message guard toggle, not gated on
            // messageGuardEnabled.
            val dmBlockPref = PreferenceData2(messageGuardDao.getStringSetting(SettingKey.BLOCK_DEVICE_ADMIN_APPS_KEY) != "1",
                messageGuardDao.getStringSetting(SettingKey.BLOCK_DEVICE_ADMIN_APPS_KEY) == "1",
                readFlagSetting(messageGuardDao, SettingKey.BLOCK_DEVICE_ADMIN_APPS_KEY),
                SettingKey.BLOCK_DEVICE_ADMIN_APPS_KEY
            )

            // Device Security
            val dsScanPreferenceKey = SettingKey.DEVICE_SECURITY_KEY

            // Read here whatever deviceSecurityDao.enabledFlag holds, although applyFeatureChanges
            // acts on this key only while that flag is set.
            val dsScanPref = PreferenceData2(deviceSecurityDao.getStringSetting(dsScanPreferenceKey) != "1",
                deviceSecurityDao.getStringSetting(dsScanPreferenceKey) == "1",
                readFlagSetting(deviceSecurityDao, dsScanPreferenceKey),
                dsScanPreferenceKey
            )

            val usbOtgPref = PreferenceData2(usbDao.getStringSetting(SettingKey.BLOCK_USB_DATA_TRANSFER) != "1",
                usbDao.getStringSetting(SettingKey.BLOCK_USB_DATA_TRANSFER) == "1",
                readFlagSetting(usbDao, SettingKey.BLOCK_USB_DATA_TRANSFER),
                SettingKey.BLOCK_USB_DATA_TRANSFER
            )

            // Network
            val block2GPref = PreferenceData2(!(networkDao.messageGuardEnabled && networkDao.getStringSetting(SettingKey.BLOCK_2G_NETWORK) == "1"),
                networkDao.messageGuardEnabled && networkDao.getStringSetting(SettingKey.BLOCK_2G_NETWORK) == "1",
                if (networkDao.messageGuardEnabled) readFlagSetting(networkDao, SettingKey.BLOCK_2G_NETWORK) else false,
                SettingKey.BLOCK_2G_NETWORK
            )

            // The Wi-Fi preference has no gate, while the 2G preference above it depends on
            // networkDao.messageGuardEnabled.
            val blockUnsecureWifiPref = PreferenceData2(networkDao.getStringSetting(SettingKey.BLOCK_UNSECURE_WIFI_AUTOJOIN) != "1",
                networkDao.getStringSetting(SettingKey.BLOCK_UNSECURE_WIFI_AUTOJOIN) == "1",
                readFlagSetting(networkDao, SettingKey.BLOCK_UNSECURE_WIFI_AUTOJOIN),
                SettingKey.BLOCK_UNSECURE_WIFI_AUTOJOIN
            )

            // The arguments are positional, and most of them share the type
            // PreferenceData2<Boolean>. Swapping two of them would still compile but would attach
            // preferences to the wrong slots.
            val settingValue = MutableRampartSettingValue(mainSwitchPref,
                securityLevelPref,
                srcAppFilterPref,
                blockUsbCmdPref,
                enableMsgGuardPref,
                blockDownloadModePref,

                autoDownloadAttchPref,
                prHyperlinkAndPreviewPref,
                exclLocPref,
                blockAutoShareAlbumGalleryPref,

                galleryExcludeLocationPref,
                dmBlockPref,
                dsScanPref,
                usbOtgPref,
                block2GPref,
                blockUnsecureWifiPref
            )

            // Only the fallback path writes here. It pushes the DEFAULT level through primaryDao
            // before caching, passing true as the last argument just as the security-level branch
            // of applyFeatureChanges does.
            if (updateSecurityLevel) {
                BaseFeatureRepo.applySettingValue(primaryDao, SettingKey.SECURITY_LEVEL_KEY, settingValue, true)
            }

            // The cache is set only after every read and the optional write have succeeded. An
            // exception earlier leaves it null, so the next call starts over.
            cachedSettingValue = settingValue
        }

        return cachedSettingValue!!
    }

    /**
     * Reads six values from snapshotDao on the first call and caches them. Only the two ADB
     * entries get a second argument, the live integer from systemSettingsStore, while the other
     * four pass null.
     */
    fun loadSnapshot(): SystemSettingSnapshotValue {
        if (cachedSnapshot == null) {
            val adbEnabledSetting = snapshotDao.getBooleanSetting(SnapshotKey.ADB_ENABLED_SNAPSHOT, systemSettingsStore.getIntOrNull("adb_enabled"))

            val adbWirelessEnabledSetting = snapshotDao.getBooleanSetting(SnapshotKey.ADB_WIFI_ENABLED_SNAPSHOT, systemSettingsStore.getIntOrNull("adb_wifi_enabled"))

            val dcmFeatureEnabledSetting = snapshotDao.getBooleanSetting(SnapshotKey.MESSAGE_GUARD_DISABLED_SNAPSHOT, null)

            val dsScanAuthenticationValue = snapshotDao.getBooleanSetting(SnapshotKey.DEVICE_SECURITY_ENABLED_SNAPSHOT, null)

            val agreedAutoScanInBackground =
            snapshotDao.getBooleanSetting(SnapshotKey.DEVICE_SECURITY_BACKGROUND_AUTO_SCAN_ENABLED_SNAPSHOT, null)

            val agreedAutoScanInInstnallation =
            snapshotDao.getBooleanSetting(SnapshotKey.DEVICE_SECURITY_INSTALL_AUTO_SCAN_ENABLED_SNAPSHOT, null)

            // The snapshot is positional: slots 1 to 3 hold ADB, wireless ADB and the message
            // guard value, and slots 15 to 17 hold the three device-security values. Every other
            // slot is null.
            val settingValue = SystemSettingSnapshotValue(adbEnabledSetting,
                adbWirelessEnabledSetting,
                dcmFeatureEnabledSetting, null, null, null, null, null, null, null, null, null, null, null,
                dsScanAuthenticationValue,
                agreedAutoScanInBackground,
                agreedAutoScanInInstnallation, null)

            DebugLog.debugLog("RampartSettingValueDaoImpl: initSnapshotSettingValue: snapshot=${settingValue.describe()}")

            cachedSnapshot = settingValue
        }

        return cachedSnapshot!!
    }

    /**
     * Applies value to a copy of the cached model, then returns the negation of checkDuplicate. A
     * checker that reports true therefore gives false, and a null checker gives false without any
     * comparison.
     */
    fun checkSetting(checkKey: SettingKey, value: Comparable<*>, checkDuplicate: ((currentSettingValue: RampartSettingValue, newSettingValue: RampartSettingValue) -> Boolean)?): Boolean {
        // Copying keeps setUiState away from the cached model, which every instance shares. The
        // cast throws if copy() returns some other type.
        var newSettingValue = loadSettingValue().copy() as MutableRampartSettingValue
        newSettingValue.setUiState(checkKey, value, null)

        return if (checkDuplicate != null) {
            !checkDuplicate.invoke(loadSettingValue(), newSettingValue)
        } else
            false
    }

    /**
     * Only each entry's dataKey is read. States come from the cached model, and applyChange is
     * forwarded to every applySettingValue call except the security-level one. The returned
     * snapshot holds only values captured in this call while toggles were turning on.
     */
    fun applyFeatureChanges(changedSettings: ArrayList<PreferenceData2<*>>, applyChange: Boolean, behaviourDebugDataDao: RampartDeveloperSettingValue?): SystemSettingSnapshotValue {
        // Starts with all eighteen slots null. Branches merge their captured values into it
        // through applyChanges, so a call that captures nothing returns it empty.
        val newSnapshot = SystemSettingSnapshotValue(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)

        changedSettings.forEach { pref ->
            val settingKey = pref.dataKey as SettingKey
            // Keys without a branch, such as BLOCK_USB_DATA_TRANSFER, do nothing. A dataKey that
            // is not a SettingKey makes the cast above throw, which ends the loop after the
            // earlier keys have already been applied.
            when (settingKey) {
                SettingKey.MAIN_SWITCH_KEY -> {
                    BaseFeatureRepo.applySettingValue(primaryDao, SettingKey.MAIN_SWITCH_KEY, loadSettingValue(), applyChange)
                }

                // Always passes true, whatever applyChange holds.
                SettingKey.SECURITY_LEVEL_KEY -> {
                    val settingValue = loadSettingValue()
                    BaseFeatureRepo.applySettingValue(primaryDao, SettingKey.SECURITY_LEVEL_KEY, settingValue, true)
                }

                SettingKey.BLOCK_UNAUTHORIZED_SRC_APPS_KEY -> {
                        BaseFeatureRepo.applySettingValue(primaryDao, settingKey, loadSettingValue(), applyChange)
                    }

                // Steps run in this order: collect what the deferred task returns, write the two
                // blocking integers, call applySettingValue, then read three integers back for
                // logging.
                SettingKey.BLOCK_COMMANDS_BY_USB_CABLE_KEY -> {
                    val settingValue = loadSettingValue()
                    val oldSnapshot = loadSnapshot().copy()

                    // The applied state becomes 1 or 0. For example, true writes 1 to both the
                    // at-command key and the keystring key.
                    val isBlockUSBCommandEnable = if (settingValue.getPref(settingKey).appliedState as Boolean) 1 else 0
                    val debugAdbSecurity = SystemSettingSnapshotValue(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
                    // The task's result is cast; it is null when nothing was captured, and any other type throws here.
                    debugAdbSecurity.applyChanges(DeferredFeatureTask(primaryDao,
                        settingValue,
                        oldSnapshot,
                        behaviourDebugDataDao,
                        0).invoke() as SystemSettingSnapshotValue?, null)
                    val settingsStore = primaryDao.settingsStore
                    // Only the at-command and keystring integers are written in this branch.
                    // rampart_blocked_adb_cmd is read back below but never written here.
                    settingsStore.putInt(isBlockUSBCommandEnable, "rampart_blocked_at_cmd")
                    Log.println(Log.DEBUG, "rampart", "DPSDefaultFeatureRepo :setBlockATCommand : isBlock=${isBlockUSBCommandEnable != 0}")
                    settingsStore.putInt(isBlockUSBCommandEnable, "rampart_blocked_keystring")
                    Log.println(Log.DEBUG, "rampart", "DPSDefaultFeatureRepo :setBlockKeyString : isBlock=${isBlockUSBCommandEnable != 0}")
                    BaseFeatureRepo.applySettingValue(primaryDao, settingKey, settingValue, applyChange)
                    // These three read-backs feed only the log line that follows.
                    val isBlockAtCommandEnabled = settingsStore.getInt(0, "rampart_blocked_at_cmd") == 1
                    val isBlockAdbCommandEnabled = settingsStore.getInt(0, "rampart_blocked_adb_cmd") == 1
                    val isBlockKeyStringEnabled = settingsStore.getInt(0, "rampart_blocked_keystring") == 1
                    Log.println(Log.DEBUG, "rampart", "DPSDefaultFeatureRepo :setBlockCommandsByUsbCable : isBlockUSBCommandEnable=${isBlockUSBCommandEnable != 0}, isBlockATCommandEnabled=$isBlockAtCommandEnabled, isBlockADBCommandEnabled=$isBlockAdbCommandEnabled, isBlockKeyStringEnabled=$isBlockKeyStringEnabled")
                    // Merges whatever the deferred task returned into the result.
                    newSnapshot.applyChanges(debugAdbSecurity, null)
                }

                // When messageGuardEnabled is false, nothing is applied and a null snapshot is
                // merged, so this branch has no effect.
                SettingKey.ENABLE_MESSAGE_GUARD_KEY -> {
                    val settingValue = loadSettingValue()
                    val oldSnapshot = loadSnapshot().copy()
                    var guardSnapshot: SystemSettingSnapshotValue? = null

                    if (messageGuardDao.messageGuardEnabled) {
                        // The applied state is read before applySettingValue runs.
                        val tempNewDcmFeature = settingValue.getPref(settingKey).appliedState as Boolean

                        BaseFeatureRepo.applySettingValue(messageGuardDao, settingKey, settingValue, applyChange)

                        // The property is written as the inverse of the toggle: turning the guard
                        // on stores false.
                        SystemProperties.putBoolean("persist.thirdparty.disabled", !tempNewDcmFeature)

                        if (tempNewDcmFeature) {
                            // Records into slot 3, the MESSAGE_GUARD_DISABLED_SNAPSHOT slot read
                            // below, whether the service was disabled before this call starts it.
                            // Turning the guard off later can then put that state back.
                            guardSnapshot = SystemSettingSnapshotValue(null, null, SystemProperties.isServiceDisabled(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)

                            if (SystemProperties.isServiceDisabled()) {
                                SystemProperties.putBoolean("persist.kumiho.disabled", false)
                                SystemProperties.controlService("ctl.start")
                            }
                        } else {
                            // Turning the guard off stops the service only when the cached
                            // snapshot says it was disabled. An entry that is false or null leaves
                            // the service as it is.
                            if ((oldSnapshot.snapshotMap[SnapshotKey.MESSAGE_GUARD_DISABLED_SNAPSHOT] as Boolean?) == true) {
                                SystemProperties.putBoolean("persist.kumiho.disabled", true)
                                SystemProperties.controlService("ctl.stop")
                            }
                        }
                    }
                    // guardSnapshot stays null when the guard is being turned off or when the gate
                    // is off.
                    newSnapshot.applyChanges(guardSnapshot, null)
                }

                SettingKey.BLOCK_DOWNLOAD_MODE_KEY -> {
                    BaseFeatureRepo.applySettingValue(messageGuardDao, settingKey, loadSettingValue(), applyChange)
                }

                SettingKey.BLOCK_AUTO_DOWNLOAD_ATTACHMENTS_KEY -> {
                    val settingValue = loadSettingValue()
                    val oldSnapshot = loadSnapshot().copy()
                    var autoAcceptSnapshot: SystemSettingSnapshotValue? = null

                    if (autoAcceptDao.autoAcceptEnabled) {
                        // Holds the applied state from the cached model, read before
                        // applySettingValue.
                        val oldAutoDownloadAttchPref = settingValue.getPref(settingKey).appliedState as Boolean

                        BaseFeatureRepo.applySettingValue(autoAcceptDao, settingKey, settingValue, applyChange)

                        // Turning on captures eight preferences into slots 4 to 7 and 11 to 14,
                        // then forces them all off and sets mode 0 for indices 0 and 1. The
                        // capture has to come first, or it would record the forced false values.
                        if (oldAutoDownloadAttchPref) {
                            autoAcceptSnapshot = SystemSettingSnapshotValue(null, null, null,
                                autoAcceptDao.isPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT),
                                autoAcceptDao.isPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_SIM2),
                                autoAcceptDao.isPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_IN_ROAMING),
                                autoAcceptDao.isPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_IN_ROAMING_SIM2), null, null, null,
                                autoAcceptDao.isPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL),
                                autoAcceptDao.isPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL_SIM2),
                                autoAcceptDao.isPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL_DURING_ROAMING),
                                autoAcceptDao.isPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL_DURING_ROAMING_SIM2), null, null, null, null)
                            autoAcceptDao.setPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT, false)
                            autoAcceptDao.setPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_SIM2, false)
                            autoAcceptDao.setPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_IN_ROAMING, false)
                            autoAcceptDao.setPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_IN_ROAMING_SIM2, false)
                            autoAcceptDao.setPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL, false)
                            autoAcceptDao.setPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL_SIM2, false)
                            autoAcceptDao.setPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL_DURING_ROAMING, false)
                            autoAcceptDao.setPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL_DURING_ROAMING_SIM2, false)
                            // The second argument pairs with the preference set: 0 goes with the
                            // unsuffixed preferences and 1 with the SIM2 ones, as the restore
                            // branch shows.
                            autoAcceptDao.setAutoAcceptMode(0, 0)
                            autoAcceptDao.setAutoAcceptMode(0, 1)
                        } else {
                            // Turning off restores each preference whose cached-snapshot entry is
                            // non-null. A null entry leaves that preference as it currently is.
                            val snapshotValues = oldSnapshot.snapshotMap
                            (snapshotValues[SnapshotKey.RCS_FT_AUTO_ACCEPT_SNAPSHOT] as Boolean?)?.let {
                                autoAcceptDao.setPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT, it)
                            }
                            (snapshotValues[SnapshotKey.RCS_FT_AUTO_ACCEPT_SIM2_SNAPSHOT] as Boolean?)?.let {
                                autoAcceptDao.setPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_SIM2, it)
                            }
                            (snapshotValues[SnapshotKey.RCS_FT_AUTO_ACCEPT_IN_ROAMING_SNAPSHOT] as Boolean?)?.let {
                                autoAcceptDao.setPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_IN_ROAMING, it)
                            }
                            (snapshotValues[SnapshotKey.RCS_FT_AUTO_ACCEPT_IN_ROAMING_SIM2_SNAPSHOT] as Boolean?)?.let {
                                autoAcceptDao.setPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_IN_ROAMING_SIM2, it)
                            }
                            (snapshotValues[SnapshotKey.MMS_AUTO_RETRIEVAL_SNAPSHOT] as Boolean?)?.let {
                                autoAcceptDao.setPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL, it)
                            }
                            (snapshotValues[SnapshotKey.MMS_AUTO_RETRIEVAL_SIM2_SNAPSHOT] as Boolean?)?.let {
                                autoAcceptDao.setPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL_SIM2, it)
                            }
                            (snapshotValues[SnapshotKey.MMS_AUTO_RETRIEVAL_DURING_ROAMING_SNAPSHOT] as Boolean?)?.let {
                                autoAcceptDao.setPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL_DURING_ROAMING, it)
                            }
                            (snapshotValues[SnapshotKey.MMS_AUTO_RETRIEVAL_DURING_ROAMING_SIM2_SNAPSHOT] as Boolean?)?.let {
                                autoAcceptDao.setPrefEnabled(PrefKey.KEY_MMS_AUTO_RETRIEVAL_DURING_ROAMING_SIM2, it)
                            }

                            // The mode is rebuilt from the restored preferences: 2 when
                            // auto-accept and roaming are both on, 1 when only auto-accept is on.
                            // With auto-accept off, setAutoAcceptMode is not called. For example,
                            // SIM2 auto-accept true with SIM2 roaming false calls
                            // setAutoAcceptMode(1, 1).
                            if (autoAcceptDao.isPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT)) {
                                if (autoAcceptDao.isPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_IN_ROAMING)) {
                                    autoAcceptDao.setAutoAcceptMode(2, 0)
                                } else {
                                    autoAcceptDao.setAutoAcceptMode(1, 0)
                                }
                            }
                            if (autoAcceptDao.isPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_SIM2)) {
                                if (autoAcceptDao.isPrefEnabled(PrefKey.KEY_RCS_FT_AUTO_ACCEPT_IN_ROAMING_SIM2)) {
                                    autoAcceptDao.setAutoAcceptMode(2, 1)
                                } else {
                                    autoAcceptDao.setAutoAcceptMode(1, 1)
                                }
                            }
                        }
                    }
                    newSnapshot.applyChanges(autoAcceptSnapshot, null)
                }

                SettingKey.BLOCK_HYPERLINK_AND_PREVIEW_KEY -> {
                    val settingValue = loadSettingValue()
                    val oldSnapshot = loadSnapshot().copy()
                    var hyperlinkSnapshot: SystemSettingSnapshotValue? = null

                    if (autoAcceptDao.autoAcceptEnabled) {
                        val oldBlockHyperlinkPref = settingValue.getPref(settingKey).appliedState as Boolean

                        BaseFeatureRepo.applySettingValue(autoAcceptDao, settingKey, settingValue, applyChange)

                        // Same capture-then-override pattern, using slots 8 and 9 for web preview
                        // and the link option. Both are forced off after capture.
                        if (oldBlockHyperlinkPref) {
                            hyperlinkSnapshot = SystemSettingSnapshotValue(null, null, null, null, null, null, null,
                                autoAcceptDao.isPrefEnabled(PrefKey.KEY_WEB_PREVIEW),
                                autoAcceptDao.isPrefEnabled(PrefKey.KEY_URLLINK_OPTION_ENABLE), null, null, null, null, null, null, null, null, null)
                            autoAcceptDao.setPrefEnabled(PrefKey.KEY_WEB_PREVIEW, false)
                            autoAcceptDao.setPrefEnabled(PrefKey.KEY_URLLINK_OPTION_ENABLE, false)
                        } else {
                            val snapshotValues = oldSnapshot.snapshotMap
                            (snapshotValues[SnapshotKey.WEB_PREVIEW_SNAPSHOT] as Boolean?)?.let {
                                autoAcceptDao.setPrefEnabled(PrefKey.KEY_WEB_PREVIEW, it)
                            }
                            (snapshotValues[SnapshotKey.URLLINK_OPTION_ENABLE_SNAPSHOT] as Boolean?)?.let {
                                autoAcceptDao.setPrefEnabled(PrefKey.KEY_URLLINK_OPTION_ENABLE, it)
                            }
                        }
                    }
                    newSnapshot.applyChanges(hyperlinkSnapshot, null)
                }

                SettingKey.MESSAGE_EXCLUDE_LOCATION_KEY -> {
                    val settingValue = loadSettingValue()
                    val oldSnapshot = loadSnapshot().copy()
                    var exclLocSnapshot: SystemSettingSnapshotValue? = null

                    if (autoAcceptDao.autoAcceptEnabled) {
                        val oldExclLocPref = settingValue.getPref(settingKey).appliedState as Boolean

                        BaseFeatureRepo.applySettingValue(autoAcceptDao, settingKey, settingValue, applyChange)

                        // Works in the opposite direction from the other branches: turning on
                        // captures slot 10 and then sets KEY_REMOVE_LOCATION_INFO to true rather
                        // than false.
                        if (oldExclLocPref) {
                            exclLocSnapshot = SystemSettingSnapshotValue(null, null, null, null, null, null, null, null, null,
                                autoAcceptDao.isPrefEnabled(PrefKey.KEY_REMOVE_LOCATION_INFO), null, null, null, null, null, null, null, null)
                            autoAcceptDao.setPrefEnabled(PrefKey.KEY_REMOVE_LOCATION_INFO, true)
                        } else {
                            (oldSnapshot.snapshotMap[SnapshotKey.REMOVE_LOCATION_INFO_SNAPSHOT] as Boolean?)?.let {
                                autoAcceptDao.setPrefEnabled(PrefKey.KEY_REMOVE_LOCATION_INFO, it)
                            }
                        }
                    }
                    newSnapshot.applyChanges(exclLocSnapshot, null)
                }

                // Applied without the messageGuardEnabled gate that the message guard branch uses.
                SettingKey.BLOCK_DEVICE_ADMIN_APPS_KEY -> {
                    BaseFeatureRepo.applySettingValue(messageGuardDao, settingKey, loadSettingValue(), applyChange)
                }

                SettingKey.DEVICE_SECURITY_KEY -> {
                    val settingValue = loadSettingValue()
                    val oldSnapshot = loadSnapshot().copy()
                    var dsSnapshot: SystemSettingSnapshotValue? = null

                    // While enabledFlag is false, nothing is written and null is merged into the
                    // result.
                    if (deviceSecurityDao.enabledFlag) {
                        val enableSettingValue = settingValue.getPref(settingKey).appliedState as Boolean

                        BaseFeatureRepo.applySettingValue(deviceSecurityDao, settingKey, settingValue, applyChange)

                        val sCloudFeatureSupported = deviceSecurityDao.secondaryFlag

                        if (enableSettingValue) {
                            // Captures the three permissions into slots 15 to 17, and the cloud
                            // permission into slot 18 only when secondaryFlag is set (null
                            // otherwise). All of them are then written as true.
                            dsSnapshot = SystemSettingSnapshotValue(null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                deviceSecurityDao.readValue("permission_function_usage").toBoolean(),

                                deviceSecurityDao.readValue("permission_function_background_auto_scan_agreed").toBoolean(),

                                deviceSecurityDao.readValue("permission_function_install_auto_scan_agreed").toBoolean(),

                                if (sCloudFeatureSupported) deviceSecurityDao.readValue("permission_scloud_function_usage").toBoolean() else null)
                            deviceSecurityDao.writeValue("permission_function_usage", true)
                            deviceSecurityDao.writeValue("permission_function_background_auto_scan_agreed", true)
                            deviceSecurityDao.writeValue("permission_function_install_auto_scan_agreed", true)
                            if (sCloudFeatureSupported) {
                                deviceSecurityDao.writeValue("permission_scloud_function_usage", true)
                            }
                        } else {
                            // Restores each permission whose cached entry is non-null. The cloud
                            // permission is considered only when secondaryFlag is set.
                            val snapshotValues = oldSnapshot.snapshotMap
                            (snapshotValues[SnapshotKey.DEVICE_SECURITY_ENABLED_SNAPSHOT] as Boolean?)?.let {
                                deviceSecurityDao.writeValue("permission_function_usage", it)
                            }
                            (snapshotValues[SnapshotKey.DEVICE_SECURITY_BACKGROUND_AUTO_SCAN_ENABLED_SNAPSHOT] as Boolean?)?.let {
                                deviceSecurityDao.writeValue("permission_function_background_auto_scan_agreed", it)
                            }
                            (snapshotValues[SnapshotKey.DEVICE_SECURITY_INSTALL_AUTO_SCAN_ENABLED_SNAPSHOT] as Boolean?)?.let {
                                deviceSecurityDao.writeValue("permission_function_install_auto_scan_agreed", it)
                            }
                            if (sCloudFeatureSupported) {
                                (snapshotValues[SnapshotKey.SCLOUD_AGREED_SNAPSHOT] as Boolean?)?.let {
                                    deviceSecurityDao.writeValue("permission_scloud_function_usage", it)
                                }
                            }
                        }

                        Log.println(Log.DEBUG, "rampart",
                        "DPSDeviceSecurityRepo :setDeviceSecurityEnabled : isEnable=$enableSettingValue, newDSSettingSnapshotValue=${dsSnapshot?.describe() ?: "null"}")
                    }
                    newSnapshot.applyChanges(dsSnapshot, null)
                }

                // No snapshot is captured for this key. Nothing is applied while
                // networkDao.messageGuardEnabled is false.
                SettingKey.BLOCK_2G_NETWORK -> {
                    val settingValue = loadSettingValue()
                    if(networkDao.messageGuardEnabled) {
                        BaseFeatureRepo.applySettingValue(networkDao, settingKey, settingValue, applyChange)
                    }
                }

                // Applied whatever state the gate flags hold.
                SettingKey.BLOCK_UNSECURE_WIFI_AUTOJOIN -> {
                    BaseFeatureRepo.applySettingValue(networkDao, settingKey, loadSettingValue(), applyChange)
                }

                SettingKey.BLOCK_SHARED_ALBUM_GALLERY_KEY -> {
                    BaseFeatureRepo.applySettingValue(galleryDao, settingKey, loadSettingValue(), applyChange)
                }
                SettingKey.GALLERY_EXCLUDE_LOCATION_KEY -> {
                    BaseFeatureRepo.applySettingValue(galleryDao, settingKey, loadSettingValue(), applyChange)
                }

                else -> {}
            }
        }

        DebugLog.debugLog("RampartSettingValueDaoImpl: updateFeaturesData: newSnapshotValue=${newSnapshot.describe()}")

        // The result goes back to the caller only and is never written into cachedSnapshot.
        return newSnapshot
    }
}
