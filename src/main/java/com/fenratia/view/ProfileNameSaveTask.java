/*
 * Saves the name input under key "name" in the private preferences named after the package, then
 * asks the products panel to refresh its name. apply() writes to disk later, but reads from these
 * preferences see the new value at once.
 */
package com.fenratia.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.Application;

class ProfileNameSaveTask implements Runnable {

    final PanelEditProfileActivity activity;

    ProfileNameSaveTask(PanelEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name", activity.nameInput.getText().toString());
        editor.apply();
        ((Application) activity.getApplication()).state.productsPanel.refreshName();
    }

}
