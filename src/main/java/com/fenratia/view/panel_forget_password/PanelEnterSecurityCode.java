/*
 * Middle screen of the password-reset flow, where the user enters a security code. While it is
 * open, a SecurityCodeCountDownTimer counts down five minutes. Each second the timer updates the
 * expiry note using formatTime, and when time runs out it closes the screen. Submitting checks the
 * code length, shows a wait dialog and sends the code together with the phone number stored in the
 * application state. On success the returned value is saved as the reset name and
 * PanelEnterNewPassword opens.
 */
package com.fenratia.view.panel_forget_password;

import android.os.Bundle;
import android.os.CountDownTimer;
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

public class PanelEnterSecurityCode extends BaseActivity implements ResultCallback {

    public static PanelEnterSecurityCode instance;

    /**
     * Five minutes, which is 300000 ms; the timer takes it once as its length, then each tick
     * lowers it by 1000, and the displayed countdown is built from it.
     */
    long remainingMillis = 5 * 60 * 1000;
    String expireTextPrefix;
    String expireTextSuffix;

    TextView expireNoteView;
    EditText codeField;
    Button submitButton;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_security_code);

        // Read once so each tick can build the note text without another resource lookup.
        expireTextPrefix = getString(R.string.expire_code_text1);
        expireTextSuffix = getString(R.string.expire_code_text2);

        // Exposed for FinishAllPanelsTask; each onCreate replaces it with the newest screen.
        instance = this;

        initViews();

    }

    /**
     * Initializes all views
     */
    private void initViews() {

        // Initialize toolbar
        initToolbar();

        // Initialize views
        expireNoteView = (TextView) findViewById(R.id.tv_expireCodeNote);
        codeField = (EditText) findViewById(R.id.et_code);
        submitButton = (Button) findViewById(R.id.btn_submit);

        submitButton.setOnClickListener(new SecurityCodeSubmitListener(this));

        // Start expiration timer
        startTimer();

    }

    /**
     * Ticks every 1000 ms. When the timer finishes it closes this screen, so the code must be
     * submitted before then. It is cancelled when the screen is destroyed.
     */
    private void startTimer() {

        // Giving remainingMillis as the length makes the timer and the displayed countdown both
        // start from 300000 ms.
        timer = new SecurityCodeCountDownTimer(
                this, this.remainingMillis, 1000
        );

        timer.start();

    }

    /**
     * Formats the specified amount of time
     */
    String formatTime(long millis) {

        // For example, 125000 ms gives 125 s, which is 2 minutes and 5 seconds. Each part is
        // padded to two digits, giving "02 : 05".
        millis /= 1000;
        String minutes = String.valueOf(millis / 60);
        minutes = ((millis / 60) < 10) ? "0" + minutes : minutes;
        String seconds = String.valueOf(millis % 60);
        seconds = ((millis % 60) < 10) ? "0" + seconds : seconds;
        return minutes + " : " + seconds;

    }

    private void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setContentInsetsAbsolute(0, 0);

        // Define the title
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbarTitle);
        toolbarTitle.setText(R.string.forgot_password);

    }

    final void submitCode() {

        // Validate code
        ValidationResult result = InputValidator.validateCodeLength(this.codeField.getText().toString().trim());
        // The trimmed code is checked, and the same trimmed text is sent; on failure the field
        // shows the result and nothing is sent.
        if (!result.valid) {
            this.codeField.setError(result);
            return;
        }

        // Show wait dialog
        showWaitDialog();

        // This is the phone number PanelForgetPassword stored on its success, so that screen must
        // have succeeded first.
        String id = ((Application)getApplication()).state.passwordReset.id;

        ServiceLauncher.checkForgotCode(
                this,
                this,
                "panelForgetCheckCode", /* <-- uniqueID */
                this.codeField.getText().toString().trim(),
                id
        );

    }

    public void back(android.view.View v) {
        this.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from writing to a destroyed screen and stops onFinish
        // from calling finish on it.
        timer.cancel();
    }

    @Override
    public void onSuccess(String uid, Object result) {

        // Next, the result is cast to String and kept as the reset name that PanelEnterNewPassword
        // sends; a result that is not a String would throw ClassCastException.
        hideWaitDialog();

        ((Application)getApplication()).state.passwordReset.name = (String) result;

        // Show next panel
        openActivity(PanelEnterNewPassword.class);

    }

    @Override
    public void onFailure(String uid, ApiError error) {

        hideWaitDialog();

        // On failure the screen and its timer keep running, so another code can be tried before
        // the time runs out.
        showMessageText(error.describe(this));

    }

}
