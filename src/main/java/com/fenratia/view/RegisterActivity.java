/*
 * Registration form with phone, email, password and repeat, name, a feed checkbox, and state and
 * city pickers. On submit the fields are checked in a fixed order and the first one that fails is
 * marked; only when every check passes is registerAccount sent, under the key "register" and
 * behind a wait dialog. The city picker is refilled through populateCities, which hides it while
 * it has no cities. goToMain moves on only when a non-empty u_token is stored in preferences.
 */
package com.fenratia.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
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

public class RegisterActivity extends BaseActivity implements ResultCallback {

    private EditText phoneField;
    private EditText emailField;
    private EditText passwordField;
    private EditText repeatField;
    private EditText nameField;
    private CheckBox feedCheck;

    /**
     * Starts with null id, name and state id. populateCities compares its state id with
     * selectedState's id to keep or clear the city choice.
     */
    City selectedCity = new City(null, null, null);
    /**
     * Set in onCreate to an Attribute with null id and name, so its id is sent as null until
     * another value is assigned.
     */
    Attribute selectedState;

    private ExpandableFilter cityFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);

        phoneField = (EditText) findViewById(R.id.edt_phone);
        emailField = (EditText) findViewById(R.id.edt_email);
        passwordField = (EditText) findViewById(R.id.edt_password);
        repeatField = (EditText) findViewById(R.id.edt_password_repeat);

        nameField = (EditText) findViewById(R.id.edt_name);
        feedCheck = (CheckBox) findViewById(R.id.feed_check);

        ExpandableFilter stateFilter = (ExpandableFilter) findViewById(R.id.filter_states);
        cityFilter = (ExpandableFilter) findViewById(R.id.filter_cities);

        stateFilter.populate(
                (new LocalDataStore(this)).loadStates(),
                getString(R.string.not_chose));

        // Both pickers' expand views get a transparent background.
        stateFilter.findViewById(R.id.expand).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        cityFilter.findViewById(R.id.expand).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        // Both selections are reset to empty here, and the empty city list passed next hides the
        // city picker until populateCities receives cities.
        selectedCity = new City(null, null, null);
        selectedState = new Attribute(null, null);
        populateCities(new ArrayList<City>());

        stateFilter.setOnFilterChangedListener(new StateChangeListener(this));
        cityFilter.setOnFilterChangedListener(new CityChangeListener(this));
    }

    /**
     * Turns each city into an Attribute of its id and name, shows the picker only for a non-empty
     * list, sets the selection, then fills the picker.
     */
    void populateCities(ArrayList<City> cities) {
        ArrayList<Attribute> filters = new ArrayList<>();

        for (int i = 0; i < cities.size(); i++) {
            filters.add(new Attribute(cities.get(i).id, cities.get(i).name));
        }

        if (cities.size() > 0)
            cityFilter.setVisibility(View.VISIBLE);
        else
            cityFilter.setVisibility(View.GONE);

        // The selection is cleared unless selectedCity.stateId and selectedState.id are both
        // non-null and equal.
        if (selectedCity.stateId == null || selectedState.id == null || !selectedCity.stateId.equals(selectedState.id)) {
            // For example, a stateId of "7" with selectedState.id "7" keeps the city, while "7"
            // against "9", or a null on either side, clears it.
            cityFilter.setFilter(new Attribute(null, null));
        } else {
            cityFilter.setFilter(new Attribute(selectedCity.id, selectedCity.name));
        }

        cityFilter.populate(filters, getString(R.string.not_chose));
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Checks run in order: phone length, email, password length, password match, then name length.
     * Only the first failing field is marked, and later fields are not checked until it passes.
     */
    public void submit(View view) {

        String phone = phoneField.getText().toString();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        String repeat = repeatField.getText().toString();
        String name = nameField.getText().toString();

        ValidationResult vResult;

        vResult = InputValidator.validatePhoneLength(phone);

        if (!vResult.valid) {
            phoneField.setError(vResult);
        } else {

            vResult = InputValidator.validateEmail(email);

            if (!vResult.valid) {
                emailField.setError(vResult);
            } else {

                vResult = InputValidator.validatePasswordLength(password);

                if (!vResult.valid) {
                    passwordField.setError(vResult);
                } else {

                    vResult = InputValidator.validatePasswordMatch(password, repeat);

                    if (!vResult.valid) {
                        repeatField.setError(vResult);
                    } else {
                        vResult = InputValidator.validateMinLength3(name);

                        if (!vResult.valid) {
                            nameField.setError(vResult);
                        } else {
                            showWaitDialog();

                            // The state and city ids are null when the defaults set in onCreate
                            // are still in place.
                            WebService.registerAccount(this, this, "register", phone, email, password, name, selectedState.id, selectedCity.id, feedCheck.isChecked());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(String key, Object response) {
        // Replies after the screen starts finishing are dropped; otherwise the wait dialog is
        // hidden for every key.
        if (isFinishing()) {
            return;
        }

        hideWaitDialog();

        switch (key) {
            case "register":
                runOnUiThread(new RegisterSuccessRunnable(this, response));
                break;
        }
    }

    /**
     * Does nothing unless preferences hold a non-empty u_token.
     */
    final void goToMain() {

        SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);
        String token = prefs.getString("u_token", "");

        if (token.length() > 0) {

            MainActivity activity = ((Application) getApplication()).state.mainActivity;

            // If the main screen is still alive, this screen and the login screen (none when a push
            // opened this one) are closed and the existing session is restored. Otherwise the app
            // restarts through the splash screen with a welcome flag.
            if (activity != null && !activity.isFinishing()) {
                finishAnimated(false);
                if (((Application) getApplication()).state.loginActivity != null)
                    ((Application) getApplication()).state.loginActivity.finish();
                ((Application) getApplication()).state.mainActivity.restoreUserSession();
                ((Application) getApplication()).state.mainActivity.showMessage(R.string.welcome);
            } else {
                Intent intent = new Intent(this, SplashScreenActivity.class);
                intent.putExtra("showWelcome", true);
                startActivityAnimated(intent);
                finishAnimated(false);
            }
        }
    }

    /**
     * Failures are ignored once the screen is finishing; a "register" failure is shown through
     * RegisterErrorRunnable on the UI thread.
     */
    @Override
    public void onFailure(String key, ApiError error) {
        if (isFinishing()) {
            return;
        }

        hideWaitDialog();

        switch (key) {
            case "register":
                runOnUiThread(new RegisterErrorRunnable(this, error));
                break;
        }
    }
}
