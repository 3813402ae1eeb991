/*
 * Lists sellers matching a search query in a one-column grid, loading pages of 20 through one
 * WebService that calls cancelRequest before each send. Like the following list, it replaces the
 * list on refresh and appends pages on scroll, guided by the refreshing, loadingMore and
 * noMoreItems flags shared with its listeners. On failure it shows a message, and if nothing is
 * loaded it retries the first page three seconds later. search and updateFollowState let the
 * activity change the query or a seller's follow state.
 */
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
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
import com.fenratia.model.Profile;
import com.fenratia.response.ApiError;
import com.fenratia.view.ResultRunnable;
import com.fenratia.view.SellersActivity;
import com.fenratia.view.adapters.SellersAdapter;
import com.fenratia.view.components.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class SellersFragment extends android.support.v4.app.Fragment implements ResultCallback {

    /**
     * Set by newInstance and used for messages, opening screens and re-enabling search.
     */
    public SellersActivity activity;

    private View emptyView;

    SellersAdapter adapter;
    ArrayList<Profile> sellers;
    private RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    boolean loadingMore;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    boolean refreshing;
    boolean noMoreItems;

    /**
     * Set by newInstance and replaced by search, then sent with every page request.
     */
    private String query;
    /**
     * Kept for the view's life so each load goes through the same instance, on which loadSellers
     * calls cancelRequest before sending.
     */
    private WebService requester;

    public static SellersFragment newInstance(SellersActivity activity, String query) {
        SellersFragment fragment = new SellersFragment();
        fragment.activity = activity;
        fragment.query = query;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_items, container, false);

        sellers = new ArrayList<>();
        requester = new WebService();

        initViews(view);

        progressBar.setVisibility(View.VISIBLE);
        progressBar.spin();

        refresh();

        return view;
    }

    private void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        emptyView = view.findViewById(R.id.items_empty);
        emptyView.setVisibility(View.GONE);

        recyclerView = (RecyclerView) view.findViewById(R.id.items_recyclerView);
        recyclerView.setHasFixedSize(true);
        // One column. SellersSpanLookup also gives every item one span, so each seller fills a
        // row.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSpanSizeLookup(new SellersSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SellersAdapter(activity, recyclerView, sellers);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new SellersScrollListener(this));

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SellersRefreshListener(this));
    }

    @Override
    public void onSuccess(String requestType, Object object) {
        // A result from a request thread is handed to the UI thread, where the list may change.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new ResultRunnable(this, requestType, object));
            return;
        }
        // A page that has left its screen takes no response.
        if (getActivity() != null && !getActivity().isFinishing()) {
            switch (requestType) {

                // The request type that loadSellers sends; responses of any other type are
                // ignored.
                case "1005":

                    hideProgress();

                    // Old sellers are dropped only when the refreshed first page arrives, and
                    // the new list may page on again.
                    if (refreshing) {
                        // Besides stopping the spinner, SellersHideRefreshRunnable re-enables
                        // search in the activity.
                        getActivity().runOnUiThread(new SellersHideRefreshRunnable(this));

                        refreshing = false;
                        noMoreItems = false;
                        sellers.clear();
                    }

                    if (object instanceof ArrayList) {
                        if (((ArrayList<Object>) object).size() == 0) {
                            if (loadingMore) {
                                noMoreItems = true;
                                loadingMore = false;
                            }

                            getActivity().runOnUiThread(new SellersEmptyUpdateRunnable(this));
                        } else {
                            // Entries that are not Profile are skipped, so a page may add fewer
                            // than 20, which then stops paging through the % 20 check.
                            for (int i = 0; i < ((List<Object>) object).size(); i++) {
                                Object entry = ((List<Object>) object).get(i);
                                if (entry instanceof Profile) {
                                    sellers.add((Profile) entry);
                                }
                            }

                            loadingMore = false;

                            getActivity().runOnUiThread(new SellersEmptyStateRunnable(this));
                        }
                    } else {
                        // A result that is not a list is handled as a failure, with its message
                        // and possible retry.
                        onFailure(requestType, new ApiError(-111, null));
                    }

                    break;

            }
        }
    }

    @Override
    public void onFailure(String requestType, ApiError error) {
        if(!getActivity().isFinishing()) {
            switch (requestType) {

                case "1005":

                    // Every failure of this type restores the progress bar and search before the
                    // message shows.
                    hideProgress();

                    getActivity().runOnUiThread(new SellersEnableSearchRunnable(this));
                    activity.showMessageText(error.describe(getActivity()));

                    // Retry after a delay when nothing could be loaded at all
                    if (!loadingMore && sellers.size() == 0) {
                        // Example: a failed first load leaves no sellers, so loadSellers(null)
                        // runs three seconds later, and if that also fails another retry is
                        // scheduled the same way.
                        getActivity().runOnUiThread(new DelayedRetryRunnable(this));
                    } else {
                        // While paging, or with items already shown, there is no retry. Clearing
                        // loadingMore and refreshing lets a later scroll or pull ask again.
                        loadingMore = false;
                        refreshing = false;
                        getActivity().runOnUiThread(new SellersHideRefreshRunnable(this));
                    }

                    break;
            }
        }
    }

    private void hideProgress() {
        try {
            getActivity().runOnUiThread(new SellersHideProgressRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadSellers(String start) {
        // The empty view stays hidden while loading, and updateEmptyState shows it again after an
        // empty result.
        emptyView.setVisibility(View.GONE);

        // cancelRequest runs on the same requester before each send, so a new search or refresh
        // goes out after it.
        requester.cancelRequest();

        requester.listUsers(getActivity(), this, "1005", start, 20, query, null, false);
    }

    public void refresh() {
        refreshing = true;

        // An empty list shows no swipe spinner; on the first load the progress bar from
        // onCreateView shows instead.
        if (sellers.size() > 0) {
            swipeRefresh.setRefreshing(true);
        }

        loadSellers(null);
    }

    final void updateEmptyState() {
        if (sellers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void search(String query) {
        this.query = normalizeQuery(query);
        refresh();
    }

    private String normalizeQuery(String string) {
        // Example: "  red   shoes " becomes "red shoes"; runs of whitespace collapse to one space,
        // then the ends are trimmed.
        return string.replaceAll("\\s+", " ").trim();
    }

    public void updateFollowState(String id, boolean followed) {
        // Every seller with a matching id is updated, and the list is redrawn even when none
        // matches.
        for(int i = 0; i < sellers.size(); i++) {
            if(sellers.get(i).id.equals(id)) {
                sellers.get(i).setFollowed(followed);
            }
        }

        adapter.notifyDataSetChanged();
    }
}
