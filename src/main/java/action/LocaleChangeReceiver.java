package action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.f_2;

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
        // kind 0 holds a MainSettingProvider, any other kind an f_2
        switch (this.kind) {
            case 0:
                ((MainSettingProvider) this.target).cacheValid = false;
                // Priority 4 is info. The intent is never inspected, so any broadcast delivered
                // here clears the flag.
                Log.println(4, "rampart", "MainSettingProvider: mLangReceiver got locale change event");
                break;
            default:
                ((f_2) this.target).j();
                break;
        }
    }
}
