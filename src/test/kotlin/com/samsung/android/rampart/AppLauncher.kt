package com.samsung.android.rampart

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Looper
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
import java.io.File

/**
 * The host's part of "start the app": Robolectric builds the application from the manifest, then this launches the
 * manifest's launcher activity, or the activity named by -Dlauncher.component (".ui.AboutActivity" or a full class
 * name), prints the visible texts and writes a screenshot (-Dlauncher.screenshot, default target/screenshots/launcher.png).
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
        println("application ${app.javaClass.name} started (sdk ${Build.VERSION.SDK_INT})")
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
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("launched ${activityClass.name} ${root.width}x${root.height}${if (activity.isFinishing) " (finishing)" else ""}")
        printTexts(root)
        val out = File(System.getProperty("launcher.screenshot", "target/screenshots/launcher.png"))
        out.parentFile?.mkdirs()
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $out")
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  text: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
