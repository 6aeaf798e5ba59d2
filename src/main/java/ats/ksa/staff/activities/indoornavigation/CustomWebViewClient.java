package ats.ksa.staff.activities.indoornavigation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Returning true tells the WebView the URL is handled, so it is not loaded, and nothing
        // else is done with it.
        if (url.startsWith("examplescheme://")) {
            return true;
        }
        return false;
    }
}
