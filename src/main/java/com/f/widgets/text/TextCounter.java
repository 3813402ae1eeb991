/*
 * Abstract strategy that turns a CharSequence into an integer count.
 */
package com.f.widgets.text;

public abstract class TextCounter {
    public abstract int count(CharSequence s);
}
