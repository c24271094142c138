package com.samsung.android.rampart

import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemProperties

/** The device-security engine's preference provider as the other app answers: consent not given. */
class FakeEnginePreferences : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("value")).apply { addRow(arrayOf(if (uri.lastPathSegment == "permission_function_usage") "false" else "<p>text</p>")) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** J4: the strict protection screen's main switch bar toggles the security level, through the terms where asked. */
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
    fun tapOnSwitchBarTogglesSecurityLevel() = failOnUncaughtExceptions {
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

        // Each tap changes the level, and the change reaches the toggle.
        val first = if (before == 1) 0 else 1
        for (expected in listOf(first, 1 - first)) {
            activity.mainToggleView.mMainSwitch.findViewById<View>(R.id.whole_area).performClick()
            assertTrue(waitFor { level() == expected })
            assertEquals(expected == 1, activity.mainToggleView.checked)
        }
        // A backup app restores the strict level while the screen is open: the change reaches the
        // toggle from a background refresh.
        val scene = Bundle().apply { putString("key", "/AutoBlocker/Settings/StrictSwitch"); putString("value", "$first") }
        app.contentResolver.call("com.samsung.android.rampart.components.provider.RampartEpisodeProvider", "restore", null,
            Bundle().apply { putParcelableArrayList("scenes", arrayListOf(scene)) })
        assertEquals(first, level())
        assertTrue(waitFor { activity.mainToggleView.checked == (first == 1) })
    }

    @Test
    fun tapWithoutConsentShowsTermsAndAgreeTogglesLevel() {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        FeatureSettingsRepo.cachedSettingValue = null
        // The engine comes as the TCM package (a rebrand build) and has not been agreed to.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.samsung.android.sm.devicesecurity.tcm" })
        Robolectric.setupContentProvider(FakeEnginePreferences::class.java, "com.samsung.android.sm.security.devicesecurityprovider")
        app.onCreate()
        shadowOf(app).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS")
        app.sendBroadcast(Intent("com.samsung.android.intent.action.MODE_ON_AUTOBLOCKER").setPackage(app.packageName))
        assertTrue(waitFor { Settings.Secure.getInt(app.contentResolver, "rampart_main_switch", 0) == 1 })
        val before = level()
        val screen = Robolectric.buildActivity(StrictProtectionActivity::class.java).setup()
        val activity = screen.get()

        activity.mainToggleView.mMainSwitch.findViewById<View>(R.id.whole_area).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val terms = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(terms.isShowing)
        assertEquals(before, level())

        // With the TCM package there is no browser path: a policy link opens the in-app web view
        // dialog, and closing it shows the terms again.
        val message = terms.findViewById<TextView>(android.R.id.message)!!.text as Spanned
        message.getSpans(0, message.length, ClickableSpan::class.java)[0].onClick(terms.findViewById(android.R.id.message)!!)
        assertTrue(activity.secondaryDialog!!.isShowing)
        assertFalse(terms.isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        activity.secondaryDialog!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        val termsAgain = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(termsAgain.isShowing)

        termsAgain.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { level() != before })
        assertEquals(if (before == 1) 0 else 1, level())
        // The change reaches the screen from a background refresh; the screen stops listening on destroy.
        assertTrue(waitFor { activity.mainToggleView.checked == (level() == 1) })
        screen.pause().stop().destroy()
    }
}
