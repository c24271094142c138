/*
 * Fetches a Samsung account access token through a bound account service and caches the returned
 * fields in preferences, where the country-code getter later reads them. requestSaAccessToken
 * binds the service, registers a callback, starts the token request, waits for the callback's
 * result and then unbinds and unregisters. Both methods share sharedPrefs: the request path writes
 * the keys and getSamsungAccountCountryCode reads the country code back, first waiting on the job
 * held in service.
 */
package app.rampart

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import contract.ExtendedCallbacks
import kotlinx.coroutines.Job
import app.system.PrefsStore

/**
 * 삼성계정 SA토큰을 가지고 오는 SA 토큰 취득 헬퍼 클래스
 */
class SamsungAccountHelper : BaseDomainManager(), ExtendedCallbacks {
    /**
     * Optional job that getSamsungAccountCountryCode joins before it reads the cached country
     * code; when null there is nothing to wait for.
     */
    var service: Job? = null
    val accountManager: AccountManager = AccountManager.get(this.host.context)
    /**
     * Single store for the cached token fields, written by updateSaRequestTokenResultCache and
     * read by getSamsungAccountCountryCode.
     */
    val sharedPrefs = PrefsStore(this.host.context)

    /**
     * 삼성계정 국가코드 취득
     */
    suspend fun getSamsungAccountCountryCode(): String {
        // With no account of this type the result is "NONE" at once, without joining the job or
        // touching preferences.
        val awaitResult = accountManager.getAccountsByType("com.osp.app.signin").let { availableAccounts ->
            if (availableAccounts.isNotEmpty()) {
                // Suspends until the job in service completes, so the preference read below
                // happens only after it ends.
                service?.join()

                // Falls back to "NONE" when no country code has been cached yet, the same value as
                // the no-account case.
                sharedPrefs.getString("shared_pref_key_sa_country_code", "NONE")
            } else {
                "NONE"
            }
        }

        Log.println(Log.DEBUG, "rampart", "SamsungAccountHelper: getSamsungAccountCountryCode: cc=$awaitResult")

        return awaitResult
    }

    /**
     * 사용자의 SA액세스 토큰 재취득 요청
     * @param context 컨텍스트
     * @param expiredAccessToken 만료된 SA 토큰
     * @param expirationDelay 만료 지연값
     */
    suspend fun requestSaAccessToken(context: Context, expiredAccessToken: String, expirationDelay: Long?) {
        /** 서비스 바인딩 시작 시간 */
        val bindingStartTime = System.currentTimeMillis()

        /** SA서비스 연결객체 */
        val serviceConnection = SaServiceConnection(expirationDelay)

        // Binds to an explicit component; if binding fails the method logs and returns, so nothing
        // is registered and there is nothing to unbind.
        if (!context.bindService(Intent("com.msc.action.samsungaccount.REQUEST_SERVICE").apply {
                setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService")
            }, serviceConnection, Context.BIND_AUTO_CREATE)) {
            Log.println(Log.ERROR, "rampart", "SamsungAccountHelper: requestSaAccessToken: failed to bind SA service!")
            return
        }

        /** 요청할 삼성계정 서비스 */
        val saService = serviceConnection.awaitService() ?: return context.unbindService(serviceConnection)

        /** 요청 속성 */
        val additional = arrayOf("user_id",
                "cc",
                "api_server_url",
                "login_id")
        /** 번들 생성 */
        val requestBundle = Bundle().apply {
            putStringArray("additional", additional)
            // An empty expired token is left out of the bundle entirely, so the service receives
            // no expired_access_token key.
            if (expiredAccessToken.isNotEmpty()) {
                putString("expired_access_token", expiredAccessToken)
            }
        }

        /** 서비스 결합 실행 시간 */
        val serviceBindingExecutionTime = System.currentTimeMillis() - bindingStartTime
        // The measured time covers both binding and awaitService, and is subtracted from
        // expirationDelay to give the callback its remaining wait.
        Log.println(Log.DEBUG, "rampart", "SamsungAccountHelper: requestSaAccessToken: serviceBindingExecutionTime=${serviceBindingExecutionTime}ms")

        /** 콜백 아이디 */
        var callbackId: String? = null

        // Any exception from registration, the start call or the wait is logged here, and the
        // method still continues to the unbind and unregister steps.
        try {
            /** 시간 경과후 잔여시간 */
            val residualTime = expirationDelay?.minus(serviceBindingExecutionTime)
            /** SA콜백   */
            val samsungAccountCallback = SaCallbackStub(residualTime)
            val packageName = context.packageName
            val serviceProxy = saService.asBinder()

            /** 콜백 아이디 요청 */
            val registerData = Parcel.obtain()
            val registerReply = Parcel.obtain()
            // callbackId is assigned only when the whole block succeeds; if it throws, the id
            // stays null and the later unregister is skipped.
            callbackId = try {
                // The interface token and the order of the writes below must match what the remote
                // service reads, or the call is rejected or misread.
                registerData.writeInterfaceToken("com.msc.sa.aidl.ISAService")
                registerData.writeString("YOUR_SA_CLIENT_ID")
                registerData.writeString(null)
                registerData.writeString(packageName)
                registerData.writeStrongBinder(samsungAccountCallback)
                // Flag 0 makes this a blocking two-way call, so the reply parcel is filled before
                // readException runs.
                serviceProxy.transact(1, registerData, registerReply, 0)
                // Rethrows any exception the remote side wrote into the reply, before the returned
                // id is read.
                registerReply.readException()
                registerReply.readString()
            } finally {
                registerReply.recycle()
                registerData.recycle()
            }

            /** 토큰 요청 */
            val startData = Parcel.obtain()
            val startReply = Parcel.obtain()
            val isStarted = try {
                startData.writeInterfaceToken("com.msc.sa.aidl.ISAService")
                startData.writeInt(1201)
                startData.writeString(callbackId)
                // Writing 1 before the bundle marks the parcelable as present, the usual AIDL
                // encoding for a non-null argument.
                startData.writeInt(1)
                requestBundle.writeToParcel(startData, 0)
                serviceProxy.transact(3, startData, startReply, 0)
                startReply.readException()
                // A nonzero int in the reply means the service accepted the request.
                startReply.readInt() != 0
            } finally {
                startReply.recycle()
                startData.recycle()
            }

            if (!isStarted) {
                Log.println(Log.ERROR, "rampart", "SamsungAccountHelper: requestSaAccessToken: API failure")
            } else {
                /** 결과값 요청 */
                val resultData = samsungAccountCallback.awaitResultData()
                // A null result means the callback reported failure or the wait ended without
                // data; its errorCode is logged instead.
                if (resultData != null) {
                    updateSaRequestTokenResultCache(resultData)
                } else {
                    Log.println(Log.ERROR, "rampart", "SamsungAccountHelper: requestSaAccessToken: failed for api waiting callback error=${samsungAccountCallback.errorCode}")
                }
            }
        } catch (exception: Exception) {
            Log.println(Log.ERROR, "rampart", "SamsungAccountHelper: requestSaAccessToken: ${exception.message}")
        }

        /** 요청 실행 시간 */
        val requestExecutionTime = System.currentTimeMillis() - bindingStartTime - serviceBindingExecutionTime
        // Subtracts the binding time from the total, e.g. start 1000, binding 150 ms, end 1900
        // gives 1900 − 1000 − 150 = 750 ms.
        Log.println(Log.DEBUG, "rampart", "SamsungAccountHelper: requestSaAccessToken: requestExecutionTime=${requestExecutionTime}ms")

        context.unbindService(serviceConnection)

        // Unregisters only when registration returned an id.
        if (callbackId != null) {
            try {
                val serviceProxy = saService.asBinder()
                val unregisterData = Parcel.obtain()
                val unregisterReply = Parcel.obtain()
                try {
                    unregisterData.writeInterfaceToken("com.msc.sa.aidl.ISAService")
                    unregisterData.writeString(callbackId)
                    serviceProxy.transact(2, unregisterData, unregisterReply, 0)
                    unregisterReply.readException()
                    unregisterReply.readInt()
                } finally {
                    unregisterReply.recycle()
                    unregisterData.recycle()
                }
            } catch (exception: RemoteException) {
                // Only RemoteException is caught here; any other exception from this block leaves
                // the method.
                Log.println(Log.ERROR, "rampart", "SamsungAccountHelper: requestSaAccessToken: failed to unregister callback: ${exception.message}")
            }
        }
    }

    /**
     * 토큰 갱신 결과 캐시 업데이트
     * @param bundle 반환된 번들 값
     */
    private fun updateSaRequestTokenResultCache(bundle: Bundle) {
        // Any of these may be null and is stored as is, overwriting the previous cached value.
        val accessToken = bundle.getString("access_token")
        val userId = bundle.getString("user_id")
        val apiServerUrl = bundle.getString("api_server_url")
        val loginId = bundle.getString("login_id")
        val countryCode = bundle.getString("cc")

        sharedPrefs.putString("shared_pref_key_sa_access_token", accessToken)
        sharedPrefs.putString("shared_pref_key_sa_user_id", userId)
        sharedPrefs.putString("shared_pref_key_sa_api_server_url", apiServerUrl)
        sharedPrefs.putString("shared_pref_key_sa_login_id", loginId)
        sharedPrefs.putString("shared_pref_key_sa_country_code", countryCode)

        // The access token itself is never logged, only whether it was null.
        Log.println(Log.DEBUG, "rampart", "SamsungAccountHelper: updateSaRequestTokenResultCache: accessToken=${if (accessToken == null) "null" else "***"}," +
                "userId=$userId,apiSerUrl=$apiServerUrl,loginId=$loginId,cc=$countryCode")
    }
}
