package app.popup

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import app.logging.DebugLog
import app.policy.settings.FeatureSettingsRepo
import app.rampart.prefs.ActivityAlias
import app.rampart.prefs.SnapshotKey
import app.rampart.prefs.MutableRampartSettingValue
import app.rampart.prefs.PreferenceData2
import app.rampart.prefs.RampartDeveloperSettingValue
import app.rampart.prefs.SettingKey
import com.samsung.android.rampart.data.SecurityLevel
import contract.ContextProvider

/**
 * Package checks, activity starts and the settings pipeline's apply step: UI changes go into the
 * repo's cached setting value, and the features whose applied state changed are written.
 */
object ActivityLauncher {

    @JvmStatic
    fun isPackageInstalled(host: ContextProvider, packageName: String): Boolean {
        return try {
            host.getContext().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun isPackageAvailable(host: ContextProvider, packageName: String): Boolean = isPackageInstalled(host, packageName)

    /** Enables or disables the manifest activity-alias [alias] of this app; the app keeps running. */
    @JvmStatic
    fun setComponentEnabled(host: ContextProvider, alias: ActivityAlias, enabled: Boolean) {
        val context = host.getContext()
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        context.packageManager.setComponentEnabledSetting(ComponentName(context.packageName, alias.className), state, PackageManager.DONT_KILL_APP)
    }

    @JvmStatic
    fun launch(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.println(Log.ERROR, "rampart", "ActivityLauncher: launch: no activity for $intent")
        }
    }

    /**
     * Applies the requested UI states to [repo]'s cached setting value and writes the features
     * whose applied state changed, then reports each changed entry to [onSuccess] (old, new) and
     * the whole value to [onStateChange]. [predicate] (current, new) may veto the change first.
     * [mask] is the caller's defaults mask over the full parameter list: bit 0 keeps the current
     * main switch, bit 1 the current security level, a clear bit 12 applies
     * [isDeviceSecurityOn] to device security, and bit 17 makes [applyChange] true.
     */
    @JvmStatic
    fun launchUpdate(
        repo: FeatureSettingsRepo,
        isMainSwitchOn: Boolean,
        securityLevel: SecurityLevel?,
        isDeviceSecurityOn: Boolean,
        applyChange: Boolean,
        developerSettingValue: RampartDeveloperSettingValue?,
        onStateChange: Function1<Any?, Any?>?,
        onSuccess: Function2<Any?, Any?, Any?>?,
        predicate: Function2<Any?, Any?, Any?>?,
        mask: Int
    ): MutableRampartSettingValue {
        val current = repo.loadSettingValue()
        val requested = LinkedHashMap<SettingKey, Comparable<*>>()
        if (mask and 1 == 0) requested[SettingKey.MAIN_SWITCH_KEY] = isMainSwitchOn
        if (mask and 2 == 0 && securityLevel != null) requested[SettingKey.SECURITY_LEVEL_KEY] = securityLevel
        if (mask and (1 shl 12) == 0) requested[SettingKey.DEVICE_SECURITY_KEY] = isDeviceSecurityOn
        val writePolicy = if (mask and (1 shl 17) != 0) true else applyChange

        // The change is tried on a copy first, so a veto leaves the cached value untouched.
        if (predicate != null) {
            val trial = current.copy() as MutableRampartSettingValue
            requested.forEach { (key, value) -> trial.applyChange(key, value) }
            if (predicate.invoke(current, trial) != true) {
                DebugLog.debugLog("ActivityLauncher: launchUpdate: change rejected, requested=$requested")
                return current
            }
        }

        val changedUi = ArrayList<Pair<PreferenceData2<*>, PreferenceData2<*>>>()
        val changedApplied = LinkedHashMap<Any, PreferenceData2<*>>()
        requested.forEach { (key, value) ->
            val before = PreferenceData2.copy(current.getPref(key))
            // applyChange refills appliedStateChangesPreferences on each call, so it is read after each.
            if (current.applyChange(key, value)) {
                changedUi.add(before to current.getPref(key))
                current.appliedStateChangesPreferences.forEach { changedApplied[it.dataKey] = it }
            }
        }
        DebugLog.debugLog("ActivityLauncher: launchUpdate: requested=$requested, changed=${changedApplied.keys}")

        if (changedApplied.isNotEmpty() || changedUi.isNotEmpty()) {
            // The security level's UI choice is stored even when no applied state follows it.
            changedUi.forEach { (_, pref) -> if (!changedApplied.containsKey(pref.dataKey)) changedApplied[pref.dataKey] = pref }
            val newSnapshot = repo.applyFeatureChanges(ArrayList(changedApplied.values), writePolicy, developerSettingValue)
            @Suppress("UNCHECKED_CAST")
            repo.loadSnapshot().applyChanges(newSnapshot) { repo.snapshotDao.writeSnapshot(it as Map<SnapshotKey, Boolean>) }
        }
        changedUi.forEach { (before, after) -> onSuccess?.invoke(before, after) }
        onStateChange?.invoke(current)
        return current
    }
}
