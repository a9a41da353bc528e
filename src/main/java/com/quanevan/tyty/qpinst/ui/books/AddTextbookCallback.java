/*
 * Answers the textbook-category share started by AddContentCallback. It reports a failure through
 * ResponseChecker2, then continues the parent's opus chain with position - 1 through addOpuses
 * whatever the outcome, using the list and position held by the parent.
 */
package com.quanevan.tyty.qpinst.ui.books;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.ShareResponse;
import com.quanevan.tyty.inst.R;

import xp.ResourceUtils2;

class AddTextbookCallback implements ResponseCallback<ShareResponse> {
    final AddContentCallback parent;

    @Override
    public void onResponse(ShareResponse response, Exception exception) {
        ResponseChecker2.check(parent.fragment.getActivity(), response, exception, ResourceUtils2.getString(R.string.message_tst_add_textbook));
        parent.fragment.addOpuses(parent.list, parent.position -  1);
    }

    AddTextbookCallback(AddContentCallback parent) {
        this.parent = parent;
    }
}
