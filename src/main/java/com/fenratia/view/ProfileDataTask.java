/*
 * Applies a loaded profile to the edit profile screen. It publishes the profile in the application
 * state, fills the contact, location, address and name inputs, and restores the selected state and
 * city. It then selects the state in the filter and refreshes the photo and the rest of the
 * profile views.
 */
package com.fenratia.view;

import com.fenratia.Application;
import com.fenratia.model.Profile;

class ProfileDataTask implements Runnable {

    final PanelEditProfileActivity activity;
    final Object data;

    ProfileDataTask(PanelEditProfileActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if the result is not a Profile.
        activity.profileData = (Profile) data;
        ((Application) activity.getApplication()).state.profile = activity.profileData;

        activity.contactPhoneInput.setText(activity.profileData.contactPhone);
        activity.contactMessagingInput.setText(activity.profileData.contactMessaging);
        activity.locationInput.setText(activity.profileData.location);
        activity.urlInput.setText(activity.profileData.url);

        activity.selectedState = activity.profileData.state;
        activity.selectedCity = activity.profileData.city;
        activity.statesFilter.setFilter(activity.profileData.state);
        activity.nameInput.setText(activity.profileData.name);

        activity.refreshProfileImage();

        activity.refreshProfile();
    }

}
