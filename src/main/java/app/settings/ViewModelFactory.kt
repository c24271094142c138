/*
 * Maps each supported class to a new instance built with the application from the constructor
 * arguments; other classes throw IllegalArgumentException.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.samsung.android.rampart.RampartApplication
import rampart.base.FeatureToggles

class ViewModelFactory(vararg argsParam: Any?) : ViewModelProvider.Factory {
    @JvmField
    val args: Array<out Any?> = argsParam
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // args[0] must be the application; an empty array or another type fails before any class
        // is matched.
        val application = args[0] as RampartApplication

        @Suppress("UNCHECKED_CAST")
        return when (modelClass) {
            MainSettingViewModel::class.java -> MainSettingViewModel(application) as T
            LicenseViewModel::class.java -> LicenseViewModel(application) as T
            DeveloperOptionViewModel::class.java -> DeveloperOptionViewModel(application).apply {
                // The developer-option model is also registered as an observer of the dev settings
                // data manager.
                FeatureToggles.getDevSettingDataManager().addObserver(this)
            } as T
            ForcedUpdateManager::class.java -> ForcedUpdateManager(application) as T
            StrictProtectionViewModel::class.java -> StrictProtectionViewModel(application) as T
            else -> throw IllegalArgumentException("Unknown class name")
        }
    }

}
