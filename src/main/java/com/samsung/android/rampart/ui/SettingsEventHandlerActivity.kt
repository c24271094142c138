/*
 * Sends a launch that carries the boolean extra from_settings on to MainSettingActivity, then
 * finishes itself; without that extra it stays open after the base onCreate and does nothing more.
 */
package com.samsung.android.rampart.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class SettingsEventHandlerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.getBooleanExtra("from_settings", false)) {
            startActivityForResult(Intent(Intent.ACTION_VIEW).apply {
                setClass(this@SettingsEventHandlerActivity, MainSettingActivity::class.java)
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
            }, 0)
            finish()
        }
    }
}
