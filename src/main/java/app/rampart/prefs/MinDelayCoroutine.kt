package app.rampart.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [onSettingsChange] for [task], waits for the job it returns and then for whatever is left
 * of the minimum delay given by [asyncDataAppliedDelayTime].
 */
internal suspend fun PreferenceData2<*>.applyWithMinDelay(
    onSettingsChange: ((MutableRampartSettingValue) -> Job?)?,
    task: MutableRampartSettingValue,
) {
    // Taken before the callback runs, so the callback's own time counts toward the minimum.
    val start = System.currentTimeMillis()

    val job = onSettingsChange?.invoke(task)
    // Registered before join so the completion cause (null on success) is reported for failure and
    // cancellation too.
    job?.invokeOnCompletion { changeSettingsResult(it) }
    job?.join()

    // apply a minimum delay of [asyncDataAppliedDelayTime]
    val elapsed = (System.currentTimeMillis() - start)
    // Example: with a 500 ms minimum and a 320 ms job, it waits 180 ms. A 600 ms job gives a
    // negative value and no wait. A null callback or job waits the full minimum.
    val delayTime = asyncDataAppliedDelayTime.millis - elapsed

    if (delayTime > 0) {
        delay(delayTime)
    }
}

/**
 * Launches the background apply of [pref] for MutableRampartSettingValue.applyAsync: runs
 * [applyWithMinDelay] off the main thread, then clears the entry's in-progress flag.
 */
fun launchWithMinDelay(
    pref: PreferenceData2<*>,
    onSettingsChange: ((MutableRampartSettingValue) -> Job?)?,
    task: MutableRampartSettingValue,
): Job = CoroutineScope(Dispatchers.Default).launch {
    pref.applyWithMinDelay(onSettingsChange, task)
    pref.isDataBeingApplied = false
}
