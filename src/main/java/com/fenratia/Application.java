package com.fenratia;

import com.fenratia.c.product.Product;
import com.fenratia.model.Profile;
import com.fenratia.state.AppState;
import com.fenratia.view.components.BaseActivity;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParsePush;

public class Application extends android.app.Application {
    public AppState state;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before Parse starts, so state exists before any push callback can run.
        state = new AppState();
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
        ParsePush.subscribeInBackground("", new PushSubscribeCallback());
        // Saves this device's installation so it can be targeted by pushes.
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

    /**
     * Sets the product's liked flag, then tells each screen registered in state. Screens that are
     * not open are null and skipped. Both results slots are told.
     */
    public void notifyFilterChanged(BaseActivity activity, Product product, boolean isLiked){
        product.setLiked(isLiked);
        if (((Application)activity.getApplication()).state.mainActivity != null)
            ((Application)activity.getApplication()).state.mainActivity.setProductLiked(product.id, isLiked);
        if (((Application)activity.getApplication()).state.secondaryResultsActivity != null)
            ((Application)activity.getApplication()).state.secondaryResultsActivity.setLoading(product.id, isLiked);
        if (((Application)activity.getApplication()).state.resultsActivity != null)
            ((Application)activity.getApplication()).state.resultsActivity.setLoading(product.id, isLiked);
        if (((Application)activity.getApplication()).state.productActivity != null)
            ((Application)activity.getApplication()).state.productActivity.setLoading(product.id, isLiked);
        if (((Application)activity.getApplication()).state.sellerActivity != null)
            ((Application)activity.getApplication()).state.sellerActivity.setRefreshing(product.id, isLiked);
        if (((Application)activity.getApplication()).state.profileActivity != null)
            ((Application)activity.getApplication()).state.profileActivity.setLoading(product.id, isLiked);
    }
    /**
     * Sets the profile's followed flag and tells each open screen. Unlike notifyFilterChanged,
     * this also reaches sellersActivity.
     */
    public void notifyStateChanged(BaseActivity activity, Profile profile, boolean isFollowed){
        profile.setFollowed(isFollowed);
        if (((Application)activity.getApplication()).state.mainActivity != null)
            ((Application)activity.getApplication()).state.mainActivity.setSellerFollowed(profile.id, isFollowed);
        if (((Application)activity.getApplication()).state.secondaryResultsActivity != null)
            ((Application)activity.getApplication()).state.secondaryResultsActivity.setRefreshing(profile.id, isFollowed);
        if (((Application)activity.getApplication()).state.resultsActivity != null)
            ((Application)activity.getApplication()).state.resultsActivity.setRefreshing(profile.id, isFollowed);
        if (((Application)activity.getApplication()).state.productActivity != null)
            ((Application)activity.getApplication()).state.productActivity.setRefreshing(profile.id, isFollowed);
        if (((Application)activity.getApplication()).state.sellerActivity != null)
            ((Application)activity.getApplication()).state.sellerActivity.setLoadingMore(profile.id, isFollowed);
        if (((Application)activity.getApplication()).state.sellersActivity != null)
            ((Application)activity.getApplication()).state.sellersActivity.refreshSellers(profile.id, isFollowed);
    }
}
