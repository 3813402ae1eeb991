/*
 * Signs a user in with email and password, and when closeSessionScreens finds a stored u_token it
 * finishes the screens opened earlier and updates the main screen. login validates the fields and
 * sends the request under key login. onSuccess hands the reply to SaveLoginRunnable on the UI
 * thread. The activity registers itself in app state, so closeSessionScreens can finish it through
 * that reference.
 */
package com.fenratia.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.WebService;
import com.fenratia.response.ApiError;
import com.fenratia.state.InputValidator;
import com.fenratia.state.ValidationResult;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.EditText;

public class LoginActivity extends BaseActivity implements ResultCallback {
    private EditText emailField;
    private EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setContentInsetsAbsolute(0, 0);
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        ((Application) getApplication()).state.loginActivity = this;
    }

    public void login(View v){
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        // The email is checked first, so a bad email marks only that field even if the password is
        // also invalid; the request is sent only when both checks pass.
        ValidationResult validation = InputValidator.validateEmail(email);
        if(!validation.valid){
            emailField.setError(validation);
        }else{
            validation = InputValidator.validatePasswordLength(password);
            if(!validation.valid){
                passwordField.setError(validation);
            } else{
                WebService.login(this, this, "login", email, password);
                showWaitDialog();
            }
        }
    }

    public void register(View v){
        openActivity(RegisterActivity.class);
    }

    public void back(View v){
        onBackPressed();
    }

    @Override
    public void onSuccess(String requestKey, Object data) {
        // Each success, whatever its key, passes the raw data to SaveLoginRunnable.
        if(!isFinishing()) {
            hideWaitDialog();
            runOnUiThread(new SaveLoginRunnable(this , data));
        }
    }

    @Override
    public void onFailure(String requestKey, ApiError error) {
        if (!isFinishing()) {
            showMessageText(error.describe(this));
            hideWaitDialog();
        }
    }

    /**
     * Does nothing when u_token is empty or missing, and the login screen stays open.
     */
    final void closeSessionScreens(){
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String userToken= prefs.getString("u_token", "");

        if(userToken.length() > 0){
            // Each screen is finished in its own try, so a null reference for a screen that is not
            // open throws, is caught and does not stop the rest.
            try{
                ((Application) getApplication()).state.loginActivity.finish();
            } catch(Exception e){
                e.printStackTrace();
            }

            try{
                ((Application) getApplication()).state.resultsActivity.finish();
            } catch(Exception e){
                e.printStackTrace();
            }

            try{
                ((Application) getApplication()).state.sellersActivity.finish();
            } catch(Exception e){
                e.printStackTrace();
            }

            try{
                ((Application) getApplication()).state.secondaryResultsActivity.finish();
            } catch(Exception e){
                e.printStackTrace();
            }

            try{
                ((Application) getApplication()).state.singleProductActivity.finish();
            } catch(Exception e){
                e.printStackTrace();
            }

            try{
                ((Application) getApplication()).state.productActivity.finish();
            } catch(Exception e){
                e.printStackTrace();
            }

            try{
                ((Application) getApplication()).state.sellerActivity.finish();
            } catch(Exception e){
                e.printStackTrace();
            }

            try{
                ((Application) getApplication()).state.searchActivity.finish();
            } catch(Exception e){
                e.printStackTrace();
            }

            try{
                ((Application) getApplication()).state.commentsActivity.finish();
            } catch(Exception e){
                e.printStackTrace();
            }

            // The main screen restores the session, refreshes its pages and shows the welcome
            // message, in that order; an exception in one call skips the calls after it in this
            // block.
            try{
                ((Application) getApplication()).state.mainActivity.restoreUserSession();
                ((Application) getApplication()).state.mainActivity.refreshPages();
                ((Application) getApplication()).state.mainActivity.showMessage(R.string.welcome);
            } catch(Exception e){
                e.printStackTrace();
            }

            // Called last, after the other screens are finished and the main screen is updated.
            finishAnimated(false);
        }
    }
}
