/*
 * Final step of shop registration: the user enters shop details, picks a province and then a city,
 * and the form is checked field by field before a seller account is created on the server. Picking
 * a province reloads the city list from local data. Picking a city stores it with that province's
 * id, and the city list keeps the previous city only when it matches the province. The request
 * also sends the phone number and the label stored by earlier screens in the shared registration
 * state, and on success a non-cancelable dialog appears whose button closes all registration
 * screens.
 */
package com.fenratia.view.panel_registering;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.ServiceLauncher;
import com.fenratia.response.ApiError;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.state.InputValidator;
import com.fenratia.state.LocalDataStore;
import com.fenratia.state.ValidationResult;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.Button;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.ExpandableFilter;
import com.fenratia.view.components.TextView;

import java.util.ArrayList;

public class PanelRegisterEnterDetails extends BaseActivity implements ResultCallback{

    EditText shopNameInput;

    EditText shopAddressInput;

    EditText shopContactInput;

    EditText shopMokatebeInput;

    EditText shopUrlInput;

    EditText shopUserNameInput;

    EditText shopPasswordInput;

    EditText shopPasswordRetypeInput;

    Button submitButton;

    private ExpandableFilter provinceFilter;
    private ExpandableFilter cityFilter;
    /**
     * Written by the province filter listener; read by populateCities, the city listener and
     * submitDetails.
     */
    Attribute selectedProvince;
    /**
     * Starts as an all-null city so populateCities can read its state id before any city is
     * picked.
     */
    City selectedCity = new City(null, null, null);

    /**
     * Set on creation so the flow-closing runnable can finish this screen.
     */
    public static PanelRegisterEnterDetails instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_register_details);
        instance = this;

        initViews();
    }

    private void initViews() {
        setupToolbar();
        shopNameInput = (EditText) findViewById(R.id.et_shopName);
        shopAddressInput = (EditText) findViewById(R.id.et_shopAddress);
        shopContactInput = (EditText) findViewById(R.id.et_shopContactDetails);
        shopMokatebeInput = (EditText) findViewById(R.id.et_shopMokatebe);
        shopUrlInput = (EditText) findViewById(R.id.et_shopUrl);
        shopUserNameInput = (EditText) findViewById(R.id.et_shopUserName);
        shopPasswordInput = (EditText) findViewById(R.id.et_shopPassword);
        shopPasswordRetypeInput = (EditText) findViewById(R.id.et_shopPasswordRetype);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SubmitDetailsClickListener(this));

        provinceFilter = (ExpandableFilter) findViewById(R.id.panel_states);
        cityFilter = (ExpandableFilter) findViewById(R.id.panel_cities);

        // States come from local storage; the city filter starts empty and hidden until a province
        // is picked.
        LocalDataStore localDataStore = new LocalDataStore(this);
        provinceFilter.populate(localDataStore.loadStates(), getString(R.string.not_chose));
        provinceFilter.findViewById(R.id.expand).setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.transparent));
        cityFilter.findViewById(R.id.expand).setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.transparent));
        // Both selections are reset to all-null values before populateCities runs, since it reads
        // their ids.
        selectedCity = new City(null, null, null);
        selectedProvince = new Attribute(null, null);
        // An empty list hides the city panel and clears its filter.
        populateCities(new ArrayList<City>());

        provinceFilter.setOnFilterChangedListener(new StateFilterListener(this));
        cityFilter.setOnFilterChangedListener(new CityFilterListener(this));
    }


    /**
     * Checks run in form order and stop at the first failure, which marks that field or shows a
     * message, so only one problem is reported per press. Address and URL are trimmed but not
     * checked, so they may be empty.
     */
    void submitDetails() {
        String shopName = shopNameInput.getText().toString().trim();
        ValidationResult validationResult = InputValidator.validateMinLength3(shopName);
        if (!validationResult.valid) {
            shopNameInput.setError(validationResult);
            return;
        }

        // An id left null by initViews or by the listeners counts as no selection.
        if (selectedProvince == null || selectedProvince.id == null) {
            showMessageText(getString(R.string.invalid_state));
            return;
        }

        if (selectedCity == null || selectedCity.id == null) {
            showMessageText(getString(R.string.invalid_city));
            return;
        }

        String shopAddress = shopAddressInput.getText().toString().trim();
        String shopContact = shopContactInput.getText().toString().trim();

        // Contact details and the next field must each pass validateMinLength5.
        validationResult = InputValidator.validateMinLength5(shopContact);
        if (!validationResult.valid) {
            shopContactInput.setError(validationResult);
            return;
        }

        String shopMokatebe = shopMokatebeInput.getText().toString().trim();
        validationResult = InputValidator.validateMinLength5(shopMokatebe);
        if (!validationResult.valid) {
            shopMokatebeInput.setError(validationResult);
            return;
        }

        String shopUrl = shopUrlInput.getText().toString().trim();
        String shopUserName = shopUserNameInput.getText().toString().trim();
        validationResult = InputValidator.validateUsername(shopUserName);
        if (!validationResult.valid) {
            shopUserNameInput.setError(validationResult);
            return;
        }

        String shopPassword = shopPasswordInput.getText().toString().trim();
        validationResult = InputValidator.validatePasswordLength(shopPassword);
        if (!validationResult.valid) {
            shopPasswordInput.setError(validationResult);
            return;
        }


        // The retype is length-checked on its own before the comparison, so a short retype reports
        // a length error rather than a mismatch.
        String shopPasswordRetype = shopPasswordRetypeInput.getText().toString().trim();
        validationResult = InputValidator.validatePasswordLength(shopPasswordRetype);
        if (!validationResult.valid) {
            shopPasswordRetypeInput.setError(validationResult);
            return;
        }

        // Compares the trimmed values, so spaces at either end are ignored.
        if (!shopPassword.equals(shopPasswordRetype)) {
            shopPasswordRetypeInput.setError(getString(R.string.validation_not_repeated));
            return;
        }

        showWaitDialog();
        // The phone number comes from the registration id and the verification result from label,
        // both saved by earlier screens.
        ServiceLauncher.createSeller(this, this, "panelRegister", ((Application) getApplication()).state.panelRegistration.id, ((Application) getApplication()).state.panelRegistration.label,
                shopUserName,
                shopName,
                selectedProvince.id,
                selectedCity.id,
                shopAddress,
                shopContact,
                shopMokatebe,
                shopUrl,
                shopPassword);
    }

    /**
     * Turns each city into an id-and-name entry for the filter, and hides the city panel when the
     * list is empty.
     */
    void populateCities(ArrayList<City> cities) {
        ArrayList<Attribute> attributes = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            attributes.add(new Attribute(cities.get(i).id, cities.get(i).name));
        }

        if (cities.size() > 0) {
            findViewById(R.id.panel_cities).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.panel_cities).setVisibility(View.GONE);
        }

        // keep the chosen city only while it belongs to the chosen state
        if (selectedCity.stateId != null && selectedProvince.id != null && selectedCity.stateId.equals(selectedProvince.id)) {
            // Example: a city picked under province 7 stores state id 7, so it is kept while
            // province 7 is selected, but switching to province 9 resets the filter to an empty
            // entry.
            cityFilter.setFilter(new Attribute(selectedCity.id, selectedCity.name));
        } else {
            cityFilter.setFilter(new Attribute(null, null));
        }

        cityFilter.populate(attributes, getString(R.string.not_chose));
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        TextView toolbarTitle = ((TextView) toolbar.findViewById(R.id.tv_toolbarTitle));
        toolbarTitle.setText(R.string.panel_register);
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onSuccess(String serviceName, Object result) {
        hideWaitDialog();

        // The same finishing runnable goes to both the contact span and the dialog, so either path
        // closes all registration screens.
        Runnable finishedRunnable = new FinishRegisterPanelsRunnable(this);

        String snackbarMessage = this.getString(R.string.successPanelRegistered);
        SpannableString spannableString = new SpannableString(snackbarMessage);
        ClickableSpan clickableSpan = new ContactSpan(this, finishedRunnable);
        // The span covers the first occurrence of the call-us text within the success message.
        spannableString.setSpan(clickableSpan, snackbarMessage.indexOf(getString(R.string.call_us)), snackbarMessage.indexOf(getString(R.string.call_us)) + getString(R.string.call_us).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Runnable showSuccessDialog = new ShowSuccessDialogRunnable(this, finishedRunnable);
        // runOnUiThread builds the dialog on the UI thread, and runs it at once when already
        // there.
        runOnUiThread(showSuccessDialog);

    }

    @Override
    public void onFailure(String serviceName, ApiError error) {
        hideWaitDialog();
        // Shows the error's own description and leaves the form as it is for another try.
        showMessageText(error.describe(this));
    }
}
