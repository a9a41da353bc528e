/*
 * Answers the textbook-category share started by AddShareCallback. It reports a failure through
 * ResponseChecker2, then continues the parent's chain with position - 1 through addShareAt
 * whatever the outcome, using the list and position held by the parent.
 */
package com.quanevan.tyty.qpinst.ui.books;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.ShareResponse;
import com.quanevan.tyty.inst.R;

import xp.ResourceUtils2;

class AddShareTextbookCallback implements ResponseCallback<ShareResponse> {
    final AddShareCallback parent;

    @Override
    public void onResponse(ShareResponse response, Exception exception) {
        ResponseChecker2.check(parent.fragment.getActivity(), response, exception, ResourceUtils2.getString(R.string.message_tst_add_textbook));
        parent.fragment.addShareAt(parent.list, parent.position - 1);
    }

    AddShareTextbookCallback(AddShareCallback parent) {
        this.parent = parent;
    }
}
