/*
 * Opens a native Android page chosen by the route key of a ShowNativeWindowV2 call and reports
 * back through the call's listener. doCommand parses the argument and stores the listener in
 * resultListener. It then starts live-room entry, the book selector, the drawing board or the QR
 * scanner; an unknown key finishes at once with a default PageResult. The first three routes hand
 * the listener to their own helpers. The scanner's answer returns later through onActivityResult,
 * which the owning interaction forwards. The activity used by the live-room and scanner routes
 * comes from refreshActivity.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel.native_window;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.ImagePaths;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.bean.DrawBoardArgu;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.DrawingBoardActivity;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.helper.DrawBoardHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.CallbackHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.entry.LivePluginEntryActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SUserLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveBundleData;
import com.quanevan.appplugin.lingshiappplugin.native_channel.FPMCommandBase;
import com.quanevan.appplugin.lingshiappplugin.scan.ScanningQRCodeActivity;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.activity.SelectBookPluginActivity;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.argu.SelectBookArgu;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.lang.ref.WeakReference;

import com.google.gson.Gson;

public class ShowNativeWindowCommand extends FPMCommandBase {

    static String kMethodName = "ShowNativeWindowV2";

    private Context context;

    /**
     * Set only by refreshActivity; it is null until then, and its referent can be cleared later.
     */
    private WeakReference<Activity> activity;

    /**
     * Lets onActivityResult tell the scanner's result apart from results for other request codes.
     */
    private final int SCAN_PAGE_REQUEST_CODE = 1000;

    /**
     * Listener of the most recent call; each new call overwrites it, so a scanner result goes to
     * the latest caller.
     */
    private IAsyncCallP1Listener<String> resultListener;

    public ShowNativeWindowCommand(Context context){
        super(kMethodName);
        this.context = context;
    }

    @Override
    public void doCommand(String argu, IAsyncCallP1Listener<String> listener) {
        Gson s = new Gson();
        FPMShowNativeWindowV2 fpmShowNativeWindow = s.fromJson(argu,FPMShowNativeWindowV2.class);

        // Stored before routing because the scanner path finishes it later, from the permission
        // callback or from onActivityResult.
        resultListener = listener;

        if (fpmShowNativeWindow.routeKey.equals(NativeRouteModule.kEnterClass)) {
            String enterClassArgu = fpmShowNativeWindow.arguJson;
            // The listener is also given to CallbackHolder, so the live-room flow can still reach
            // it after this method returns.
            CallbackHolder.getInstance().setListener(listener);
            SUserLecture userLecture = new Gson().fromJson(enterClassArgu, SUserLecture.class);
            // Room entry continues asynchronously in enterLiveRoomOrFinish once preparation
            // supplies a room and a lecture.
            LiveBundleData.preEnterLiveRoomForFlutter(activity.get(), userLecture.lecture,
                    (room, lecture) -> enterLiveRoomOrFinish(s, listener, room, lecture));
        } else if (fpmShowNativeWindow.routeKey.equals(NativeRouteModule.kSelectBookPage)) {
            String enterClassArgu = fpmShowNativeWindow.arguJson;
            SelectBookArgu argu1 = s.fromJson(enterClassArgu, SelectBookArgu.class);
            // The selector gets its argument and listener through the SelectBookHelper singleton
            // rather than through the intent.
            SelectBookHelper.getInstance().init(fpmShowNativeWindow.routeKey,argu1,listener);
            SelectBookPluginActivity.start(context);
        } else if (fpmShowNativeWindow.routeKey.equals(NativeRouteModule.kDrawBoardPage)){
            DrawBoardHelper.getInstance().init(listener);
            DrawBoardArgu drawBoardArgu = s.fromJson(fpmShowNativeWindow.arguJson,DrawBoardArgu.class);
            Intent intent = new Intent(context, DrawingBoardActivity.class);
            // The origin and draw image paths travel in the intent; the third ImagePaths value is
            // left null.
            ImagePaths imagePaths = new ImagePaths(drawBoardArgu.originImagePath,drawBoardArgu.drawImagePath,null);
            KidsUtils.resultToIntent(intent,imagePaths);
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (fpmShowNativeWindow.routeKey.equals(NativeRouteModule.kScanPage)) {
            jumpScanPage();
        } else {
            // Unknown routes get a default result: code 0, an empty message and pageOpened false.
            listener.onFinish(s.toJson(new PageResult()));
        }
    }

    /**
     * Launches the live-room page when both room and lecture are present. If either is null, the
     * listener is finished with a default PageResult serialized by the passed Gson. On a
     * successful launch the listener is not finished here.
     */
    private void enterLiveRoomOrFinish(Gson popupCallback, IAsyncCallP1Listener<String> iAsyncCallP1Listener, SV2Room room, SLecture lecture) {
        if (room == null || lecture == null) {
            iAsyncCallP1Listener.onFinish(popupCallback.toJson(new PageResult()));
            return;
        }
        LSLogUtils.dTagAli(kMethodName, "preEnterLiveRoomForFlutter回调");
        Intent intent = new Intent(context, LivePluginEntryActivity.class);
        // Room and lecture are passed as extras under the keys roomInfo and live_argu.
        intent.putExtra("roomInfo", room);
        intent.putExtra("live_argu", lecture);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner's request code is handled here; results for any other code are ignored.
        if (requestCode == SCAN_PAGE_REQUEST_CODE) {
            Gson s = new Gson();
            PageResult p = new PageResult();
            // The scanned text goes into message while code stays 0; a null data intent yields an
            // empty message.
            p.message = data == null?"":data.getStringExtra("resultText");
            resultListener.onFinish(s.toJson(p));
        }
    }

    /**
     * Asks for camera permission on the current activity before opening the scanner. Without a
     * live activity, the listener finishes at once with a default result.
     */
    private void jumpScanPage() {
        final Activity fa =  activity != null ? activity.get() : null;
        if (fa != null) {
            PermissionUtils.inst.checkPermissions( activity.get(), new String[]{Manifest.permission.CAMERA},
                    granted -> handleScanPermission(granted));
        } else {
            resultListener.onFinish(new Gson().toJson(new PageResult()));
        }
    }

    /**
     * On grant, the scanner starts for a result with SCAN_PAGE_REQUEST_CODE, so its answer arrives
     * through onActivityResult. On denial, the listener finishes with a default result.
     */
    private void handleScanPermission(boolean granted) {
        if (granted) {
            Intent intent=new Intent(activity.get(), ScanningQRCodeActivity.class);
            activity.get().startActivityForResult(intent, SCAN_PAGE_REQUEST_CODE);
        } else {
            Gson s = new Gson();
            resultListener.onFinish(s.toJson(new PageResult()));
        }
    }

    /**
     * Called through NativeChannelInteraction.refreshActivity; the live-room and scanner routes
     * read this reference.
     */
    public void refreshActivity(WeakReference<Activity> activity) {
        this.activity = activity;
    }
}
