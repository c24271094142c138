package app.rampart

import app.rampart.prefs.UpdateState
import contract.ChangeEvent

/**
 * Sent by RampartUpdateManager to its observers: a check is running (isChecking), its result
 * (state), or both. A null field means "not told".
 */
data class UpdateResultEvent(
    val isChecking: Boolean? = null,
    val state: UpdateState? = null
) : ChangeEvent
