package com.fenratia.view;

class RemoveProductTask implements Runnable {

    final PanelProducts activity;

    RemoveProductTask(PanelProducts activity) {
        this.activity = activity;
    }

    /**
     * Removes only the first product whose id equals pendingDeleteId. If none match, the list and
     * the empty view stay as they are.
     */
    @Override
    public void run() {
        for (int i = 0; i < activity.products.size(); i++){
            if (activity.products.get(i).id.equals(activity.pendingDeleteId)){
                // Removed from the list before the adapter call with the same index, so the index
                // still points at the removed slot.
                activity.products.remove(i);

                activity.adapter.notifyItemRemoved(i);

                activity.updateEmptyView();
                break;
            }
        }
    }
}
