package app.ui.internal;

import V1.n_2;

import android.webkit.WebView;

import androidx.constraintlayout.widget.Guideline;

import events.ActionName;
import events.ScreenName;
import app.logging.AnalyticsLogger;
import app.prefs.PreferenceStore;
import app.rampart.SettingsObserverManager;
import app.rampart2.ProviderBackedRepo;
import app.settings.StrictProtectionViewModel;
import app.settings.ViewModelFactory;

import com.samsung.android.rampart.ui.StrictProtectionActivity;
import com.samsung.android.rampart.ui.widgets.MainToggleView;

import java.util.List;

/**
 * Callbacks of the strict protection screen, chosen by type. Types without a result return n_2.a.
 */
public final class StrictProtectionLambda extends k2.k_2 implements j2.a_2 {
    public final int type;
    public final StrictProtectionActivity activity;

    public StrictProtectionLambda(StrictProtectionActivity strictProtectionActivity, int i6) {
        super(0);
        this.type = i6;
        this.activity = strictProtectionActivity;
    }

    @Override
    public final Object a() {
        n_2 unit = n_2.a;
        StrictProtectionActivity strictProtectionActivity = this.activity;
        switch (this.type) {
            case 0:
                // Type 0 only drops the reference. Type 1 runs it after the web view has been
                // destroyed.
                strictProtectionActivity.webView = null;
                return unit;
            case 1:
                // Type 1 forgets the secondary dialog, shows the terms dialog again, and tears
                // down the web view that dialog displayed.
                strictProtectionActivity.secondaryDialog = null;
                strictProtectionActivity.showTermsDialog();
                WebView webView = strictProtectionActivity.webView;
                if (webView != null) {
                    // Releases the web view and clears the activity's reference afterwards.
                    StrictProtectionLambda onDestroyed = new StrictProtectionLambda(strictProtectionActivity, 0);
                    // History and cache are cleared and child views removed before destroy(),
                    // since a destroyed WebView must not be used again.
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.removeAllViews();
                    webView.destroy();
                    onDestroyed.a();
                }
                return unit;
            case 2:
                return (Guideline) strictProtectionActivity.findViewById(2131362049);
            case 3:
                StrictProtectionViewModel viewModel = strictProtectionActivity.getViewModel();
                SettingsObserverManager settings = viewModel.settings;
                ((PreferenceStore) settings.preferenceStore.getValue()).putBoolean("shared_pref_key_first_time_turn_on_rampart", false);
                if (settings.syncPermissions) {
                    ProviderBackedRepo repo = settings.getProviderRepo();
                    repo.putBoolean("permission_function_agree_or_disagree", true);
                    repo.putBoolean("permission_scloud_usage_user_decided", true);
                }
                // State is refreshed and the agree event sent only after the flags are stored.
                viewModel.updateState();
                List list = AnalyticsLogger.screenEvents;
                AnalyticsLogger.sendScreenEvent(ScreenName.MCAFEE_POPUP, ActionName.AGREE_MCAFEE, 12);
                return unit;
            case 4:
                // Type 4 only forgets the info dialog reference.
                strictProtectionActivity.infoDialog = null;
                return unit;
            case 5:
                return (Guideline) strictProtectionActivity.findViewById(2131362051);
            case 6:
                return strictProtectionActivity.findViewById(2131362325);
            case 7:
                return (MainToggleView) strictProtectionActivity.findViewById(2131362326);
            default:
                int i6 = StrictProtectionActivity.INITIAL_STATE;
                return new ViewModelFactory(new Object[]{strictProtectionActivity.getRepository()});
        }
    }
}
