package com.fenratia.view.items;

import com.fenratia.state.StringCallback;

class FollowingShopsCallback implements StringCallback {
    final FollowingFragment fragment;

    FollowingShopsCallback(FollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStringReceived(String text) {
        // Given to the retry dialog. When called, it loads the first page again.
        fragment.refresh();
    }
}
