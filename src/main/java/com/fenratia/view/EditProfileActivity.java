/*
 * Loads the user's profile, fills a form with it and sends edits back. onCreate builds the form
 * with an empty, hidden city list and then requests the profile under key info; onSuccess parses
 * the reply into profile and posts EditProfileLoadRunnable. Listeners on the state and city
 * filters react to choices, and updateCities reads profile to preselect a city. submit validates
 * the form and sends it under key editInfo; a successful save stores the name locally and shows a
 * support dialog with CloseActivityRunnable.
 */
package com.fenratia.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
import com.fenratia.model.CompanyInfo;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.response.ApiError;
import com.fenratia.state.InputValidator;
import com.fenratia.state.LocalDataStore;
import com.fenratia.state.ValidationResult;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.ExpandableFilter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends BaseActivity implements ResultCallback {
    EditText phoneField;
    EditText emailField;
    EditText nameField;
    ExpandableFilter stateFilter;
    ExpandableFilter cityFilter;
    CheckBox feedCheck;
    /**
     * null until the info reply parses; updateCities checks for null, but fillFields needs it
     * non-null and with a non-null feed.
     */
    CompanyInfo profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        initViews();
        loadProfile();
    }

    private void initViews(){
        setupToolbar();
        phoneField = (EditText) findViewById(R.id.edt_phone);
        emailField = (EditText) findViewById(R.id.edt_email);
        nameField = (EditText)findViewById(R.id.edt_name);
        stateFilter = (ExpandableFilter) findViewById(R.id.filter_states);
        cityFilter = (ExpandableFilter) findViewById(R.id.filter_cities);
        feedCheck = (CheckBox) findViewById(R.id.feed_check);

        LocalDataStore store = new LocalDataStore(this);
        stateFilter.populate(store.loadStates(), getString(R.string.not_chose));
        stateFilter.findViewById(R.id.expand).setBackgroundColor
                (ContextCompat.getColor(this, android.R.color.transparent));

        cityFilter.findViewById(R.id.expand).setBackgroundColor
                (ContextCompat.getColor(this, android.R.color.transparent));

        // profile is still null at this point, so the city filter starts hidden with no selection.
        updateCities(new ArrayList<City>());

        stateFilter.setOnFilterChangedListener(new EditProfileStateListener(this));
        cityFilter.setOnFilterChangedListener(new EditProfileCityListener(this));
    }

    private void setupToolbar(){
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setContentInsetsAbsolute(0, 0);
    }

    private void loadProfile(){
        showWaitDialog();
        WebService.fetchUserInfo(this, this, "info");
    }

    @Override
    public void onSuccess(String requestKey, Object data) {
        if(!isFinishing()) {
            hideWaitDialog();

            switch(requestKey){
                case "info":
                    // The info reply arrives as a JSON string. A parse error is only printed, so
                    // profile keeps its earlier value and no form fill is posted.
                    String string = (String)data;

                    try {
                        JSONObject json = new JSONObject(string);
                        profile = CompanyInfo.fromJson(json);

                        runOnUiThread(new EditProfileLoadRunnable(this));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case "editInfo":
                    // The trimmed name goes into the package-named preferences under u_name, the
                    // same file in which LoginActivity reads u_token.
                    SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("u_name", nameField.getText().toString().trim());
                    editor.apply();

                    runOnUiThread(new SaveProfileRunnable(this));

                    showSupportDialog(getString(R.string.edit_profile),
                            getString(R.string.updated_success), new CloseActivityRunnable(this));
                    break;
            }
        }
    }

    void fillFields(){
        phoneField.setText(profile.phone);
        emailField.setText(profile.email);
        nameField.setText(profile.name);
        stateFilter.setFilter(profile.state);
        // Only the exact string "1" checks the box; any other value clears it.
        if(profile.feed.equals("1")){
            feedCheck.setChecked(true);
        } else{
            feedCheck.setChecked(false);
        }
    }

    @Override
    public void onFailure(String requestKey, ApiError error) {
        if (!isFinishing()) {
            hideWaitDialog();
            switch (requestKey) {
                case "info":
                    // A failed profile load offers a retry through ShowInfoCallback, while a
                    // failed save only shows a message and keeps the form.
                    showRetryDialog(new ShowInfoCallback(this), requestKey,
                            error.describe(this), true);
                    break;
                case "editInfo":
                    showMessageText(error.describe(this));
                    break;
            }
        }
    }

    /**
     * Converts each City to an Attribute with its id and name; an empty list hides the city
     * filter.
     */
    void updateCities(ArrayList<City> cities){
        ArrayList<Attribute> data = new ArrayList<>();
        for (int i = 0; i < cities.size(); i ++){
            data.add(new Attribute(cities.get(i).id, cities.get(i).name));
        }

        if (cities.size() > 0){
            cityFilter.setVisibility(View.VISIBLE);
        }else{
            cityFilter.setVisibility(View.GONE);
        }

        // The check uses the profile's own city and state, not the state currently chosen in
        // stateFilter; otherwise the selection becomes an Attribute with null id and name.
        // Example: city stateId "5" with state id "5" preselects the profile's city.
        if (profile != null && profile.city.stateId != null && profile.state.id != null
                && profile.city.stateId.equals(profile.state.id)) {
            cityFilter.setFilter(new Attribute(profile.city.id, profile.city.name));
        } else {
            cityFilter.setFilter(new Attribute(null, null));
        }
        cityFilter.populate(data, getString(R.string.not_chose));
    }

    public void back(View v){
        onBackPressed();
    }

    /**
     * The name must pass validateMinLength3, and a chosen state needs a chosen city. Examples:
     * state "5" with city null shows invalid_city; state "" with city "12" sends city ""; state "5"
     * with city "12" sends both.
     */
    public void submit(View v){
        String name = nameField.getText().toString();

        // A null id means nothing is chosen and is treated like the empty string below.
        String city = cityFilter.getFilter().id;
        String state = stateFilter.getFilter().id;

        ValidationResult validation = InputValidator.validateMinLength3(name);
        if(!validation.valid){
            nameField.setError(validation);
        }
        else{
            if(state != null && !state.equals("") && (city == null || city.equals(""))){
                showMessageText(getString(R.string.invalid_city));
            }else{
                // city is set to the empty string unless both ids are present.
                String selectedState = "";
                if(city != null && !city.equals("") && state != null && !state.equals("")){
                    selectedState = state;
                } else {
                    city = "";
                }

                if(feedCheck.isChecked()){
                    // the feed choice is not sent with the request
                }

                showWaitDialog();
                // The name is sent as typed, while onSuccess stores its trimmed form; the reply
                // comes back under key editInfo.
                WebService.editMember(
                        this, null, null, name, state, city, null, this, "editInfo");
            }
        }
    }
}
