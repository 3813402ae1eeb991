/*
 * Shows one product as an image pager that scrolls by itself, above a two-column list of the
 * product's details, comments and related products, with share, comment, like and follow actions.
 * When opened with an "identifier" extra, it first fetches that product behind a wait dialog.
 * Otherwise it takes the product from application state and builds the views at once. Web replies
 * reach onSuccess and onFailure under the keys "product", "comments" and "1005", and a reply that
 * arrives off the main thread is re-posted to it before the product list and flags change. The
 * screen registers itself in application state as productActivity, or as singleProductActivity
 * when no other products are loaded, and onDestroy clears that slot and stops the auto-scroll.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
import com.fenratia.model.Section;
import com.fenratia.c.product.Comment;
import com.fenratia.c.product.Product;
import com.fenratia.response.ApiError;
import com.fenratia.state.AppUtils;
import com.fenratia.view.adapters.ProductInfoAdapter;
import com.fenratia.view.adapters.ProductPagerAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.ProgressBar;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends BaseActivity implements ResultCallback {

    public ProductPagerAdapter pagerAdapter;
    public ProductInfoAdapter listAdapter;
    public Product currentProduct;
    public ViewPager pager;
    public RecyclerView recycler;
    /**
     * Related products shown below the details. Filled from "1005" replies, one item per section.
     * It is null when the intent sets loadOtherProducts to false; in that case no scroll listener
     * is added and allLoaded starts true.
     */
    ArrayList<Product> products;
    ProgressBar progressBar;
    CirclePageIndicator indicator;
    /**
     * Cleared whenever a "1005" request succeeds or fails.
     */
    boolean loadingMore;
    /**
     * True once a page of related products adds nothing, or from the start for a single-product
     * screen. While it is true, loadRelated sends no further related request.
     */
    boolean allLoaded;
    /**
     * Posted 3 s after setup by startAutoScroll. onDestroy removes it through the handler field of
     * its AutoScrollRunnable.
     */
    Runnable autoScrollTask;
    /**
     * Number of related items asked for in each listRelatedProducts request.
     */
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);

        // With an identifier extra the product is not known yet, so no views are built here.
        // FinishProductListener is set as the wait dialog's cancel callback before the dialog
        // opens.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("identifier")) {
            setCancelCallback(new FinishProductListener(this));
            showWaitDialog();
            WebService service = new WebService();

            // The reply comes back to onSuccess or onFailure under the key "product"; a failure
            // there shows a retry dialog rather than a message.
            service.fetchProductInfo(this, this, "product", getIntent().getStringExtra("identifier"));
        } else {

            // Must run before the detailsLoaded check: setupViews is what assigns currentProduct from the
            // application state.
            setupViews();

            // A product without detailsLoaded has only summary data, so the full record is requested. Its
            // "product" reply then calls loadRelated, through RefreshProductRunnable on the UI thread.
            if (!currentProduct.detailsLoaded) {
                //fetch detailed info from the api
                WebService service = new WebService();
                service.fetchProductInfo(this, this, "product", currentProduct.id);
            }
        }
    }

    /**
     * Reads the product from application state, so state.product must already be set when this
     * runs. If the product already has its details, related content is loaded at once.
     */
    final void setupViews() {

        currentProduct = ((Application) getApplication()).state.product;
        setTitle(currentProduct.title);

        // loadOtherProducts defaults to true, so only an explicit false makes a single-product
        // screen. Without extras the screen always takes the related-list branch.
        if (getIntent().getExtras() != null && !getIntent().getBooleanExtra("loadOtherProducts", true)) {
            allLoaded = true;
            this.products = null;
            ((Application) getApplication()).state.singleProductActivity = this;
        } else {
            this.products = new ArrayList<>();
            ((Application) getApplication()).state.productActivity = this;
        }

        pager = (ViewPager) findViewById(R.id.shoe_viewPager);
        indicator = (CirclePageIndicator) findViewById(R.id.shoe_indicator);

        pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), this, currentProduct.images);
        pager.setAdapter(pagerAdapter);

        indicator.setViewPager(pager);
        // The offscreen limit equals the image count, so every image page stays alive and paging
        // never rebuilds one.
        pager.setOffscreenPageLimit(currentProduct.images.size());
        // Schedules the first scroll before the indicator is moved; startAutoScroll also sets the
        // indicator's page-change listener.
        startAutoScroll();

        // Opens on the last image: with 4 images the indicator starts at item 3.
        indicator.setCurrentItem(currentProduct.images.size() - 1);

        recycler = (RecyclerView) findViewById(R.id.shoe_recyclerView);
        recycler.setHasFixedSize(true);
        // Two columns; ProductSpanSizeLookup chooses how many of them each row spans.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycler.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new ProductSpanSizeLookup(this));

        // The adapter receives allLoaded as a value at this moment, so later changes to the field
        // are not passed to it by this call.
        listAdapter = new ProductInfoAdapter(this, currentProduct, products, allLoaded);
        recycler.setAdapter(listAdapter);

        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.spin();

        // The scroll listener is added only when a related list exists, so a single-product screen
        // never pages for more.
        if (products != null)
            recycler.addOnScrollListener(new ProductScrollListener(this, layoutManager));

        if (currentProduct.detailsLoaded) {
            loadRelated();
        }

        // A proType above 3, for example 4, opens a dialog whose positive button is handled by
        // MarketIntentClickListener.
        if (currentProduct.proType > 3) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.update_needed)
                    .setMessage(R.string.update_needed_text)
                    .setPositiveButton(R.string.update, new MarketIntentClickListener(this))
                    .create().show();
        }
    }

    /**
     * Requests comments only when none are held, and the next page of related products only while
     * allLoaded is false. Both replies come back through onSuccess.
     */
    void loadRelated() {

        if (currentProduct.comments == null) {
            //fetch comments
            loadComments();
        }

        if (!allLoaded) {
            WebService service = new WebService();
            // Related products are requested under the key "1005", with the product owner's id,
            // the product id and pageSize.
            service.listRelatedProducts(this, this, "1005", currentProduct.user.id, currentProduct.id, pageSize);
        }
    }

    private void startAutoScroll() {
        // A Handler built with no arguments binds to the looper of the calling thread, which is
        // the main thread when setupViews runs from onCreate.
        final Handler handler = new Handler();
        autoScrollTask = new AutoScrollRunnable(this, handler);

        handler.postDelayed(autoScrollTask, 3000);

        indicator.setOnPageChangeListener(new AutoScrollPageListener(this, handler));
    }

    public void back(View view) {
        finish();
    }

    /**
     * Dispatches each reply by its request key. A reply whose type does not fit its key is passed
     * to onFailure with ApiError -111.
     */
    @Override
    public void onSuccess(String key, Object response) {
        // A result from a request thread is handed to the UI thread, where the list may change.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new ResultRunnable(this, key, response));
            return;
        }
        switch (key) {
            case "comments":
                // The comment list is replaced, not appended, so each reply must hold the full
                // set. Items that are not Comment objects are dropped.
                currentProduct.comments = new ArrayList<>();
                if (response instanceof ArrayList) {
                    for (int i = 0; i < ((List) response).size(); i++) {
                        Object tmp = (((List) response).get(i));

                        if (tmp instanceof Comment) {
                            currentProduct.comments.add((Comment) tmp);
                        }
                    }
                    runOnUiThread(new NotifyListRunnable(this));
                } else {
                    onFailure(key, new ApiError(-111, null));
                }
                break;
            case "1005":
                // The progress indicator is hidden before the reply is checked, so it also goes
                // away on a bad reply.
                hideProgress();

                if (response instanceof ArrayList) {
                    // originalSize detects an empty page. For example, with 20 products held and a
                    // reply that adds none, the size stays 20 and allLoaded becomes true.
                    int originalSize = products.size();

                    for (int i = 0; i < ((List) response).size(); i++) {
                        Object tmp = ((List) response).get(i);
                        // A section counts only if its id differs from the current product's id
                        // and it holds at least one item, and only its first content item is
                        // added.
                        if (tmp instanceof Section && !((Section) tmp).id.equals(currentProduct.id) &&
                                ((Section) tmp).content != null && ((Section) tmp).content.size() > 0) {
                            products.add(((Section) tmp).content.get(0));
                        }
                    }
                    if (products.size() == originalSize)
                        allLoaded = true;

                    loadingMore = false;
                    runOnUiThread(new ProductsLoadedRunnable(this));

                } else {
                    onFailure(key, new ApiError(-111, null));
                }

                break;

            case "product":

                // The fetched product replaces state.product, and currentProduct is then read back
                // from that state.
                if (response instanceof Product) {
                    hideWaitDialog();
                    ((Application) getApplication()).state.product = (Product) response;
                    currentProduct = ((Application) getApplication()).state.product;
                    runOnUiThread(new RefreshProductRunnable(this));
                } else {
                    onFailure(key, new ApiError(-111, null));
                }
                break;
        }
    }

    /**
     * Ignored once the screen is finishing. A "product" failure offers a retry through
     * ProductIdCallback instead of a message. "comments" and "1005" failures show the error text,
     * "1005" also clearing loadingMore, and any other key is ignored.
     */
    @Override
    public void onFailure(String key, ApiError error) {

        if (isFinishing())
            return;

        switch (key) {
            case "comments":
                break;
            case "product":
                showRetryDialog(new ProductIdCallback(this), key, error.describe(this), true);
                return;
            case "1005":
                hideProgress();
                loadingMore = false;
                break;

            default:
                return;
        }
        showMessageText(error.describe(this));
    }

    /**
     * Posted through runOnUiThread, so this can be called from any thread.
     */
    private void hideProgress() {
        runOnUiThread(new HideProductProgressTask(this));
    }

    public void shareShoe(View view) {

        // The message is the title, a colon and a blank line, then the URL that AppUtils builds
        // from the product id; for example "Red shoe:" followed by two newlines and the URL.
        String message = currentProduct.title + ":" + "\n\n" + AppUtils.productUrl(currentProduct.id);

        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle(getString(R.string.share_shoe_title))
                .setText(message)
                .startChooser();
    }

    /**
     * Ignored once the screen is finishing; otherwise ProductLikedRunnable applies the change on
     * the UI thread, so callers may be on any thread.
     */
    public void setLiked(String productId, boolean liked) {

        if (isFinishing())
            return;

        runOnUiThread(new ProductLikedRunnable(this, productId, liked));
    }

    /**
     * Same pattern as setLiked, for a seller's follow state through SellerStatusRunnable.
     */
    public void setFollowed(String sellerId, boolean followed) {
        if (isFinishing())
            return;
        runOnUiThread(new SellerStatusRunnable(this, sellerId, followed));
    }

    /**
     * Sets comments to null before sending the request. Until the reply arrives, loadRelated will
     * therefore request comments again.
     */
    public void loadComments() {
        currentProduct.comments = null;
        WebService service = new WebService();
        service.fetchComments(this, this, "comments", currentProduct.id, null, 20);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this screen: the auto-scroll stops and app state no longer holds it.
        if (autoScrollTask != null)
            ((AutoScrollRunnable) autoScrollTask).handler.removeCallbacks(autoScrollTask);
        // Each slot is cleared only if it still points to this screen, so a newer screen already
        // registered there is kept.
        if (((Application) getApplication()).state.productActivity == this)
            ((Application) getApplication()).state.productActivity = null;
        if (((Application) getApplication()).state.singleProductActivity == this)
            ((Application) getApplication()).state.singleProductActivity = null;
    }

    /**
     * Only logged-in users reach the comment screen; everyone else is sent to LoginActivity.
     */
    public void newComment(View view) {
        if (AppUtils.isLoggedIn(this)) {
            openActivity(NewCommentActivity.class);
        } else {
            openActivity(LoginActivity.class);
        }
    }
}
