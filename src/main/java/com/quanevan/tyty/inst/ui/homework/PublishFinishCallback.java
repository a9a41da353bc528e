/*
 * Ends the publish sequence: it always dismisses loading, and only when the push succeeded it
 * posts event 155 and finishes the activity.
 */
package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.tyty.common.app.AppContext;

class PublishFinishCallback implements upload.FinishCallback {
    final PubStatusCallback owner;

    @Override
    public void onFinish(boolean success) {
        owner.baseActivity.dismissLoading();
        if (success) {
            AppContext.AppFlags.eventBus.post(155, null);
            owner.baseActivity.finish();
        }
    }

    PublishFinishCallback(PubStatusCallback owner) {
        this.owner = owner;
    }
}
