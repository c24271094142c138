package action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.rampart.components.provider.MainSettingProvider;

public final class LocaleChangeReceiver extends BroadcastReceiver {
    public final int kind;

    public final Object target;

    /**
     * target must fit kind, or onReceive throws ClassCastException on the first broadcast.
     */
    public LocaleChangeReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // kind 0 holds a MainSettingProvider; any other kind was a library's receiver merged in
        // here, never built by the app (its call is kept in LocaleChangeReceiverLibraryInternals.java)
        switch (this.kind) {
            case 0:
                ((MainSettingProvider) this.target).cacheValid = false;
                // The intent is never inspected, so any broadcast delivered here clears the flag.
                Log.println(Log.INFO, "rampart", "MainSettingProvider: mLangReceiver got locale change event");
                break;
            default:
                break;
        }
    }
}
