/*
 * Shared activity base that supplies UI helpers: short messages, retry and support dialogs, a
 * reusable loading dialog, and slide transitions for opening and finishing screens. The message,
 * dialog and wait helpers each wrap their work in a small Runnable and post it with runOnUiThread,
 * so they can be called from background threads. All of them except showSupportDialog skip the
 * work once the activity is finishing. The class also initialises Flurry analytics in onCreate and
 * opens and closes a session around onStart and onStop.
 */
package com.fenratia.view.components;

import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.fenratia.R;
import com.fenratia.state.StringCallback;

public class BaseActivity extends android.support.v7.app.AppCompatActivity
{
    // Data:
    private boolean animateExit = true;
    /**
     * Static, so one value applies to every activity. ShowMessageRunnable widens it to long when
     * it builds each message.
     */
    static int messageDuration = 3000;
    /**
     * Created in onCreate and reused by every wait helper and by setCancelCallback, so none of
     * those may run before onCreate.
     */
    LoadingDialog waitDialog;

    // Main life cycle:
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        waitDialog = new LoadingDialog(this);

        //Flurry integration.
        try
        {
            // An Exception from analytics setup is printed and swallowed, so the activity is still
            // created.
            FlurryAgent.setLogEnabled(true);
            FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // Main methods:

    public void showMessage(int messageRes)
    {
        // Resolves the string resource on the calling thread, then defers to showMessageText.
        showMessageText(getString(messageRes));
    }

    public void showMessageText(String message)
    {
        if (!isFinishing())
            runOnUiThread(new ShowMessageRunnable(this, message));
    }

    /**
     * error becomes the dialog text. Pressing Retry passes retryArg to request.onStringReceived.
     * If finishActivity is true, cancelling the dialog calls onBackPressed.
     */
    public void showRetryDialog(StringCallback request, String retryArg, String error, boolean finishActivity)
    {
        if (!isFinishing())
            runOnUiThread(new ErrorDialogRunnable(this, error, request, retryArg, finishActivity));
    }

    public void startActivityAnimated(Intent intent)
    {
        super.startActivity(intent);
        // The new screen slides in from the right while this one slides out to the left. onPause
        // plays the mirror pair when this activity finishes.
        overridePendingTransition(R.anim.anim_right_to_0, R.anim.anim_0_to_left);
    }

    public void openActivity(Class<?> activityClass)
    {
        startActivityAnimated(new Intent(getBaseContext(), activityClass));
    }

    public void finishAnimated(boolean animate)
    {
        // Must be set before finish(), because onPause reads it while the activity is finishing.
        animateExit = animate;
        finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Only a finishing activity gets the reverse slide; a pause for any other reason keeps the
        // default transition.
        if (this.isFinishing() && animateExit)
            overridePendingTransition(R.anim.anim_left_to_0, R.anim.anim_0_to_right);

        com.b.a.h.a(this);
    }


    // Wait dialog Methods:

    public void showWaitDialog()
    {
        if (!isFinishing())
        {
            try
            {
                runOnUiThread(new ShowWaitRunnable(this));
            }
            catch (Exception e)
            {
                // A failure to post is printed rather than thrown to the caller; the other wait
                // helpers below do the same.
                e.printStackTrace();
            }
        }
    }

    /**
     * messageId must be a string resource id. It is resolved on the UI thread inside the runnable.
     */
    public void showWaitDialogWithMessage(int messageId)
    {
        if (!isFinishing())
        {
            try
            {
                runOnUiThread(new ShowWaitMessageRunnable(this, messageId));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void hideWaitDialog()
    {
        if (!isFinishing())
        {
            try
            {
                // The dialog is hidden rather than dismissed, so the same instance can be shown
                // again by the show helpers.
                runOnUiThread(new HideWaitRunnable(this));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void setCancelCallback(CancelCallback cancelCallback)
    {
        // Applied directly, not posted. A non-null callback makes the wait dialog cancelable, and
        // null makes it non-cancelable.
        waitDialog.setCancelCallback(cancelCallback);
    }


    // Misc helpers:

    public void showSupportDialog(String title, String message, Runnable onSupport)
    {
        try
        {
            runOnUiThread(new SupportDialogRunnable(this, title, message, onSupport));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    //Flurry Integration
    @Override
    protected void onStart()
    {
        super.onStart();

        try
        {
            // Sessions open in onStart and end in onStop, so each session spans one visible period
            // of the activity.
            FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        try
        {
            FlurryAgent.onEndSession(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
