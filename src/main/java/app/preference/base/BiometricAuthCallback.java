/*
 * Reports the result of a biometric prompt. Each outcome sends a lock-screen analytics event and
 * then runs the optional callback given at construction. An error is also logged under the
 * "rampart" tag with the host's class tag, error code and message; a success is not logged.
 */
package app.preference.base;

import android.util.Log;

import androidx.biometric.BiometricPrompt;

import app.logging.AnalyticsLogger;

import events.ActionName;
import events.ScreenName;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    /**
     * Optional; when null, an error is only logged and reported to analytics.
     */
    public final Function0 errorCallback;
    public final ViewStateListener host;
    public final Function0 successCallback;

    public BiometricAuthCallback(ViewStateListener viewStateListener, Function0 errorFunction, Function0 successFunction) {
        this.host = viewStateListener;
        this.errorCallback = errorFunction;
        this.successCallback = successFunction;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        StringBuilder sb = new StringBuilder();
        // Precondition: the host must be a RampartActivity, because it is cast to one to get its
        // tag.
        sb.append(((RampartActivity) this.host).getClassTag());
        sb.append(": onAuthenticationError: errorCode=");
        sb.append(errorCode);
        sb.append(", message=");
        sb.append(errString);
        Log.i("rampart", sb.toString());
        // Every error code, a user cancel included, is reported as the same cancel event.
        AnalyticsLogger.sendScreenEvent(ScreenName.LOCK_SCREEN_POPUP, ActionName.CANCEL_LOCK_SCREEN);
        Function0 onError = this.errorCallback;
        if (onError != null) {
            onError.invoke();
        }
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        Intrinsics.checkNotNullParameter(authenticationResult, "result");
        AnalyticsLogger.sendScreenEvent(ScreenName.LOCK_SCREEN_POPUP, ActionName.SUCCESS_LOCK_SCREEN);
        Function0 onSuccess = this.successCallback;
        if (onSuccess != null) {
            onSuccess.invoke();
        }
    }
}
