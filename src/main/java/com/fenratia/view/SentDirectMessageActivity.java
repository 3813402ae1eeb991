/*
 * Contact form with name, phone and message fields. submitMessage checks them in that order and
 * stops at the first invalid one, marking it with the validation error. Only when all three pass
 * does it show the wait dialog and send the message through WebService under the sender
 * "sentDirectMessage". Success closes the form and the contact screen, and failure shows the error
 * text.
 */
package com.fenratia.view;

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
import com.fenratia.view.components.Button;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.TextView;

public class SentDirectMessageActivity extends BaseActivity implements ResultCallback{
	EditText phoneInput;
	EditText nameInput;
	EditText textInput;
	
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sent_direct_message);
		initViews();
	}

	private void initViews() {
		setupToolbar();
		nameInput = (EditText)findViewById(R.id.et_name);
		phoneInput = (EditText)findViewById(R.id.et_phone);
		textInput = (EditText)findViewById(R.id.et_text);
		submitButton = (Button)findViewById(R.id.btn_submit);
		// Tapping submit reaches submitMessage through SendMessageClickListener.
		submitButton.setOnClickListener(new SendMessageClickListener(this));
	}

	private void setupToolbar() {
		Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setContentInsetsAbsolute(0, 0);
		TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbarTitle);
		tvToolbarTitle.setText(getString(R.string.sent_direct_message));
	}
	
	final void submitMessage(){
		ValidationResult nameValidity=InputValidator.validateMinLength3(nameInput.getText().toString());
		if(!nameValidity.valid){
    		nameInput.setError(nameValidity);
		}
		else {
			ValidationResult phoneValidity=InputValidator.validatePhoneLength(phoneInput.getText().toString());
			if(!phoneValidity.valid){
				phoneInput.setError(phoneValidity);
			}
			else {
				// The message is trimmed only for this check, so text made only of spaces fails;
				// the untrimmed text is what gets sent.
				ValidationResult textValidity=InputValidator.validateMinLength5(textInput.getText().toString().trim());
				if(!textValidity.valid){
					textInput.setError(textValidity);
				}
				else{
					showWaitDialog();
					// The wait dialog stays up until onSuccess or onFailure hides it.
					WebService.sendContactMessage(this, this, "sentDirectMessage", nameInput.getText().toString(), phoneInput.getText().toString(), textInput.getText().toString());
				}
			}
		}
	}

	@Override
	public void onSuccess(String sender, Object responseBody) {
		// A result that arrives after the screen started closing is dropped.
		if(isFinishing()){
			return;
		}
		hideWaitDialog();
		// Success closes this screen and the state's contactMeActivity, then shows the
		// confirmation on mainActivity. Both must be set in application state.
		finish();
		((Application)getApplication()).state.contactMeActivity.finish();
		((Application)getApplication()).state.mainActivity.showMessage(R.string.your_message_sent_successful);
	}

	@Override
	public void onFailure(String sender, ApiError error) {
		if(isFinishing()){
			return;
		}
		hideWaitDialog();
		// The wait dialog is hidden for any sender, but only a failed send shows a message.
		if(sender.equals("sentDirectMessage")){
			showMessageText(error.describe(this));
		}
	}
	
	/**
	 * Takes a View so it can serve as a layout click handler, and behaves like the system back
	 * key.
	 */
	public void back(View v){
		onBackPressed();
	}

}
