/*
 * A plain preference whose e() returns the public mStableId set by the caller, and which clears
 * the holder's y flag after the parent binds it in n().
 */
package app.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public final class LongKeyPreference extends Preference {
    public long mStableId;

    public LongKeyPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final long e() {
        return mStableId;
    }

    @Override
    public final void n(y_2 holder) {
        super.n(holder);
        holder.y = false;
    }
}
