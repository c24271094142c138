/*
 * A clickable text span serving two owners, chosen by constructor: the strict protection activity
 * as type 0 and a MarkupTextView as type 1. For the activity it logs the link click, tries to open
 * the matching term link in a browser and otherwise shows the HTML held in data in a dialog around
 * a fresh WebView. For the markup view it forwards the resource id and data to that view's click
 * listener.
 */
package app.ui.internal;

import android.app.Dialog;
import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import events.ActionName;
import events.ScreenName;
import app.logging.AnalyticsLogger;
import components.MarkupClickListener;
import app.preference.base.StrictWebViewClient;
import toolkit.UiUtils;

import com.samsung.android.rampart.R;
import com.samsung.android.rampart.ui.StrictProtectionActivity;
import com.samsung.android.rampart.ui.widgets.MarkupTextView;

public final class PolicyLinkSpan extends ClickableSpan {
    public final int type;
    public final KeyEvent.Callback owner;
    public final int textResId;
    public final String data;

    /**
     * owner is typed as KeyEvent.Callback because both the view and the activity implement it;
     * onClick casts it back according to type.
     */
    public PolicyLinkSpan(MarkupTextView markupTextView, int textResId, String data) {
        this.type = 1;
        this.owner = markupTextView;
        this.textResId = textResId;
        this.data = data;
    }

    @Override
    public final void onClick(View widget) {
        final KeyEvent.Callback callback = this.owner;
        switch (this.type) {
            case 0:
                StrictProtectionActivity strictProtectionActivity = (StrictProtectionActivity) callback;
                // Opens the link in a browser when possible, otherwise shows the text in a dialog.
                if (textResId == R.string.str_policy_dialog_samsung_terms_condition_ref) {
                    AnalyticsLogger.sendScreenEvent(ScreenName.MCAFEE_POPUP, ActionName.MCAFEE_END_USER_LICENSE);
                    if (StrictProtectionActivity.canOpenBrowser(strictProtectionActivity)
                            && StrictProtectionActivity.openTermLink(strictProtectionActivity, "security_engine_term_and_condition_url")) {
                        // A successful browser open ends the click; if no browser is available or
                        // the link fails to open, control falls through to the dialog.
                        break;
                    }
                } else if (textResId == R.string.str_policy_dialog_privacy_label) {
                    AnalyticsLogger.sendScreenEvent(ScreenName.MCAFEE_POPUP, ActionName.MCAFEE_PRIVACY_POLICY);
                    if (StrictProtectionActivity.canOpenBrowser(strictProtectionActivity)
                            && StrictProtectionActivity.openTermLink(strictProtectionActivity, "security_engine_privacy_notice_url")) {
                        break;
                    }
                }
                // Other resource ids skip logging and the browser and arrive here directly. At
                // most one secondary dialog is shown: a click while it is showing does nothing,
                // and the info dialog is dismissed before the new one opens.
                Dialog dialog = strictProtectionActivity.secondaryDialog;
                if (dialog == null || !dialog.isShowing()) {
                    Dialog dialogHandle = strictProtectionActivity.infoDialog;
                    if (dialogHandle != null) {
                        dialogHandle.dismiss();
                    }
                    WebView webView = new WebView(strictProtectionActivity);
                    // Stored on the activity so StrictProtectionLambda type 1 can later destroy it
                    // and clear the reference.
                    strictProtectionActivity.webView = webView;
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new StrictWebViewClient(strictProtectionActivity, webView));
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.loadData(data, "text/html", "UTF-8");
                    String title = strictProtectionActivity.getResources().getString(textResId);
                    String closeLabel = strictProtectionActivity.getResources().getString(R.string.str_policy_dialog_close_button);
                    WebView dialogWebView = strictProtectionActivity.webView;
                    // Type 1 of this lambda clears secondaryDialog, shows the terms dialog again
                    // and destroys the web view stored above.
                    StrictProtectionLambda strictProtectionLambda = new StrictProtectionLambda(strictProtectionActivity, 1);
                    strictProtectionActivity.secondaryDialog = UiUtils.showDialog(strictProtectionActivity, 5, title, this.data, closeLabel, dialogWebView, strictProtectionLambda, null, 400);
                }
                break;
            default:
                MarkupTextView markupTextView = (MarkupTextView) callback;
                MarkupClickListener markupClickListener = markupTextView.markupClickListener;
                if (markupClickListener != null) {
                    // Passes markupTextView.self rather than the view itself, together with the
                    // resource id and data given at construction.
                    markupClickListener.onMarkupClick(markupTextView.self, textResId, data);
                }
                break;
        }
    }

    /**
     * Type 0 constructor; its argument order differs from the markup constructor, with the
     * resource id first.
     */
    public PolicyLinkSpan(int textResId, StrictProtectionActivity strictProtectionActivity, String data) {
        this.type = 0;
        this.textResId = textResId;
        this.owner = strictProtectionActivity;
        this.data = data;
    }
}
