/*
 * Confirms deletion of one product. It shows the wait dialog, records the id as pendingDeleteId,
 * and sends the delete request tagged deleteShoe, with the activity itself handling the reply.
 */
package com.fenratia.view;

import android.content.DialogInterface;

import com.fenratia.api.ServiceLauncher;

class DeleteShoeClickListener implements DialogInterface.OnClickListener {

    final PanelProducts activity;
    final String productId;

    DeleteShoeClickListener(PanelProducts activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showWaitDialog();
        activity.pendingDeleteId = productId;
        ServiceLauncher.deleteShoe(activity, activity, "deleteShoe", productId);
    }
}
