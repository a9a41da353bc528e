/*
 * Handles the reply to sharing one SOpus in the add chain driven by
 * OpenCourseCategoryFragment.addOpuses. It runs a second request that depends on the category,
 * then asks the fragment to add the item at position - 1. The chain walks the list from its last
 * index down, so the call with -1 after index 0 ends it. A failed first share also jumps straight
 * to -1, which skips every item below position.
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
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.inst.R;

import java.util.List;

import xp.ResourceUtils2;

class AddContentCallback implements ResponseCallback<ShareResponse> {
    /**
     * Holds the fragment that owns the chain; its courseCategory and textbookTitle choose the
     * branch taken in onResponse.
     */
    final OpenCourseCategoryFragment fragment;
    final List list;
    /**
     * Index in list of the opus this reply belongs to; each continuation passes position - 1.
     */
    final int position;

    @Override
    public void onResponse(ShareResponse response, Exception exception) {
        // Only a checked reply is used, because its share supplies the mediaId, contentType and
        // shareId for the follow-up request.
        if (ResponseChecker2.check(fragment.getActivity(), response, exception, ResourceUtils2.getString(R.string.message_tst_add_content))) {
            SShare share = response.share;
            // Three cases, chosen by category. The category titled like textbookTitle gets the
            // media shared again with type all and is answered by AddTextbookCallback. A dubbing
            // category gets it shared with a content-dependent type. Any other category has the
            // new share placed with fetchShareCategorySorted.
            if (fragment.courseCategory.title.equals(fragment.textbookTitle)) {

                ServiceApi.shareService.shareMediaLegacy(share.mediaId, fragment.courseCategory.id, ShareOption.eShareType.all, null, share.contentType, "0", new AddTextbookCallback(this));
            } else if (fragment.courseCategory.isDubbing) {
                // EduBook and EduBookURL content is shared with type all; every other content type
                // uses product_category.
                ShareOption.eShareType shareType = (share.contentType == eContentType.EduBook || share.contentType == eContentType.EduBookURL) ? ShareOption.eShareType.all : ShareOption.eShareType.product_category;
                ServiceApi.shareService.shareMediaLegacy(share.mediaId, fragment.courseCategory.id, shareType, "0", share.contentType, "0", this::onDubbingAdded);
            } else {
                ServiceApi.shareService.fetchShareCategorySorted(fragment.courseCategory.id, share.shareId, "0", (response1, exception1) -> onTextbookAdded(list, position, response1, exception1));
            }
        } else {
            // Names the failed item by its title. Passing -1 stops the chain, so lower indexes are
            // not sent.
            ToastUtils.makeText(fragment.getActivity(), String.format(ResourceUtils2.getString(R.string.message_tst_add_contents_fail_enqs), ((SOpus) list.get(position)).title), Toast.LENGTH_SHORT).show();
            fragment.addOpuses(list, -1);
        }
    }

    /**
     * Moves to the next lower index without checking the reply.
     */
    private void onDubbingAdded(ShareResponse response, Exception exception) {
        fragment.addOpuses(list, position - 1);
    }

    AddContentCallback(OpenCourseCategoryFragment fragment, List list, int position) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
    }

    /**
     * The check only reports a failed placement; the chain goes on with position - 1 in either
     * case.
     */
    private void onTextbookAdded(List list, int position, BaseResponse baseResponse, Exception exception) {
        ResponseChecker2.check(fragment.getActivity(), baseResponse, exception, ResourceUtils2.getString(R.string.message_tst_add_textbook));
        fragment.addOpuses(list, position - 1);
    }
}
