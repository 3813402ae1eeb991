/*
 * Seller profile screen with a cover slideshow, an avatar and a grid of the seller's products that
 * loads page by page. When opened from a deep link, it first looks the seller up by username
 * through WebService and stores the result in application state. Otherwise loadSeller reads the
 * seller already there. loadSeller builds the views and asks for the first product page. Results
 * reach onSuccess under the sender "seller" or "1005", are moved to the UI thread, and then either
 * reload the seller or append products and refresh the list. noMoreItems is set when a page adds
 * nothing, and loadingMore is cleared whenever a page result or failure arrives.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
import com.fenratia.model.Photo;
import com.fenratia.model.Profile;
import com.fenratia.model.Section;
import com.fenratia.c.product.Product;
import com.fenratia.response.ApiError;
import com.fenratia.state.AppUtils;
import com.fenratia.view.adapters.ProductPagerAdapter;
import com.fenratia.view.adapters.SellerInfoAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.CircularImageView;
import com.fenratia.view.components.ProgressBar;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SellerActivity extends BaseActivity implements ResultCallback
{
	/**
	 * Number of products asked for in each page request.
	 */
	int pageSize=20;
	
	public Profile seller;
	/**
	 * Set once a page adds no products; while true, loadSeller sends no product request. The
	 * adapter gets a copy of the value at construction, and later changes to this field do not
	 * change that copy.
	 */
	boolean noMoreItems;
	boolean loadingMore;
	
	public SellerInfoAdapter productAdapter;
	public ProductPagerAdapter coverAdapter;
	
	public RecyclerView productRecycler;
	ProgressBar loadingBar;
	/**
	 * Shared with the adapter; each product page is appended here.
	 */
	ArrayList<Product> productItems;
	
	public ViewPager imagePager;
	CirclePageIndicator pageIndicator;
	ImageView avatarImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller);

		Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setContentInsetsAbsolute(0, 0);
		
		// A deep link carries only a username, so the seller is fetched before any views are
		// built, and the wait dialog's cancel goes to SellerFinishCallback.
		if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("deeplink_seller_username")){
			setCancelCallback(new SellerFinishCallback(this));
			showWaitDialog();
			String name = getIntent().getStringExtra("deeplink_seller_username");
			new WebService().listUsers(this, this, "seller", null, 1, null, name, false);
		}
		else{
			loadSeller();
		}
	}

	final void loadSeller(){
		// Requires state.seller to be set, either by the caller or by the deep-link lookup in
		// onSuccess.
		seller = ((Application)getApplication()).state.seller;
		productItems = new ArrayList<Product>();

		((Application)getApplication()).state.sellerActivity = this;
		setTitle(seller.name);
		
		imagePager = (ViewPager)findViewById(R.id.shoe_viewPager);
		pageIndicator = (CirclePageIndicator)findViewById(R.id.shoe_indicator);
		// With no covers, a blank Photo is added to the seller's list so the pager has one page,
		// and the indicator is hidden.
		if(seller.covers.size()==0){
			pageIndicator.setVisibility(View.GONE);
			seller.covers.add(new Photo());
		}
		coverAdapter = new ProductPagerAdapter(getSupportFragmentManager(), this, seller.covers, R.drawable.img_cover, ImageTargetType.SELLER_COVER);
		imagePager.setAdapter(coverAdapter);
		if(seller.covers.size()==0){
			pageIndicator.setVisibility(View.GONE);
		}
		pageIndicator.setViewPager(imagePager);
		// Lets as many cover pages stay loaded off screen as there are covers.
		imagePager.setOffscreenPageLimit(seller.covers.size());
		
		startSlideshow();
		// The indicator starts on the last cover.
		pageIndicator.setCurrentItem(seller.covers.size()-1);

		productRecycler = (RecyclerView)findViewById(R.id.shoe_recyclerView);
		productRecycler.setHasFixedSize(true);

		// Two columns; SellerSpanSizeLookup decides how many of them each position spans.
		GridLayoutManager manager=new GridLayoutManager(this, 2);
		productRecycler.setLayoutManager(manager);    

		manager.setSpanSizeLookup(new SellerSpanSizeLookup(this));

		productAdapter = new SellerInfoAdapter(this, seller, productItems, noMoreItems);
		productRecycler.setAdapter(productAdapter);
		
		avatarImage = (CircularImageView)findViewById(R.id.user_img);
		// The first image's name is appended to the sellers' image base URL, with img_splash shown
		// until it loads.
		if(seller.images.size()>0){
			Glide.with(this).load(AppUtils.serverUrl("http://store.example/app/sellers/images/") + seller.images.get(0).name).
			placeholder(R.drawable.img_splash).
			listener(new ImageLoadListener(this)).into(avatarImage);
		}
		else{
			avatarImage.setImageResource(R.drawable.img_splash);
		}
		
		loadingBar=new ProgressBar(this);
		loadingBar.setVisibility(View.VISIBLE);
		loadingBar.spin();
		
		if(productItems!=null){
			productRecycler.addOnScrollListener(new LoadMoreScrollListener(this, manager));
		}

		if(!noMoreItems){
			// Sender "1005" routes the result to the product branch of onSuccess; at most pageSize
			// items are asked for.
			new WebService().listUserProducts(this, this, "1005", seller.id, null, pageSize, false);
		}
	}
	
	Runnable slideRunnable;

	private void startSlideshow(){
		// The Handler is created on the thread running loadSeller, and the first slide is posted
		// 3000 ms later; the same Handler goes to the page-change listener.
		final Handler h=new Handler();
		slideRunnable = new AutoSlideRunnable(this, h);
		h.postDelayed(slideRunnable, 3000);

		pageIndicator.setOnPageChangeListener(new SliderPageChangeListener(this, h));
	}
	
	public void back(View view){
		finish();
	}
	
	@Override
    public void onSuccess(String sender, Object result)
    {
		// A result from a request thread is handed to the UI thread, where the list may change.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnUiThread(new ResultRunnable(this, sender, result));
			return;
		}
	  	if(isFinishing()){
    		return;
    	}
	  	switch(sender){
	  		case "seller":{
	  			if(result instanceof ArrayList){
	  				// An empty lookup counts as a failure and brings up the retry dialog in
	  				// onFailure.
	  				if(((ArrayList)result).size()==0){
	  					hideWaitDialog();
	  					onFailure(sender, new ApiError(-960, null));
	  				}
	  				else{
	  					// If several Profiles come back, the last one is kept in state.
	  					for(int k=0;k<((List)result).size();k++){
	  						Object o=((List)result).get(k);
		  					if(o instanceof Profile){
		  						((Application)getApplication()).state.seller=(Profile)o;
		  					}
	  					}
	  					runOnUiThread(new ReloadSellerRunnable(this));
	  				}
	  			}
	  			else{
	  				onFailure(sender, new ApiError(-111,null));
	  			}
	  		}
		  	break;
	  		
		  	case "1005" :{
	  			hideLoading();
	  			if(result instanceof ArrayList){
					// Count taken before appending, so a page that adds nothing can be detected.
					int size=productItems.size();
	  				for(int k=0;k<((List)result).size();k++){
	  					Object o=((List)result).get(k);
	  					if(o instanceof Section){
	  						// Only the first product of each Section is taken. For sections [a,b],
	  						// [] and [c], a and c are added.
	  						if(((Section)o).content!=null && ((Section)o).content.size()>0){
	  							productItems.add(((Section)o).content.get(0));
	  						}
	  					}
	  				}
				
					// Nothing new arrived, so there are no further pages
					if(productItems.size()==size){
						noMoreItems=true;
					}
					loadingMore=false;
					runOnUiThread(new RefreshSellerRunnable(this));
	  			}
				else{
					onFailure(sender, new ApiError(-111,null));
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
			case "seller" :{
        	 	// A failed seller lookup shows a retry dialog that goes to DeeplinkCallback.
        	 	showRetryDialog(new DeeplinkCallback(this), sender, error.describe(this), true);
			}
			break;
			
			case "1005" :{
				// A failed page clears the loading state so that another page request is not
				// blocked, then shows the error text.
				hideLoading();
				loadingMore=false;
				showMessageText(error.describe(this));
			}
			break;
		}
    }
	
	private void hideLoading(){
		// Posted to the UI thread because onSuccess and onFailure call it.
		runOnUiThread(new HideProgressRunnable(this));
	}
	
	/**
	 * Ignored while finishing; otherwise the like change for the product id is applied on the UI
	 * thread.
	 */
	public void setLiked(String id, boolean isLiked){
		if(isFinishing()){
    		return;
    	}
		runOnUiThread(new ItemLikedRunnable(this, id, isLiked));
	}

	/**
	 * Ignored while finishing; otherwise the follow change is applied on the UI thread.
	 */
	public void setFollowed(String id, boolean isFollowed){
		if(isFinishing()){
    		return;
    	}
		runOnUiThread(new RefreshFollowRunnable(this, isFollowed, id));
	}
	
	public void shareSeller(View view){
		// Builds the shared text as "name:", a blank line, then the seller's site URL.
		String fullMessage=seller.name+":"+"\n\n"+AppUtils.siteUrl(seller.username);
		android.support.v4.app.ShareCompat.IntentBuilder.from(this).
		setType("text/plain").
		setChooserTitle(getString(R.string.share_shoe_title)).
		setText(fullMessage).
		startChooser();
	}
	 
}
