/*
 * Hosts DeveloperOptionFragment behind a gate: the activity closes at once unless developer
 * options are active. On first creation it adds the fragment under a fixed tag. After recreation
 * it finds the restored fragment by that tag.
 */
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
import app.settings.ViewModelFactory
import toolkit.UiUtils

class DeveloperOptionActivity : RampartActivity() {

    // The view model has no no-argument constructor: the app's factory builds it from the application.
    private val developerViewModel: DeveloperOptionViewModel by viewModels { ViewModelFactory(rampartApplication) }
    override fun getViewModel(): DeveloperOptionViewModel = developerViewModel

    lateinit var developerFragment: DeveloperOptionFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLog.debugLog("$classTag: onCreate")
        AnalyticsLogger.sendScreenEvent(ScreenName.DEVELOPER_SCREEN)
        // The screen event is sent before the gate, so it is logged even when the activity closes
        // immediately.
        super.onCreate(savedInstanceState)
        if (!DeveloperOptionViewModel.isDeveloperOptionActive()) {
            finish()
            return
        }

        setContentView(R.layout.autoblocker_ui_developer_fragment)
        UiUtils.setupToolbar(this, R.string.autoblocker_ui_settings_developer_title)

        // After recreation the fragment manager restores the fragment itself; adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            developerFragment = DeveloperOptionFragment()
            supportFragmentManager.commit(
                allowStateLoss = supportFragmentManager.isStateSaved
            ) {
                add(R.id.autoblocker_ui_setting_fragment_container, developerFragment, "DeveloperOptionFragment")
            }
        } else {
            // Falls back to a new, unattached instance if the tag lookup finds nothing.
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
