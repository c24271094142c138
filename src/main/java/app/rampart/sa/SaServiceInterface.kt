package app.rampart.sa

import android.os.IInterface

/**
 * Client side of the account service's "com.msc.sa.aidl.ISAService" binder interface. Calls are
 * made by SamsungAccountHelper through its binder (asBinder).
 */
interface SaServiceInterface : IInterface
