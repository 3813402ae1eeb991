/*
 * Abstract validator of a CharSequence; subclasses may set text.
 */
package com.f.widgets.text;

public abstract class TextValidator {
    protected String text;

    public String getText(){
        return this.text;
    }
    public abstract boolean validate(CharSequence s, boolean showErrors);
}
