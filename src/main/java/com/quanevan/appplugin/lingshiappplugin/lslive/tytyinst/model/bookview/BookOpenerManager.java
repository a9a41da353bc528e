/*
 * Routes requests to open or unlock a picture book to the right opener, based on whether the
 * item's openType is open_2 and on its paidBookType string. Each static method takes a different
 * source object: a group share (SShare), a lesson (SSimpleLesson), a Paper, or a course lesson.
 * Depending on the source and type, it hands off to NgBookOpener, HaiMaBookOpener or CBookOpener,
 * opens an exchange-code dialog, or falls through to toBookViewActivity to open the reader in play
 * mode. The class keeps no state. In some methods certain paidBookType values reach empty
 * branches, and there the call returns without using the listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ContentInfoParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PaidBookTypeConstant;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eBVShowType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eLoadStoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.HaiMaBookOpener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.ngbook.CBookOpener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.ngbook.NgBookOpener;

public class BookOpenerManager {
     /**
     * 购书动作，点击弹框处理
     */
    public static void isShowDialogTip(BaseActivity activity, boolean isTeacherSer, MDialog.OnClickListener listener) {
        if (isTeacherSer) {
            CBookOpener.showContactTeacherDialog(activity);
        } else {
            listener.onClick(null);
        }
    }

    /**
     * 跟小组分享的解锁
     */
    public static void selectUnLockType(BaseActivity activity, final SShare share, final iAsyncCallListener listener) {
        // BookUtils builds the service parameters from the share's domain and serverId. The
        // NgBookOpener call and the reader path below both use them.
        final ServiceParam serviceParam = BookUtils.getSafeServiceParam(share.domain, share.serverId);
        // With openType open_2, the paidBookType string picks the opener. With any other openType,
        // the book opens straight in the reader using the share's lessonCount.
        if (share.openType == eOpenType.open_2) {
            // NationalGeographic and ClownReadingHouse both go to NgBookOpener.play, and the
            // literal "NationalGeographic" is passed as the type for both, along with a fixed true
            // and group origin.
            if ("NationalGeographic".equals(share.paidBookType) || "ClownReadingHouse".equals(share.paidBookType)){
                NgBookOpener.play(serviceParam,activity,share,true, eActiveOrigin.group,"NationalGeographic",listener);
            }else if ("Big_Cat_Grading".equals(share.paidBookType) || "Big_Cat_Spelling".equals(share.paidBookType)||
                    "HaiMaKnight_G1".equals(share.paidBookType) || "HaiMaKnight".equals(share.paidBookType)){
                // 这些类型在此不做处理
            } else if ("Hmketang_Book".equals(share.paidBookType)){
                HaiMaBookOpener.play(activity, share, true, eActiveOrigin.group,listener);
            }else{
                // Any other paidBookType, including null, reaches CBookOpener.play. This holds
                // because each comparison calls equals on the constant, which returns false for
                // null instead of throwing.
                CBookOpener.play(activity, share, true, eActiveOrigin.group,listener);
            }
        } else {
            // Builds book content info from the service parameters and mediaId, then opens it in
            // the reader.
            ContentInfoParam infoParam = ContentInfoParam.getBookContentInfoParam(serviceParam, share.mediaId);
            toBookViewActivity(activity, infoParam, share.lessonCount, listener);
        }
    }


    /**
     * 跟小组分享激活绘本
     */
    public static void toActiveBook(BaseActivity activity, final SShare share, eActiveOrigin origin,boolean autoPlay, final iAsyncCallListener listener) {
        final ServiceParam serviceParam = BookUtils.getSafeServiceParam(share.domain, share.serverId);
        ContentInfoParam infoParam = ContentInfoParam.getBookContentInfoParam(serviceParam, share.mediaId);
        if (share.openType == eOpenType.open_2) {
            String type = share.paidBookType;
            // A null or empty paidBookType is handled before the switch, because switching on a
            // null String throws NullPointerException. The handling matches the default case
            // below.
            if (TextUtils.isEmpty(type)) {
                // The second argument is always true here, since open_2 was already checked. When
                // the dialog calls back, the lambda opens the exchange-code dialog for the share's
                // mediaId as an EduBook, always with group origin.
                CBookOpener.isShowDialogTip(activity, share.openType == eOpenType.open_2, view -> {
                    Paper paperRef = new Paper();
                    paperRef.contentId = share.mediaId;
                    paperRef.contentType = eContentType.EduBook;
                    paperRef.openType = share.openType;
                    ExchangeCodeDialog_V3.enter(activity, serviceParam, paperRef, eActiveOrigin.group, listener);

                });
                // Returning here keeps an empty or null type from reaching the switch.
                return;
            }

            // A String switch matches with equals, so it is case-sensitive. The six listed types
            // break without calling listener. Only Hmketang_Book and unlisted types act.
            switch (type) {
                case "NationalGeographic":
                case "ClownReadingHouse":
                case "HaiMaKnight_G1":
                case "HaiMaKnight":
                case "Big_Cat_Grading":
                case "Big_Cat_Spelling":
                    // 这些类型在此不做处理
                    break;
                // This is the only case that passes the caller's origin and autoPlay on.
                case "Hmketang_Book":
                    //海马课堂
                    HaiMaBookOpener.toActiveBook(activity,share,origin,autoPlay,listener);
                    break;
                // Unlisted types get the same exchange-code flow as an empty type.
                default:
                    CBookOpener.isShowDialogTip(activity, share.openType == eOpenType.open_2, view -> {
                        Paper paper = new Paper();
                        paper.contentId = share.mediaId;
                        paper.contentType = eContentType.EduBook;
                        paper.openType = share.openType ;
                        ExchangeCodeDialog_V3.enter(activity, serviceParam, paper, eActiveOrigin.group, listener);
                    });

            }

        } else {
            // Any openType other than open_2 opens the book directly in the reader.
            toBookViewActivity(activity, infoParam, share.lessonCount, listener);
        }
    }



    /**
     * 绘本的激活（包含了课堂打开的所有绘本）
     */
    public static void toActiveBook(ServiceParam serviceParam, BaseActivity activity, SSimpleLesson lesson, eActiveOrigin activeOrigin, boolean useNewLearnTime, iAsyncCallListener listener) {

        // Every open_2 type reaches an opener in this overload. NationalGeographic,
        // ClownReadingHouse, the Big_Cat types and the HaiMaKnight types all use
        // NgBookOpener.toActiveBook, and null or unknown types fall to CBookOpener.
        if (lesson.openType == eOpenType.open_2) {
            if ("NationalGeographic".equals(lesson.paidBookType) || "ClownReadingHouse".equals(lesson.paidBookType)){
                NgBookOpener.toActiveBook(serviceParam, activity, lesson, activeOrigin, useNewLearnTime, listener);
            }else if ("Big_Cat_Grading".equals(lesson.paidBookType) || "Big_Cat_Spelling".equals(lesson.paidBookType) ||
                    "HaiMaKnight_G1".equals(lesson.paidBookType) || "HaiMaKnight".equals(lesson.paidBookType)) {
                    NgBookOpener.toActiveBook(serviceParam, activity, lesson, activeOrigin, useNewLearnTime, listener);
            }else if ("Hmketang_Book".equals(lesson.paidBookType)) {
                    //海马课堂
                    HaiMaBookOpener.toActiveBook(activity,lesson,activeOrigin,useNewLearnTime,listener);
            }else {
                // 除去以上特殊的其他都执行普通书的逻辑
                CBookOpener.toActiveBook(activity, lesson, activeOrigin, useNewLearnTime, listener);
            }
        } else {
            //收费
            CBookOpener.isShowDialogTip(activity, true, view -> {
                // toSimplePaper turns the lesson into a Paper, and its contentType is then set to
                // EduBook. The exchange-code dialog gets the caller's activeOrigin, unlike the
                // share overload, which always passes group.
                Paper paper = lesson.toSimplePaper();
                paper.contentType = eContentType.EduBook;
                ExchangeCodeDialog_V3.enter(activity, serviceParam, paper, activeOrigin, listener);
            });

        }
    }

    /**
     * 绘本的激活
     */
    public static void toActiveBook(BaseActivity activity, final Paper paper, eActiveOrigin origin,boolean autoPlay,final iAsyncCallListener listener) {
        // The service and content parameters are built first because both reader paths below need
        // infoParam.
        final ServiceParam serviceParam = BookUtils.getSafeServiceParam(paper.domain, paper.serverId);
        ContentInfoParam infoParam = ContentInfoParam.getBookContentInfoParam(serviceParam, paper.mediaId);
        if (paper.openType == eOpenType.open_2) {
            // The NationalGeographic, ClownReadingHouse, Big_Cat and HaiMaKnight types do nothing
            // in this overload, and listener is not called for them.
            if ("NationalGeographic".equals(paper.paidBookType) || "ClownReadingHouse".equals(paper.paidBookType)){
                // 这些类型在此不做处理
            }else if ("Big_Cat_Grading".equals(paper.paidBookType) || "Big_Cat_Spelling".equals(paper.paidBookType) ||
                    "HaiMaKnight_G1".equals(paper.paidBookType) || "HaiMaKnight".equals(paper.paidBookType)){
                // 这些类型在此不做处理
            } else if ("Hmketang_Book".equals(paper.paidBookType)){
                //海马课堂
                HaiMaBookOpener.toActiveBook(activity,paper,origin,autoPlay,listener);
            } else if (PaidBookTypeConstant.isAmuseLearn(paper.paidBookType) || // 趣学
                    PaidBookTypeConstant.isFreePaidBook(paper.paidBookType) || // 免费绘本
                    PaidBookTypeConstant.isFamousLectures(paper.paidBookType) // 名师讲堂
                     ) {
                // The PaidBookTypeConstant checks run only after the fixed names above fail to
                // match, so those names win if both would match. Amuse-learn, free and
                // famous-lecture books skip activation and open in the reader, like a paper whose
                // openType is not open_2.
                toBookViewActivity(activity, infoParam, paper.lessonCount, listener);
            }else {
                // Anything else, including a null paidBookType, activates through CBookOpener with
                // the caller's origin and autoPlay.
                CBookOpener.toActiveBook(activity,paper,origin,autoPlay,listener);
            }

        } else {
            // A paper whose openType is not open_2 opens in the reader with its own lessonCount.
            toBookViewActivity(activity, infoParam, paper.lessonCount, listener);
        }
    }




    /**
     * 购书动作，选择解锁的类型
     */
    public static void toActiveCourse(ServiceParam serviceParam, BaseActivity activity, CourseBookListResponse.Units.CourseLesson lesson, int courseId, String courseTitle, iAsyncCallListener listener) {
        // This goes through this class's isShowDialogTip with isTeacherSer set to true. Inside the
        // lambda, an unlocked lesson produces no action.
        isShowDialogTip(activity, true, view -> {
            if (lesson.isLock()) {
                Paper paperRef = new Paper();
                paperRef.contentId = lesson.getSourceHelper().getLesson().mediaId;
                paperRef.contentType = eContentType.EduBook;
                // courseId becomes text through String.valueOf, so 42 becomes "42". The first two
                // Parameter arguments are fixed strings, and courseTitle is passed as given.
                SuperExchangeBase.Parameter parameter = new SuperExchangeBase.Parameter("OPWAutodidacticism", "其他", String.valueOf(courseId), courseTitle);
                ExchangeCodeDialog_V3.enter(activity, serviceParam, paperRef, eActiveOrigin.paidBook, parameter, listener);
            }
        });
    }


    /**
     * 打开绘本进行阅读
     */

    public static void toBookViewActivity(BaseActivity activity, ContentInfoParam infoParam, int lessonCount, final iAsyncCallListener listener) {
        // The book always opens with the storyRecord load type and the Play show type. The fully
        // qualified eOpenType is needed because the imported social-model eOpenType already uses
        // that simple name.
        BookViewUtils.openBook(activity, infoParam, lessonCount, eLoadStoryType.storyRecord, eBVShowType.Play,
                com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.eOpenType.play, listener);
    }
}
