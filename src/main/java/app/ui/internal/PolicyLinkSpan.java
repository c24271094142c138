package app.ui.internal;

import android.app.Dialog;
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

import com.samsung.android.rampart.ui.StrictProtectionActivity;
import com.samsung.android.rampart.ui.widgets.MarkupTextView;

import java.util.List;

/**
 * Type 0 is built with the strict protection activity and handles its two policy links. Type 1 is
 * built with a MarkupTextView and forwards the click to that view's markup listener.
 */
public final class PolicyLinkSpan extends ClickableSpan {
    public final int type;
    public final KeyEvent.Callback owner;
    public final int textResId;
    public final String data;

    /**
     * textResId is the link's string resource. data is loaded as HTML for type 0 and handed to the
     * listener for type 1.
     */
    public PolicyLinkSpan(MarkupTextView markupTextView, int i6, String str) {
        this.type = 1;
        this.owner = markupTextView;
        this.textResId = i6;
        this.data = str;
    }

    @Override
    public final void onClick(View p0) {
        String str = this.data;
        int i6 = this.textResId;
        final KeyEvent.Callback callback = this.owner;
        switch (this.type) {
            case 0:
                StrictProtectionActivity strictProtectionActivity = (StrictProtectionActivity) callback;
                // Opens the link in a browser when possible, otherwise shows the text in a dialog.
                if (i6 == 2131951694) {
                    List list = AnalyticsLogger.senders;
                    AnalyticsLogger.sendScreenEvent(ScreenName.MCAFEE_POPUP, ActionName.MCAFEE_END_USER_LICENSE, 12);
                    // Both checks must succeed. If either fails, control falls through to the
                    // in-app dialog below. Any other textResId goes straight to that dialog.
                    if (StrictProtectionActivity.canOpenBrowser(strictProtectionActivity)
                            && StrictProtectionActivity.openTermLink(strictProtectionActivity, "security_engine_term_and_condition_url")) {
                        break;
                    }
                } else if (i6 == 2131951692) {
                    List list = AnalyticsLogger.senders;
                    AnalyticsLogger.sendScreenEvent(ScreenName.MCAFEE_POPUP, ActionName.MCAFEE_PRIVACY_POLICY, 12);
                    if (StrictProtectionActivity.canOpenBrowser(strictProtectionActivity)
                            && StrictProtectionActivity.openTermLink(strictProtectionActivity, "security_engine_privacy_notice_url")) {
                        break;
                    }
                }
                Dialog dialog = strictProtectionActivity.secondaryDialog;
                // Only one secondary dialog at a time, so a tap while it is showing does nothing.
                // The info dialog is dismissed first so the two do not stack.
                if (dialog == null || !dialog.isShowing()) {
                    Dialog dialogHandle = strictProtectionActivity.infoDialog;
                    if (dialogHandle != null) {
                        dialogHandle.dismiss();
                    }
                    WebView webView = new WebView(strictProtectionActivity);
                    strictProtectionActivity.webView = webView;
                    // JavaScript is enabled before loadData so page scripts run on the first load.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new StrictWebViewClient(strictProtectionActivity, webView));
                    webView.setBackgroundColor(0);
                    webView.setScrollBarStyle(0);
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.loadData(str, "text/html", "UTF-8");
                    String string = strictProtectionActivity.getResources().getString(i6);
                    String string2 = strictProtectionActivity.getResources().getString(2131951687);
                    WebView dialogWebView = strictProtectionActivity.webView;
                    // Handed to the dialog. It clears secondaryDialog, reshows the terms dialog
                    // and destroys this web view.
                    StrictProtectionLambda strictProtectionLambda = new StrictProtectionLambda(strictProtectionActivity, 1);
                    strictProtectionActivity.secondaryDialog = UiUtils.showDialog(strictProtectionActivity, 5, string, this.data, string2, dialogWebView, strictProtectionLambda, null, 400);
                }
                break;
            default:
                MarkupTextView markupTextView = (MarkupTextView) callback;
                MarkupClickListener markupClickListener = markupTextView.markupClickListener;
                // Without a listener the click is ignored.
                if (markupClickListener != null) {
                    markupClickListener.onMarkupClick(markupTextView.self, i6, str);
                }
                break;
        }
    }

    public PolicyLinkSpan(int i6, StrictProtectionActivity strictProtectionActivity, String str) {
        this.type = 0;
        this.textResId = i6;
        this.owner = strictProtectionActivity;
        this.data = str;
    }
}
