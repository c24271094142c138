/*
 * Wraps the context's default SharedPreferences, reading booleans and strings and writing strings.
 */
package app.system

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's default SharedPreferences (first-time flag, cached account values, last update check).
 */
class PrefsStore(context: Context) {
    @JvmField
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    /**
     * The elvis fallback keeps the result non-null, since the platform getter is declared
     * nullable.
     */
    fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

    fun putString(key: String, value: String?) {
        // apply writes to disk in the background and reports no failure; a null value removes the
        // key.
        prefs.edit().putString(key, value).apply()
    }
}
