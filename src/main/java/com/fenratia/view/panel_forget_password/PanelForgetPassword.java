/*
 * First screen of the password-reset flow, where the user enters a mobile number. Submitting
 * checks the trimmed number, shows a wait dialog and replaces the shared reset state with a new
 * Choice. It then asks the service to start the reset. On success the number is stored as the
 * state's id and PanelEnterSecurityCode opens. The next two screens read that state, so this
 * screen has to succeed first.
 */
package com.fenratia.view.panel_forget_password;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.ServiceLauncher;
import com.fenratia.model.Choice;
import com.fenratia.response.ApiError;
import com.fenratia.state.InputValidator;
import com.fenratia.state.ValidationResult;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.Button;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.TextView;

public class PanelForgetPassword extends BaseActivity implements ResultCallback {

    public static PanelForgetPassword instance;

    EditText phoneField;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // Kept statically so FinishAllPanelsTask can close this screen at the end of the flow.
        instance = this;

        initViews();

    }

    /**
     * Initializes views
     */
    private void initViews() {

        // Initialize toolbar
        initToolbar();

        // Initialize views
        phoneField = (EditText) findViewById(R.id.et_phoneNumber);
        submitButton = (Button) findViewById(R.id.btn_submit);

        submitButton.setOnClickListener(new ForgetPasswordSubmitListener(this));

    }

    /**
     * Validates mobile phone and continue if valid
     */
    final void submitPhone() {

        // Validate mobile phone
        ValidationResult result = InputValidator
                .validateMobileNumber(this.phoneField.getText().toString().trim());

        // Show error if validation failed
        if (!result.valid) {
            this.phoneField.setError(result);
            // Returning here, before the reset below, leaves any existing passwordReset state
            // untouched.
            return;
        }

        // Show wait dialog
        showWaitDialog();

        // Initiate new state for this feature
        ((Application)getApplication()).state.passwordReset = new Choice();

        // The state was replaced just before this call, so a repeated submit starts from an empty
        // Choice; onFailure checks for the same uid string used here.
        ServiceLauncher.forgotPassword(
                this,
                this,
                "panelForgetPassword",
                this.phoneField.getText().toString().trim()
        );

    }

    private void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setContentInsetsAbsolute(0, 0);

        // Define the title
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbarTitle);
        toolbarTitle.setText(R.string.forgot_password);

    }

    public void back(android.view.View v) {
        this.onBackPressed();
    }

    /**
     * Gets called when successful response
     */
    @Override
    public void onSuccess(String uid, Object result) {

        // The id is read from the field's trimmed text at the moment the response arrives.
        hideWaitDialog();

        // Store phone number
        ((Application)getApplication()).state.passwordReset.id = this.phoneField.getText().toString().trim();

        // Show next panel
        openActivity(PanelEnterSecurityCode.class);

    }

    /**
     * Gets called when API response fails
     */
    @Override
    public void onFailure(String uid, ApiError error) {

        hideWaitDialog();

        // Only failures tagged with this screen's request uid show a message; any other failure
        // just closes the wait dialog.
        if (uid.equals("panelForgetPassword")) {
            showMessageText(error.describe(this));
        }

    }

}
