/*
 * Second step of shop registration: the user enters the code sent to the phone number saved by the
 * previous screen, while a five-minute countdown runs and closes the screen when it ends. The code
 * is validated, stored in the shared registration state and checked against the server. On success
 * the server's result is saved as the registration label and the details screen opens. The
 * countdown timer reads and writes this screen's remaining time and note text directly.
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

public class PanelRegisterEnterCode extends BaseActivity implements ResultCallback {

    EditText securityCodeInput;

    Button submitButton;

    TextView expireNoteView;

    String expirePrefix;
    String expireSuffix;

    /**
     * Five minutes in milliseconds; the countdown starts from this and the timer lowers it by 1000
     * per tick.
     */
    long remainingMillis = 300000;
    CodeCountdownTimer timer;

    /**
     * Set on creation so the flow-closing runnable can finish this screen once the shop is
     * registered.
     */
    public static PanelRegisterEnterCode instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_register_enter_code);
        instance = this;

        expirePrefix = getString(R.string.expire_code_text1);
        expireSuffix = getString(R.string.expire_code_text2);

        initViews();
    }

    private void initViews() {
        setupToolbar();
        expireNoteView = (TextView) findViewById(R.id.tv_expireCodeNote);

        // The note view must be found before the countdown starts, because each tick writes to it.
        startCountdown();

        securityCodeInput = (EditText) findViewById(R.id.et_securityCode);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SubmitCodeClickListener(this));
    }

    void submitCode() {

        // The length check runs on the trimmed text; an invalid code marks the field and nothing
        // is sent.
        ValidationResult validationResult = InputValidator.validateCodeLength(securityCodeInput.getText().toString().trim());

        if (!validationResult.valid) {
            securityCodeInput.setError(validationResult);
            return;
        }

        // The code is saved as name in the shared registration state; the phone number comes from
        // id, which the phone screen set.
        String securityCode = ((Application) getApplication()).state.panelRegistration.name = securityCodeInput.getText().toString().trim();
        String phoneNumber = ((Application) getApplication()).state.panelRegistration.id;

        // The wait dialog stays until onSuccess or onFailure hides it.
        showWaitDialog();
        ServiceLauncher.checkNewSellerCode(this, this, "panelRegisterPhoneCheckCode", securityCode,
                phoneNumber);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        TextView toolbarTitle = ((TextView) toolbar.findViewById(R.id.tv_toolbarTitle));
        toolbarTitle.setText(R.string.panel_register);
    }

    private void startCountdown() {
        timer = new CodeCountdownTimer(this, remainingMillis, 1000);
        timer.start();
    }

    /**
     * Both fields are two digits, minutes first. For example, 299000 gives 299 seconds, shown as
     * "04 : 59".
     */
    String formatMillis(long millis) {
        // Integer division drops leftover milliseconds, so 1999 counts as 1 second.
        long seconds = millis / 1000;
        String minutes = String.valueOf(seconds / 60);
        minutes = seconds / 60 < 10 ? "0" + minutes : minutes;
        String givenSeconds = String.valueOf(seconds % 60);
        givenSeconds = seconds % 60 < 10 ? "0" + givenSeconds : givenSeconds;
        return minutes + " : " + givenSeconds;
    }

    @Override
    public void onSuccess(String serviceName, Object result) {
        // Skips UI work when a reply arrives after the screen has begun closing.
        if (!isFinishing()) {
            hideWaitDialog();
            // The details screen reads label only when its form is submitted on a click, by which
            // time the next line has run.
            openActivity(PanelRegisterEnterDetails.class);
            ((Application) getApplication()).state.panelRegistration.label = (String) result;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and the finishing call, once this screen is destroyed.
        timer.cancel();
    }
}
