/*
 * Adapts two unrelated callback interfaces onto static handlers by carrying four untyped values
 * captured at construction. Used as a permission Action, onAction casts them to an activity, room,
 * lecture and result listener and passes them with the permission list to LiveBundleData. Used as
 * a two-argument async listener, onFinish casts them to a whiteboard document, bitmap holder,
 * service parameter and one-argument listener and forwards the loaded bitmap. Each instance must
 * be built with the value types its callback path expects, or the casts throw ClassCastException.
 */
package app.syroro.callbacks;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Action;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.eLoadBitmapResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveBundleData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.LessonWBDocument;

import java.util.List;

public final class MultiCallback implements iAsyncCallP2Listener, Action {

    /**
     * Tag set at construction; which callback fires, not this value, decides how first to fourth
     * are cast.
     */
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
    public final void onAction(final List permissions) {
        // The raw permission list is passed through unchanged; a wrong type in any slot fails here
        // before the handler runs.
        LiveBundleData.onJoinRoomPermissionResult((BaseActivity) this.first, (SV2Room) this.second, (SLecture) this.third, (ActivityForResult.ResultListener) this.fourth, permissions);
    }

    @Override
    public final void onFinish(final Object bitmap, final Object result) {
        // The loaded page bitmap goes to the whiteboard document.
        eLoadBitmapResult loadBitmapResult = (eLoadBitmapResult) result;
        // Arguments keep the order document, holder, param, listener, then the bitmap and its load
        // result; a null bitmap casts without error and reaches the handler as null.
        LessonWBDocument.forwardPageBitmapLoaded((LessonWBDocument) this.first, (iBitmapHolder) this.second, (ServiceParam) this.third,
                (iAsyncCallP1Listener) this.fourth, (Bitmap) bitmap, loadBitmapResult);
    }
}
