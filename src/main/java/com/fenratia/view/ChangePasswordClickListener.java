/*
 * Validates the three fields of the change-password dialog and, when all pass, sends the change
 * request with ChangePasswordCallback handling the reply. The checks run in a fixed order and stop
 * at the first failure, which puts the error only on the field that failed.
 */
package com.fenratia.view;

import android.app.Dialog;
import android.view.View;

import com.fenratia.api.ServiceLauncher;
import com.fenratia.state.InputValidator;
import com.fenratia.state.ValidationResult;
import com.fenratia.view.components.EditText;

class ChangePasswordClickListener implements View.OnClickListener {

    final PanelProducts activity;
    final EditText oldPasswordField, newPasswordField, confirmPasswordField;
    final Dialog dialog;

    ChangePasswordClickListener(PanelProducts activity,
                                EditText oldPasswordField,
                                EditText newPasswordField,
                                EditText confirmPasswordField, Dialog dialog) {
        this.activity = activity;
        this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = oldPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();

        // The old password's length is checked first. If it fails, the later checks are skipped,
        // so at most one field shows an error at a time.
        ValidationResult validationResult = InputValidator.validatePasswordLength(oldPassword);
        if (!validationResult.valid) {
            oldPasswordField.setError(validationResult);
            return;
        }

        validationResult = InputValidator.validatePasswordLength(newPassword);
        if (!validationResult.valid) {
            newPasswordField.setError(validationResult);
            return;
        }

        // A mismatch marks the confirm field, not the new password field, because the new password
        // has already passed its own length check.
        validationResult = InputValidator.validatePasswordMatch(newPassword, confirmPassword);
        if (!validationResult.valid) {
            confirmPasswordField.setError(validationResult);
            return;
        }

        // The wait dialog opens before the request and ChangePasswordCallback hides it on either
        // outcome. The request tag is null.
        activity.showWaitDialog();
        ServiceLauncher.changePassword(activity, new ChangePasswordCallback(this), null, oldPassword, newPassword);
    }
}
