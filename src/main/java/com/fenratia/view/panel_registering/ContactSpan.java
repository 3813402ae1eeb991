/*
 * Clickable part of a message that first runs a given follow-up and then opens the contact screen.
 * Its text is drawn without the usual underline.
 */
package com.fenratia.view.panel_registering;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenratia.view.ContactMeActivity;

class ContactSpan extends ClickableSpan {
    private final PanelRegisterEnterDetails activity;
    private final Runnable followUp;

    ContactSpan(PanelRegisterEnterDetails activity, Runnable followUp) {
        this.activity = activity;
        this.followUp = followUp;
    }

    @Override
    public void onClick(View widget) {
        followUp.run();
        activity.openActivity(ContactMeActivity.class);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies link colour and underline; turning the underline off after it
        // keeps only the colour.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
