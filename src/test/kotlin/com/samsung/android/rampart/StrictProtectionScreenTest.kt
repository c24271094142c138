package com.samsung.android.rampart

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.policy.settings.FeatureSettingsRepo
import com.samsung.android.rampart.ui.StrictProtectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

/** J4: the strict protection screen's main switch bar toggles the security level. */
@RunWith(RobolectricTestRunner::class)
class StrictProtectionScreenTest {
    private val app = RuntimeEnvironment.getApplication() as RampartApplication

    private fun level() = Settings.Secure.getInt(app.contentResolver, "rampart_security_level", -1)

    // The pipeline may finish on a background thread: wait, bounded, for the result to show.
    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(300) {
            if (done()) return true
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return done()
    }

    @Test
    fun tapOnSwitchBarTogglesSecurityLevel() {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        FeatureSettingsRepo.cachedSettingValue = null
        app.onCreate()
        shadowOf(app).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS")
        // The screen is shown only while protection is on.
        app.sendBroadcast(Intent("com.samsung.android.intent.action.MODE_ON_AUTOBLOCKER").setPackage(app.packageName))
        assertTrue(waitFor { Settings.Secure.getInt(app.contentResolver, "rampart_main_switch", 0) == 1 })
        val before = level()

        // With the messaging app installed its instructions show; without the device-security
        // engine the work-profile row goes.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.samsung.android.messaging" })
        val activity = Robolectric.buildActivity(StrictProtectionActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        assertEquals(listOf(true, true, false), listOf(R.id.require_messaging_app, R.id.tv_messaging_app, R.id.tv_atwork_info)
            .map { activity.findViewById<View>(it).isShown })
        assertEquals(before == 1, activity.mainToggleView.checked)

        activity.mainToggleView.mMainSwitch.findViewById<View>(R.id.whole_area).performClick()

        assertTrue(waitFor { level() != before })
        assertEquals(if (before == 1) 0 else 1, level())
        assertEquals(level() == 1, activity.mainToggleView.checked)
    }
}
