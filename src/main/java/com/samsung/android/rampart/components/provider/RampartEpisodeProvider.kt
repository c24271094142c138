/*
 * Backs up and restores two settings, the main switch and the security level, as key/value scenes.
 * getValues reads both from the settings repository and marks a scene as default when it holds the
 * stored default. setValues passes incoming scenes to applyScene, which writes each one with
 * updateSettingData and builds a result. Scenes flagged as default and scenes with unknown keys
 * are skipped without writing anything.
 */
package com.samsung.android.rampart.components.provider

import adapter.DomainAdapter
import android.util.Log
import com.samsung.android.lib.episode.EpisodeProvider
import com.samsung.android.lib.episode.Scene
import com.samsung.android.lib.episode.SceneResult
import com.samsung.android.lib.episode.SourceInfo
import com.samsung.android.rampart.data.SecurityLevel
import control.updateSettingData
import initializer.ComponentInitializer
import app.logging.DebugLog
import app.policy.settings.FeatureSettingsRepo
import app.rampart.prefs.SettingKey

class RampartEpisodeProvider : EpisodeProvider() {
    /**
     * The domain adapter is built on first use and shared by backup and restore.
     */
    val domain = lazy(ComponentInitializer(12, this))

    fun applyScene(scene: Scene): SceneResult? {
        val builder = SceneResult.Builder(scene.key)

        // Scenes marked default are reported skipped with a default-value error, without writing anything.
        if (!scene.isDefault) {
            DebugLog.debugLog("RampartEpisodeProvider: applyScene key : ${scene.key}, value: ${scene.value}")
            // The main-switch value goes through String.toBoolean, so only true in any letter case
            // enables it, and values such as 1 or yes turn it off.
            when (scene.key) {
                "/AutoBlocker/Settings/MainSwitch" -> {
                    (domain.value as DomainAdapter).updateSettingData(
                        isEnable = scene.value.toBoolean(),
                    )
                }

                "/AutoBlocker/Settings/StrictSwitch" -> {
                    val adapter = domain.value as DomainAdapter
                    // A non-numeric value throws NumberFormatException here; a number that matches
                    // no SecurityLevel ordinal, such as -1, falls back to SecurityLevel.DEFAULT.
                    val ordinal = scene.value.toInt()
                    adapter.updateSettingData(
                        securityLevel = SecurityLevel.values().firstOrNull { it.ordinal == ordinal } ?: SecurityLevel.DEFAULT,
                    )
                }

                else -> {
                    Log.println(Log.ERROR, "rampart", "RampartEpisodeProvider: applyScene with unknown key : ${scene.key}")
                    // Nothing was written, so the scene is reported skipped, not OK.
                    return builder.setResult(SceneResult.ResultType.RESULT_SKIP).build()
                }
            }
            // Reached only after one of the two known keys was written.
            builder.setResult(SceneResult.ResultType.RESULT_OK)
        } else {
            builder.setResult(SceneResult.ResultType.RESULT_SKIP).setErrorType(SceneResult.ErrorType.DEFAULT_VALUE)
        }
        return builder.build()
    }

    override fun getKeySet(): MutableList<String> =
        ArrayList<String>().apply {
            add("/AutoBlocker/Settings/MainSwitch")
            add("/AutoBlocker/Settings/StrictSwitch")
        }

    override fun getUID(): String = "AutoBlocker"

    override fun getValues(keyset: MutableList<String>?): List<Scene> {
        Log.println(Log.INFO, "rampart", "RampartEpisodeProvider: Backup start")
        // A null or empty key set yields no scenes.
        if (keyset.isNullOrEmpty()) return emptyList()

        return keyset
            .map { key ->
                val builder = Scene.Builder(key)

                when (key) {
                    "/AutoBlocker/Settings/MainSwitch" -> {
                        val value = FeatureSettingsRepo.of(domain.value as DomainAdapter).loadSettingValue().getPref(SettingKey.MAIN_SWITCH_KEY).value as Boolean
                        // stored default value of the main switch
                        val default = "1" == "0"
                        // The comparison above is always false, so a main switch that is off is
                        // reported as default and one that is on is not.
                        builder.setValue(value)
                        builder.setDefault(value == default)
                    }

                    "/AutoBlocker/Settings/StrictSwitch" -> {
                        val value = (FeatureSettingsRepo.of(domain.value as DomainAdapter).loadSettingValue().getPref(SettingKey.SECURITY_LEVEL_KEY).value as Enum<*>).ordinal
                        // stored default value of the security level
                        val default = "0".toInt()
                        // A security level with ordinal 0 is marked default; any other level is
                        // not.
                        builder.setValue(value)
                        builder.setDefault(value == default)
                    }

                    else -> Log.println(Log.ERROR, "rampart", "RampartEpisodeProvider: unknown key : $key")
                }

                // An unknown key still reaches build with no value set; whatever build returns is
                // logged, and null results are removed by filterNotNull.
                builder.build()
                    ?.also {
                        Log.println(Log.INFO, "rampart", "RampartEpisodeProvider: getValues key : $key, value : ${it.value}, default : ${it.isDefault}")
                    }
            }.filterNotNull()
    }

    override fun getVersion(): String = "2.2.64"

    override fun isValid(scene: Scene?, otherScene: Scene?): Boolean = false

    override fun setValues(srcInfo: SourceInfo, sceneList: MutableList<Scene>): MutableList<SceneResult> {
        Log.println(Log.INFO, "rampart", "RampartEpisodeProvider: Restore start")
        return mutableListOf<SceneResult>().apply {
            // The first main-switch scene is applied before all others, so its result heads the
            // list. The filter below then drops every main-switch scene, so any duplicates are
            // ignored.
            sceneList.find { it.key == "/AutoBlocker/Settings/MainSwitch" }?.let { scene ->
                applyScene(scene)?.let { add(it) }
            }
            // The remaining scenes are applied in their incoming order.
            sceneList.filter { it.key != "/AutoBlocker/Settings/MainSwitch" }.forEach { scene ->
                applyScene(scene)?.let { add(it) }
            }
        }
    }
}
