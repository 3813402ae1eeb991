/*
 * Hides the terms screen's loading bar once the web view reports that a page has finished loading.
 */
package com.fenratia.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsPageClient extends WebViewClient {
    final TermsActivity activity;

    TermsPageClient(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // loading done
        activity.loadingBar.setVisibility(View.GONE);
    }
}
