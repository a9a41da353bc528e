package app.syroro.callbacks;

import tasks.RefreshListener;
import tasks.ServiceCallback;
import tasks.Task;

import errors.LocaleException;

import ParamUtils.TextJoiner;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.RelativeLayout;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.SwitchServiceUtilsV2;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.MediaService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetShowDetailResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Action;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview.PhotoView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.adapter.ImageViewPagerAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.AutoScaleLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.LessonAudioManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.eLoadBitmapResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveBundleData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.LessonWBDocument;

import checks.Equality;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import modelmanager.ModelManagerRegistry;
import modelmanager.ModelOptions;

import models.Model;

/**
 * One adapter for several callback interfaces. The meaning and type of first to fourth depend on
 * which interface method is called, so the creator must pass objects matching that use; a wrong
 * type fails with ClassCastException only when the callback runs.
 */
public final class MultiCallback implements ServiceCallback, DefaultTrackSelector.TrackInfo.Factory, SwitchServiceUtilsV2.DoEveryThingCallBack, iAsyncCallP2Listener, onServiceListener, Action {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiCallback(final int kind, final Object first, final Object second, final Object third, final Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final List create(final int rendererIndex, final TrackGroup trackGroup, final int[] formatSupport) {
        // The four stored objects are passed through in order, followed by the call arguments.
        return DefaultTrackSelector.d((DefaultTrackSelector.Parameters) this.first, (String) this.second, (int[]) this.third, (Point) this.fourth, rendererIndex, trackGroup, formatSupport);
    }

    @Override
    public final void doEveryThing(final ServiceUrls urls) {
        MediaService.fetchShowsInBook((MediaService) this.first, (onServiceListener) this.second, (String) this.third, (ServiceParam) this.fourth, urls);
    }

    @Override
    public final void onAction(final List permissions) {
        LiveBundleData.onJoinRoomPermissionResult((BaseActivity) this.first, (SV2Room) this.second, (SLecture) this.third, (ActivityForResult.ResultListener) this.fourth, permissions);
    }

    @Override
    public final void onFinish(final Object response, final Exception e) {
        // Both a response and an exception are forwarded; handling of either is left to the
        // callee.
        LessonAudioManager.handlePreloadResponse((LessonAudioManager) this.first, (String) this.second, (iGroupProgressListener) this.third, (iLoadingFinishListener) this.fourth, (GetShowDetailResponse) response, e);
    }

    /**
     * Here first is the checker, second the channel result, third the model and fourth its
     * options.
     */
    @Override
    public final void onSuccess(final Object value) {
        ModelAvailabilityChecker modelAvailabilityChecker = (ModelAvailabilityChecker) this.first;
        // Fails fast with NullPointerException if first is null.
        modelAvailabilityChecker.getClass();
        // value must be a non-null Boolean; true means the model is already usable.
        boolean booleanValue = ((Boolean) value).booleanValue();
        MethodChannel.Result result = (MethodChannel.Result) this.second;
        // Available: reply at once and skip the download.
        if (booleanValue) {
            result.success("success");
            return;
        }
        ModelManagerRegistry registry = modelAvailabilityChecker.modelManager;
        Task task;
        // Checked first so a missing manager becomes a failed task, not an error from get.
        if (registry.managers.containsKey(Model.class)) {
            task = registry.get(Model.class).download((Model) this.third, (ModelOptions) this.fourth);
        } else {
            // 没有注册对应的 model manager 时，返回一个已失败的任务
            String message = TextJoiner.concat("Feature model '", Model.class.getSimpleName(),
                    "' doesn't have a corresponding modelmanager registered.");
            // The message is built from literals, so this check always passes.
            Equality.checkNotEmpty(message, "Provided message must not be empty.");
            LocaleException exception = new LocaleException(message);
            task = new Task();
            task.setException(exception);
        }
        // Kind 4 replies "success" on success; kind 5 replies with code "error" and the exception
        // text on failure.
        ResultCallback resultCallback = new ResultCallback(result, 4);
        RefreshListener refreshListener = RefreshListener.NONE;
        // Fails fast if task is null.
        task.getClass();
        task.addSuccessListener(refreshListener, resultCallback);
        task.addFailureListener(new ResultCallback(result, 5));
    }

    @Override
    public final void onFinish(final Object bitmap, final Object result) {
        // kind 为 3 时转发给图片分页，否则转发给白板文档
        switch (this.kind) {
            case 3: {
                eLoadBitmapResult loadBitmapResult = (eLoadBitmapResult) result;
                ImageViewPagerAdapter.onBitmapLoaded((ImageViewPagerAdapter) this.first, (RelativeLayout) this.second, (PhotoView) this.third,
                        (AutoScaleLayout) this.fourth, (Bitmap) bitmap, loadBitmapResult);
                return;
            }
            default: {
                eLoadBitmapResult loadBitmapResult = (eLoadBitmapResult) result;
                LessonWBDocument.forwardBitmapLoaded((LessonWBDocument) this.first, (iBitmapHolder) this.second, (ServiceParam) this.third,
                        (iAsyncCallP1Listener) this.fourth, (Bitmap) bitmap, loadBitmapResult);
                return;
            }
        }
    }
}
