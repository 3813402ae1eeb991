/*
 * Splash screen that refreshes the filter configuration and then moves on to MainActivity.
 * onCreate loads the cached filters, sends their version with the download request, and posts
 * SplashTimeoutRunnable after 1000 ms. A usable response sets configLoaded and opens MainActivity
 * only if delayElapsed is already set and launched is not. A failed download with no cached config
 * shows a retry dialog. onStringReceived sends the download again, using the received string as
 * the sender.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.os.Handler;

import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
import com.fenratia.model.SearchFilters;
import com.fenratia.response.ApiError;
import com.fenratia.state.LocalDataStore;
import com.fenratia.state.StringCallback;
import com.fenratia.view.components.BaseActivity;

public class SplashScreenActivity extends BaseActivity implements StringCallback, ResultCallback
{
	boolean launched=false;
	boolean configLoaded=false;
	boolean delayElapsed=false;
	
	private int configId;
	private SearchFilters config;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initLayout();
		config=new LocalDataStore(this).loadFilters();
		// With no cached config, version 0 is sent.
		configId=config!=null?config.version:0;
		WebService.loadFilters(this, this, "1006", configId);

		new Handler().postDelayed(new SplashTimeoutRunnable(this), 1000);
		
		if(getIntent().getExtras()!=null && getIntent().getBooleanExtra("showWelcome", false)){
			showMessage(R.string.welcome);
		}
	}
	
	public void initLayout(){
		
	}
    
	 @Override
     public void onSuccess(String sender, Object responseBody)
     {
		 if(isFinishing()){
     		return;
     	 }
    	 switch(sender){
    	    case "1006" : {
    	    	// A cached config is enough to continue when the download fails
    	    	if(!(responseBody instanceof SearchFilters) && config==null){
    	    		onFailure(sender, new ApiError());
    	    	}
    	    	else{
    	    		configLoaded=true;
    	    		// When the delay has not yet elapsed, this response only records configLoaded.
    	    		if(delayElapsed && !launched){
    	    			openActivity(MainActivity.class);
		    	    	finishAnimated(false);
    	    		}
    	    	}
    	    }
    	    break;
    	 }
     }
     
     @Override
     public void onFailure(String sender, ApiError error)
     {
    	 if(isFinishing()){
      		return;
      	  }
      	switch(sender){
      	 	case "1006" : {  
      	 		// The activity itself is passed as the retry dialog's callback.
      	 		showRetryDialog(this, sender, error.describe(this), true);
      	 	}
      	 	break;
      	}
     }
     
     @Override
	public void onStringReceived(String s) {
    	 WebService.loadFilters(this, this, s, configId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
