package app.syroro.callbacks;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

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

import java.util.List;

/**
 * One adapter for several callback interfaces. The meaning and type of first to fourth depend on
 * which interface method is called, so the creator must pass objects matching that use; a wrong
 * type fails with ClassCastException only when the callback runs.
 */
public final class MultiCallback implements SwitchServiceUtilsV2.DoEveryThingCallBack, iAsyncCallP2Listener, onServiceListener, Action {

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
