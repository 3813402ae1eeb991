/*
 * The process-wide application object. On startup it creates the shared AppState and registers
 * this install for pushes through the Parse SDK. Its two notify methods set a flag on a model
 * object. They then pass the same change to each screen held in an AppState field, so open screens
 * show the new like or follow state. A screen field that is null gets no update.
 */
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
        // state is created before the push setup, so AppState is non-null once onCreate returns.
        state = new AppState();
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
        // The subscription and the installation save both run in the background, so onCreate does
        // not wait on the network; PushSubscribeCallback receives the subscription result.
        ParsePush.subscribeInBackground("", new PushSubscribeCallback());
        // Saving the current installation registers this device with the push service.
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

    /**
     * The model is updated first. Then each non-null screen slot gets setLiked with the product
     * id. Neither sellersActivity nor the other AppState screens hear of it. The activity argument
     * is used only to reach the Application's state.
     */
    public void notifyLikeChanged(BaseActivity activity, Product product, boolean isLiked){
        product.setLiked(isLiked);
        // Each check reads the slot at call time, so a screen whose slot is null at that moment
        // misses this change.
        if (((Application)activity.getApplication()).state.mainActivity != null)
            ((Application)activity.getApplication()).state.mainActivity.setLiked(product.id, isLiked);
        if (((Application)activity.getApplication()).state.secondaryResultsActivity != null)
            ((Application)activity.getApplication()).state.secondaryResultsActivity.setLiked(product.id, isLiked);
        if (((Application)activity.getApplication()).state.resultsActivity != null)
            ((Application)activity.getApplication()).state.resultsActivity.setLiked(product.id, isLiked);
        if (((Application)activity.getApplication()).state.productActivity != null)
            ((Application)activity.getApplication()).state.productActivity.setLiked(product.id, isLiked);
        if (((Application)activity.getApplication()).state.sellerActivity != null)
            ((Application)activity.getApplication()).state.sellerActivity.setLiked(product.id, isLiked);
        if (((Application)activity.getApplication()).state.profileActivity != null)
            ((Application)activity.getApplication()).state.profileActivity.setLiked(product.id, isLiked);
    }
    /**
     * Sets the profile's followed flag and tells each open screen. Unlike notifyLikeChanged,
     * this also reaches sellersActivity.
     */
    public void notifyFollowChanged(BaseActivity activity, Profile profile, boolean isFollowed){
        profile.setFollowed(isFollowed);
        if (((Application)activity.getApplication()).state.mainActivity != null)
            ((Application)activity.getApplication()).state.mainActivity.setFollowed(profile.id, isFollowed);
        if (((Application)activity.getApplication()).state.secondaryResultsActivity != null)
            ((Application)activity.getApplication()).state.secondaryResultsActivity.setFollowed(profile.id, isFollowed);
        if (((Application)activity.getApplication()).state.resultsActivity != null)
            ((Application)activity.getApplication()).state.resultsActivity.setFollowed(profile.id, isFollowed);
        if (((Application)activity.getApplication()).state.productActivity != null)
            ((Application)activity.getApplication()).state.productActivity.setFollowed(profile.id, isFollowed);
        if (((Application)activity.getApplication()).state.sellerActivity != null)
            ((Application)activity.getApplication()).state.sellerActivity.setFollowed(profile.id, isFollowed);
        // sellersActivity gets refreshSellers instead of setFollowed. profileActivity gets no
        // follow update here.
        if (((Application)activity.getApplication()).state.sellersActivity != null)
            ((Application)activity.getApplication()).state.sellersActivity.refreshSellers(profile.id, isFollowed);
    }
}
