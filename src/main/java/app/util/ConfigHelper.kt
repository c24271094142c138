package app.util

import coroutine.DispatcherProvider
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import task.TaskObserver

// Holds two values whose meaning depends on the constructor that was used.
class ConfigHelper {
    @JvmField
    var owner: Any? = null

    @JvmField
    var delegate: Any? = null

    constructor(factory: (Any?) -> Any?) {
        this.owner = factory
        this.delegate = ConcurrentHashMap<Any, Any>()
    }

    constructor(dispatcherProvider: DispatcherProvider, block: suspend () -> Any?) {
        this.owner = dispatcherProvider
        this.delegate = block
    }

    constructor()

    /**
     * Runs nothing now. It returns a new helper whose block runs this helper's block first and
     * then the transform. Needs the dispatcher constructor.
     */
    fun withScope(transform: suspend (Any?) -> Any?): ConfigHelper {
        val block: suspend () -> Any? = { transform((delegate as suspend () -> Any?).invoke()) }
        return ConfigHelper(owner as DispatcherProvider, block)
    }

    /**
     * Runs the stored block (the task), then [block] as its completion, also after a timeout or a
     * failure. A timeout or a failure of the task reaches onError; a cancellation of the job
     * propagates. Unless a scope is passed, each call makes a new scope on the provider's io
     * dispatcher.
     */
    @JvmOverloads
    fun launchWithTimeout(
        scope: CoroutineScope = CoroutineScope((owner as DispatcherProvider).io),
        observer: TaskObserver? = null,
        onError: ((Throwable) -> Unit)? = null,
        timeout: Long = 10000L,
        block: () -> Unit
    ): Job {
        return scope.launch {
            try {
                withTimeout(timeout) { (delegate as suspend () -> Any?).invoke() }
            } catch (timeoutError: TimeoutCancellationException) {
                onError?.invoke(timeoutError)
            } catch (failure: Exception) {
                if (failure is CancellationException) throw failure
                onError?.invoke(failure)
            } finally {
                block()
            }
        }
    }

    companion object {
        // Runs the stored block, then applies the transform on the given dispatcher.
        @JvmStatic
        suspend fun executeOn(
            helper: ConfigHelper,
            dispatcher: CoroutineDispatcher,
            transform: suspend (Any?) -> Any?
        ): Any {
            // The stored block runs in the caller's context; only the transform runs on the
            // dispatcher. A null transform result throws at the !! assertion.
            var result: Any? = null
            val value = (helper.delegate as suspend () -> Any?).invoke()
            withContext(dispatcher) {
                result = transform(value)
            }
            return result!!
        }

    }
}
