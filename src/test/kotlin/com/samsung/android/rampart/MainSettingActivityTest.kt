package com.samsung.android.rampart

import android.Manifest
import android.os.Looper
import android.provider.Settings
import app.rampart.prefs.SettingKey
import com.samsung.android.rampart.ui.MainSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

/** J2: the main screen; a tap on the switch bar turns protection on. */
@RunWith(RobolectricTestRunner::class)
class MainSettingActivityTest {
    @Test
    fun tapOnSwitchBarTurnsProtectionOn() {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        val app = RuntimeEnvironment.getApplication() as RampartApplication
        app.onCreate()
        // Granted at install on a device (a normal permission the manifest declares).
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS)
        val activity = Robolectric.buildActivity(MainSettingActivity::class.java).setup().get()

        activity.mainToggleView.mMainSwitch.performClick()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (Settings.Secure.getInt(app.contentResolver, SettingKey.MAIN_SWITCH_KEY.settingName, 0) == 1) break
            Thread.sleep(10)
        }

        assertEquals(1, Settings.Secure.getInt(app.contentResolver, SettingKey.MAIN_SWITCH_KEY.settingName, 0))
        assertTrue(activity.mainToggleView.checked)
    }
}
