/*
 * Recolors each page the web view finishes loading to match the app theme. It reads the text and
 * link colors from the hosting activity's resources and builds one javascript: URL. That script
 * sets the body text color, blurs the focused element and colors every link. It is loaded into the
 * web view given at construction.
 */
package app.preference.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.samsung.android.rampart.R;
import com.samsung.android.rampart.ui.StrictProtectionActivity;


public final class StrictWebViewClient extends WebViewClient {
    public final ProtectionScreen protectionScreen;
    public final WebView webView;

    public StrictWebViewClient(StrictProtectionActivity strictProtectionActivity, WebView targetWebView) {
        this.protectionScreen = strictProtectionActivity;
        this.webView = targetWebView;
    }

    // Applies the theme's text and link colors to the loaded page.
    @Override
    public final void onPageFinished(WebView view, String url) {
        // Precondition: the screen must be a RampartActivity, because it is cast to one for
        // getColor.
        RampartActivity rampartActivity = (RampartActivity) this.protectionScreen;
        StringBuilder script = new StringBuilder("javascript:document.body.style.setProperty('color', '");
        // Masking with 0xFFFFFF drops alpha. Six digits keep leading zeros, so 0x0000ff gives
        // "0000ff".
        script.append("#" + String.format("%06x", rampartActivity.getColor(R.color.web_view_text_color) & 16777215));
        script.append("');");
        script.append("javascript:document.activeElement.blur();");
        // Defines the link-coloring function in the page before the next statement calls it.
        script.append("javascript:function setLinkColor(hex){" + "    var links = document.getElementsByTagName('a');" + "    for (var i = 0; i < links.length; i++)" + "    {" + "        links[i].style.color = hex;" + "    }" + "}");
        // The link color goes through the same mask and six-digit format as the text color.
        script.append("javascript:setLinkColor('" + "#" + String.format("%06x", rampartActivity.getColor(R.color.web_view_link_color) & 16777215) + "');");
        // The script goes to the stored web view, not to the view argument.
        this.webView.loadUrl(script.toString());
        super.onPageFinished(view, url);
    }
}
