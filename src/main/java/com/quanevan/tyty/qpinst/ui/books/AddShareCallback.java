/*
 * Handles the reply to sharing one SShare in the chain driven by
 * OpenCourseCategoryFragment.addShareAt, which walks the list from its last index down to -1.
 * After the first share succeeds, a second request chosen by the category follows, and its
 * callback calls addShareAt with position - 1. On failure the item's title is shown and the chain
 * is ended at once with -1, so no lower index is sent. The textbook branch hands continuation to
 * AddShareTextbookCallback, which reads this object's fields.
 */
package com.quanevan.tyty.qpinst.ui.books;

import a5.ToastUtils;

import android.widget.Toast;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.ShareResponse;
import com.quanevan.tyty.inst.R;

import java.util.List;

import xp.ResourceUtils2;

class AddShareCallback implements ResponseCallback<ShareResponse> {
    final OpenCourseCategoryFragment fragment;
    /**
     * Item being added. addShareAt creates this callback with list.get(position), so it is the
     * same element the dubbing branch reads from list.
     */
    final SShare share;
    final List list;
    final int position;

    @Override
    public void onResponse(ShareResponse response, Exception exception) {
        if (ResponseChecker2.check(fragment.getActivity(), response, exception, ResourceUtils2.getString(R.string.message_tst_add_content))) {
            // A category titled like textbookTitle gets the original media shared again with type
            // all, and AddShareTextbookCallback continues the chain.
            if (fragment.courseCategory.title.equals(fragment.textbookTitle)) {
                ServiceApi.shareService.shareMediaLegacy(share.mediaId, fragment.courseCategory.id, ShareOption.eShareType.all, null, share.contentType, "0", new AddShareTextbookCallback(this));
            } else {
                if (fragment.courseCategory.isDubbing) {
                    // EduBook and EduBookURL content is shared with type all; every other content
                    // type uses product_category.
                    ShareOption.eShareType shareType = (((SShare)list.get(position)).contentType == eContentType.EduBook || ((SShare)list.get(position)).contentType == eContentType.EduBookURL) ? ShareOption.eShareType.all : ShareOption.eShareType.product_category;
                    ServiceApi.shareService.shareMediaLegacy(((SShare)list.get(position)).mediaId, fragment.courseCategory.id, shareType, "0", ((SShare)list.get(position)).contentType, "0", (response1, exception1) -> onDubbingAdded(list, position, response1, exception1));
                } else {
                    // Unlike the other branches, this one uses the shareId of the newly created
                    // share from the reply, placing it at position "0".
                    ServiceApi.shareService.fetchShareCategorySorted(fragment.courseCategory.id, response.share.shareId, "0", (response1, exception1) -> onTextbookAdded(list, position, response1, exception1));
                }
            }
        } else {
            // The failed item's title fills the message. Then -1 ends the chain and the remaining
            // lower indexes are skipped.
            ToastUtils.makeText(fragment.getActivity(), String.format(ResourceUtils2.getString(R.string.message_tst_add_contents_fail_enqs), ((SShare)list.get(position)).title), Toast.LENGTH_SHORT).show();
            fragment.addShareAt(list, -1);
        }
    }

    AddShareCallback(OpenCourseCategoryFragment fragment, SShare share, List list, int position) {
        this.fragment = fragment;
        this.share = share;
        this.list = list;
        this.position = position;
    }

    /**
     * Reports a failed placement only; the chain continues with position - 1 either way.
     */
    private void onTextbookAdded(List list, int position, BaseResponse baseResponse, Exception exception) {

        ResponseChecker2.check(fragment.getActivity(), baseResponse, exception, ResourceUtils2.getString(R.string.message_tst_add_textbook));
        fragment.addShareAt(list, position - 1);
    }

    /**
     * Continues the chain without checking the dubbing reply.
     */
    private void onDubbingAdded(List list, int position, ShareResponse response, Exception exception) {
        fragment.addShareAt(list, position -  1);
    }
}
