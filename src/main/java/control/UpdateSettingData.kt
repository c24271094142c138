package control

import app.rampart.prefs.MutableRampartSettingValue
import app.rampart.prefs.RampartSettingValue
import com.samsung.android.rampart.data.SecurityLevel
import contract.ContextComparator
import rampart.settings.RampartManager

/**
 * Kotlin default-argument form of RampartManager.updateSettingData: an argument left out takes the
 * current main switch, the current security level, or no callback.
 */
fun ContextComparator.updateSettingData(
    isEnable: Boolean? = null,
    securityLevel: SecurityLevel? = null,
    onUpdated: ((RampartSettingValue) -> Unit)? = null,
): MutableRampartSettingValue = RampartManager.updateSettingData(
    this, isEnable ?: false, securityLevel, onUpdated,
    (if (isEnable == null) 1 else 0) or (if (securityLevel == null) 2 else 0) or (if (onUpdated == null) 4 else 0),
)
