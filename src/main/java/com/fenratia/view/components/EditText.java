/*
 * Text field with the app typeface and primary color that turns validation results and string ids
 * into error text. An error set through setError shakes the field, uses black error text on SDK 9
 * and below, and moves focus to the field. A guard flag lets the method call itself once to apply
 * the final text.
 */
package com.fenratia.view.components;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.f.widgets.TextField;
import com.fenratia.R;
import com.fenratia.state.ValidationResult;
import com.fenratia.util.ErrorMessages;

public class EditText extends TextField {
    /**
     * Alternates per call: false on an outside call, true during the nested call that setError
     * makes on itself.
     */
    boolean errorGuard = false;

    public EditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "IRAN Sans.ttf");
        setTypeface(typeFace);

        int primaryColor = getResources().getColor(R.color.primaryColor);
        setPrimaryColor(primaryColor);
    }

    public void setError(ValidationResult validation) {
        // A valid result does nothing, so an earlier error message stays in place.
        if (!validation.valid) {
            String errorMessage = ErrorMessages.getErrorMessage(getContext(), validation.errorCode);
            setError(errorMessage);
        }
    }

    public void setError(int stringId) {
        String errorMessage = getResources().getString(stringId);
        setError(errorMessage);
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);

        // The nested call lands here, resets the flag and returns after only the parent's update.
        // The shake and focus therefore run once per outside call, while the parent receives the
        // error twice.
        if (this.errorGuard) {
            this.errorGuard = false;
        }
        else {

            this.errorGuard = true;

            if (error != null) {
                YoYo.with(Techniques.Shake)
                        .duration(700)
                        .playOn(this);
            }

            if (Build.VERSION.SDK_INT <= 9) {
                // on old versions the error text is shown in black
                int black = getResources().getColor(android.R.color.black);
                ForegroundColorSpan fgcspan = new ForegroundColorSpan(black);
                SpannableStringBuilder ssbuilder = new SpannableStringBuilder(error);
                ssbuilder.setSpan(fgcspan, 0, error.length(), 0);
                setError(ssbuilder);
            }
            else {
                setError(error);
            }

            requestFocus();
        }
    }
}
