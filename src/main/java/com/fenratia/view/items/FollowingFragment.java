/*
 * Lists the shops the user follows, loading them in pages of 20 and asking for more pages on
 * scroll. As a ResultCallback it gets responses in onSuccess and onFailure, and results from
 * another thread are reposted to the UI thread before the shared list changes. The flags
 * refreshing, loadingMore and noMoreItems are shared with the scroll and refresh listeners. They
 * decide whether a page replaces or extends the list and whether more pages are asked for. The
 * adapter holds the same shops list that this fragment fills.
 */
package com.fenratia.view.items;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
import com.fenratia.model.Profile;
import com.fenratia.response.ApiError;
import com.fenratia.view.ResultRunnable;
import com.fenratia.view.adapters.SellerFollowingAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.Button;
import com.fenratia.view.components.ProgressBar;
import com.fenratia.view.components.TextView;

import java.util.ArrayList;
import java.util.List;

public class FollowingFragment extends android.support.v4.app.Fragment implements ResultCallback {

    /**
     * Set by newInstance and used for the adapter, the layout manager and the finishing checks.
     */
    BaseActivity activity;


    SellerFollowingAdapter adapter;
    /**
     * Shared by reference with the adapter, so changes made here show after notifyDataSetChanged.
     */
    ArrayList<Profile> shops;
    RecyclerView recyclerView;
    /**
     * True while a next-page request is out, which stops FollowingScrollListener from sending
     * another.
     */
    boolean loadingMore;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    /**
     * True from refresh until its first page arrives, which tells onSuccess to clear the old list
     * first.
     */
    boolean refreshing;
    /**
     * Set when a paging request returns an empty page; it stops paging until the next refresh
     * clears it.
     */
    boolean noMoreItems;
    private View emptyView;
    private TextView emptyText;
    private Button emptyButton;

    public static FollowingFragment newInstance(BaseActivity activity) {
        FollowingFragment fragment = new FollowingFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_items, null, false);

        // Created before initViews so the adapter receives this list, and each new view starts
        // empty.
        shops = new ArrayList<>();

        initViews(view);

        progressBar.setVisibility(View.VISIBLE);
        progressBar.spin();

        // Starts the first page load; onSuccess hides the progress bar shown above.
        refresh();

        return view;
    }

    private void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        emptyView = view.findViewById(R.id.items_empty);
        emptyView.setVisibility(View.GONE);
        emptyText = (TextView) view.findViewById(R.id.nothingText);
        emptyButton = (Button) view.findViewById(R.id.nothingButton);

        recyclerView = (RecyclerView) view.findViewById(R.id.items_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SellerFollowingAdapter(activity, recyclerView, shops);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new FollowingScrollListener(this, layoutManager));

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new FollowingRefreshListener(this));
    }

    /**
     * A null lastId asks for the first page, and paging passes the id of the last loaded
     * shop. The request type string must match the case in onSuccess.
     */
    void loadShops(String lastId) {
        // Asks for 20 items, the page size that FollowingScrollListener checks with % 20.
        new WebService().listUsers(getActivity(), this, "getFollowingShops", lastId, 20, null, null, true);
    }

    public void refresh() {
        refreshing = true;
        loadShops(null);
    }

    @Override
    public void onSuccess(String requestType, Object object) {
        // A result from a request thread is handed to the UI thread, where the list may change.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new ResultRunnable(this, requestType, object));
            return;
        }
        // A page that has left its screen takes no response.
        if (getActivity() != null && !activity.isFinishing()) {
            switch (requestType) {

                case "getFollowingShops":

                    hideProgress();

                    // On refresh the old list is cleared only once the new page arrives, so it
                    // stays visible while loading, and the new list may page on again.
                    if (refreshing) {
                        // This block runs before the result type is checked, so even a non-list
                        // result clears the list and ends the refresh.
                        getActivity().runOnUiThread(new FollowingHideRefreshRunnable(this));

                        refreshing = false;
                        noMoreItems = false;
                        shops.clear();
                    }

                    if (object instanceof ArrayList) {
                        // An empty page while paging marks the end of the list. An empty first
                        // page leaves the list empty, so the empty state shows.
                        if (((ArrayList<Object>) object).size() == 0) {
                            if (loadingMore) {
                                noMoreItems = true;
                                loadingMore = false;
                            }

                            getActivity().runOnUiThread(new FollowingEmptyUpdateRunnable(this));
                        } else {
                            // Entries that are not Profile are skipped. A full page of 20 with one
                            // such entry adds 19, and the % 20 check then stops further paging.
                            for (int i = 0; i < ((List<Object>) object).size(); i++) {
                                Object entry = ((List<Object>) object).get(i);
                                if (entry instanceof Profile) {
                                    shops.add((Profile) entry);
                                }
                            }

                            loadingMore = false;

                            getActivity().runOnUiThread(new FollowingEmptyStateRunnable(this));
                        }
                    } else {
                        // A result that is not a list takes the failure path, which offers a retry
                        // dialog.
                        onFailure(requestType, new ApiError(-111, null));
                    }

                    break;

            }
        }
    }

    @Override
    public void onFailure(String requestType, ApiError error) {
        // A closing screen shows no dialog. The dialog's retry callback reloads from the first
        // page.
        if(!activity.isFinishing()) {
            switch (requestType) {

                case "getFollowingShops":

                    activity.showRetryDialog(new FollowingShopsCallback(this), requestType, error.describe(activity), true);

                    break;
            }
        }
    }

    private void hideProgress() {
        // Any exception while posting, for example on a detached fragment, is caught and printed
        // rather than thrown out of the response.
        try {
            getActivity().runOnUiThread(new FollowingHideProgressRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void updateEmptyState() {
        // With no shops, the list is made INVISIBLE, which keeps its layout space, and the empty
        // view offers a button that opens the seller search.
        if (shops.size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyText.setText(R.string.nothing_followed);
            emptyButton.setText(getString(R.string.search_stores));
            emptyButton.setOnClickListener(new OpenSellersListener(this));
            emptyButton.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
