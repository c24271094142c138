/*
 * Opens the developer options screen under two build types and checks that it either shows and
 * stores its switches or finishes at once. Each test sets ro.build.type and the stored activated
 * flag and runs onCreate again, all before the activity is built. clickRow drives a row through
 * the real RecyclerView, so the preference's own click handling does the writing: switches go to
 * the default SharedPreferences, and the reset row writes Settings.Secure.
 */
package com.samsung.android.rampart

import android.Manifest
import android.os.Looper
import android.provider.Settings
import androidx.preference.PreferenceManager
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import app.preference.MiscWrapper
import app.rampart.prefs.MiscKey
import com.samsung.android.rampart.ui.DeveloperOptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

/** J7: the developer options screen, started as the About screen's menu starts it. */
@RunWith(RobolectricTestRunner::class)
class DeveloperOptionsTest {
    private val app = RuntimeEnvironment.getApplication() as RampartApplication
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun grantOverlayHiding() {
        // The permission is granted as an install would grant it, before any activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS)
    }

    // Clicks the list row whose preference has [key], as a finger would.
    private fun clickRow(activity: DeveloperOptionActivity, key: String) {
        val list = activity.developerFragment.listView
        val adapter = list.adapter as androidx.preference.PreferenceGroupAdapter
        // The adapter maps the key to the row that shows it, and the scroll and view-holder
        // lookups use that row.
        val position = adapter.getPreferenceAdapterPosition(key)
        list.scrollToPosition(position)
        // Robolectric does not lay views out by itself. Measuring and laying the list out over
        // 1080x4000 creates the holder for the row, so the lookup below finds a view to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        (list.findViewHolderForAdapterPosition(position) as RecyclerView.ViewHolder).itemView.performClick()
        // Draining the main looper lets any work posted by the click run before the assertions
        // read the stored values.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun allowedBuildShowsStoredSwitchesAndStoresChanges() {
        // An eng build whose options were unlocked from About (the stored activated switch).
        ShadowSystemProperties.override("ro.build.type", "eng")
        // commit writes synchronously, so the unlock is stored before onCreate and before the
        // activity is built.
        prefs.edit().putBoolean("shared_pref_key_rampart_devopt_activated", true).commit()
        app.onCreate()
        // A value other than the defaults makes the reset row's effect visible.
        Settings.Secure.putString(app.contentResolver, "rampart_misc_settings", "x")

        val activity = Robolectric.buildActivity(DeveloperOptionActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        val fragment = activity.developerFragment
        val adb = fragment.findPreference<TwoStatePreference>("shared_pref_key_rampart_devopt_allow_to_block_adb_enabled")!!
        val shortcut = fragment.findPreference<TwoStatePreference>("shared_pref_key_rampart_devopt_add_launcher_shortcut_enabled")!!
        // Stored states: blocking ADB allowed by default, no launcher shortcut.
        assertTrue(adb.isChecked)
        assertFalse(shortcut.isChecked)

        clickRow(activity, "shared_pref_key_rampart_devopt_add_launcher_shortcut_enabled")
        assertTrue(shortcut.isChecked)
        assertTrue(prefs.getBoolean("shared_pref_key_rampart_devopt_add_launcher_shortcut_enabled", false))

        clickRow(activity, "shared_pref_key_reset_misc_setting_value")
        // The reset writes every MiscKey's default value, joined by commas in enum order.
        assertEquals(MiscKey.values().joinToString(",") { it.defaultValue },
            Settings.Secure.getString(app.contentResolver, "rampart_misc_settings"))
        // Reading the stored string back yields one entry per MiscKey.
        assertEquals(MiscKey.values().size, MiscWrapper(app).loadMiscList().size)
    }

    @Test
    fun inactiveOptionsFinishAtOnce() {
        // A user build: the options stay closed even with the stored unlock.
        ShadowSystemProperties.override("ro.build.type", "user")
        prefs.edit().putBoolean("shared_pref_key_rampart_devopt_activated", true).commit()
        app.onCreate()

        val activity = Robolectric.buildActivity(DeveloperOptionActivity::class.java).setup().get()
        // isFinishing is already true when setup returns, so the activity ended itself while it
        // was being created.
        assertTrue(activity.isFinishing)
    }
}
