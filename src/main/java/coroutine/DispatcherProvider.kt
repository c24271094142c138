package coroutine

import app.util.ConfigHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatchers for the app's background tasks, and the factory of those tasks: newTask wraps a
 * suspend block in a ConfigHelper that launchWithTimeout runs on [io] unless given a scope.
 */
class DispatcherProvider {
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    fun newTask(block: suspend () -> Any?): ConfigHelper = ConfigHelper(this, block)

    /** The task runs [transform] with Unit, as a compiled suspend lambda of one argument expects. */
    fun wrap(transform: suspend (Any?) -> Any?): ConfigHelper = ConfigHelper(this) { transform(Unit) }

    companion object {
        private val instance = DispatcherProvider()

        @JvmStatic
        fun get(): DispatcherProvider = instance
    }
}
