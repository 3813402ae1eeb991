/*
 * Shows the comments of the product held in app state and loads them page by page. initViews binds
 * commentsStore.comments to the adapter and starts the first load. loadComments requests a page,
 * and replies arrive through onSuccess and onFailure, which change that list and post view
 * updates. The flags loadingTakesPlace, allLoaded and refreshing are package-private and shared
 * with the helper objects constructed with this activity. The activity registers itself in app
 * state so other screens, such as LoginActivity, can finish it, and it clears that reference in
 * onDestroy.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
import com.fenratia.c.product.Comment;
import com.fenratia.c.product.Product;
import com.fenratia.response.ApiError;
import com.fenratia.state.AppUtils;
import com.fenratia.view.adapters.CommentsAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.Button;
import com.fenratia.view.components.ProgressBar;
import com.fenratia.view.components.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged comment list for the product held in app state as product. Callbacks may arrive off
 * the main thread, so view changes are posted with runOnUiThread.
 */
public class CommentsActivity extends BaseActivity implements ResultCallback {
    private RecyclerView recyclerView;
    private TextView emptyText;
    private Button retryButton;
    ProgressBar progressBar;
    View emptyView;
    CommentsAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    private WebService commentsApi;
    /**
     * The product from app state. Its comments list is the adapter's data, so each add and clear
     * below changes what the list shows once a refresh runnable runs.
     */
    Product commentsStore;
    GridLayoutManager layoutManager;
    /**
     * This class only clears loadingTakesPlace. While it is true, an empty page sets allLoaded,
     * and a failure keeps the list instead of posting DelayedCommentsRunnable.
     */
    boolean loadingTakesPlace;
    boolean allLoaded;
    boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        Application APP = ((Application) getApplication());
        APP.state.commentsActivity = this;
        initViews();
    }

    private void initViews(){
        setupToolbar();
        commentsStore = ((Application)getApplication()).state.product;
        commentsApi = new WebService();
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        emptyView = findViewById(R.id.items_empty);
        emptyView.setVisibility(View.GONE);
        emptyText = (TextView) findViewById(R.id.nothingText);
        retryButton = (Button) findViewById(R.id.nothingButton);

        recyclerView = (RecyclerView)findViewById(R.id.items_recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new CommentsSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // Passing commentsStore.comments ties the adapter to the list that onSuccess fills and
        // clears.
        adapter = new CommentsAdapter(this, recyclerView, commentsStore.comments);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CommentsScrollListener(this));
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new CommentsRefreshListener(this));

        // Both calls go through runOnUiThread, which runs the Runnable at once when it is called
        // on the UI thread, as it is here.
        hideProgress();
        reloadComments();
    }

    private void setupToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setContentInsetsAbsolute(0, 0);
    }

    /**
     * When this is called on the UI thread the task runs at once, and any exception it throws is
     * only printed.
     */
    public void reloadComments(){
        try{
            runOnUiThread(new CommentsLoadTask(this));
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public void back(View v){
        onBackPressed();
    }

    @Override
    public void onSuccess(String requestKey, Object data) {
        // A result from a request thread is handed to the UI thread, where the list may change.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new ResultRunnable(this, requestKey, data));
            return;
        }
        if (!isFinishing()){
            switch (requestKey){
                case "comments":
                    hideProgress();
                    // refreshing makes the next page replace the list rather than extend it,
                    // and is reset after one use.
                    if (refreshing){
                        runOnUiThread(new StopRefreshRunnable(this));
                        refreshing = false;
                        commentsStore.comments.clear();
                    }
                    // Data that is not an ArrayList is reported through onFailure with -111;
                    // entries that are not Comment are skipped.
                    if (data instanceof ArrayList) {
                        if (((ArrayList) data).size() == 0){
                            // An empty page ends the running paging load and sets allLoaded.
                            if (loadingTakesPlace){
                                allLoaded = true;
                                loadingTakesPlace = false;
                            }
                            runOnUiThread(new CommentsUpdatedRunnable(this));
                        }else{
                            for (int i = 0; i < ((List) data).size(); i++){
                                Object adds = ((List) data).get(i);
                                if (adds instanceof Comment){
                                    commentsStore.comments.add((Comment) adds);
                                }
                            }
                            loadingTakesPlace = false;
                            runOnUiThread(new RefreshCommentsRunnable(this));
                        }
                    }else{
                        onFailure(requestKey , new ApiError(-111, null));
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(String requestKey, ApiError error) {
        if (!isFinishing()) {
            switch (requestKey) {
                case "comments":
                    hideProgress();
                    showMessageText(error.describe(this));
                    // DelayedCommentsRunnable is posted only when no paging load is running and no
                    // comments are held; otherwise the list stays as it is and only the paging
                    // flag is cleared.
                    if(!loadingTakesPlace && commentsStore.comments.size() == 0){
                        runOnUiThread(new DelayedCommentsRunnable(this));
                    } else{
                        loadingTakesPlace = false;
                    }
                    break;
            }
        }
    }

    /**
     * An empty list shows nothing_found with the retry button hidden; otherwise the empty view is
     * hidden and the list is shown.
     */
    final void updateEmptyState(){
        if(commentsStore.comments.size() == 0){
            emptyText.setText(R.string.nothing_found);
            retryButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else{
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress(){
        try{
            runOnUiThread(new HideCommentsProgressRunnable(this));
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public void loadComments(String after){
        emptyView.setVisibility(View.GONE);
        commentsApi.cancelRequest();
        // Asks for 20 comments of the current product that follow the comment with id after; null
        // asks for the first page.
        commentsApi.fetchComments(this, this, "comments",  commentsStore.id, after, 20);
    }

    public void newComment(View v){
        // A user who is not logged in is sent to LoginActivity instead of the new-comment screen.
        if (AppUtils.isLoggedIn(this)){
            openActivity(NewCommentActivity.class);
        }else{
            openActivity(LoginActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application APP = ((Application) getApplication());
        // After this, a finish through app state throws on the null reference and is caught, as in
        // LoginActivity.closeSessionScreens.
        APP.state.commentsActivity = null;
    }
}
