/*
 * Turns bindService callbacks into a suspendable result. onServiceConnected wraps the IBinder as
 * an SaServiceInterface and completes a one-shot deferred that awaitService waits on. A
 * same-process binder registered under ISAService is used as it is, and any other binder is handed
 * to an SaServiceProxy. A timeout makes awaitService return null and marks the connection so that
 * a late connect is ignored.
 */
package app.rampart

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.util.Log
import app.rampart.sa.SaServiceInterface
import app.rampart.sa.SaServiceProxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class SaServiceConnection(
    private val timeoutMillis: Long?
) : ServiceConnection {
    private val serviceDeferred = CompletableDeferred<SaServiceInterface?>()

    private var disconnected: Boolean = false

    suspend fun awaitService(): SaServiceInterface? {
        return try {
            timeoutMillis?.let { withTimeout(it) { serviceDeferred.await() } } ?: serviceDeferred.await()
        } catch (e: TimeoutCancellationException) {
            disconnected = true
            Log.println(Log.ERROR, "rampart", "SamsungAccountHelper: awaitService: ${e.message}")
            return null
        }
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder?) {
        if (disconnected) return
        if (service != null) {
            val iInterface: IInterface? = service.queryLocalInterface("com.msc.sa.aidl.ISAService")
            val result: SaServiceInterface = if (iInterface != null && iInterface is SaServiceInterface) {
                iInterface
            } else {
                SaServiceProxy().apply { remote = service }
            }
            serviceDeferred.complete(result)
        } else {
            serviceDeferred.complete(null)
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Has no effect once a service has been delivered, because the deferred completes only
        // once.
        serviceDeferred.complete(null)
    }
}
