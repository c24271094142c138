package app.ui.internal;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.samsung.android.rampart.R;
import com.samsung.android.rampart.ui.OpenSourceLicensesActivity;

import util.ColorFormatter;

public final class LicensesPageClient extends WebViewClient {
    public final OpenSourceLicensesActivity activity;

    public LicensesPageClient(OpenSourceLicensesActivity openSourceLicensesActivity) {
        this.activity = openSourceLicensesActivity;
    }

    // Applies the theme's text and link colours to the loaded licence page.
    @Override
    public final void onPageFinished(WebView view, String url) {
        OpenSourceLicensesActivity openSourceLicensesActivity = this.activity;
        // The mask 16777215 (0xFFFFFF) drops the alpha byte for CSS. Six digits keep leading
        // zeros, so 0x0000FF yields "0000ff".
        String script = "javascript:document.body.style.setProperty('color', '" + ColorFormatter.withPrefix("#", String.format("%06x", openSourceLicensesActivity.getColor(R.color.web_view_text_color) & 16777215)) + "');javascript:document.activeElement.blur();javascript:function setLinkColor(hex){    var links = document.getElementsByTagName('a');    for (var i = 0; i < links.length; i++)    {        links[i].style.color = hex;    }}javascript:setLinkColor('" + ColorFormatter.withPrefix("#", String.format("%06x", openSourceLicensesActivity.getColor(R.color.web_view_link_color) & 16777215)) + "');";
        // The script runs on the activity's stored web view, not "view". It is skipped when that
        // field is null.
        WebView webView = openSourceLicensesActivity.webView;
        if (webView != null) {
            webView.loadUrl(script);
        }
        super.onPageFinished(view, url);
    }
}
