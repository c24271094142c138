/*
 * The web view and dialog fields these callbacks clear are the ones PolicyLinkSpan fills, so they
 * undo what that span set up for its dialog.
 */
package app.ui.internal;


import android.webkit.WebView;

import androidx.constraintlayout.widget.Guideline;


import com.samsung.android.rampart.R;
import com.samsung.android.rampart.ui.StrictProtectionActivity;
import com.samsung.android.rampart.ui.widgets.MainToggleView;


/**
 * Callbacks of the strict protection screen, chosen by type. Types without a result return Unit.
 */
public final class StrictProtectionLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final StrictProtectionActivity activity;

    public StrictProtectionLambda(StrictProtectionActivity strictProtectionActivity, int type) {
        super(0);
        this.type = type;
        this.activity = strictProtectionActivity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        StrictProtectionActivity strictProtectionActivity = this.activity;
        switch (this.type) {
            // Only drops the reference; type 1 invokes this right after destroying the view.
            case 0:
                strictProtectionActivity.webView = null;
                return unit;
            case 1:
                // Nulling the field lets PolicyLinkSpan's null-or-not-showing check open a new
                // dialog on the next link click.
                strictProtectionActivity.secondaryDialog = null;
                strictProtectionActivity.showTermsDialog();
                // Read after showTermsDialog, so it is the web view PolicyLinkSpan stored; when
                // that is already null nothing is destroyed.
                WebView webView = strictProtectionActivity.webView;
                if (webView != null) {
                    // Releases the web view and clears the activity's reference afterwards.
                    StrictProtectionLambda onDestroyed = new StrictProtectionLambda(strictProtectionActivity, 0);
                    // History, cache and child views are cleared before destroy, because a
                    // destroyed WebView must not be used again.
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.removeAllViews();
                    webView.destroy();
                    onDestroyed.invoke();
                }
                return unit;
            case 2:
                return (Guideline) strictProtectionActivity.findViewById(R.id.main_guideline_top);
            // Forgets the info dialog, the one PolicyLinkSpan dismisses before opening its own.
            case 4:
                strictProtectionActivity.infoDialog = null;
                return unit;
            case 5:
                return (Guideline) strictProtectionActivity.findViewById(R.id.main_guideline_left);
            case 6:
                return strictProtectionActivity.findViewById(R.id.content_view);
            case 7:
                return (MainToggleView) strictProtectionActivity.findViewById(R.id.toggle);
            // Type 3, negative types and any type above 7 land here and do nothing.
            default:
                return unit;
        }
    }
}
