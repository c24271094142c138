package rampart.base

import app.rampart.prefs.UpdateState
import viewmodel.ViewModelEvent

/**
 * View event of an update check: whether a check is running, and its result state if known.
 */
data class UpdateEvent(val isChecking: Boolean, val state: UpdateState?) : ViewModelEvent
