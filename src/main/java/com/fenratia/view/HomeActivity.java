/*
 * Base screen with a right-side navigation drawer and shortcuts to the search, sellers and account
 * screens. initDrawer finds the drawer views by id, so it needs a layout that holds them. It then
 * calls setupDrawerAdapter, which builds the menu from resource arrays plus registerLabel.
 * setupDrawerAdapter can be called again later to rebuild the menu. openAccountScreen chooses
 * between the login and profile screens from the session token in private preferences.
 */
package com.fenratia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import com.fenratia.R;
import com.fenratia.view.adapters.DrawerAdapter;
import com.fenratia.view.components.BaseActivity;

public class HomeActivity extends BaseActivity {
    // drawer menu
    public DrawerLayout drawerLayout;
    public RecyclerView recyclerView;
    public DrawerAdapter drawerAdapter;
    /**
     * Passed to DrawerAdapter only when setupDrawerAdapter runs, so a new value appears in the
     * drawer only after that method is called again.
     */
    public String registerLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // default values
        registerLabel = getString(R.string.register_login);
    }

    /**
     * findViewById returns null until a content view holding these ids is set, so this must run
     * after setContentView.
     */
    public void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawerLayout);
        recyclerView = (RecyclerView) findViewById(R.id.main_drawerRecyclerView);

        recyclerView.setHasFixedSize(true);

        setupDrawerAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
    }

    // update data
    public void setupDrawerAdapter() {
        // Uses recyclerView, so this only works once initDrawer has assigned it. Each call builds
        // a new adapter and replaces the old one instead of updating it.
        String[] items = getResources().getStringArray(R.array.drawer);
        TypedArray icons = getResources().obtainTypedArray(R.array.drawer_icons);

        drawerAdapter = new DrawerAdapter(this, items, icons, registerLabel);
        recyclerView.setAdapter(drawerAdapter);
    }

    public void openAccountScreen() {
        // open login or user profile screen
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // With an empty default, a missing key and a stored empty token both count as logged out
        // and lead to the login screen.
        String token = prefs.getString("u_token", "");

        if (token.length() == 0) {
            openActivity(LoginActivity.class);
        } else {
            openActivity(ProfileActivity.class);
        }
    }

    public void toSearch(View target) {
        openActivity(SearchActivity.class);
    }

    public void toSellers(View target) {
        openActivity(SellersActivity.class);
    }

    /**
     * Acts only on the drawer docked at the right edge. The clicked view passed in is not used.
     */
    public void toggleDrawer(View view) {
        // close the drawer if open, else open it
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }
}
