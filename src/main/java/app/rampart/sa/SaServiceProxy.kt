package app.rampart.sa

import android.os.IBinder

/**
 * Proxy for a remote "com.msc.sa.aidl.ISAService" binder; transactions are written on [remote].
 */
class SaServiceProxy : SaServiceInterface {
    lateinit var remote: IBinder

    override fun asBinder(): IBinder = remote
}
