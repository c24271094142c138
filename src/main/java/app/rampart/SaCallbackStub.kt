/*
 * Implements the ISACallback Binder interface that a remote service calls to deliver a result
 * Bundle. onTransact decodes each incoming transaction, and only transaction 1 with request code
 * 1201 changes state: it completes a one-shot deferred with the Bundle, or with null after storing
 * an error code. A caller passes the stub to the service and then suspends in awaitResultData
 * until that callback arrives or the timeout expires.
 */
package app.rampart

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class SaCallbackStub(
    private val timeoutMillis: Long?
) : Binder(), IInterface {
    /**
     * Set when request 1201 arrives with isResult false; the deferred is then completed with null,
     * so the awaiter gets no result at once.
     */
    var errorCode: String? = null

    /**
     * A CompletableDeferred completes only once, so only the first 1201 callback decides the
     * result, but a later error callback still overwrites errorCode.
     */
    private val resultDeferred = CompletableDeferred<Bundle?>()
    init {
        // Registering under the descriptor lets queryLocalInterface in the same process return
        // this object itself rather than a proxy.
        attachInterface(this, "com.msc.sa.aidl.ISACallback")
    }

    /**
     * Returns null on an error callback or when timeoutMillis elapses; when timeoutMillis is null,
     * the wait has no limit.
     */
    suspend fun awaitResultData(): Bundle? {
        return try {
            (timeoutMillis?.let { withTimeout(it) { resultDeferred.await() } } ?: resultDeferred.await())
        } catch (e: TimeoutCancellationException) {
            Log.println(Log.ERROR, "rampart", "SamsungAccountHelper: awaitResultData: ${e.message}")
            return null
        }
    }

    override fun asBinder(): IBinder {
        return this
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != IBinder.INTERFACE_TRANSACTION) {
            when (code) {
                1 -> {
                    // enforceInterface throws SecurityException if the caller's descriptor token
                    // differs, before any argument is read.
                    data.enforceInterface("com.msc.sa.aidl.ISACallback")
                    // Arguments are read in this order: request code, result flag, then a presence
                    // flag and the Bundle. The !! throws if no Bundle follows.
                    val requestCode = data.readInt()
                    val isResult = data.readInt() != 0
                    val resultData = (if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null)!!
                    if (requestCode == 1201) {
                        // errorCode is set before the deferred completes, so an awaiter that
                        // resumes with null can already read it.
                        if (isResult) resultDeferred.complete(resultData) else { errorCode = resultData.getString("error_code"); resultDeferred.complete(null) }
                        reply!!.writeNoException()
                        return true
                    } else {
                        // Any other request code leaves the deferred uncompleted, so the awaiter
                        // waits until its timeout.
                        throw IllegalStateException("unknown request code = $requestCode")
                    }
                }
                // Transactions 2 to 8 share this layout: two ints and an optional Bundle. Each is
                // read, dropped and acknowledged without touching any state.
                2 -> {
                    data.enforceInterface("com.msc.sa.aidl.ISACallback")
                    data.readInt()
                    data.readInt()
                    if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data)
                    reply!!.writeNoException()
                    return true
                }
                3 -> {
                    data.enforceInterface("com.msc.sa.aidl.ISACallback")
                    data.readInt()
                    data.readInt()
                    if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data)
                    reply!!.writeNoException()
                    return true
                }
                4 -> {
                    data.enforceInterface("com.msc.sa.aidl.ISACallback")
                    data.readInt()
                    data.readInt()
                    if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data)
                    reply!!.writeNoException()
                    return true
                }
                5 -> {
                    data.enforceInterface("com.msc.sa.aidl.ISACallback")
                    data.readInt()
                    data.readInt()
                    if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data)
                    reply!!.writeNoException()
                    return true
                }
                6 -> {
                    data.enforceInterface("com.msc.sa.aidl.ISACallback")
                    data.readInt()
                    data.readInt()
                    if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data)
                    reply!!.writeNoException()
                    return true
                }
                7 -> {
                    data.enforceInterface("com.msc.sa.aidl.ISACallback")
                    data.readInt()
                    data.readInt()
                    if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data)
                    reply!!.writeNoException()
                    return true
                }
                8 -> {
                    data.enforceInterface("com.msc.sa.aidl.ISACallback")
                    data.readInt()
                    data.readInt()
                    if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data)
                    reply!!.writeNoException()
                    return true
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
        } else {
            // Answers the descriptor query with the interface name.
            reply!!.writeString("com.msc.sa.aidl.ISACallback")
            return true
        }
    }
}
