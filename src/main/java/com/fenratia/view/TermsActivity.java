/*
 * Shows the terms page in a WebView and starts a spinning progress bar first. TermsPageClient
 * receives the WebView's page events, and the page URL is built through AppUtils.serverUrl.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.fenratia.R;
import com.fenratia.state.AppUtils;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.ProgressBar;

public class TermsActivity extends BaseActivity{

	ProgressBar loadingBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);
		Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setContentInsetsAbsolute(0, 0);
		loadingBar=(ProgressBar)findViewById(R.id.progressBar);
		loadingBar.setVisibility(View.VISIBLE);
		loadingBar.spin();
		
		WebView webView=(WebView)findViewById(R.id.webView);
		// The client must be set before loadUrl so that it receives this load's events.
		webView.setWebViewClient(new TermsPageClient(this));
		webView.loadUrl(AppUtils.serverUrl("http://store.example/app/pages/terms.html"));
	}
	
	/**
	 * Takes a View so it can serve as a layout click handler.
	 */
	public void back(View v){
		onBackPressed();
	}

}
