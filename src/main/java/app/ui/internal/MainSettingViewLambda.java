/*
 * Backs the main settings screen's view lookups and its switch action with a single lambda class
 * whose constructor type picks the behaviour; every invoke() goes back to the activity, so lookups
 * and the switch action run again on each call.
 */
package app.ui.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.settings.ViewModelFactory;

import com.samsung.android.rampart.R;
import com.samsung.android.rampart.ui.MainSettingActivity;
import com.samsung.android.rampart.ui.widgets.MainToggleView;

/**
 * Types 0 to 5, 7 and 8 look up views of the main settings screen. Type 6 applies the switch's next
 * state (after the lock-screen check) and returns Unit. Every other type builds a ViewModelFactory.
 */
public final class MainSettingViewLambda extends Lambda implements Function0 {
    public final int type;
    public final MainSettingActivity activity;

    public MainSettingViewLambda(MainSettingActivity mainSettingActivity, int type) {
        super(0);
        this.type = type;
        this.activity = mainSettingActivity;
    }

    @Override
    public final Object invoke() {
        MainSettingActivity mainSettingActivity = this.activity;
        // Types 0, 1, 7 and 8 are the top, bottom, left and right guidelines; the casts throw
        // ClassCastException if a found view has another class, and a missing id gives null.
        switch (this.type) {
            case 0:
                return (Guideline) mainSettingActivity.findViewById(R.id.main_guideline_top);
            case 1:
                return (Guideline) mainSettingActivity.findViewById(R.id.main_guideline_bottom);
            case 2:
                return mainSettingActivity.findViewById(R.id.main_left_panel);
            case 3:
                return mainSettingActivity.findViewById(R.id.main_right_panel);
            case 4:
                return (MainToggleView) mainSettingActivity.findViewById(R.id.main_toggle);
            case 5:
                return (NestedScrollView) mainSettingActivity.findViewById(R.id.main_scroll_view);
            case 6:
                // Reads the next switch state from the view model and passes it straight back to
                // the enable setter; each call applies whatever nextSwitchState reports at that
                // moment.
                mainSettingActivity.getViewModel().setRampartEnabled(mainSettingActivity.getViewModel().nextSwitchState());
                return Unit.INSTANCE;
            case 7:
                return (Guideline) mainSettingActivity.findViewById(R.id.main_guideline_left);
            case 8:
                return (Guideline) mainSettingActivity.findViewById(R.id.main_guideline_right);
            default:
                // Type 9 and type -1 both end here, each call getting a new factory.
                return new ViewModelFactory(new Object[]{mainSettingActivity.getRampartApplication()});
        }
    }
}
