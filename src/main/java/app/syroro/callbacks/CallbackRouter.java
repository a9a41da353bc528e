package app.syroro.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDKCallback;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CourseLessonRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructModuleResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ForeignTeachListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareCountResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserLecturesDateResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.BookProgressArguBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.CourseDetailV3;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.iILLoadBitmapListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ModuleEmptyDataChecker;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.UpdateShareCount;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.Oxford.helper.OpwCourseDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.helper.CoursewareHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.IO2MTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveCourseHistoryDetailManage;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallTeaManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveRandomManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveBundleData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.InnerCoursewareSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonCourseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonMusicSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.items.LectureDataManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectOpwCourseActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectAgcGroupsSubview;
import com.quanevan.appplugin.lingshiappplugin.native_channel.native_window.ShowNativeWindowCommand;
import com.quanevan.appplugin.lingshiappplugin.share.OnekeyShareThemeImpl;
import com.quanevan.appplugin.lingshiappplugin.share.sdk.PlatformPage;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import nativewindow.WindowRequest;

/**
 * One object stands in for many callback interfaces. kind picks the target, and first, second and
 * third hold that target's captured arguments. Their types depend on kind, so a mismatch only
 * fails as a ClassCastException when the callback fires.
 */
public final class CallbackRouter implements onServiceListener,
        MInputDialog.MInputDialogListener, MDialog.OnClickListener, LiveCallback.RemoteEnterRoomCallback,
        iILLoadBitmapListener, iAsyncCallP2Listener, ShareSDKCallback {

    // Each callback forwards to the static handler selected by kind.
    @Override
    public void OnAcceptClick(String text) { // MInputDialogListener
        // Kinds 4 and 15 to 17 are listed. Any other kind, including unexpected ones, is treated
        // as the SelectAgcGroupsSubview search. The entered text is passed on unchanged.
        switch (kind) {
            case 4: CoursewareCollectContentSubview.applySearch((CoursewareCollectContentSubview) first, (ColorFiltButton) second, (ColorFiltButton) third, text); return;
            case 15: InnerCoursewareSubview.onSearchKeyEntered((InnerCoursewareSubview) first, (ColorFiltButton) second, (iAsyncCallListener) third, text); return;
            case 16: SchoolCommonCourseSubview.applySearchKey((SchoolCommonCourseSubview) first, (ColorFiltButton) second, (iAsyncCallListener) third, text); return;
            case 17: SchoolCommonMusicSubview.applySearchKey((SchoolCommonMusicSubview) first, (ColorFiltButton) second, (iAsyncCallListener) third, text); return;
            default: {
                ColorFiltButton targetButton = (ColorFiltButton) second;
                ColorFiltButton originButton = (ColorFiltButton) third;
                SelectAgcGroupsSubview.searchAndSwitchButtons((SelectAgcGroupsSubview) first, targetButton, originButton, text); return; }
        }
    }

    /**
     * Final and set only in the constructor, so the routing of an instance never changes after
     * creation.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * No checks here; null or wrongly typed arguments go unnoticed until the matching callback
     * runs.
     */
    public CallbackRouter(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onFinish(Object obj, Exception e) {
        // Kinds 2, 3, 5, 7, 8, 12, 14, 18 and 19 are listed and everything else goes to
        // SelectOpwCourseActivity_H. Casting a null response succeeds in Java, so error results
        // still reach the handler together with e.
        switch (kind) {
            case 2: {
                ForeignTeachListResponse foreignTeachListResponse = (ForeignTeachListResponse) obj;
                ModuleEmptyDataChecker.onForeignTeachListLoaded((ModuleEmptyDataChecker) first, (ModuleEmptyDataChecker.DataChangeNotify) second, (iAsyncCallListener) third, foreignTeachListResponse, e);
                return;
            }
            case 3: {
                ShareCountResponse shareCountResponse = (ShareCountResponse) obj;
                UpdateShareCount.onShareCountLoaded((UpdateShareCount) first, (Activity) second, (eContentType) third, shareCountResponse, e);
                return;
            }
            case 5: {
                CourseResponse courseResponse = (CourseResponse) obj;
                OpwCourseDataHelper.handleCoursesResponse((OpwCourseDataHelper) first, (BaseActivity) second, (iAsyncCallP2BListener) third, courseResponse, e);
                return;
            }
            case 7: {
                ServiceResponse serviceResponse = (ServiceResponse) obj;
                LiveO2MoreTeaController.callDoPlatformUpFinish((LiveO2MoreTeaController) first, (SLiveOnlineUser) second, (iAsyncCallListener) third, serviceResponse, e);
                return;
            }
            case 8: {
                CourseLessonRecordResponse courseLessonRecordResponse = (CourseLessonRecordResponse) obj;
                LiveCourseHistoryDetailManage.onLessonRecordLoaded((LiveCourseHistoryDetailManage) first, (Context) second, (LiveCourseHistoryDetailManage.SelectBookCallBackListener) third, courseLessonRecordResponse, e);
                return;
            }
            case 12: {
                CourseDetailV3 courseDetailV3 = (CourseDetailV3) obj;
                // Here first is a Context rather than the owning object, unlike the other cases.
                SLecture sLecture2 = (SLecture) second;
                LiveBundleData.onCourseDetailLoaded((Context) first, sLecture2, (iAsyncCallListener) third, courseDetailV3, e);
                return;
            }
            case 14: {
                UserLecturesDateResponse userLecturesDateResponse = (UserLecturesDateResponse) obj;
                TEduBoardPresenter.onSetWhiteBoardStatusResult((TEduBoardPresenter) first, (eOpenType) second, (onServiceListener) third, userLecturesDateResponse, e);
                return;
            }
            case 18: {
                // For this kind the listener is in second and the SourceHelper in third, the
                // reverse of the other cases.
                SourceHelper sourceHelper = (SourceHelper) third;
                LectureLiveContent lectureLiveContent = (LectureLiveContent) obj;
                LectureDataManager.onLiveContentLoaded((LectureDataManager) first, (iAsyncCallListener) second, sourceHelper, lectureLiveContent, e);
                return;
            }
            case 19: {
                ExerciseStructModuleResponse exerciseStructModuleResponse = (ExerciseStructModuleResponse) obj;
                SelectBookActivity_H.onAiSelfStudyRoomModules((SelectBookActivity_H) first, (String) second, (String) third, exerciseStructModuleResponse, e);
                return;
            }
            default: {
                CourseBookListResponse courseBookListResponse = (CourseBookListResponse) obj;
                SelectOpwCourseActivity_H.onChaptersLoaded((SelectOpwCourseActivity_H) first, (String) second, (String) third, courseBookListResponse, e);
                return;
            }
        }
    }

    @Override
    public void onSuccess(String str) {
        // Kind 9 goes to LiveForestallTeaManager and every other kind to LiveRandomManager. Both
        // take the same argument layout.
        switch (kind) {
            case 9: {
                SLiveOnlineUser sLiveOnlineUser = (SLiveOnlineUser) third;
                LiveForestallTeaManager.platformUpDone((LiveForestallTeaManager) first, (IO2MTeaController) second, sLiveOnlineUser, str);
                return;
            }
            default: {
                SLiveOnlineUser sLiveOnlineUser2 = (SLiveOnlineUser) third;
                LiveRandomManager.platformUpDone((LiveRandomManager) first, (IO2MTeaController) second, sLiveOnlineUser2, str);
                return;
            }
        }
    }

    /**
     * Ignores kind; this overload always forwards to ShowNativeWindowCommand.
     */
    @Override
    public void onFinish(Object obj, Object obj2) {
        SV2Room sV2Room = (SV2Room) obj;
        SLecture sLecture = (SLecture) obj2;
        ShowNativeWindowCommand.handleLiveRoomReady((ShowNativeWindowCommand) first, (WindowRequest) second, (IAsyncCallP1Listener) third, sV2Room, sLecture);
    }

    @Override
    public void onCallback(Object obj) {
        // Kind 23 receives a Boolean validity check; every other kind receives an array of
        // Platform objects.
        switch (kind) {
            case 23: {
                Boolean bool = (Boolean) obj;
                OnekeyShareThemeImpl.onClientValidChecked((OnekeyShareThemeImpl) first, (ShareSDKCallback) second, (Platform) third, bool);
                return;
            }
            default: {
                Platform[] platformArr = (Platform[]) obj;
                PlatformPage.onPlatformsLoaded((PlatformPage) first, (ArrayList) second, (ShareSDKCallback) third, platformArr);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Kind 6 confirms deleting a paper; every other kind forwards the finish-course click.
        switch (kind) {
            case 6: {
                CoursewareHelper.onDeletePaperConfirmed((Paper) first, (BaseActivity) second, (iAsyncCallListener) third, view);
                return;
            }
            default: {
                LiveViewHelper.forwardFinishCourseClick((LiveViewHelper) first, (LiveTeaController) second, (BookProgressArguBean) third, view);
                return;
            }
        }
    }

    /**
     * Ignores kind. first is unused apart from being passed on, and the latch is handed to the
     * handler along with the bitmap.
     */
    @Override
    public void onLoadBitmap(Bitmap bitmap) {
        CountDownLatch latch = (CountDownLatch) second;
        SLiveOnlineUser liveUser = (SLiveOnlineUser) third;
        LiveRandomManager.downloadImageLoaded((LiveRandomManager) first, latch, liveUser, bitmap);
    }
}
