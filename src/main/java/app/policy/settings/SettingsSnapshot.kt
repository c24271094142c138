package app.policy.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.rampart.prefs.DeveloperOptionKey
import app.rampart.prefs.PreferenceData2
import app.rampart.prefs.RampartDeveloperSettingValue

/**
 * The developer options as stored by the developer-option screen in the app's default shared
 * preferences (keys DeveloperOptionKey.dataKey), read once into [developerSettings].
 */
class SettingsSnapshot(context: Context) {
    @JvmField
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmField
    val developerSettings: RampartDeveloperSettingValue = RampartDeveloperSettingValue(
        prefOf(DeveloperOptionKey.DEVELOPER_OPTION_ACTIVE_KEY, false),
        // Blocking ADB stays allowed unless the developer turned it off.
        prefOf(DeveloperOptionKey.DEVELOPER_OPTION_ALLOW_TO_BLOCK_ADB_KEY, true),
        prefOf(DeveloperOptionKey.DEVELOPER_OPTION_ADD_LAUNCHER_SHORTCUT_KEY, false))

    private fun prefOf(key: DeveloperOptionKey, defValue: Boolean): PreferenceData2<Boolean> {
        val value = preferences.getBoolean(key.dataKey, defValue)
        return PreferenceData2(value, value, value, key)
    }
}
