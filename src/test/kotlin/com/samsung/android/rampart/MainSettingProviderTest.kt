package com.samsung.android.rampart

import adapter.DomainAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import app.policy.settings.FeatureSettingsRepo
import rampart.base.FeatureToggles
import app.rampart.RampartUpdateManager
import app.rampart.prefs.RampartSettingValue
import app.rampart.prefs.SettingKey
import control.updateSettingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

/** J8, J9, J20: the Settings app shows and toggles the app's entry through MainSettingProvider. */
@RunWith(RobolectricTestRunner::class)
class MainSettingProviderTest {
    private val app = RuntimeEnvironment.getApplication() as RampartApplication
    private val key = "rampart_main_setting_alias"

    @Before
    fun supportedDevice() {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        FeatureSettingsRepo.cachedSettingValue = null
        FeatureSettingsRepo.cachedSnapshot = null
        RampartUpdateManager.instance = null // started by an earlier test, with its update cache
        app.onCreate()
    }

    private fun call(method: String, arg: String? = null, extras: Bundle? = null) = app.contentResolver.call(
        "com.samsung.android.rampart.components.provider.MainSettingProvider", method, arg, extras)!!

    // The entry as the Settings app reads it: "title/visible/enabled/checked/summary".
    private fun entry(): String {
        val list = call("get_menu_list").getParcelableArrayList<Bundle>("menu_list")!!
        assertEquals(listOf(key), list.map { it.getString("key") })
        return listOf("title", "visible", "enabled", "checked", "summary").joinToString("/") { "${list[0].get(it)}" }
    }

    private fun toggle(isOn: Boolean) = call("on_checked_changed", key, Bundle().apply { putBoolean("checked", isOn) })
        .getBoolean("result")

    private fun secure() = Settings.Secure.getInt(app.contentResolver, SettingKey.MAIN_SWITCH_KEY.settingName, -1)

    // The pipeline finishes on a background thread: wait, bounded, for [done] to hold.
    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    private val on = "On. Your phone is protected from threats from USB cables, unknown apps and messages."
    private val off = "Off. Turn on to protect your phone from threats from USB cables, unknown apps and messages."

    @Test
    fun menuListShowsTheMainSwitch() {
        assertEquals("Auto protection/true/true/false/$off", entry())
        DomainAdapter(app, 0).updateSettingData(isEnable = true)
        ShadowSystemProperties.override("ro.build.characteristics", "tablet")
        assertEquals("Auto protection/true/true/true/On. Your tablet is protected from threats from USB cables, " +
            "unknown apps and messages.", entry())
    }

    @Test
    fun turningOnIsAppliedAsynchronouslyAndTheAppsCallsUpdateTheEntry() {
        assertTrue(toggle(true))
        // The entry is checked (and enabled again) once the pipeline has applied the switch.
        assertTrue(waitFor { entry() == "Auto protection/true/true/true/$on" })
        assertEquals(1, secure())

        call("rampart_update_setting_data", extras = Bundle().apply { putBoolean("rampart_is_main_switch_enable", false) })
        assertTrue(waitFor { entry() == "Auto protection/true/true/false/$off" })
        assertEquals(0, secure())

        // The main screen hands over a value it applied itself; until then the entry is kept as built.
        DomainAdapter(app, 0).updateSettingData(isEnable = true)
        assertTrue(waitFor { secure() == 1 })
        assertEquals("Auto protection/true/true/false/$off", entry())
        val applied: RampartSettingValue = FeatureSettingsRepo.of(DomainAdapter(app, 0)).loadSettingValue()
        call("rampart_on_setting_data_changed", extras = Bundle().apply { putParcelable("rampart_setting_value", applied) })
        assertEquals("Auto protection/true/true/true/$on", entry())
    }

    @Test
    fun dialogsAreOpenedForOffUpdateAndUnsupported() {
        val started = { shadowOf(app).nextStartedActivity }
        DomainAdapter(app, 0).updateSettingData(isEnable = true)
        assertFalse(toggle(false))
        val turnOff = started()
        assertEquals("com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_TURN_OFF_MAIN_SWITCH", turnOff.action)
        assertEquals("com.samsung.android.rampart.ui.InternalEventHandlerActivity", turnOff.component!!.className)
        assertTrue(turnOff.getBooleanExtra("rampart_is_from_main_setting_provider", false))
        assertEquals(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, turnOff.flags and Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        // Not applied here: the switch stays on and the entry checked.
        assertEquals(1, secure())
        assertEquals("Auto protection/true/true/true/$on", entry())

        DomainAdapter(app, 0).updateSettingData(isEnable = false)
        FeatureToggles.updateManager().getCache().apply { resultCode = "2"; versionCode = 1; versionName = "13.0.00.1" }
        assertFalse(toggle(true))
        assertEquals("com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_SHOW_MAJOR_UPDATE_DIALOG", started().action)
        assertEquals(0, secure())

        ShadowSystemProperties.override("ro.security.keystore.keytype", "")
        assertFalse(toggle(true))
        assertEquals("com.samsung.android.rampart.action.ACTION_AUTOBLOCKER_NOT_SUPPORT_DIALOG", started().action)
        assertNull(started())
    }

    @Test
    fun localeChangeMakesTheNextMenuListReadTheEntryAgain() {
        assertTrue(toggle(true))
        assertTrue(waitFor { entry() == "Auto protection/true/true/true/$on" })
        // After an update through the provider the entry is kept as built, even when the switch
        // changes behind the provider's back...
        DomainAdapter(app, 0).updateSettingData(isEnable = false)
        assertEquals("Auto protection/true/true/true/$on", entry())
        // ...until the locale changes: then the entry and its texts are read again.
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Auto protection/true/true/false/$off", entry())
    }
}
