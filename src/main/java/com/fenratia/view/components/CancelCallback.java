/*
 * Callback that LoadingDialog runs when the user cancels the wait.
 */
package com.fenratia.view.components;

public interface CancelCallback {
    public void onCancel();
}
