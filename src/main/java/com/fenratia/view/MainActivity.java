/*
 * Shows the home screen: a tab strip over a pager of product lists, with a navigation drawer, and
 * it routes the app's deep links. onCreate builds the pager and drawer, registers this activity in
 * the shared application state as mainActivity and stringCallback, shows the changelog once after
 * an upgrade and restores the saved session. Then it opens a target screen, either from an
 * external view URL, chosen by its path segments, or from an internal DeepLink value taken from
 * the intent extras or already held in the state. Sorting, filter and back-press calls all act on
 * the pager's current page through the pager adapter.
 */
package com.fenratia.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.model.FilterState;
import com.fenratia.model.Profile;
import com.fenratia.c.model.ProductType;
import com.fenratia.state.InputValidator;
import com.fenratia.state.LocalDataStore;
import com.fenratia.state.StringCallback;
import com.fenratia.util.DeepLink;
import com.fenratia.view.adapters.ProductsPagerAdapter;
import com.fenratia.view.components.PagerSlidingTabStrip;
import com.fenratia.view.panel_registering.PanelRegisterStarting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives tab-reload requests through onStringReceived. The other code reaches it through the
 * reference stored in the shared state.
 */
public class MainActivity extends HomeActivity implements StringCallback {

    private ViewPager viewPager;
    ProductsPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;

    /**
     * The order of setup matters: restoreUserSession uses pagerAdapter, which setupViewPager
     * creates, and it reads drawerAdapter, so it runs only after setupViewPager and initDrawer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: pages hold what only the pager adapter gives them, so
        // it makes each page afresh.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = (ViewPager) findViewById(R.id.main_viewPager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.main_tabs);

        // Clears the toolbar's content insets. The next two lines publish this activity in the
        // shared state, so other screens can call refreshPages, setLiked and the rest, and can
        // send tab names to onStringReceived.
        toolbar.setContentInsetsAbsolute(0, 0);
        ((Application) getApplication()).state.mainActivity = this;
        ((Application) getApplication()).state.stringCallback = this;

        setupViewPager();
        initDrawer();

        // show the changelog once after the app has been updated
        SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // With the default of 0, a first install counts as an upgrade. For example, stored 0 and
        // current 12 passes the check below, which stores 12 and shows the changelog.
        int previousVersionCode = sp.getInt("version", 0);
        // If the package lookup below fails, this stays 0. The check below then fails, so nothing
        // is stored or shown.
        int currentVersionCode = 0;

        try {
            currentVersionCode = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
        }
        catch (Exception e) {
            Log.e("MainAct->Changelog", e.getMessage());
        }

        String whatIsNew;
        if(previousVersionCode < currentVersionCode) {

            // update version information
            SharedPreferences.Editor editor1 = sp.edit();
            // The new version is saved before the dialog opens, so the changelog appears once per
            // version even if the app closes while it is showing.
            editor1.putInt("version", currentVersionCode);
            editor1.apply();

            whatIsNew = getString(R.string.changelog_text);
            // An empty changelog string skips the dialog, but the version above is already
            // recorded.
            if (whatIsNew.length() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.changelog)
                        .setMessage(R.string.changelog_text)
                        .setPositiveButton(R.string.ok, null)
                        .create().show();
            }
        }

        restoreUserSession();

        // manage deeplinks
        Intent intent = getIntent();

        Intent stIntent = null;
        // The first path segment picks the target. For example, "/p/123" and "/product.php?id=123"
        // both open ProductActivity with identifier "123". "/users.php?u=bob" and "/bob" both open
        // SellerActivity for "bob". A lone "/p" falls through to the username case as "p".
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {

            List<String> urlParams = intent.getData().getPathSegments();

            // An empty path leaves stIntent null, so control goes on to the internal deep-link
            // branch.
            if(urlParams.size() > 0) {

                if(urlParams.size() > 1 && urlParams.get(0).equals("p")) {  // Product

                    String proId = urlParams.get(1);
                    if(InputValidator.isNotEmpty(proId)) {
                        stIntent = new Intent(this, ProductActivity.class);
                        stIntent.putExtra("identifier", proId);
                    }
                }
                else if(urlParams.get(0).equals("product.php")) {   // Product

                    String proId = intent.getData().getQueryParameter("id");
                    if(InputValidator.isNotEmpty(proId)) {
                        stIntent = new Intent(this, ProductActivity.class);
                        stIntent.putExtra("identifier", proId);
                    }
                }
                else if(urlParams.get(0).equals("users.php")) {   // User

                    String username = intent.getData().getQueryParameter("u");
                    if(InputValidator.isNotEmpty(username)) {
                        stIntent = new Intent(this, SellerActivity.class);
                        stIntent.putExtra("deeplink_seller_username", username);
                    }
                }
                else {  // Username

                    String username = urlParams.get(0);
                    if(InputValidator.isNotEmpty(username)) {
                        stIntent = new Intent(this, SellerActivity.class);
                        stIntent.putExtra("deeplink_seller_username", username);
                    }
                }
            }
        }

        // An external link takes precedence: the internal DeepLink is then neither read nor reset.
        if(null != stIntent)
            startActivityAnimated(stIntent);
        else {
            // check for internal deep links
            if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("deeplink"))
                (((Application) getApplication()).state).deepLink = (DeepLink) intent.getSerializableExtra("deeplink");

            // The shared state's deepLink is acted on even when this intent has no "deeplink"
            // extra, so a value left there earlier also opens a screen here.
            if((((Application) getApplication()).state).deepLink != null) {

                try {

                    // The extras for each case are read from this activity's own intent. Enum
                    // values without a case start nothing.
                    switch((((Application) getApplication()).state).deepLink) {
                        case SELLER:
                            stIntent = new Intent(this, SellerActivity.class);
                            stIntent.putExtra("deeplink_seller_username", getIntent().getStringExtra("deeplink_seller_username"));
                            break;
                        case PRODUCT:
                            stIntent = new Intent(this, ProductActivity.class);
                            stIntent.putExtra("identifier", getIntent().getStringExtra("identifier"));
                            break;
                        case REGISTER_PANEL:
                            // The openActivity cases start their screen directly and leave
                            // stIntent null.
                            openActivity(PanelRegisterStarting.class);
                            break;
                        case REGISTER:
                            openActivity(RegisterActivity.class);
                            break;
                        // The seller arrives as a JSON string. If it is malformed, the
                        // JSONException skips the rest of the try block, including the reset to
                        // null.
                        case USER:
                            (((Application) getApplication()).state).seller = new Profile(new JSONObject(getIntent().getStringExtra("seller")));
                            openActivity(SellerActivity.class);
                            break;
                        case RESULTS:
                            stIntent = new Intent(this, ResultsActivity.class);
                            // getExtras is assumed to be non-null here, because the "deeplink"
                            // extra was read from the same intent.
                            stIntent.putExtra("pageTitle", getIntent().getStringExtra("pageTitle"));

                            // "pageId" wins over "pageType". With neither present, filterState
                            // keeps its previous value.
                            if(getIntent().getExtras().containsKey("pageId"))
                                (((Application) getApplication()).state).filterState = new FilterState(getIntent().getStringExtra("pageId"), this);
                            else if(getIntent().getExtras().containsKey("pageType"))
                                (((Application) getApplication()).state).filterState = new FilterState(new ProductType(new JSONObject(getIntent().getStringExtra("pageType"))), this);
                            break;
                    }

                    // Only SELLER, PRODUCT and RESULTS build an intent to start here.
                    if(null != stIntent)
                        startActivityAnimated(stIntent);

                    (((Application) getApplication()).state).deepLink = null;
                }
                catch (JSONException e) {
                    // On a parse failure nothing is opened. The assignment after the catch still
                    // sets deepLink to NOTHING.
                    e.printStackTrace();
                }
            }

            (((Application) getApplication()).state).deepLink = DeepLink.NOTHING;
        }
    }

    /**
     * The tab strip is bound after the adapter is set, so it can read the adapter's pages.
     */
    private void setupViewPager() {

        LocalDataStore lds = new LocalDataStore(this);
        pagerAdapter = new ProductsPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        // Keeps three pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);

        // Opens the tab at the index of the last main category. For example, four stored main
        // categories select item 3.
        viewPager.setCurrentItem(lds.loadFilters().mainCategories.size() - 1);
    }

    // ********** pages manipulations
    public void refreshPages() {
        // Reloads every page the adapter holds, for example after the login state changes in
        // restoreUserSession.
        pagerAdapter.refreshAll();
    }

    /**
     * Reloads only the page the adapter finds by this name.
     */
    public void updateFragment(String name) {
        pagerAdapter.refreshByName(name);
    }

    @Override
    public void onStringReceived(String name) {
        // Follows, unfollows and likes name the tab to reload ("-4", the Following tab).
        updateFragment(name);
    }

    public void sortByExpensive() {
        // The sort codes are "e" for most expensive, "c" for cheapest and null for newest. Each
        // applies only to the page showing now.
        pagerAdapter.setSortOrder(viewPager.getCurrentItem(), "e");
    }

    public void sortByCheapest() {
        pagerAdapter.setSortOrder(viewPager.getCurrentItem(), "c");
    }

    public void sortByNewest() {
        pagerAdapter.setSortOrder(viewPager.getCurrentItem(), null);
    }

    public FilterState getCurrentPageInfo() {
        // Returns the filter of the visible page, so callers see whichever tab the user is on.
        return pagerAdapter.getFilter(viewPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        // The adapter gets first chance to handle the press for the current page. Only when it
        // returns false does the press count as leaving the app.
        if(!pagerAdapter.back(viewPager.getCurrentItem())) {

            SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            int exitTimes = sp.getInt("exitTimes", 0);
            ++exitTimes;
            boolean asked4support = sp.getBoolean("asked4support", false);

            // A support prompt replaces one exit. With a stored count of 4, this press makes 5; if
            // the user was never asked, the dialog opens and the app stays open. On that path the
            // count is not saved. Once asked4support is set, every later exit saves the count and
            // finishes.
            if(exitTimes >= 5 && !asked4support) {

                // The flag is saved before the dialog opens, so the prompt shows at most once.
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("asked4support", true);
                editor.apply();

                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(R.string.did_you_like)
                        .setMessage(R.string.did_you_like_it)
                        .setPositiveButton(R.string.i_will_support, new MarketIntentClickListener(this))
                        .setNegativeButton(R.string.perhaps_later, new ExitDialogClickListener(this))
                .create().show();
            }
            else {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("exitTimes", exitTimes);
                editor.apply();
                finish();
            }
        }
    }

    public void removeCurrentPage(){
        // Reloads the current page through the adapter's refreshPage.
        pagerAdapter.refreshPage(viewPager.getCurrentItem());
    }

    public void setCurrentPageData(FilterState f) {
        pagerAdapter.setFilter(viewPager.getCurrentItem(), f);
    }
    // **********

    public void restoreUserSession() {

        // A non-empty "u_token" means a saved login. In that case the stored "u_name" becomes the
        // drawer label and the cached pages reload to match the session.
        SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        if(sp.getString("u_token", "").length() > 0) {  // session saved

            registerLabel = sp.getString("u_name", "");
            setupDrawerAdapter();           // update drawer header
            refreshPages();                 // update cached pages
        }
        else {

            // Without a token, only the drawer's profile name changes; the pages are not
            // refreshed.
            registerLabel = getString(R.string.register_login);
            drawerAdapter.setProfileName(registerLabel);
        }
    }

    public void setLiked(String productId, boolean isLiked) {
        // These can be called from any thread: the update is posted to the UI thread and skipped
        // once the activity is finishing.
        if(!isFinishing())
            runOnUiThread(new MainLikedRunnable(this, productId, isLiked));
    }

    public void setFollowed(String sellerId, boolean isFollowed) {
        if(!isFinishing())
            runOnUiThread(new MainFollowedRunnable(this, sellerId, isFollowed));
    }
}
