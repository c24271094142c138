package app.ui.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.settings.ViewModelFactory;

import com.samsung.android.rampart.ui.MainSettingActivity;
import com.samsung.android.rampart.ui.widgets.MainToggleView;

/**
 * Types 0 to 5, 7 and 8 look up views of the main settings screen. Type 6 applies the switch's next
 * state (after the lock-screen check) and returns Unit. Every other type builds a ViewModelFactory.
 */
public final class MainSettingViewLambda extends Lambda implements Function0 {
    public final int type;
    public final MainSettingActivity activity;

    public MainSettingViewLambda(MainSettingActivity mainSettingActivity, int i6) {
        super(0);
        this.type = i6;
        this.activity = mainSettingActivity;
    }

    @Override
    public final Object invoke() {
        MainSettingActivity mainSettingActivity = this.activity;
        // Looked-up views may be null before the layout is set, and the casts pass null through
        // unchanged.
        switch (this.type) {
            case 0:
                return (Guideline) mainSettingActivity.findViewById(2131362049);
            case 1:
                return (Guideline) mainSettingActivity.findViewById(2131362050);
            case 2:
                return mainSettingActivity.findViewById(2131362096);
            case 3:
                return mainSettingActivity.findViewById(2131362097);
            case 4:
                return (MainToggleView) mainSettingActivity.findViewById(2131362103);
            case 5:
                return (NestedScrollView) mainSettingActivity.findViewById(2131362178);
            case 6:
                mainSettingActivity.getViewModel().setRampartEnabled(mainSettingActivity.getViewModel().nextSwitchState());
                return Unit.INSTANCE;
            case 7:
                return (Guideline) mainSettingActivity.findViewById(2131362051);
            case 8:
                return (Guideline) mainSettingActivity.findViewById(2131362052);
            default:
                int i6 = MainSettingActivity.DEFAULT_CODE;
                return new ViewModelFactory(new Object[]{mainSettingActivity.getRampartApplication()});
        }
    }
}
