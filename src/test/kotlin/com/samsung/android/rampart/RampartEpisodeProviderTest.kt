/*
 * Drives the episode provider through ContentResolver.call, the way a backup app would: it writes
 * a starting state through the settings domain, backs it up, resets the settings, then restores
 * the saved scenes in reversed order. stored() reads the main switch and security level back
 * through FeatureSettingsRepo and also checks that Settings.Secure holds the same values, so every
 * assertion on stored() also checks that the two stores agree.
 */
package com.samsung.android.rampart

import adapter.DomainAdapter
import android.os.Bundle
import android.provider.Settings
import app.policy.settings.FeatureSettingsRepo
import app.rampart.prefs.SettingKey
import com.samsung.android.rampart.data.SecurityLevel
import control.updateSettingData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemProperties
import rampart.base.FeatureToggles

/** J11: a backup app backs up and restores the settings through the episode provider. */
@RunWith(RobolectricTestRunner::class)
class RampartEpisodeProviderTest {
    private val app = RuntimeEnvironment.getApplication() as RampartApplication
    private val domain = DomainAdapter(app, 0)

    /**
     * The provider is reached by its authority, as an outside app would reach it; the !! makes a
     * null reply fail the test at once.
     */
    private fun call(method: String, extras: Bundle) = app.contentResolver.call(
        "com.samsung.android.rampart.components.provider.RampartEpisodeProvider", method, null, extras)!!

    private fun stored() = FeatureSettingsRepo.of(domain).loadSettingValue().let {
        it.getPref(SettingKey.MAIN_SWITCH_KEY).value to it.getPref(SettingKey.SECURITY_LEVEL_KEY).value
    }.also { (on, level) ->
        // The pipeline's view matches what it wrote to Settings.Secure.
        val secure = { key: SettingKey -> Settings.Secure.getInt(app.contentResolver, key.settingName, -1) }
        // Settings.Secure holds the switch as 1 or 0 and the level as the enum's ordinal; the
        // default of -1 matches neither, so a missing entry fails both checks.
        assertEquals(if (on == true) 1 else 0, secure(SettingKey.MAIN_SWITCH_KEY))
        assertEquals((level as SecurityLevel).ordinal, secure(SettingKey.SECURITY_LEVEL_KEY))
    }

    /**
     * Each bundle becomes its named fields joined by "/": key /AutoBlocker/Settings/MainSwitch,
     * value true and is_default false give "/AutoBlocker/Settings/MainSwitch/true/false", and an
     * absent field prints as null.
     */
    private fun List<Bundle>.show(vararg names: String) = map { b -> names.joinToString("/") { "${b.get(it)}" } }

    @Test
    fun backupThenRestoreOntoClearedState() {
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak")
        // The starting state is written as a screen's view model writes it: through the app's settings domain.
        FeatureToggles.getApplicationSettingDataManager()
        domain.updateSettingData(isEnable = true, securityLevel = SecurityLevel.ADVANCED)

        val backup = call("backup", Bundle())
        val scenes = backup.getParcelableArrayList<Bundle>("scenes")!!
        assertEquals(listOf("/AutoBlocker/Settings/MainSwitch/true/false", "/AutoBlocker/Settings/StrictSwitch/1/false"),
            scenes.show("key", "value", "is_default"))
        // An explicit empty key_set is used in place of the provider's own key set, so the reply
        // holds no scenes.
        assertEquals(0, call("backup", Bundle().apply { putStringArrayList("key_set", arrayListOf()) })
            .getParcelableArrayList<Bundle>("scenes")!!.size)

        domain.updateSettingData(isEnable = false, securityLevel = SecurityLevel.DEFAULT)
        assertEquals(false to SecurityLevel.DEFAULT, stored())
        val cleared = call("backup", Bundle()).getParcelableArrayList<Bundle>("scenes")!!
        // Once both settings are back at off and DEFAULT, the backup still lists both keys, each
        // marked as default; the restore below reuses these scenes.
        assertEquals(listOf(true, true), cleared.map { it.getBoolean("is_default") })

        // The backup app hands the scenes back in another order; the main switch is still applied first.
        val restore = Bundle(backup).apply { putParcelableArrayList("scenes", ArrayList(scenes.reversed())) }
        val results = call("restore", restore).getParcelableArrayList<Bundle>("results")!!
        assertEquals(true to SecurityLevel.ADVANCED, stored())
        assertEquals(listOf("/AutoBlocker/Settings/MainSwitch/RESULT_OK/null",
            "/AutoBlocker/Settings/StrictSwitch/RESULT_OK/null"), results.show("key", "result", "error_type"))

        // Default scenes are reported skipped with DEFAULT_VALUE and write nothing.
        val defaults = call("restore", Bundle().apply { putParcelableArrayList("scenes", cleared) })
        assertEquals(listOf("RESULT_SKIP/DEFAULT_VALUE", "RESULT_SKIP/DEFAULT_VALUE"),
            defaults.getParcelableArrayList<Bundle>("results")!!.show("result", "error_type"))
        assertEquals(true to SecurityLevel.ADVANCED, stored())
    }
}
