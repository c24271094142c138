package app.policy.settings

import android.content.Context
import android.content.SharedPreferences
import app.system.PrefsStore

/**
 * Last update-check answer kept in the app's preferences, so the three-day interval and the
 * cached status survive a restart. An unset value reads as false, 0 or "".
 */
class UpdateCache(context: Context) {
    private val prefs: SharedPreferences = PrefsStore(context).prefs

    var requesting: Boolean
        get() = prefs.getBoolean("shared_pref_key_update_requesting", false)
        set(value) = prefs.edit().putBoolean("shared_pref_key_update_requesting", value).apply()

    var lastCheckTime: Long
        get() = prefs.getLong("shared_pref_key_last_check_rampart_update_time", 0L)
        set(value) = prefs.edit().putLong("shared_pref_key_last_check_rampart_update_time", value).apply()

    var resultCode: String
        get() = prefs.getString("shared_pref_key_update_result_code", "") ?: ""
        set(value) = prefs.edit().putString("shared_pref_key_update_result_code", value).apply()

    var versionCode: Long
        get() = prefs.getLong("shared_pref_key_update_version_code", 0L)
        set(value) = prefs.edit().putLong("shared_pref_key_update_version_code", value).apply()

    /** The About entry's minor-update badge has been seen. */
    var isUpdateNoticeShown: Boolean
        get() = prefs.getBoolean("shared_pref_key_update_notice_shown", false)
        set(value) = prefs.edit().putBoolean("shared_pref_key_update_notice_shown", value).apply()

    var versionName: String
        get() = prefs.getString("shared_pref_key_update_version_name", "") ?: ""
        set(value) = prefs.edit().putString("shared_pref_key_update_version_name", value).apply()
}
