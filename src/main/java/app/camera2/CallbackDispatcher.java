package app.camera2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.DrawingBoardView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChapterLessonRelationshipResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.AnswerResultResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Action;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.User;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.WebSaveFileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.CoursewareCollectContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.Oxford.helper.OpwCourseDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.ClassMetrialSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.MultiSelectTaskTypeWithLessonActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerCardTeacher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerDetailsDialog;

import java.util.List;

import board.BoardClickListener;

/**
 * One class stands in for many callback interfaces. Each instance captures two values, target and
 * reason, and each method casts them to the types that its call needs. A wrong pairing of kind,
 * target and reason does not fail when the object is built; it throws ClassCastException only when
 * the callback runs. Methods without a switch ignore kind.
 */
public final class CallbackDispatcher
        implements BaseQuickAdapter.OnItemClickListener,

        onServiceListener,

        Action,

        MInputDialog.MInputDialogListener,
        MDialog.OnClickListener {

    // Selects which captured call the shared callbacks perform.
    public final   int kind;
    /**
     * First captured value. Its type depends on the method invoked and on kind.
     */
    public final   Object target;
    /**
     * Second captured value. Like target, its type is fixed only by the method and kind.
     */
    public final   Object reason;

    /**
     * Performs no type checks, so a mismatch surfaces only when a callback fires.
     */
    public CallbackDispatcher(
            Object target,
            Object reason,
            int kind) {

        this.kind = kind;
        this.target = target;
        this.reason = reason;
    }

    /**
     * Ignores kind. The typed text is forwarded with target as the subview and reason as the
     * button.
     */
    @Override
    public void OnAcceptClick(String text) {
        CoursewareCollectContentSubview.onInputAccepted(
                (CoursewareCollectContentSubview) target,
                (ColorFiltButton) reason,
                text
        );
    }

    /**
     * Ignores kind. The list is passed through unchanged.
     */
    @Override
    public void onAction(List list) {
        WebSaveFileUtils.onStartGranted(
                (WebSaveFileUtils) target,
                (WebSaveFileUtils.OnSaveSuccess) reason,
                list
        );
    }

    /**
     * Ignores kind. The clicked view is forwarded together with the captured share.
     */
    @Override
    public void onClick(View view) {
        ClassMetrialSubview.onShareClick(
                (ClassMetrialSubview) target,
                (SShare) reason,
                view
        );
    }

    /**
     * The exception is forwarded as is, and casting a null result succeeds. Handlers therefore
     * receive failed calls too and must check both arguments.
     */
    @Override
    public void onFinish(Object result, Exception exception) {

        switch (kind) {

            case 19: {
                GroupsResponse response = (GroupsResponse) result;
                User.updateGroups(
                        (User) target,
                        (BaseActivity) reason,
                        response,
                        exception
                );
                return;
            }

            // Kinds 21 and 25 both expect a CoursewareListResponse but route it to different
            // views.
            case 21: {
                CoursewareListResponse response = (CoursewareListResponse) result;
                CoursewareCollectContentSubview.onDataResponse(
                        (CoursewareCollectContentSubview) target,
                        (iArrayDataReceiver) reason,
                        response,
                        exception
                );
                return;
            }

            // The target here is a BaseActivity, passed to a static helper, not the helper itself.
            case 23: {
                SeriesResponse response = (SeriesResponse) result;
                OpwCourseDataHelper.onSeriesResponse(
                        (BaseActivity) target,
                        (onServiceListener) reason,
                        response,
                        exception
                );
                return;
            }

            case 24: {
                CourseBookListResponse response = (CourseBookListResponse) result;
                OpwCourseDataHelper.onCourseBookListResponse(
                        (BaseActivity) target,
                        (iAsyncCallP1Listener) reason,
                        response,
                        exception
                );
                return;
            }

            case 25: {
                CoursewareListResponse response = (CoursewareListResponse) result;
                ClassMetrialSubview.onCoursewareListReceived(
                        (ClassMetrialSubview) target,
                        (iArrayDataReceiver) reason,
                        response,
                        exception
                );
                return;
            }

            case 27: {
                ChapterLessonRelationshipResponse response = (ChapterLessonRelationshipResponse) result;
                MultiSelectTaskTypeWithLessonActivity.onChapterLessonsLoaded(
                        (MultiSelectTaskTypeWithLessonActivity) target,
                        (iAsyncCallP1Listener) reason,
                        response,
                        exception
                );
                return;
            }

            case 28: {
                ServiceResponse response = (ServiceResponse) result;
                AnswerCardTeacher.forwardRequesterData(
                        (AnswerCardTeacher) target,
                        (iAsyncCallListener) reason,
                        response,
                        exception
                );
                return;
            }

            // Every kind not listed above, including 20, 22 and 26, is treated as an
            // AnswerResultResponse.
            default: {
                AnswerResultResponse response = (AnswerResultResponse) result;
                AnswerDetailsDialog.forwardRequesterData(
                        (AnswerDetailsDialog) target,
                        (iArrayDataReceiver) reason,
                        response,
                        exception
                );
                return;
            }
        }
    }

    /**
     * Ignores kind. The adapter, view and position are passed unchanged.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DrawingBoardView.onStickerItemClick(
                (DrawingBoardView) target,
                (BoardClickListener) reason,
                adapter,
                view,
                position
        );
    }

}
