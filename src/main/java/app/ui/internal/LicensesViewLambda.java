/*
 * Supplies, by type, either the licences screen's layout view or a ViewModelFactory built from the
 * application.
 */
package app.ui.internal;

import app.settings.ViewModelFactory;

import com.samsung.android.rampart.R;
import com.samsung.android.rampart.ui.OpenSourceLicensesActivity;

public final class LicensesViewLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final OpenSourceLicensesActivity activity;

    public LicensesViewLambda(OpenSourceLicensesActivity openSourceLicensesActivity, int type) {
        super(0);
        this.type = type;
        this.activity = openSourceLicensesActivity;
    }

    @Override
    public final Object invoke() {
        OpenSourceLicensesActivity openSourceLicensesActivity = this.activity;
        // Any nonzero type, negative ones included, takes the factory path, so only type 0
        // performs a view lookup.
        if (this.type != 0) {
            return new ViewModelFactory(new Object[]{openSourceLicensesActivity.getRampartApplication()});
        }
        return openSourceLicensesActivity.findViewById(R.id.licenses_layout);
    }
}
