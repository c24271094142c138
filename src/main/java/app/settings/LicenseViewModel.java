/*
 * View model whose only state is the relative path of the license notice file that a licenses
 * screen reads.
 */
package app.settings;

import com.samsung.android.rampart.RampartApplication;

import rampart.base.FeatureToggles;

public final class LicenseViewModel extends FeatureToggles {
    public final String noticeFilePath = "licenses/NOTICE.xml";

    public LicenseViewModel(RampartApplication rampartApplication) {
        super(rampartApplication);
    }
}
