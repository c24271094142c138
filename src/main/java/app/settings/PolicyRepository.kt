package app.settings

import app.rampart.SettingsObserverManager
import app.rampart2.ProviderBackedRepo

/**
 * The device-security engine's policy values (terms, privacy notice, consent), read from its
 * preference provider through the settings observer's provider-backed repo.
 */
class PolicyRepository(private val settings: SettingsObserverManager) {
    /** The device-security engine is installed. */
    val isDeviceProtected: Boolean
        get() = settings.isDevicesecurityPackage

    fun getPolicySettings(): PolicySettings = PolicySettings(settings.preferenceManager)

    /** A policy is supported when the repo was built with the device-security flag. */
    class PolicySettings(private val repo: ProviderBackedRepo) {
        val isSupported: Boolean
            get() = repo.enabledFlag

        fun getValue(key: String): String = repo.readValue(key)
    }
}
