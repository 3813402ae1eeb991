/*
 * A click listener for drawer rows turns the clicked row's adapter position into an action on the
 * HomeActivity, then always toggles the drawer. Position 0 is the profile header, and positions 1
 * to 9 match the drawer titles in order. Some positions open a screen directly, one picks a screen
 * by whether a saved token exists, one opens a share chooser and one opens the app's market page.
 */
package com.fenratia.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.fenratia.R;
import com.fenratia.view.ContactMeActivity;
import com.fenratia.view.HelpActivity;
import com.fenratia.view.PanelLoginActivity;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.TermsActivity;
import com.fenratia.view.panel_registering.PanelRegisterStarting;

class DrawerClickListener implements View.OnClickListener {
    final DrawerAdapter owner;

    DrawerClickListener(DrawerAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        // If the view has no adapter position, getChildAdapterPosition returns -1. That matches no
        // case, so only the drawer toggle runs.
        int position = owner.activity.recyclerView.getChildAdapterPosition(v);

        switch (position) {
            case 0: {
                owner.activity.openAccountScreen();

                break;
            }

            case 1: {
                owner.activity.toSearch(null);
                break;
            }

            case 2: {
                owner.activity.toSellers(null);
                break;
            }

            case 3: {
                owner.activity.openActivity(HelpActivity.class);
                break;
            }

            case 4: {
                SharedPreferences prefs = owner.activity.getSharedPreferences(owner.activity.getPackageName(), Context.MODE_PRIVATE);
                // An empty default means a missing token counts as not logged in and opens the
                // login screen.
                String token = prefs.getString("token", "");

                if (token.length() > 0) {
                    owner.activity.openActivity(PanelProducts.class);
                } else {
                    owner.activity.openActivity(PanelLoginActivity.class);
                }

                break;
            }

            case 5: {
                owner.activity.openActivity(PanelRegisterStarting.class);
                break;
            }

            case 6: {
                owner.activity.openActivity(TermsActivity.class);
                break;
            }

            // The invite text is sent as plain text through a chooser, so the user picks the app
            // to share with.
            case 7: {
                String content = owner.activity.getString(R.string.invite_friends_text);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, owner.activity.getString(R.string.invite_friends));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
                owner.activity.startActivity(Intent.createChooser(sharingIntent, owner.activity.getResources().getString(R.string.share_using)));
                break;
            }

            case 8: {
                owner.activity.openActivity(ContactMeActivity.class);
                break;
            }

            case 9: {
                // If no app can handle the market link, startActivity throws. The catch turns that
                // into a message instead of a crash.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    String link = "market://details?id=" + owner.activity.getPackageName();

                    intent.setData(Uri.parse(link));
                    owner.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    owner.activity.showMessage(R.string.error_in_bazaar);
                }
                break;
            }
        }

        // This runs after every branch, including positions that match no case.
        owner.activity.toggleDrawer(null);
    }
}
