package com.samsung.android.rampart

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemProperties
import java.io.File
import kotlin.random.Random

/**
 * The host's part of "start the app": Robolectric builds the application from the manifest, then this launches the
 * manifest's launcher activity, or the activity named by -Dlauncher.component (".ui.AboutActivity" or a full class
 * name), lets the main looper run until the screen settles, prints the visible texts and a showing dialog's, and writes a
 * screenshot (-Dlauncher.screenshot, default target/screenshots/launcher.png). -Dlauncher.props=KEY=VALUE,... sets Android
 * system properties of the device and starts the application again with them.
 * Not a test: surefire runs it only when asked with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // As an install does, grant the permissions the manifest asks for.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        // A device always has its android_id, set at first boot.
        if (Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "%016x".format(Random.nextLong()))
        }
        // Android system properties of the device (-Dlauncher.props=KEY=VALUE,...); the application starts again with them.
        val props = System.getProperty("launcher.props")?.split(',')?.filter { it.contains('=') }.orEmpty()
        props.forEach { val (key, value) = it.split('=', limit = 2); ShadowSystemProperties.override(key, value) }
        if (props.isNotEmpty()) app.onCreate()
        println("application ${app.javaClass.name} started (sdk ${Build.VERSION.SDK_INT})${if (props.isEmpty()) "" else " with $props"}")
        val name = System.getProperty("launcher.component")?.takeIf { it.isNotBlank() }
        val intent = if (name != null) {
            Intent().setClassName(app, if (name.startsWith(".")) app.packageName + name else name)
        } else {
            app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity in the manifest")
        }
        System.getProperty("launcher.extras")?.split(',')?.filter { it.contains('=') }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            if (value == "true" || value == "false") intent.putExtra(key, value.toBoolean()) else intent.putExtra(key, value)
        }
        val activityClass = try {
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("${intent.component!!.className} is not in the build yet: the application alone was started")
            return
        }
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        val root = activity.window.decorView
        // Results from background tasks reach the screen through the main looper: run it, at most five seconds,
        // until the texts have not changed for one.
        var shown = ""
        var stableSince = System.currentTimeMillis()
        val end = stableSince + 5000
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            val now = texts(root) + (dialog()?.let { texts(it.window!!.decorView) } ?: emptyList())
            if (now.toString() != shown) {
                shown = now.toString()
                stableSince = System.currentTimeMillis()
            }
            Thread.sleep(50)
        }
        println("launched ${activityClass.name} ${root.width}x${root.height}${if (activity.isFinishing) " (finishing)" else ""}")
        texts(root).forEach { println("  text: $it") }
        dialog()?.let { d -> texts(d.window!!.decorView).forEach { println("  dialog: $it") } }
        val out = File(System.getProperty("launcher.screenshot", "target/screenshots/launcher.png"))
        out.parentFile?.mkdirs()
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $out")
        }
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    // The visible texts (buttons' too), top to bottom.
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
