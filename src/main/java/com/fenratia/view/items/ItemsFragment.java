package com.fenratia.view.items;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenratia.R;
import com.fenratia.api.WebService;
import com.fenratia.model.FilterState;
import com.fenratia.model.SearchFilters;
import com.fenratia.model.Section;
import com.fenratia.c.model.Category;
import com.fenratia.response.ApiError;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.ProfileActivity;
import com.fenratia.view.ResultRunnable;
import com.fenratia.view.ResultsActivity;
import com.fenratia.view.adapters.ProductListAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.Button;
import com.fenratia.view.components.ProgressBar;
import com.fenratia.view.components.TextView;

import java.util.ArrayList;
import java.util.List;

// page with a grid of product cards
public class ItemsFragment extends android.support.v4.app.Fragment implements
        com.fenratia.api.ResultCallback {
    public FilterState queryParams;
    ProductListAdapter adapter;
    ArrayList<Section> items;
    public BaseActivity host;
    private WebService loader;

    /**
     * loadingMore means a next-page request is pending; refreshing means the next response
     * replaces items; reachedEnd stops paging after an empty page.
     */
    boolean loadingMore, refreshing, reachedEnd;

    GridLayoutManager layoutManager;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    View emptyView;
    private TextView emptyText;
    private Button emptyButton;
    boolean isFavoritesFilter;
    private boolean hasQuery;

    // creates fragment for the given filter state
    public static ItemsFragment newInstance(BaseActivity host, FilterState queryParams) {
        ItemsFragment instance = new ItemsFragment();
        instance.host = host;
        instance.queryParams = queryParams;

        return instance;
    }

    // creates fragment for a category, starting with stored items if there are any
    public static ItemsFragment newInstanceForCategory(BaseActivity host, Category category) {
        ItemsFragment instance = new ItemsFragment();
        instance.host = host;
        instance.queryParams = new FilterState(category, host);
        // Category id "-5" sets the favorites flag, which removes the header offset in
        // ItemSpanSizeLookup.
        instance.isFavoritesFilter = category.id != null && category.id.equals("-5");
        instance.hasQuery = true;

        LocalDataStore store = new LocalDataStore(host);
        // Items stored for this category id show at once; reload in onCreateView still replaces
        // them.
        ArrayList<Section> storedItems = store.loadViews(category.id);
        if (storedItems != null) {
            instance.items = storedItems;
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_items, container, false);
        // items may already hold stored items from newInstanceForCategory.
        if (items == null) {
            items = new ArrayList<>();
        }
        loader = new WebService();
        bindViews(view);

        // The progress bar is only for an empty start; with stored items LoadRunnable shows the
        // refresh indicator instead.
        if (items.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.spin();
        }
        reload();

        return view;
    }

    // binds views for setting click listeners etc
    private void bindViews(View parent) {
        progressBar = (ProgressBar)parent.findViewById(R.id.progressBar);
        emptyView = parent.findViewById(R.id.items_empty);
        emptyView.setVisibility(View.GONE);
        emptyText = (TextView)parent.findViewById(R.id.nothingText);
        emptyButton = (Button)parent.findViewById(R.id.nothingButton);

        // fullList means two header positions and no wide first cell in the grid.
        boolean fullList = queryParams.flagged ||
                queryParams.category.id != null ||
                host instanceof ResultsActivity || host instanceof ProfileActivity;

        recyclerView = (RecyclerView) parent.findViewById(R.id.items_recyclerView);
        recyclerView.setHasFixedSize(true);

        // two-column grid; span sizes depend on the position and the item type
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new ItemSpanSizeLookup(this, fullList));

        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductListAdapter(host, recyclerView, items, !isFavoritesFilter, fullList, hasQuery);
        recyclerView.setAdapter(adapter);
        // ItemsScrollListener requests the next page when the list nears its end.
        recyclerView.addOnScrollListener(new ItemsScrollListener(this));

        // set up pull to refresh behaviour
        swipeRefresh = (SwipeRefreshLayout)parent.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void onSuccess(String command, Object response) {
        // A result from a request thread is handed to the UI thread, where the list may change.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            host.runOnUiThread(new ResultRunnable(this, command, response));
            return;
        }
        // Responses arriving after the host starts finishing, or once this page has left it, are
        // ignored.
        if (host.isFinishing() || getActivity() == null) return;
        switch (command) {
            // "1005" is the command passed to listProducts in load; other commands are
            // ignored.
            case "1005":
                hideProgress();

                // A refresh response replaces the list: old items are cleared before the new page
                // is appended, and the new list may page on again.
                if (refreshing) {
                    // hide the refresh indicator and remove previous items
                    getActivity().runOnUiThread(new HideRefreshRunnable(this));
                    refreshing = false;
                    reachedEnd = false;
                    items.clear();
                }

                if (response instanceof ArrayList) {
                    // An empty page during load-more marks the end; after a refresh it leaves the
                    // list empty so the empty view shows.
                    if (((ArrayList) response).size() == 0) {
                        // all loaded
                        if (loadingMore) {
                            reachedEnd = true;
                            loadingMore = false;
                        }

                        getActivity().runOnUiThread(new ItemsUpdateRunnable(this));
                    } else {
                        // show new products
                        for (int i = 0; i < ((List) response).size(); i++) {
                            Object entry = ((List) response).get(i);
                            if (entry instanceof Section) {
                                this.items.add((Section)entry);
                            }
                        }

                        loadingMore = false;
                        getActivity().runOnUiThread(new ItemsRefreshRunnable(this));
                    }
                } else {
                    // error loading items
                    onFailure(command, new ApiError(-111, null));
                }
        }
    }

    @Override
    public void onFailure(String command, ApiError error) {
        if (host.isFinishing()) return;
        switch (command) {
            case "1005":
                hideProgress();
                host.showMessageText(error.describe(getActivity()));

                // Only a failed first load with nothing shown retries automatically; a failed
                // load-more or refresh just clears its flag so scrolling or pulling can try again.
                if (!loadingMore && items.size() == 0) {
                    // error loading initial items
                    getActivity().runOnUiThread(new ItemsDelayedRetryRunnable(this));
                } else {
                    loadingMore = false;
                    refreshing = false;
                    getActivity().runOnUiThread(new HideRefreshRunnable(this));
                }
        }
    }

    /**
     * Exceptions are logged and dropped, e.g. a NullPointerException when the fragment is detached
     * and getActivity() returns null.
     */
    final void hideProgress() {
        try {
            getActivity().runOnUiThread(new HideProgressRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // loads items for current queryParams
    public void load(String startingWith) {
        emptyView.setVisibility(View.GONE);
        loader.cancelRequest();

        // Page size 20 must match the % 20 check in ItemsScrollListener.
        loader.listProducts(getActivity(), this, "1005", startingWith, 20,
                queryParams.mainCategory.id, queryParams.category.id, queryParams.subCategory.id, queryParams.type.id, queryParams.brand.id,
                queryParams.color.id, queryParams.keyword, queryParams.sortOrder, queryParams.stuff.id, queryParams.price.id,
                queryParams.quality.id, queryParams.country.id, queryParams.bagsSize.id, queryParams.city, null, null,
                false, queryParams.currency, queryParams.size.id, queryParams.extra, queryParams.flagged, queryParams.tag, null, hasQuery);
    }

    // reloads items for the current queryParams, or shows the login prompt
    public void reload(){
        try {
            getActivity().runOnUiThread(new LoadRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // sets the new value, shows the refresh indicator and reloads
    public void setSortOrder(String sortOrder) {
        // The order is stored in queryParams.currency and sent as that parameter.
        queryParams.currency = sortOrder;

        // Posted so the indicator is set from the view's message queue before the reload.
        swipeRefresh.post(new SortShowRefreshRunnable(this));
        reload();
    }

    // passes back navigation to the adapter
    public boolean back() {
        return adapter.back();
    }

    /**
     * Updates only the first section with this id; errors on a section are logged and the search
     * goes on. The adapter is not notified here.
     */
    public void setFavorite(String id, boolean favorite) {
        for (int i=0;i<items.size();i++) {
            try {
                if (items.get(i).id.equals(id)) {
                    items.get(i).content.get(0).setLiked(favorite);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // sets the followed state of the seller on every item by that seller
    public void updateFollowState(String sellerId, boolean followed) {
        for (int i=0;i<items.size();i++) {
            try {
                if (items.get(i).content.get(0).user.id.equals(sellerId)) {
                    items.get(i).content.get(0).user.setFollowed(followed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    // shows the empty view when there are no items
    final void updateEmptyState() {
        // Falls back to a category with id "-4" and an empty name when stored filters lack it.
        if (items.size() == 0) {
            LocalDataStore store = new LocalDataStore(host);
            SearchFilters filters = store.loadFilters();
            Category followingCategory = new Category("-4", "");
            for (int i = 0; i < filters.mainCategories.size(); i++) {
                if (filters.mainCategories.get(i).id.equals("-4")) {
                    followingCategory = filters.mainCategories.get(i);
                    break;
                }
            }
            FilterState followingState = new FilterState(followingCategory, host);

            // The following case hides the list, keeping its layout space; the nothing-found case
            // keeps it visible.
            if (queryParams.matches(followingState)) {
                // following - prompt to open sellers page to follow someone
                recyclerView.setVisibility(View.INVISIBLE);
                emptyText.setText(R.string.nothing_followed);
                emptyButton.setText(getString(R.string.search_stores));
                emptyButton.setOnClickListener(new OpenSellersClickListener(this));
                emptyButton.setVisibility(View.VISIBLE);
            } else {
                // products empty - nothing found
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.nothing_found);
                emptyButton.setVisibility(View.GONE);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    // shows prompt to open login page
    final void showLoginPrompt() {
        recyclerView.setVisibility(View.INVISIBLE);
        // queryParams.category.id must be non-null here; "-4" selects the follow text.
        if (queryParams.category.id.equals("-4")) {
            emptyText.setText(R.string.login_to_follow);
        } else {
            emptyText.setText(R.string.login_to_view);
        }
        emptyButton.setText(getString(R.string.login));
        emptyButton.setOnClickListener(new OpenLoginClickListener(this));
        emptyButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
