/*
 * Each instance is fixed to one type at construction and answers it in a(); views are looked up on
 * the activity again on every call, since nothing is cached here.
 */
package app.ui.internal;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.settings.ViewModelFactory;

import com.samsung.android.rampart.ui.AboutActivity;

/**
 * Supplies one About-screen view for types 0 to 9. Any other type builds a ViewModelFactory from
 * the activity's application and the activity itself.
 */
public final class AboutActivityLookup extends k2.k_2 implements j2.a_2 {
    public final int type;
    public final AboutActivity activity;

    public AboutActivityLookup(AboutActivity aboutActivity, int type) {
        super(0);
        this.type = type;
        this.activity = aboutActivity;
    }

    @Override
    public final Object a() {
        AboutActivity aboutActivity = this.activity;
        // findViewById returns null when the id is absent, and the cases with a cast throw
        // ClassCastException if the found view has another class.
        switch (this.type) {
            case 0:
                return aboutActivity.findViewById(2131361811);
            case 1:
                return aboutActivity.findViewById(2131361812);
            case 2:
                return (AppCompatButton) aboutActivity.findViewById(2131361814);
            case 3:
                return aboutActivity.findViewById(2131361815);
            case 4:
                return (AppCompatButton) aboutActivity.findViewById(2131361816);
            case 5:
                return aboutActivity.findViewById(2131361818);
            case 6:
                return (TextView) aboutActivity.findViewById(2131361889);
            case 7:
                return (ProgressBar) aboutActivity.findViewById(2131361819);
            case 8:
                return (AppCompatButton) aboutActivity.findViewById(2131362391);
            case 9:
                return (TextView) aboutActivity.findViewById(2131361817);
            default:
                int i6 = AboutActivity.defaultValue;
                // The factory receives the application first and the activity second, in that
                // array order.
                return new ViewModelFactory(new Object[]{aboutActivity.getRampartApplication(), aboutActivity});
        }
    }
}
