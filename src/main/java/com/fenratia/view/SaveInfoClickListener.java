/*
 * Validates the change-password form and, if it passes, sends the change to the server.
 * SaveInfoResultCallback then closes the dialog or reports the error. The three fields and the
 * dialog are held so that the callback can reach them.
 */
package com.fenratia.view;

import android.app.Dialog;
import android.view.View;

import com.fenratia.api.WebService;
import com.fenratia.state.InputValidator;
import com.fenratia.state.ValidationResult;
import com.fenratia.view.components.EditText;

class SaveInfoClickListener implements View.OnClickListener {

    final ProfileActivity activity;
    final Dialog dialog;

    final EditText oldPasswordField, passwordField, repeatField;

    SaveInfoClickListener(ProfileActivity activity, EditText oldPasswordField, EditText passwordField,
                          EditText repeatField, Dialog dialog) {

        this.activity = activity;
        this.oldPasswordField = oldPasswordField;
        this.passwordField = passwordField;
        this.repeatField = repeatField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // The values are read at click time, so each tap validates the current field contents.
        String oldPassword = oldPasswordField.getText().toString();
        String pass1 = passwordField.getText().toString();
        String pass2 = repeatField.getText().toString();

        // Fields are checked as old password, password, repeat; the first failure marks its field and
        // stops.
        ValidationResult result = InputValidator.validatePasswordLength(oldPassword);

        if (!result.valid) {
            oldPasswordField.setError(result);
            return;
        }

        // The new password must pass the same length rule as the old one.
        result = InputValidator.validatePasswordLength(pass1);

        if (!result.valid) {
            passwordField.setError(result);
            return;
        }

        // The repeat field is checked only after the new password's length passes, and is compared
        // with that new password.
        result = InputValidator.validatePasswordMatch(pass1, pass2);

        if (!result.valid) {
            repeatField.setError(result);
            return;
        }

        // The wait dialog appears only when all three checks pass; SaveInfoResultCallback hides
        // it.
        activity.showWaitDialog();

        // Sends only the new and the old password; the other values are null.
        WebService.editMember(activity, pass1, oldPassword, null, null,
                null, null, new SaveInfoResultCallback(this), "editInfo");
    }
}
