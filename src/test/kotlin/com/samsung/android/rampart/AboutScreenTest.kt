/*
 * Robolectric tests that build AboutActivity and drive it through its views: the update check
 * against a local UpdateServer, the account token request over a fake bound service, and the tap
 * unlock of the developer options. Each test overrides the keystore key-type property and grants
 * HIDE_OVERLAY_WINDOWS before setup. Results that arrive from background work are awaited with
 * waitFor, which polls while idling the main looper, and two tests run inside
 * failOnUncaughtExceptions so a crash in that work fails them.
 */
package com.samsung.android.rampart

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.rampart.prefs.DeveloperOptionKey
import com.samsung.android.rampart.ui.AboutActivity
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
import org.robolectric.shadows.ShadowToast
import updateserver.UpdateServer
import java.util.Collections

/** Runs [block] and fails when any thread threw an uncaught exception meanwhile: on a phone that ends the app. */
fun failOnUncaughtExceptions(block: () -> Unit) {
    // Synchronized because the handler runs on whichever thread throws, while the list is read
    // here on the test thread.
    val thrown = Collections.synchronizedList(ArrayList<Throwable>())
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    // Every uncaught throwable from a thread without its own handler is collected here.
    Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown.add(e) }
    try {
        block()
        // Background work that the block started may throw just after its result shows.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    } finally {
        // Restored even when the block throws; the check below then never runs, so the block's own
        // failure is the one reported.
        Thread.setDefaultUncaughtExceptionHandler(previous)
    }
    assertEquals(emptyList<Throwable>(), thrown.toList())
}

/** J5: About asks the update server (no server: error and retry; a newer version: the update); ten quick taps unlock the developer options. */
@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {
    private val app = RuntimeEnvironment.getApplication() as RampartApplication

    // The check runs on a background dispatcher: wait, bounded, for its result to show.
    private fun waitFor(done: () -> Boolean): Boolean {
        // At most 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds, so a
        // result that never shows fails instead of hanging.
        repeat(500) {
            if (done()) return true
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // One last check after the final idle; false lets the caller's assertTrue fail.
        return done()
    }

    private fun shows(activity: AboutActivity, text: Int): Boolean {
        val status = activity.findViewById<TextView>(R.id.about_status_text)
        // Both must hold: a hidden status view with the right text does not count.
        return status.visibility == View.VISIBLE && status.text.toString() == app.getString(text)
    }

    @Test
    fun updateCheckAgainstServer() = failOnUncaughtExceptions {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS)
        // A device always has its android_id, which the request sends.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
        // A free port, with the server not running yet.
        val port = UpdateServer.start(0, installed + 1, "13.0.00.1").run { stop(0); address.port }
        ShadowSystemProperties.override("debug.rampart.update_base_url", "http://127.0.0.1:$port/")

        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertTrue(waitFor { shows(activity, R.string.about_error) })
        val retry = activity.findViewById<View>(R.id.about_try_again_button)
        assertEquals(View.VISIBLE, retry.visibility)

        // The same port now serves a version code one above the installed one, so the retry finds
        // an update.
        val server = UpdateServer.start(port, installed + 1, "13.0.00.1")
        try {
            retry.performClick()
            assertTrue(waitFor { shows(activity, R.string.about_update_is_recommended) })
            activity.findViewById<View>(R.id.about_update_button).performClick()
            val store = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            // The update button opens this package's store page through an ACTION_VIEW market URI.
            assertEquals("market://details?id=${app.packageName}", store.dataString)
        } finally {
            server.stop(0)
        }
    }

    /** The account app's token service: it registers the callback, then answers the token request with an error. */
    private class FailingTokenService : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Throws unless the caller wrote the service's interface token first.
            data.enforceInterface("com.msc.sa.aidl.ISAService")
            when (code) {
                // Code 1 reads three strings and keeps the callback binder that follows; code 3
                // relies on it, so code 1 must come first or the !! below throws.
                1 -> { data.readString(); data.readString(); data.readString(); callback = data.readStrongBinder() }
                3 -> {
                    val result = Parcel.obtain()
                    result.writeInterfaceToken("com.msc.sa.aidl.ISACallback")
                    result.writeInt(1201); result.writeInt(0); result.writeInt(1)
                    Bundle().apply { putString("error_code", "SAC_0402") }.writeToParcel(result, 0)
                    callback!!.transact(1, result, Parcel.obtain(), 0)
                }
            }
            reply!!.writeNoException()
            // Code 1 answers with a string, any other code with the int 1.
            if (code == 1) reply.writeString("callback-1") else reply.writeInt(1)
            return true
        }
        var callback: android.os.IBinder? = null
    }

    @Test
    fun signedInAccountTokenRequestEndsAndUnbinds() = failOnUncaughtExceptions {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS)
        shadowOf(AccountManager.get(app)).addAccount(Account("user@example.com", "com.osp.app.signin"))
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The stored account name shows that the check ran for that account.
        val checked = { prefs.getString("shared_pref_key_sa_last_check_cc_account_name", "") == "user@example.com" }
        val service = ComponentName("com.osp.app.signin", "com.msc.sa.service.RequestService")

        // The service answers the request with an error: the refresh ends at once and lets the service go.
        shadowOf(app).setComponentNameAndServiceForBindService(service, FailingTokenService())
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Done only once the check ran and every service connection has been unbound.
        assertTrue(waitFor { checked() && shadowOf(app).boundServiceConnections.isEmpty() })
        // The error left the stored country code unset, so the default comes back.
        assertEquals("NONE", prefs.getString("shared_pref_key_sa_country_code", "NONE"))

        // The service connects without a binder: nothing is asked, and the binding is still released.
        prefs.edit().remove("shared_pref_key_sa_last_check_cc_account_name").commit()
        shadowOf(app).setComponentNameAndServiceForBindService(service, null)
        activity.findViewById<View>(R.id.about_try_again_button).performClick()
        assertTrue(waitFor { checked() && shadowOf(app).boundServiceConnections.isEmpty() })
        // One unbind per run: the failing request and the binder-less connection.
        assertEquals(2, shadowOf(app).unboundServiceConnections.size)
    }

    @Test
    fun tenQuickTapsOnTheVersionUnlockTheDeveloperOptions() {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        ShadowSystemProperties.override("ro.build.type", "eng")
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS)
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val version = activity.findViewById<View>(R.id.about_version_code_text)
        val active = DeveloperOptionKey.DEVELOPER_OPTION_ACTIVE_KEY.dataKey

        // After ten clicks the flag is still off; the eleventh click below is the one that sets
        // it.
        repeat(10) { version.performClick() }
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(active, false))
        version.performClick()

        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(active, false))
        assertEquals("Rampart Dev Mode. has been activated", ShadowToast.getTextOfLatestToast())
    }
}
