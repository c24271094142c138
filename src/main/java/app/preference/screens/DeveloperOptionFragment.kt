/*
 * Developer options screen that stores each preference whose key matches a DeveloperOptionKey in
 * preferenceMap and seeds the switch states from the developer settings held by FeatureToggles. It
 * later flips those switches when the view model reports pending updates. Every non-category
 * preference gets this fragment as its click listener. The only handled click rewrites the misc
 * secure setting with the MiscKey defaults while developer options are active.
 */
package app.preference.screens

import android.provider.Settings
import android.util.Log
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.TwoStatePreference
import app.preference.MiscWrapper
import app.preference.base.BasePreferenceFragment
import app.rampart.prefs.DeveloperOptionKey
import app.rampart.prefs.MiscKey
import app.settings.DeveloperOptionChangedArgs
import app.settings.DeveloperOptionViewModel
import com.samsung.android.rampart.R
import viewmodel.ViewModelEvent
import rampart.base.FeatureToggles
import store.SettingsStore

open class DeveloperOptionFragment : BasePreferenceFragment(),
    Preference.OnPreferenceClickListener {

    /**
     * initPreference fills this map during onCreate's tree walk, and onViewModelChanged can update
     * only the preferences registered here.
     */
    private val preferenceMap = HashMap<DeveloperOptionKey, Preference?>()

    final override fun getPreferenceXmlResId(): Int {
        return R.xml.developer_option_preferences_rampart
    }

    /**
     * Events of other types are ignored. An update applies only if its key is in preferenceMap and
     * its preference is a switch, and then currentUIState is cast to Boolean, so a state that is
     * not a Boolean makes the cast throw.
     */
    final override fun onViewModelChanged(args: ViewModelEvent) {
        (args as? DeveloperOptionChangedArgs)?.devModeSettingValue?.pendingUpdates?.forEach { pendingUpdate ->
            preferenceMap[pendingUpdate.dataKey]?.let { preference ->
                (preference as? TwoStatePreference)?.isChecked = pendingUpdate.currentUIState as Boolean
            }
        }
    }

    private val developerOptionViewModel: DeveloperOptionViewModel
        get() = rampartActivity.viewModel as DeveloperOptionViewModel

    /**
     * The root screen is excluded, so it gets neither a click listener nor a preferenceMap lookup.
     */
    final override fun onBindPreference(preference: Preference) {
        if (preference != preferenceScreen) {
            initPreferenceTree(preference)
        }
    }

    /**
     * A category recurses into its children first and is registered after them, with no click
     * listener. Every other preference, switch or not, gets this fragment as its click listener
     * before initPreference runs.
     */
    private fun initPreferenceTree(preference: Preference) {
        if (preference is PreferenceCategory) {
            for (i in 0 until preference.preferenceCount) {
                initPreferenceTree(preference.getPreference(i))
            }
            initPreference(this, preference)
        } else if (preference is TwoStatePreference) {
            preference.onPreferenceClickListener = this
            initPreference(this, preference)
        } else {
            preference.onPreferenceClickListener = this
            initPreference(this, preference)
        }
    }

    /**
     * Only the reset key acts, and only while DeveloperOptionViewModel.isDeveloperOptionActive()
     * is true. Returning false for every key leaves the click unhandled, so the library's default
     * click handling still runs.
     */
    final override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            "shared_pref_key_reset_misc_setting_value" -> {
                developerOptionViewModel
                if (DeveloperOptionViewModel.isDeveloperOptionActive()) {
                    // Restores the misc settings to their default value.
                    val miscWrapper = MiscWrapper(requireContext())
                    // The secure setting is read before and after the save only for the debug log,
                    // and the cast requires miscWrapper.target to be a SettingsStore.
                    val oldValue: String? =
                        Settings.Secure.getString((miscWrapper.target as SettingsStore).resolver, "rampart_misc_settings")
                    Log.println(
                        Log.DEBUG,
                        "rampart",
                        "MiscWrapper: setDefaultMiscSettingValueForDevOnly: oldValue=$oldValue"
                    )
                    // The default string is built once and cached on MiscKey: each entry's
                    // defaultValue is joined by commas in enum order. For example, defaults "1",
                    // "0" and "1" give "1,0,1".
                    var defaultValue = MiscKey.cachedValue
                    if (defaultValue == null) {
                        defaultValue = MiscKey.values().joinToString(",") { it.defaultValue }
                        MiscKey.cachedValue = defaultValue
                    }
                    miscWrapper.saveMiscSetting(defaultValue)
                    val newValue: String =
                        Settings.Secure.getString((miscWrapper.target as SettingsStore).resolver, "rampart_misc_settings")
                    Log.println(
                        Log.DEBUG,
                        "rampart",
                        "MiscWrapper: setDefaultMiscSettingValueForDevOnly: newValue=$newValue"
                    )
                }
            }
        }
        return false
    }

    companion object {
        /**
         * This is a companion function, so the fragment is passed in to reach its private map. A
         * preference whose key matches no DeveloperOptionKey.dataKey is left untouched. A match is
         * stored in preferenceMap, the two known switches take their checked state from
         * isSwitchEnabled in the developer settings, and the default-feature category is enabled.
         */
        private fun initPreference(developerOptionFragment: DeveloperOptionFragment, preference: Preference) {
            val key = DeveloperOptionKey.values().find { it.dataKey == preference.key }
            if (key != null) {
                developerOptionFragment.preferenceMap[key] = preference
                if (preference is TwoStatePreference) {
                    when (preference.key) {
                        "shared_pref_key_rampart_devopt_allow_to_block_adb_enabled" -> {
                            developerOptionFragment.developerOptionViewModel
                            preference.isChecked = FeatureToggles.getDevSettingDataManager().getStateManager().developerSettings
                                .isSwitchEnabled(DeveloperOptionKey.DEVELOPER_OPTION_ALLOW_TO_BLOCK_ADB_KEY)
                        }

                        "shared_pref_key_rampart_devopt_add_launcher_shortcut_enabled" -> {
                            developerOptionFragment.developerOptionViewModel
                            preference.isChecked = FeatureToggles.getDevSettingDataManager().getStateManager().developerSettings
                                .isSwitchEnabled(DeveloperOptionKey.DEVELOPER_OPTION_ADD_LAUNCHER_SHORTCUT_KEY)
                        }
                    }
                } else if (preference is PreferenceCategory) {
                    when (preference.key) {
                        "key_category_devopt_rampart_default_feature" -> {
                            preference.isEnabled = true
                        }
                    }
                }
            }
        }
    }
}
