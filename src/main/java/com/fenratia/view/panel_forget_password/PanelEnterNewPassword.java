/*
 * Last screen of the password-reset flow, where the user types a new password and repeats it. The
 * submit button goes through NewPasswordSubmitListener to submitNewPassword, which checks the
 * input on the device, shows a wait dialog and sends the change request. That request carries the
 * reset id and name that the two earlier screens saved in the application state. The reply comes
 * back through onSuccess or onFailure, and each hides the wait dialog first. On success a dialog
 * is shown that carries FinishAllPanelsTask, which closes all three reset screens.
 */
package com.fenratia.view.panel_forget_password;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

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

public class PanelEnterNewPassword extends BaseActivity implements ResultCallback {

    public static PanelEnterNewPassword instance;

    EditText newPasswordField;
    EditText repeatPasswordField;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_new_password);

        // Published statically so FinishAllPanelsTask can close this screen; each onCreate
        // replaces it with the newest instance.
        instance = this;

        initViews();

    }

    private void initViews() {

        // Initialize toolbar
        initToolbar();

        // Initialize views
        newPasswordField = (EditText) findViewById(R.id.et_newPassword);
        repeatPasswordField = (EditText) findViewById(R.id.et_passwordRepeat);
        submitButton = (Button) findViewById(R.id.btn_submit);

        submitButton.setOnClickListener(new NewPasswordSubmitListener(this));

    }

    private void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setContentInsetsAbsolute(0, 0);

        // Define the title
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbarTitle);
        toolbarTitle.setText(R.string.forgot_password);

    }

    final void submitNewPassword() {

        // Validate new password
        ValidationResult result = InputValidator.validatePasswordLength(newPasswordField.getText().toString());
        if (!result.valid) {
            // On failure the field shows the ValidationResult as its error and nothing is sent.
            this.newPasswordField.setError(result);
            return;
        }

        // Validate repeat password
        if (!newPasswordField.getText().toString().equals(repeatPasswordField.getText().toString())) {
            this.repeatPasswordField.setError(getString(R.string.validation_not_repeated));
            return;
        }

        // Shown before the request so that onSuccess and onFailure each have a dialog to hide.
        showWaitDialog();

        // The id is the phone number saved by PanelForgetPassword and the name is the value
        // PanelEnterSecurityCode saved on success, so both screens must succeed before this call.
        ServiceLauncher.changeForgottenPassword(
                this,
                this,
                "panelForgetChangePassword", /* <-- uniqueID */
                ((Application)getApplication()).state.passwordReset.id,
                ((Application)getApplication()).state.passwordReset.name,
                this.newPasswordField.getText().toString().trim()
        );

    }

    public void back(android.view.View v) {
        this.onBackPressed();
    }

    @Override
    public void onSuccess(String uid, Object result) {

        hideWaitDialog();

        // The completion dialog gets FinishAllPanelsTask, which finishes this screen and the two
        // before it.
        showSupportDialog(
                getString(R.string.change_password),
                getString(R.string.your_password_changed),
                new FinishAllPanelsTask(this)
        );

    }

    @Override
    public void onFailure(String uid, ApiError error) {

        hideWaitDialog();

        // The screen stays open so the user can try again; the message comes from the ApiError
        // described against this context.
        showMessageText(error.describe(this));

    }

}
