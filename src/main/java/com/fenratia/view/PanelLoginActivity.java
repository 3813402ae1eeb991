/*
 * Signs a user into the panel, or goes straight to PanelProducts when a token is already stored.
 * login checks the username and then the password, and sends the request with the tag
 * "panel_login" only when both pass. onSuccess and onFailure handle the answer and close the wait
 * dialog unless the screen is finishing.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.api.ServiceLauncher;
import com.fenratia.response.ApiError;
import com.fenratia.state.InputValidator;
import com.fenratia.state.ValidationResult;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.TextView;

public class PanelLoginActivity extends BaseActivity implements ResultCallback
{
	private EditText usernameInput;
	private EditText passwordInput;
    private TextView forgotPasswordLink;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_panel_login);
        Toolbar toolbar= (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0,0);

		usernameInput=(EditText)findViewById(R.id.username);
		passwordInput=(EditText)findViewById(R.id.password);
        forgotPasswordLink=(TextView)findViewById(R.id.tv_forgetPassword);
        forgotPasswordLink.setOnClickListener(new LoginForgotPasswordClickListener(this));

        redirectIfLoggedIn();
	}

	/***
	 * Trigger login
	 */
	public void login(View view)
	{
		String username = usernameInput.getText().toString();
		String password=passwordInput.getText().toString();
		// Only the first failing field gets an error; the password is not checked until the
		// username passes.
		ValidationResult r=InputValidator.validateNameLength(username);
		if (!r.valid)
		{
			usernameInput.setError(r);
		}
		else
		{
			r= InputValidator.validatePasswordLength(password);
			if(!r.valid)
			{
				passwordInput.setError(r);
			}
			else
			{
				ServiceLauncher.login(this, this, "panel_login", username, password);
				showWaitDialog();
			}
		}
	}

	public void back(View view)
	{
		onBackPressed();
	}

	@Override
	public void onSuccess(String requestTag,Object successData)
	{
		// Answers that arrive after the screen has started finishing are dropped, so no dialog or
		// task touches a closing screen.
		if(!isFinishing())
		{
			try
			{
                hideWaitDialog();
                runOnUiThread(new LoginResultTask(this, successData,requestTag));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String requestTag,ApiError reason)
	{
		if(!isFinishing())
        {
            showMessageText(reason.describe(this));
            hideWaitDialog();
        }
	}

    /**
     * If user is already logged in, there is no need to show this activity, so the user can be redirected to the
     * products page.
     */
    final void redirectIfLoggedIn()
    {
        // A stored token of any length above zero counts as logged in; a missing token reads as
        // empty and keeps the login form.
        if(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("token","").length()>0)
        {
            //Force redirect
            openActivity(PanelProducts.class);
            // This screen finishes right after opening the products screen, so going back does not
            // return to the login form.
            finishAnimated(false);
        }
    }
}
