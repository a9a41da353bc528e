package app.camera2;

import futures.Completer;
import futures.SurfaceCallback;

import core.CameraInitTask;
import core.CameraProvider;
import core.PendingRequest;
import core.SessionTask;

import app.dispatch2.ResultConsumer;
import app.dispatch2.ResultValue;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.inspector.FrameExtractorInternal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zg;
import com.google.common.util.concurrent.ListenableFuture;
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
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import board.BoardClickListener;
import tasks.TagProvider;

/**
 * One class stands in for many callback interfaces. Each instance captures two values, target and
 * reason, and each method casts them to the types that its call needs. A wrong pairing of kind,
 * target and reason does not fail when the object is built; it throws ClassCastException only when
 * the callback runs. Methods without a switch ignore kind.
 */
public final class CallbackDispatcher
        implements SurfaceCallback,

        ResultConsumer,

        ListenerSet.Event,
        ListenerSet.IterationFinishedEvent,

        TagProvider,

        BaseQuickAdapter.OnItemClickListener,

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
     * Ignores kind and returns the future from FrameExtractorInternal.e unchanged.
     */
    @Override
    public ListenableFuture call() {
        return FrameExtractorInternal.e(
                (FrameExtractorInternal) target,
                (FrameExtractorInternal.FrameExtractionRequest) reason
        );
    }

    /**
     * The incoming value is not passed on. Instead, reason receives target.
     */
    @Override
    public void accept(ResultValue value) {

        switch (kind) {

            case 2: {
                PendingRequest request = (PendingRequest) target;
                ((ResultConsumer) reason).accept(request);
                return;
            }

            // Any kind other than 2 lands here, so an unexpected kind fails in the cast, not in
            // the switch.
            default: {
                zg request = (zg) target;
                ((ResultConsumer) reason).accept(request);
                return;
            }
        }
    }

    /**
     * object must be an AnalyticsListener and target is always an EventTime. Only reason's type
     * varies, and kind selects it.
     */
    @Override
    public void invoke(Object object) {
        AnalyticsListener listener = (AnalyticsListener) object;

        switch (kind) {

            case 5:
                DefaultAnalyticsCollector.H((AnalyticsListener.EventTime) target, (PlaybackParameters) reason, listener);
                return;

            case 6:
                DefaultAnalyticsCollector.a((AnalyticsListener.EventTime) target, (TrackSelectionParameters) reason, listener);
                return;

            case 7:
                DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) target, (Player.Commands) reason, listener);
                return;

            case 9:
                DefaultAnalyticsCollector.g((AnalyticsListener.EventTime) target, (AudioAttributes) reason, listener);
                return;

            case 10:
                DefaultAnalyticsCollector.D((AnalyticsListener.EventTime) target, (Metadata) reason, listener);
                return;

            case 11:
                DefaultAnalyticsCollector.w((AnalyticsListener.EventTime) target, (Tracks) reason, listener);
                return;

            case 12:
                DefaultAnalyticsCollector.e0((AnalyticsListener.EventTime) target, (KeyRequestInfo) reason, listener);
                return;

            case 13:
                DefaultAnalyticsCollector.L((AnalyticsListener.EventTime) target, (List) reason, listener);
                return;

            case 14:
                DefaultAnalyticsCollector.z((AnalyticsListener.EventTime) target, (DeviceInfo) reason, listener);
                return;

            case 15:
                DefaultAnalyticsCollector.p((AnalyticsListener.EventTime) target, (VideoSize) reason, listener);
                return;

            // Covers kind 8 and every unlisted kind, so those must carry a CueGroup as reason.
            default:
                DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) target, (CueGroup) reason, listener);
                return;
        }
    }

    /**
     * Returns a label string for the completer. Completion itself happens later, through
     * completer.
     */
    @Override
    public Object attachCompleter(Completer completer) {

        switch (kind) {

            case 1: {
                CameraProvider provider = (CameraProvider) target;
                // The timestamp is taken before scheduling, so it marks the request time rather
                // than when the executor gets to the task.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Context context = (Context) reason;
                Executor executor = provider.executor;
                executor.execute(new CameraInitTask(provider, context, executor, 1, completer, elapsedRealtime));
                return "CameraX initInternal";
            }

            default: {
                SessionTask request = (SessionTask) target;
                ((AtomicReference) reason).set(completer);
                // The hash makes labels differ per request, for example
                // "SurfaceRequest-surface-recreation(12345)".
                return "SurfaceRequest-surface-recreation(" +
                        request.hashCode() +
                        ")";
            }
        }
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

    /**
     * Roles differ from the single-argument invoke: here target is the collector and reason is the
     * Player.
     */
    @Override
    public void invoke(Object object, FlagSet flags) {
        Player player = (Player) reason;
        AnalyticsListener listener = (AnalyticsListener) object;
        DefaultAnalyticsCollector.A(
                (DefaultAnalyticsCollector) target,
                player,
                listener,
                flags
        );
    }

}
