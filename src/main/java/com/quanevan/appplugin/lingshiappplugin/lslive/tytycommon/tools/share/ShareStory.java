/*
 * Builds the share title, message, image, share-count updater and URL arguments for one piece of
 * content or a list of items, then lets callers attach in-app share targets. Every constructor
 * sets the content id/type fields (or the parameter list) and calls init, which formats the texts
 * from string templates using the current user's name and institution title. getShareUrl hands the
 * platform to the inherited async URL builder. Each add* method appends one custom share target
 * through addCustomShare, reading fields init and the constructors left behind, so it must run
 * after construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareUrlArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCategoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareUrlType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.User;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyInstitution;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyProfile;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.UpdateShareCount;

import java.util.ArrayList;
import java.util.List;

public class ShareStory extends ShareBase {

    /**
     * Public resource ids for callers; nothing in this class reads them.
     */
    public static final int RECORD_TYPE_TITLE = R.string.description_l_yin;
    public static final int CUSTOM_TYPE_TITLE = R.string.description_c_zuo_chuang_share;
    public static final int VIDEO_TYPE_TITLE = R.string.title_s_pin;
    public static final int CUSTOMER_TYPE_TITLE = R.string.title_zdy;

    /**
     * Created at the end of init, so it is non-null once any constructor returns; getShareUrl
     * relies on that.
     */
    private ShareUrlArgu mShareUrlArgu;
    /**
     * Null for the id-based constructors; more than one element marks a multi-item share, which
     * disables URL building and the copy-link entry.
     */
    private List<ShareParamter> mShareParamters;
    /**
     * Holds the raw share message passed to init, not the title argument, and is reused as the
     * item name by the group, school and lesson targets.
     */
    public String mLessonTitle;
    public String mContentId;
    public eAgcType mAgcType;

    /**
     * mContentId and mContentType come from the list only when it holds exactly one item; with
     * several they stay unset and flow into init as such.
     */
    public ShareStory(eContentType type, List<ShareParamter> shareParamters, eAgcType agcType) {
        mShareParamters = shareParamters;
        if (null != shareParamters && shareParamters.size() == 1) {
            ShareParamter shareParamter = mShareParamters.get(0);
            mContentId = shareParamter.mContentId;
            mContentType = shareParamter.mContentType;
        }
        // Assigned before init because init's non-show branch checks mAgcType to replace the
        // account text.
        mAgcType = agcType;
        // Passes an empty title rather than null, so init's nickname/username fallback does not
        // run and the templates get empty strings.
        init("", "", "", type, "", false, "");
    }

    /**
     * mAgcType is never set here, so init's music_score/tutorial account replacement cannot apply.
     */
    public ShareStory(List<ShareParamter> shareParamters, String shareMessage, String thumbUrl, String title, eContentType type, String account, boolean hasTitle, String shareType) {
        mShareParamters = shareParamters;
        if (null != shareParamters && shareParamters.size() == 1) {
            ShareParamter shareParamter = mShareParamters.get(0);
            mContentId = shareParamter.mContentId;
            mContentType = shareParamter.mContentType;
        }
        init(shareMessage, thumbUrl, title, type, account, hasTitle, shareType);
    }

    public ShareStory(String id, String shareMessage, String thumbUrl, String title, eContentType type, String account, String shareMessageType) {
        this(id, shareMessage, thumbUrl, title, type, account, false, shareMessageType);
    }

    /**
     * Id and type are stored before init because init passes mContentId and mContentType into
     * UpdateShareCount and ShareUrlArgu.
     */
    public ShareStory(String id, String shareMessage, String thumbUrl, String title, eContentType type, String account, boolean hasTitle, String shareMessageType) {
        mContentType = type;
        mContentId = id;
        init(shareMessage, thumbUrl, title, type, account, hasTitle, shareMessageType);
    }

    public ShareStory(String id, String shareMessage, String thumbUrl, String title, eContentType type, String account, boolean hasTitle, String shareMessageType, eAgcType agcType) {
        mContentType = type;
        mContentId = id;
        mAgcType = agcType;
        init(shareMessage, thumbUrl, title, type, account, hasTitle, shareMessageType);
    }

    private void init(String shareMessage, String thumbUrl, String title, eContentType type, String account, boolean hasTitle, String shareMessageType) {
        mMessage = shareMessage;
        mImageUrl = thumbUrl;
        mLessonTitle = shareMessage;

        // Dereferences Global.user and its profile without checks, so a current user must exist
        // before any constructor runs.
        User user = Global.user;

        MyProfile profile = user.profile;
        // Fallback only on null: an empty title is kept. With title null and nickname null, the
        // username becomes the title.
        if (title == null) {
            title = profile.nickname;
            if (title == null) {
                title = profile.username;
            }
        }

        // Without an ad institution, instTitle stays null and the shorter templates are chosen
        // below.
        MyInstitution adInst = user.adInst;
        String instTitle = null;
        if (adInst != null) {
            instTitle = adInst.title;
        }
        // Show content uses the course-show templates: three arguments (institution, title,
        // message) when an institution title exists, otherwise two.
        if (type == eContentType.EduShow || type == eContentType.AgcShow) {
            if (instTitle != null && !instTitle.isEmpty()) {
                mTitle = String.format(SkinResourcesUtils.getString(R.string.description_share_courseshow_enq_3s), instTitle, title, shareMessage);
            } else {
                mTitle = String.format(SkinResourcesUtils.getString(R.string.description_share_courseshow_enq_2s), title, shareMessage);
            }

            mMessage = String.format(SkinResourcesUtils.getString(R.string.message_share_explain), title, shareMessage, account);
        } else {
            if (instTitle != null && !instTitle.isEmpty()) {

                // The replaced account also reaches the message template at the end of this
                // branch; without an institution title the caller's account is used unchanged.
                if (mAgcType == eAgcType.music_score) {
                    account = SkinResourcesUtils.getString(R.string.description_music);
                } else if (mAgcType == eAgcType.tutorial) {
                    account = SkinResourcesUtils.getString(R.string.description_course);
                }
                // hasTitle selects the _tea variant of the template; both take institution, title,
                // account, message in that order.
                mTitle = String.format(
                        SkinResourcesUtils.getString(hasTitle ? R.string.description_share_product_enq_4s_tea : R.string.description_share_product_enq_4s),
                        instTitle, title, account, shareMessage);
            } else {

                mTitle = String.format(SkinResourcesUtils.getString(
                        hasTitle ? R.string.description_share_product_enq_2s_tea : R.string.description_share_product_enq_2s),
                        title, shareMessage);
            }

            mMessage = String.format(SkinResourcesUtils.getString(hasTitle ? R.string.message_share_courseware : R.string.message_share_production), title, shareMessage, account);
        }

        // Null or empty thumbnail URL falls back to the app logo as a local image path; mImageUrl
        // itself stays empty.
        if (TextUtils.isEmpty(mImageUrl)) {
            mImagePath = Global.var.logoPath;
        }

        mUpdateShareCount = new UpdateShareCount(type, mContentId, shareMessageType);

        mShareUrlArgu = new ShareUrlArgu(mContentId, mContentType, eShareUrlType.content_share);
    }

    /**
     * Fills a four-placeholder URL template in fixed order: institution code, mContentId, the
     * type's toString, user id.
     */
    private String initCustomShare(String url, eContentType type) {
        String institutionCode = Global.common.config.institutionCode;

        User user = Global.user;
        MyProfile myProfile = user.profile;
        String userId = myProfile.userId;

        String customUrl = String.format(url, institutionCode, mContentId, type.toString(), userId);
        return customUrl;
    }

    /**
     * Class/group targets are offered only when the subject config is not attainment style; every
     * group method below returns early otherwise.
     */
    private boolean isShareToClass() {
        return !Global.subjectConfig.isAttainmentStyle();
    }

    @Override
    public void getShareUrl(Activity activity, String platForm, final iGetShareUrl getShareUrl) {
        // Several items have no single share URL, so success is reported at once without touching
        // mShareUrlArgu.
        if (mShareParamters != null && mShareParamters.size() > 1) {
            getShareUrl.onFinish(true);
            return;
        }

        // The platform must be set on the shared argument before the inherited async builder reads
        // it; the result is forwarded unchanged to the caller's callback.
        mShareUrlArgu.resetPlatform(platForm);
        initCustomShare(activity, mShareUrlArgu, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                getShareUrl.onFinish(success);
            }
        });
    }

    /*custom share*/

    @Override
    public void initCustomShare() {
        // Copy-link is added when the list is null, or for one item that is not a folder or
        // courseware group; an empty non-null list would make get(0) throw.
        if (mShareParamters != null && (mShareParamters.size() > 1 || mShareParamters.get(0).mContentType.isFolerOrCoursewareGroup())) {
            return;
        }

        addCustomShare(new CopyLinkToClipBoard());
    }

    /**
     * Single-item group share using the content id and title rather than the parameter list.
     */
    public void addShareToGroup(eContentType type) {
        if (!isShareToClass()) {
            return;
        }

        String string = SkinResourcesUtils.getString(R.string.description_b_ji_ban);
        ShareContentToClass share = new ShareContentToClass(string, type, mContentId, mLessonTitle, mAgcType);
        addCustomShare(share);
    }

    public void addShareToGroup(eContentType type, eShareGroupType shareGroupType) {
        if (!isShareToClass()) {
            return;
        }

        String string = SkinResourcesUtils.getString(R.string.description_b_ji_ban);
        ShareContentToClass share = new ShareContentToClass(string, type, mContentId, mLessonTitle, mAgcType, shareGroupType);
        addCustomShare(share);
    }

    /**
     * Returns only when neither a list nor an id exists; otherwise a missing list is replaced by a
     * one-item list stored in the field, so later calls see that list.
     */
    public void addshareCourseToSchool() {
        if (null == mShareParamters && mContentId == null) {
            return;
        }
        if (mShareParamters == null) {
            mShareParamters = new ArrayList<>();
            ShareParamter shareParamter = new ShareParamter(mContentId, mLessonTitle, mContentType, mAgcType);
            mShareParamters.add(shareParamter);
        }
        addCustomShare(new ShareMyCourseToSchool(mShareParamters));
    }

    /**
     * Mutates every existing parameter in place; does nothing while the list is null, so
     * parameters created later by the school methods are not updated.
     */
    public void setmShareParamsCategoryType(eCategoryType categoryType) {
        if (mShareParamters != null) {
            for (ShareParamter shareParamter : mShareParamters) {
                shareParamter.categoryType = categoryType;
            }
        }
    }

    public void addshareMaterialToSchool() {
        if (null == mShareParamters && mContentId == null) {
            return;
        }
        if (mShareParamters == null) {
            mShareParamters = new ArrayList<>();
            ShareParamter shareParamter = new ShareParamter(mContentId, mLessonTitle, mContentType, mAgcType);
            mShareParamters.add(shareParamter);
        }
        addCustomShare(new ShareMyMaterialToSchool(mShareParamters));
    }


    /**
     * Multi-item group share; needs the parameter list, passing null id and type.
     */
    public void addShareToGroup() {
        if (null == mShareParamters) {
            return;
        }
        if (!isShareToClass()) {
            return;
        }

        String string = SkinResourcesUtils.getString(R.string.description_b_ji_ban);
        ShareContentToClass share = new ShareContentToClass(string, null, null, mShareParamters, mAgcType);
        addCustomShare(share);
    }

    /**
     * Always tags the content as Agc regardless of mContentType.
     */
    public void addShareAgcToGroup() {
        if (!isShareToClass()) {
            return;
        }
        String string = SkinResourcesUtils.getString(R.string.description_b_ji_ban);
        ShareContentToClass share = new ShareContentToClass(string, eContentType.Agc, mContentId, mLessonTitle, mAgcType);
        addCustomShare(share);
    }

    public void addShareAgcShowToGroup() {
        if (!isShareToClass()) {
            return;
        }

        String string = SkinResourcesUtils.getString(R.string.description_b_ji_ban);
        ShareContentToClass share = new ShareContentToClass(string, eContentType.AgcShow, mContentId, mLessonTitle);
        addCustomShare(share);
    }

    /**
     * Same gating as the other group targets, with the content type fixed to Dubbing.
     */
    public void addShareDubbingToGroup() {
        if (!isShareToClass()) {
            return;
        }

        String string = SkinResourcesUtils.getString(R.string.description_b_ji_ban);
        ShareContentToClass share = new ShareContentToClass(string, eContentType.Dubbing, mContentId, mLessonTitle);
        addCustomShare(share);
    }

    public void addShareShowToGroup() {
        if (!isShareToClass()) {
            return;
        }

        String string = SkinResourcesUtils.getString(R.string.description_b_ji_ban);
        ShareContentToClass share = new ShareContentToClass(string, eContentType.EduShow, mContentId, mLessonTitle);
        addCustomShare(share);
    }

    /**
     * Unlike the group methods, this lesson sync is not gated by isShareToClass and always uses
     * the Agc type.
     */
    public void syncshow2Lesson(String lessonId, eContentType lessonType, String unitId) {
        String string = SkinResourcesUtils.getString(R.string.description_tbdyw);
        ShareContentToPublic share = new ShareContentToPublic(string, lessonId, lessonType, mLessonTitle, eContentType.Agc, unitId);
        addCustomShare(share);
    }


    public void addShareToRecordShow() {

    }


    /**
     * Nothing is added unless both the lesson id and lesson type are given.
     */
    public void addShareAgcShowToLesson(String lessonId, eContentType lessonType, String unitId) {
        if (lessonId == null || lessonType == null) {
            return;
        }

        String string = SkinResourcesUtils.getString(R.string.description_tbdyw);
        ShareContentToPublic share = new ShareContentToPublic(string, lessonId, lessonType, mLessonTitle, eContentType.AgcShow, unitId ,mContentId);
        addCustomShare(share);
    }

    /**
     * Passes mContentId and null as the last two arguments, where the AgcShow variant passes
     * unitId and mContentId.
     */
    public void addShareRecordShowToLesson(String lessonId, eContentType lessonType) {
        if (lessonId == null || lessonType == null) {
            return;
        }

        String string = SkinResourcesUtils.getString(R.string.description_tbdyw);
        ShareContentToPublic share = new ShareContentToPublic(string, lessonId, lessonType, mLessonTitle, eContentType.EduShow, mContentId, null);
        addCustomShare(share);
    }


    /**
     * Builds a fresh single parameter from the id fields, independent of mShareParamters, so it
     * works with the id-based constructors.
     */
    public void addShareAgcToUser() {
        ShareParamter shareParamter = new ShareParamter(mContentId, mLessonTitle, mContentType);
        String string = SkinResourcesUtils.getString(R.string.description_hyls);
        ShareContentToFriend share = new ShareContentToFriend(string, shareParamter, true, true, true);
        addCustomShare(share);
    }

    /**
     * Label choice: peer and classGroup use description_hyls, peer alone description_h_you,
     * anything else description_l_shi; e.g. (false, true) gets description_l_shi.
     */
    public void addShareToUser(boolean peer, boolean classGroup) {
        if (mShareParamters == null) {
            return;
        }

        String string;
        if (peer && classGroup) {
            string = SkinResourcesUtils.getString(R.string.description_hyls);
        } else if (peer) {
            string = SkinResourcesUtils.getString(R.string.description_h_you);
        } else {
            string = SkinResourcesUtils.getString(R.string.description_l_shi);
        }
        ShareContentToFriend share = new ShareContentToFriend(string, null, mShareParamters, peer, classGroup, true);
        addCustomShare(share);
    }

    /**
     * Offered only when the subject config has school courseware; hands over the list as it is,
     * even when null.
     */
    public void multiToSchoolStore(){
        if (Global.subjectConfig.hasSchoolCourseWare){
            addCustomShare(new ShareContentToSchoolStore(mShareParamters, true));
        }
    }

    public void toSchoolStore() {
        if (Global.subjectConfig.hasSchoolCourseWare){
            addCustomShare(new ShareContentToSchoolStore(mContentId, mContentType, true));
        }
    }

    /**
     * Multi-item book-area share; skipped when no parameter list exists.
     */
    public void addShareToBookArea() {
        if (mShareParamters == null) {
            return;
        }
        ShareBookToArea share = new ShareBookToArea(mShareParamters);
        addCustomShare(share);
    }

    /**
     * Single-item counterpart built from mContentId, mLessonTitle and mContentType, with no null
     * check on the id.
     */
    public void addShareCreationToBookArea() {
        ShareParamter shareParamter = new ShareParamter(mContentId, mLessonTitle, mContentType);
        ShareBookToArea share = new ShareBookToArea(shareParamter);
        addCustomShare(share);
    }
}
