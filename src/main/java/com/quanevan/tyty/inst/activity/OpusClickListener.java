/*
 * Sends a tapped opus to the screen for its content type, launching it through the hosting
 * activity. Custom answers open the review screen directly. AGC opuses that have a source content
 * first fetch it, then go through AgcResponseCallback and the camera permission. Dubbing opens the
 * exam screen, and every other type opens the record screen, whose result can refresh the list.
 */
package com.quanevan.tyty.inst.activity;

import listener.ItemClickListener;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;

class OpusClickListener implements ItemClickListener<SOpus> {

    final GrowthFootPrintActivity activity;

    OpusClickListener(GrowthFootPrintActivity growthFootPrintActivity) {
        this.activity = growthFootPrintActivity;
    }

    @Override
    public boolean onItemClick(int index, SOpus opus) {

        if (opus.contentType == eContentType.CustomAnswer) {
            CustomeHomeworkReviewActivity.startWithOpusDefault(activity.getActivity2(), opus, AppContext.userSession.profile.toSUser(), false, false);
        } else if (opus.contentType == eContentType.Agc) {

            // Without a source id the AGC content can't be fetched, so the review opens from the
            // opus alone.
            if (opus.sourceContentId != null) {
                SShare shareItem = new SShare();
                shareItem.mediaId = opus.sourceContentId;
                shareItem.contentType = opus.sourceContentType;
                shareItem.isShowScore =true;

                // The SShare built here carries the source id and type that loadLessonAudio later
                // uses for music scores.
                ServiceApi.socialService.getAgc(opus.sourceContentType, opus.sourceContentId, new AgcResponseCallback(this,shareItem,opus));

            } else {
                boolean needEditWhenFirstReview = opus.contentType == eContentType.CustomAnswer && AppContext.schoolConfig.homeWorkVideoMaxCount() > 1;
                CustomeHomeworkReviewActivity.startWithOpus(activity.getActivity2(), opus, AppContext.userSession.profile.toSUser(), false, false, needEditWhenFirstReview);
            }

        } else if (opus.contentType == eContentType.Dubbing) {
            ExamTaskActivity.launchOpus(activity.getActivity2(), opus, AppContext.userSession.profile.toSUser(), true, new IgnoreResultListener(this));
        } else {
            UserRecordActivity.startWithOpus(activity.getActivity2(), true, opus, AppContext.userSession.profile.toSUser(),new RefreshOnResultListener(this));
        }
        return false;
    }

}
