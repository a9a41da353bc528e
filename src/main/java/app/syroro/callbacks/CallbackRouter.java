/*
 * Routes callbacks from a service listener, an input dialog, a click dialog and a remote
 * room-entry callback to handlers, all from one object holding an integer kind and three captured
 * arguments. Each interface method switches on kind. onFinish, onSuccess and OnAcceptClick do
 * nothing for kinds they do not list, while onClick sends every kind other than 6 to the
 * finish-course confirmation. The fields are set once and never change.
 */
package app.syroro.callbacks;

import android.content.Context;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructModuleResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserLecturesDateResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.BookProgressArguBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.CourseDetailV3;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.Oxford.helper.OpwCourseDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.helper.CoursewareHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.IO2MTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallTeaManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveBundleData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonMusicSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;

/**
 * One object stands in for several callback interfaces. kind picks the target, and first, second
 * and third hold that target's captured arguments. Their types depend on kind, so a mismatch only
 * fails as a ClassCastException when the callback fires.
 */
public final class CallbackRouter implements onServiceListener,
        MInputDialog.MInputDialogListener, MDialog.OnClickListener, LiveCallback.RemoteEnterRoomCallback {

    // Each callback forwards to the handler selected by kind.
    @Override
    public void OnAcceptClick(String text) { // MInputDialogListener
        // The entered text is passed on unchanged.
        switch (kind) {
            // Kind 4: first is the subview whose static dispatchSearch receives the two buttons in
            // second and third plus the typed text.
            case 4: CoursewareCollectContentSubview.dispatchSearch((CoursewareCollectContentSubview) first, (ColorFiltButton) second, (ColorFiltButton) third, text); return;
            // Kind 17 calls onSearchInput on the music subview in first rather than a static
            // helper, and third must be an iAsyncCallListener or the cast fails here.
            case 17: ((SchoolCommonMusicSubview) first).onSearchInput((ColorFiltButton) second, (iAsyncCallListener) third, text); return;
        }
    }

    /**
     * Selects the branch in every callback, and the fields below must hold the types that this
     * kind's branch casts them to.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the values without checking them against kind.
     */
    public CallbackRouter(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onFinish(Object obj, Exception e) {
        // Casting a null response succeeds in Java, so error results still reach the handler
        // together with e.
        switch (kind) {
            // Kind 5: the course response and e go to the static handler together with the helper,
            // activity and listener captured at construction.
            case 5: {
                CourseResponse courseResponse = (CourseResponse) obj;
                OpwCourseDataHelper.handleCoursesResponse((OpwCourseDataHelper) first, (BaseActivity) second, (iAsyncCallP2BListener) third, courseResponse, e);
                return;
            }
            // Kind 12: first only has to be a Context, so any Context subclass works, and the
            // lecture in second is passed along with the fetched course detail.
            case 12: {
                CourseDetailV3 courseDetailV3 = (CourseDetailV3) obj;
                SLecture sLecture2 = (SLecture) second;
                LiveBundleData.onCourseDetailResult((Context) first, sLecture2, (iAsyncCallListener) third, courseDetailV3, e);
                return;
            }
            // Kind 14: third must itself be an onServiceListener, which the presenter receives
            // along with the open type in second and the lecture-date response.
            case 14: {
                UserLecturesDateResponse userLecturesDateResponse = (UserLecturesDateResponse) obj;
                TEduBoardPresenter.dispatchWhiteBoardStatusResult((TEduBoardPresenter) first, (eOpenType) second, (onServiceListener) third, userLecturesDateResponse, e);
                return;
            }
            // Kind 19: second and third are both Strings, passed in that order with the module
            // response, so swapping them at construction would not fail any cast.
            case 19: {
                ExerciseStructModuleResponse exerciseStructModuleResponse = (ExerciseStructModuleResponse) obj;
                SelectBookActivity_H.dispatchAiSelfStudyRoomModules((SelectBookActivity_H) first, (String) second, (String) third, exerciseStructModuleResponse, e);
                return;
            }
        }
    }

    @Override
    public void onSuccess(String str) {
        // Kind 9: the student entered the room, so the forestall winner goes up to the platform.
        switch (kind) {
            // Unlike the other branches, the captured online user sits in third and the controller
            // in second, and the string from onSuccess is passed through as the last argument.
            case 9: {
                SLiveOnlineUser sLiveOnlineUser = (SLiveOnlineUser) third;
                LiveForestallTeaManager.dispatchPlatformUpFinished((LiveForestallTeaManager) first, (IO2MTeaController) second, sLiveOnlineUser, str);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6: {
                CoursewareHelper.onDeletePaperConfirmed((Paper) first, (BaseActivity) second, (iAsyncCallListener) third, view);
                return;
            }
            // Any kind other than 6 lands here, including kinds meant for other interfaces. A
            // router built for kind 5, for example, would fail its LiveViewHelper cast if it were
            // wired as a click listener.
            default: {
                LiveViewHelper.forwardFinishCourseConfirm((LiveViewHelper) first, (LiveTeaController) second, (BookProgressArguBean) third, view);
                return;
            }
        }
    }
}
