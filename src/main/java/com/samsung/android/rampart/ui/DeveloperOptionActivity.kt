package com.samsung.android.rampart.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.commit
import events.ScreenName
import app.preference.base.RampartActivity
import com.samsung.android.rampart.R
import app.logging.AnalyticsLogger
import app.logging.DebugLog
import app.preference.screens.DeveloperOptionFragment
import app.settings.DeveloperOptionViewModel
import uikit.UiUtils

class DeveloperOptionActivity : RampartActivity() {

    override val viewModel: DeveloperOptionViewModel by viewModels()

    lateinit var developerFragment: DeveloperOptionFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLog.d("$classTag: onCreate")
        // The screen event is sent even when the activity then closes because developer options
        // are inactive.
        AnalyticsLogger.sendScreenEvent(ScreenName.DEVELOPER_SCREEN)
        super.onCreate(savedInstanceState)
        // Checked after super.onCreate and before any layout, so an inactive state shows nothing.
        if (!viewModel.isDeveloperOptionActive()) {
            finish()
            return
        }

        setContentView(R.layout.autoblocker_ui_developer_fragment)
        UiUtils.setupActionBar(this, R.string.autoblocker_ui_settings_developer_title)

        // The fragment is added only on a fresh start. On restore, the fragment manager recreates
        // it, and adding again would duplicate it.
        if (savedInstanceState == null) {
            developerFragment = DeveloperOptionFragment()
            supportFragmentManager.commit(
                allowStateLoss = supportFragmentManager.isStateSaved
            ) {
                add(R.id.autoblocker_ui_setting_fragment_container, developerFragment, "DeveloperOptionFragment")
            }
        } else {
            // If no fragment carries the tag, a new unattached instance fills the field.
            developerFragment = supportFragmentManager.findFragmentByTag("DeveloperOptionFragment") as DeveloperOptionFragment? ?: DeveloperOptionFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
