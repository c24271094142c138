/*
 * Main settings screen whose whole preference tree is enabled or disabled by the application main
 * switch. The state is set once in onCreate and again on each MainSettingChangedArgs event, and
 * the security level entry is wired to open StrictProtectionActivity.
 */
package app.preference.screens

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.preference.base.BasePreferenceFragment
import app.settings.MainSettingChangedArgs
import app.settings.MainSettingViewModel
import app.util.ViewUtils
import com.samsung.android.rampart.R
import com.samsung.android.rampart.ui.StrictProtectionActivity
import viewmodel.ViewModelEvent
import rampart.base.FeatureToggles
import app.rampart.prefs.SettingKey

class MainSettingFragment : BasePreferenceFragment() {

    override fun getPreferenceXmlResId(): Int {
        return R.xml.main_setting_preferences
    }

    /**
     * While the main switch value is still being applied, the screen is disabled so no entry can
     * change mid-update. Otherwise the screen follows mainSwitchValue from the application setting
     * data manager.
     */
    override fun onViewModelChanged(args: ViewModelEvent) {
        (args as? MainSettingChangedArgs)?.mainSwitchValue?.let {
            if (it.getPref(SettingKey.MAIN_SWITCH_KEY).isDataBeingApplied) {
                preferenceScreen.isEnabled = false
            } else {
                rampartActivity.viewModel as MainSettingViewModel
                preferenceScreen.isEnabled = FeatureToggles.getApplicationSettingDataManager().mainSwitchValue
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate has already inflated the XML screen, so preferenceScreen is available
        // here for the title and the enabled state.
        super.onCreate(savedInstanceState)
        if (rampartActivity.viewModel.isCMC) {
            preferenceScreen.title = preferenceScreen.context.getString(R.string.title_main_app_name_grand_tour)
        }
        rampartActivity.viewModel as MainSettingViewModel
        preferenceScreen.isEnabled = FeatureToggles.getApplicationSettingDataManager().mainSwitchValue
    }

    override fun onBindLayout(holder: PreferenceViewHolder) {
        // Only items containing R.id.recycler_view are adjusted: their padding is zeroed and the
        // parent of the recycler view gets the centred layout with the margin and width-ratio
        // dimensions.
        holder.findViewById(R.id.recycler_view)?.let {
            holder.itemView.setPadding(0, 0, 0, 0)
            ViewUtils.applyCenterLayout(
                it.parent as ViewGroup,
                R.dimen.center_view_horizontal_margin,
                R.dimen.preference_item_width_ratio
            )
        }
    }

    override fun onBindPreference(preference: Preference) {
        // The from_settings flag is copied from the activity's intent when this runs, and it is
        // false when that extra is absent.
        if (preference.key  == SettingKey.SECURITY_LEVEL_KEY.dataKey) {
            preference.intent = Intent(Intent.ACTION_VIEW).apply {
                setClass(rampartActivity, StrictProtectionActivity::class.java)
                putExtra("from_settings", rampartActivity.intent.getBooleanExtra("from_settings", false))
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        if (resources.getDimension(R.dimen.navigation_bar_divider_height) > 0) {
            return
        }
        // The vendor's PreferenceFragmentCompat member Y(0, 0, 0, 0) has no AndroidX counterpart.
    }
}
