package runner

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs the app's background work off the calling thread (receivers, binder callbacks, setting
 * observers) on the IO dispatcher.
 */
object TaskRunner {
    // One scope for the process; a failing task does not cancel the others.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Runs [runnable] in the background; [context] is the caller's, kept for its lifetime only. */
    @JvmStatic
    fun run(context: Context, runnable: Runnable): Job = scope.launch { runnable.run() }

    /**
     * Launches the suspend [task] (a suspend lambda taking Unit) and runs [onDone] once it has
     * finished, whether it completed or failed. The returned Job can be joined or cancelled.
     */
    @JvmStatic
    @JvmOverloads
    fun launch(task: suspend (Unit) -> Any?, onDone: (() -> Any?)? = null): Job = scope.launch {
        try {
            task(Unit)
        } finally {
            onDone?.invoke()
        }
    }
}
