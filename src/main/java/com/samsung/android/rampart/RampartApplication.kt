/*
 * Sets up the application process. It registers lazily built domain objects in two provider
 * storages and eagerly initializes three receiver domains. Unless the device configuration reports
 * the feature unsupported, it then runs a one-time settings migration keyed on a stored version
 * code and creates two notification channels. The primary DomainProvider built here is published
 * as DomainProvider.instance and kept in domainAdapter, and the later steps read settings through
 * it, so storage setup comes before the support check and the migration. The migration compares
 * the stored code with 120300001, writes the new code, and applies extra changes for stored codes
 * below 110000000 and below 110000026.
 */
package com.samsung.android.rampart

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import com.samsung.android.rampart.data.SecurityLevel
import app.rampart.ApplicationSettingDataManager
import app.rampart.BuildTypeSettings
import app.rampart.DeviceInfoDomain
import app.rampart.DeviceSecurityDomain
import app.rampart.DomainProvider
import app.rampart.DomainType
import app.rampart.OaIdSynchronizer
import app.rampart.RampartUpdateManager
import app.rampart.SamsungAccountHelper
import app.rampart.SettingsObserverManager
import app.rampart.SettingsPredicate
import app.rampart.UsbStatusManager
import app.rampart2.DefaultFeatureRepo
import app.rampart2.BaseFeatureRepo
import app.rampart2.SecurityFlagRepo
import app.logging.DebugLog
import store.SettingsStore
import platform.SystemProperties
import app.popup.ActivityLauncher
import rampart.settings.RampartManager
import app.policy.settings.FeatureSettingsRepo
import app.rampart.prefs.MiscKey
import app.rampart.prefs.SettingKey
import app.preference.MiscWrapper
import contract.ContextCloseable
import device.DeviceConfigUtil
import cyrivan.TrustStorage

class RampartApplication : Application() {
    /**
     * Assigned only after every storage is filled; reading it before onCreate reaches that point
     * throws UninitializedPropertyAccessException.
     */
    lateinit var domainAdapter: DomainProvider

    override fun onCreate() {
        Log.println(Log.INFO, "rampart", "RampartApplication: onCreate")
        super.onCreate()

        //------------LazyDomainStorage init-----------------
        Log.println(Log.INFO, "rampart", "LazyDomainStorage: start initApplicationDomain")
        // Published as the shared instance before DomainProvider.storage() and the lookups below
        // run, and kept in the local adapter until domainAdapter is assigned.
        val adapter = DomainProvider(this, 0)
        DomainProvider.instance = adapter

        // These four entries are only registered here; each Lazy builds its domain on first
        // lookup, unlike the receiver domains that are forced further down.
        val domainStorage = DomainProvider.storage()
        (domainStorage.owner as LinkedHashMap<Class<*>, Lazy<*>>).putAll(
            arrayOf(
                RampartUpdateManager::class.java to lazy(DomainType.RAMPART_UPDATE),
                BuildTypeSettings::class.java to lazy(DomainType.BUILD_TYPE),
                OaIdSynchronizer::class.java to lazy(DomainType.OAID_SYNC),
                SamsungAccountHelper::class.java to lazy(DomainType.SAMSUNG_ACCOUNT),
            )
        )

        // The secondary storage gets an empty LinkedHashMap only when none exists, so a later
        // onCreate in the same process adds to the existing map instead of replacing it; putAll
        // overwrites any entry already keyed by the same class.
        if (DomainProvider.secondaryInstance == null) {
            val storage = DomainProvider()
            storage.owner = LinkedHashMap<Class<*>, Lazy<*>>()
            DomainProvider.secondaryInstance = storage
        }
        val repositoryStorage = DomainProvider.secondaryInstance as DomainProvider
        (repositoryStorage.owner as LinkedHashMap<Class<*>, Lazy<*>>).putAll(
            arrayOf(
                ApplicationSettingDataManager::class.java to lazy(DomainType.APP_SETTINGS),
                SettingsObserverManager::class.java to lazy(DomainType.SETTINGS_OBSERVER),
                DeviceInfoDomain::class.java to lazy(DomainType.DEVICE_INFO),
            )
        )

        // This is the same storage as the first block, so the receiver domains share one map with
        // the update, build-type, sync and account domains.
        val receiverStorage = DomainProvider.storage()
        val receiverDomainPairs = arrayOf(
            DeviceSecurityDomain::class.java to lazy(DomainType.DEVICE_SECURITY),
            UsbStatusManager::class.java to lazy(DomainType.USB_STATUS),
            SettingsPredicate::class.java to lazy(DomainType.SETTINGS_PREDICATE),
        )
        // force init
        for (pair in receiverDomainPairs) {
            // Each receiver domain is built and given initialize(this, false) before it is
            // registered, so it is active from process start. A Lazy that already holds a value is
            // not initialized a second time, and a value that is not a ContextCloseable fails the
            // cast.
            if (!pair.second.isInitialized()) {
                (pair.second.value as ContextCloseable).initialize(this, false)
            }
        }
        (receiverStorage.owner as LinkedHashMap<Class<*>, Lazy<*>>).putAll(receiverDomainPairs)

        Log.println(Log.INFO, "rampart", "LazyDomainStorage: init application domain successfully!")
        //----------------LazyDomainStorage End------------
        this.domainAdapter = adapter

        // On unsupported devices onCreate stops here: domainAdapter and the storages are set, but
        // no migration runs and no notification channel is created.
        if (DeviceConfigUtil.isRampartNotSupported(adapter)) {
            Log.println(Log.INFO, "rampart", "RampartApplication: Rampart is not supported")
            return
        }

        val backupRestoreSecretStorage = MiscWrapper(this)
        SettingsStore(this)
        TrustStorage.init()
        // True if either of the two packages is installed; it later decides whether device
        // security is switched off during migration.
        val autoBlockerInstalled = ActivityLauncher.isPackageInstalled(domainAdapter, "com.samsung.android.sm.devicesecurity") ||
            ActivityLauncher.isPackageInstalled(domainAdapter, "com.samsung.android.sm.devicesecurity.tcm")

        // Any non-empty value of this system property counts as true; it is only passed on to
        // SecurityFlagRepo.
        val kumihoTcmWithMessageGuard = SystemProperties.get("init.svc.kumihodecoder", "").isNotEmpty()

        //----------------update to versionCode []-------------------
        val oneUIBackupRestoreVersionCode = backupRestoreSecretStorage.getMiscValue(MiscKey.RAMPART_CURRENT_VERSION_CODE).toInt()
        val ONEUI_12_2_VERSION_CODE = 120300001
        // Runs on every start where the stored code differs from the target in either direction;
        // for example, a stored 120300002 also triggers it.
        if (oneUIBackupRestoreVersionCode != ONEUI_12_2_VERSION_CODE) {
            // The target code is written before any migration step runs, so if a later step
            // throws, the next launch sees matching codes and skips the whole migration.
            backupRestoreSecretStorage.setMiscValue(MiscKey.RAMPART_CURRENT_VERSION_CODE, ONEUI_12_2_VERSION_CODE.toString())

            // The migration builds its own repository and store instances, and TrustStorage.init()
            // is called again as they are set up.
            val dpsBackupRestoreRepo = MiscWrapper(this)
            val mainSwitchSecretStorage = MiscWrapper(this)
            val mainSwitchSettings = SettingsStore(this)
            TrustStorage.init()
            val dpsAdvancedRepo = SecurityFlagRepo(0, this, kumihoTcmWithMessageGuard)
            val deviceSecuritySecretStorage = MiscWrapper(this)
            val dpsDeviceSecurityRepo = SettingsStore(this)
            TrustStorage.init()
            Log.println(Log.INFO, "rampart", "RampartApplication: start syncOneUIVersionData: " + "fromVersion=$oneUIBackupRestoreVersionCode, toVersion=$ONEUI_12_2_VERSION_CODE")

            // Stored codes below 110000000 get the block-download, message-guard, device-security
            // and main-switch steps; for example, 109000000 runs this block and, at an advanced
            // level, also the USB step below.
            if (oneUIBackupRestoreVersionCode < 110000000) {
                if (!DeviceConfigUtil.isRampartNotSupported(domainAdapter)) {
                    if (!dpsAdvancedRepo.isBlockDownloadModeEnabled()) {
                        // Block download mode is turned on by writing trust storage value 1, but
                        // only when it is currently off; a mode that is already on is left
                        // untouched.
                        RampartManager.setTrustStorageInt(1)
                        DebugLog.debugLog("DPSAdvanceFeatureRepo: forceSetBlockDownloadModeFeature: isEnabled=true")
                    }
                    // Message guard is forced on only when the repo reports messageGuardEnabled and
                    // the guard is currently off.
                    if (!dpsAdvancedRepo.isMessageGuardEnabled() && dpsAdvancedRepo.messageGuardEnabled) {
                        val messageGuardKey = SettingKey.ENABLE_MESSAGE_GUARD_KEY.settingName
                        // Without a setting name, the message guard is not forced on and nothing
                        // is logged.
                        if (messageGuardKey != null) {
                            dpsAdvancedRepo.settingsStore.putInt(1, messageGuardKey)
                            SystemProperties.putBoolean("persist.thirdparty.disabled", false)
                            // The persist.kumiho.disabled reset and ctl.start run only when
                            // SystemProperties.isServiceDisabled(). persist.thirdparty.disabled is
                            // cleared either way.
                            if (SystemProperties.isServiceDisabled()) {
                                SystemProperties.putBoolean("persist.kumiho.disabled", false)
                                SystemProperties.controlService("ctl.start")
                            }
                            DebugLog.debugLog("DPSAdvanceFeatureRepo: forceSetMessageGuardFeature: isEnabled=true")
                        }
                    }
                }
                // Only when one of the two packages is installed is a stored device-security value
                // of 1 rewritten to 0.
                if (autoBlockerInstalled) {
                    // disable DeviceSecurity if it's enabled
                    val deviceSecurityKey = SettingKey.DEVICE_SECURITY_KEY
                    val defaultValue: Any = 0
                    val settingName = deviceSecurityKey.settingName
                    // The stored value is taken from the first key kind present. A settings name
                    // is read as an Int with default 0; otherwise the misc-key branch is used,
                    // then the first byte of TrustStorage, and 0 if none applies.
                    val storedValue: Any? = if (settingName != null) {
                        dpsDeviceSecurityRepo.getInt(0, settingName)
                    } else {
                        val miscKey = deviceSecurityKey.miscKey
                        if (miscKey != null) {
                            if (defaultValue is String) {
                                deviceSecuritySecretStorage.getMiscValue(miscKey)
                            } else {
                                defaultValue
                            }
                        } else if (deviceSecurityKey.trustKey != null) {
                            val bytes = TrustStorage.readBytes()
                            Log.println(Log.DEBUG, "rampart", "TrustStorageWrapper: getInt: result=${bytes?.get(0)?.toInt()}")
                            // A null byte array yields 0; only the first byte is used as the
                            // value.
                            if (bytes != null) bytes[0].toInt() else 0
                        } else {
                            defaultValue
                        }
                    }
                    // A non-Int result falls back to 0, and only an exact 1 causes the write of 0,
                    // so a stored 2 stays as it is.
                    if (((if (storedValue is Int) storedValue else defaultValue) as Number).toInt() == 1) {
                        val disableKey = deviceSecurityKey.settingName
                        if (disableKey != null) {
                            dpsDeviceSecurityRepo.putInt(0, disableKey)
                            DebugLog.debugLog("DPSDeviceSecurityRepo: disableDeviceSecurityByRampart")
                        }
                    }
                }
                val mainSwitchKey = SettingKey.MAIN_SWITCH_KEY
                val defaultValue: Any = 0
                val settingName = mainSwitchKey.settingName
                // Same lookup order as for the device-security key, here applied to the
                // main-switch key.
                val storedValue: Any? = if (settingName != null) {
                    mainSwitchSettings.getInt(0, settingName)
                } else {
                    val miscKey = mainSwitchKey.miscKey
                    if (miscKey != null) {
                        if (defaultValue is String) {
                            mainSwitchSecretStorage.getMiscValue(miscKey)
                        } else {
                            defaultValue
                        }
                    } else if (mainSwitchKey.trustKey != null) {
                        val bytes = TrustStorage.readBytes()
                        Log.println(Log.DEBUG, "rampart", "TrustStorageWrapper: getInt: result=${bytes?.get(0)?.toInt()}")
                        if (bytes != null) bytes[0].toInt() else 0
                    } else {
                        defaultValue
                    }
                }
                // The saved flag is true for any stored value except 1: a stored 1 saves false,
                // while a stored 0 or a fallback saves true.
                val wasMainSwitchUiOn = !(((if (storedValue is Int) storedValue else defaultValue) as Number).toInt() == 1)
                dpsBackupRestoreRepo.setMiscFlag(MiscKey.MAIN_SWITCH_PREVIOUS_UI_STATE, wasMainSwitchUiOn)
            }
            // This check is independent of the block above. A stored code of 110000010 skips that
            // block but still enables USB data-transfer blocking here when the security level is
            // ADVANCED.
            if (oneUIBackupRestoreVersionCode < 110000026 && dpsAdvancedRepo.getSecurityLevel() == SecurityLevel.ADVANCED) {
                Log.println(Log.INFO, "rampart", "RampartApplication: enable usb blocking feature")
                // The freshly loaded setting value is passed along with true, applying
                // BLOCK_USB_DATA_TRANSFER through a new DefaultFeatureRepo.
                BaseFeatureRepo.applySettingValue(DefaultFeatureRepo(this), SettingKey.BLOCK_USB_DATA_TRANSFER, FeatureSettingsRepo.of(domainAdapter).loadSettingValue(), true)
            }
        }

        // Configure the notification channel.
        val channel = NotificationChannel(
            "rampart_notification_channel",
            "rampart_notification",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = "this is notification channel of Rampart"
        // Public visibility lets the full notification content show on the lock screen.
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // Channels are created through the context held by domainAdapter. Creating a channel whose
        // id already exists adds no duplicate, so repeating this on every start keeps a single
        // channel per id.
        val context = domainAdapter.owner as Context
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)

        // Configure the head up notification channel.
        val headUpChannel = NotificationChannel(
            "head_up_rampart_notification_channel",
            "head_up_rampart_notification",
            NotificationManager.IMPORTANCE_HIGH
        )
        // IMPORTANCE_HIGH is what lets notifications on this channel appear as heads-up pop-ups,
        // unlike the default-importance channel above.
        headUpChannel.description = "this is head up notification channel of Rampart"
        headUpChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(headUpChannel)
    }
}
