/*
 * First input step of shop registration: the user enters a mobile number, which is validated,
 * saved as the id of the shared registration state and sent to the server to request a new seller.
 * On a success reply the code entry screen opens; on failure the error is shown and the user can
 * retry. Replies that arrive while the screen is finishing are ignored.
 */
package com.fenratia.view.panel_registering;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.ServiceLauncher;
import com.fenratia.response.ApiError;
import com.fenratia.state.InputValidator;
import com.fenratia.state.ValidationResult;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.Button;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.TextView;

public class PanelRegisterEnterPhone extends BaseActivity implements ResultCallback {

    Button submitButton;

    EditText phoneNumberInput;

    /**
     * Set on creation so the flow-closing runnable can finish this screen.
     */
    public static PanelRegisterEnterPhone instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_register_enter_phone);
        instance = this;

        initViews();
    }

    private void initViews() {
        setupToolbar();
        submitButton = (Button) findViewById(R.id.btn_submit);
        phoneNumberInput = (EditText) findViewById(R.id.et_phoneNumber);
        submitButton.setOnClickListener(new SubmitPhoneClickListener(this));
    }

    void submitPhone() {
        // Validation sees the raw text, while the saved number is trimmed.
        ValidationResult validationResult = InputValidator.validateMobileNumber(phoneNumberInput.getText().toString());

        if (!validationResult.valid) {
            phoneNumberInput.setError(validationResult);
            return;
        }

        // Saved before the request so the code screen can read it as the phone number.
        String phoneNumber = ((Application) getApplication()).state.panelRegistration.id = phoneNumberInput.getText().toString().trim();

        // The wait dialog stays until onSuccess or onFailure hides it.
        showWaitDialog();
        ServiceLauncher.requestNewSeller(this, this, "panelRegisterPhoneNumberShop", phoneNumber);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        TextView toolbarTitle = ((TextView) toolbar.findViewById(R.id.tv_toolbarTitle));
        toolbarTitle.setText(R.string.panel_register);
    }

    @Override
    public void onSuccess(String serviceName, Object result) {
        if (!isFinishing()) {
            hideWaitDialog();
            openActivity(PanelRegisterEnterCode.class);
        }
    }

    @Override
    public void onFailure(String serviceName, ApiError error) {
        if (!isFinishing()) {
            hideWaitDialog();
            showMessageText(error.describe(this));
        }
    }

    public void back(View v) {
        onBackPressed();
    }
}
