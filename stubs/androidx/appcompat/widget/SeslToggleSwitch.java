package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the vendor's toggle switch of its AndroidX fork (no registry serves it). It is the
 * plain AndroidX SwitchCompat, which does the work; no member of its own is called.
 */
public class SeslToggleSwitch extends SwitchCompat {
    public SeslToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
