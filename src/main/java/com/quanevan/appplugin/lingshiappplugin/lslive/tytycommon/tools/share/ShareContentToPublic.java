/*
 * Syncs a show into a lesson after resolving which lesson it belongs to. For Agc content
 * onClickShare uses mLessonId as given. For other types getShowLessonId returns mLessonId if it is
 * set, or else loads the show for mUpdateContentId and takes its lesson id, which is stored back
 * into mLessonId. share then asks for the lesson's latest public show. If that show has an owner,
 * a dialog naming the owner's nickname must be confirmed first; otherwise sharing goes ahead at
 * once. shareShowToPublic calls syncShow2Lesson with mUpdateContentId, and
 * ServiceUtils.checkServiceResponse reports the result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.app.Activity;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetShowDetailResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShow;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShowDetails;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;

public class ShareContentToPublic implements iCustomShare {
    /**
     * May be null at construction. For non-Agc content onClickShare fills it from the show's
     * lesson, and share reads it to query the latest public show.
     */
    public String mLessonId;
    public eContentType mLessonContentType;

    private eContentType mContentType;
    private String mUpdateContentId;

    private String mContentId;
    private String mContentTitle;

    private String mTitle;

    public ShareContentToPublic(String title, String shareLessonId, eContentType shareLessonContentType,String contentTitle,eContentType contentType,String updateContentId,String contentId)
    {
        mTitle =title;
        mLessonId = shareLessonId;
        mLessonContentType = shareLessonContentType;
        mUpdateContentId = updateContentId;
        mContentId = contentId;
        mContentTitle = contentTitle;
        mContentType = contentType;
    }
    /**
     * Same as the seven-argument constructor except that mContentId stays null.
     */
    public ShareContentToPublic(String title, String shareLessonId, eContentType shareLessonContentType,String contentTitle,eContentType contentType,String updateContentId)
    {
        mTitle =title;
        mLessonId = shareLessonId;
        mLessonContentType = shareLessonContentType;
        mContentTitle = contentTitle;
        mContentType = contentType;
        mUpdateContentId = updateContentId;
    }

    @Override
    public int getImageRes() {
        return AppResources.drawable.ls_share_to_lesson;
    }

    @Override
    public String title() {
        return mTitle;
    }

    @Override
    public void onClickShare(final BaseActivity activity) {
         // A single default ServiceParam is reused for the lesson lookup and the public-show
         // query.
         final ServiceParam defaultServiceParam = BookUtils.getDefaultServiceParam();

        // Agc content skips the lookup, so share runs with mLessonId exactly as constructed, even
        // if it is null.
        if (mContentType==eContentType.Agc){
            share(defaultServiceParam,activity);
        }else{
            getShowLessonId(defaultServiceParam, activity, new iAsyncCallP1Listener<String>() {
                @Override
                public void onFinish(String showLessonId) {
                    // The resolved id decides whether to continue and is kept in mLessonId,
                    // which share() itself reads.
                    if (showLessonId!=null){
                        mLessonId = showLessonId;
                        share(defaultServiceParam,activity);
                    }
                }
            });
        }
    }

    private void getShowLessonId(ServiceParam defaultServiceParam, Activity activity, final iAsyncCallP1Listener<String> listener){
        // A known lesson id is returned at once, with no service call. In that case the listener
        // runs before getShowLessonId returns.
        if (mLessonId!=null) {
            listener.onFinish(mLessonId);
        }else {
            ServiceGlobal.showCahe.getShow(defaultServiceParam, mUpdateContentId, SkinResourcesUtils.getString(AppResources.string.message_tst_synchronization_course), null, new iAsyncCallP1Listener<SShowDetails>() {
                @Override
                public void onFinish(SShowDetails showDetails) {
                    // A show without a lesson yields null, which makes onClickShare stop.
                    if (showDetails.lesson != null) {
                        listener.onFinish(showDetails.lesson.lessonId);
                    } else {
                        listener.onFinish(null);
                    }
                }
            });
        }
    }

    private void share(ServiceParam defaultServiceParam,final BaseActivity activity){
        //如果当前agc绑定的课程有内容就弹框提示
        DCPService.mediaService.getLatestPublicShow(defaultServiceParam, mLessonId, mLessonContentType, new onServiceListener<GetShowDetailResponse>() {
            @Override
            public void onFinish(GetShowDetailResponse showResponse, Exception e) {
                // All four checks must pass to ask for confirmation. An error, an unsuccessful
                // response or a show without an owner falls through to sharing directly.
                if(showResponse != null   && showResponse.isSucess() && showResponse.showDetails!= null && showResponse.showDetails.user != null){
                    String  messageTip = String.format(SkinResourcesUtils.getString(AppResources.string.message_dig_has_courseshow_confirm_cover),showResponse.showDetails.user.nickname);
                    MDialog dialog = new MDialog(activity);
                    dialog.setTitle(SkinResourcesUtils.getString(AppResources.string.title_fgjj));
                    dialog.setMessage(messageTip);
                    // The cancel button has no listener, so cancelling shares nothing.
                    dialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
                    dialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), new MDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareShowToPublic(activity);
                        }
                    });
                    dialog.show();
                    // Returning here means sharing happens only from the dialog's OK handler, not
                    // also straight away.
                    return;
                }
                shareShowToPublic(activity);
            }
        });
    }
    private void shareShowToPublic(final Activity activity){
        DCPService.mediaService.syncShow2Lesson(mUpdateContentId, new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse res, Exception e) {
                // Results and errors are handled only by checkServiceResponse. Nothing in this
                // class changes on success or failure.
                ServiceUtils.checkServiceResponse(activity,res,e,SkinResourcesUtils.getString(AppResources.string.message_tst_synchronization_course),true);
            }
        });
    }
}
