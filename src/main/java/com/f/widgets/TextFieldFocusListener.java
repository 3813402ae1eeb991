/*
 * Handles focus changes for a host TextField. On focus gain it plays the label animator forward,
 * and on focus loss it plays it in reverse. If validateOnFocusLost is set, losing focus also runs
 * validation. Last, the event goes to the host's outer listener, if one is set.
 */
package com.f.widgets;

import android.view.View;

class TextFieldFocusListener implements View.OnFocusChangeListener {
    final TextField host;

    TextFieldFocusListener(TextField widget) {
        this.host = widget;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The animation runs only when both the label and its animation are enabled.
        if (this.host.labelEnabled && this.host.labelAnimationEnabled) {
            if (hasFocus)
                this.host.getLabelFocusAnimator().start();
            else {
                this.host.getLabelFocusAnimator().reverse();
            }
        }

        if (this.host.validateOnFocusLost)
            if (!hasFocus)
                this.host.validate();

        if (this.host.outerFocusChangeListener!=null){
            this.host.outerFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
