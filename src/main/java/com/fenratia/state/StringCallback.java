/*
 * A single-method callback that delivers one string value.
 */
package com.fenratia.state;

public interface StringCallback {
    public void onStringReceived(String value);
}
