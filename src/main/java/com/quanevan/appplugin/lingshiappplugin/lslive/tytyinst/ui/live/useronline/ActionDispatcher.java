package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.EditTextLengthLimit;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.CreateOrUpdateFolderDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.UpdateCoursewareCollectDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectCourseLessonActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonsActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.MyRecentUseRequester;
import com.quanevan.appplugin.lingshiappplugin.screen_capture.ScreenCaptureWriter;
import com.tencent.cos.flutter.plugin.CosPlugin;
import com.tencent.cos.flutter.plugin.Pigeon;
import com.yalantis.ucrop.UCropActivity;

import fit_system_screenshot.FitScreenShotScrollView;

import insets.InsetsCompat;
import insets.InsetsListener;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.ViewUtils;

import ioaction.IoErrorHandler;
import ioaction.IoLimitHandler;
import ioaction.IoResolver;

import iodata.DataResult;
import iodata.DataSource;

import mapping.Mapper;

import outcome.Outcome;

import screenshot.ScrollCaptureManager;

import java.io.IOException;
import java.util.Map;

/**
 * Shared callback for many unrelated interfaces. mode is read only by the methods that branch, and
 * the same value means different things in different methods.
 */
public final class ActionDispatcher
        implements onServiceListener, EditTextLengthLimit.InputResultListener, TabSubviewManager.itemShowListener,
        Pigeon.FlutterCosApi.Reply, InsetsListener, MethodChannel.MethodCallHandler, ViewUtils.ViewVisitor,
        ScreenCaptureWriter.StopCallback, Mapper, IoResolver, IoLimitHandler, IoErrorHandler {
    // Selects which of the bundled callbacks this instance performs.
    public final int mode;

    public ActionDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * The source argument is dropped; only mode is kept.
     */
    public ActionDispatcher(Object source, int mode) {
        this.mode = mode;
    }

    @Override
    public Object resolve(DataSource source) {
        // Returns DataResult.DEFAULT for every source.
        return DataResult.DEFAULT;
    }

    @Override
    public void accept(Object o) throws IOException {
        // Mode 17 always throws IllegalArgumentException with Integer.MAX_VALUE formatted with
        // grouping, e.g. "2,147,483,647" in an English locale. Other modes rethrow o. A
        // non-IOException o fails the cast, and a null o throws NullPointerException.
        switch (mode) {
            case 17:
                throw new IllegalArgumentException(String.format("Cannot read more than %,d into a byte array",
                        Integer.MAX_VALUE));
            default:
                throw (IOException) o;
        }
    }

    @Override
    public Object apply(Object o) {
        // Mode 13 maps any input to Outcome.EMPTY; every other mode returns null.
        switch (mode) {
            case 13:
                return Outcome.EMPTY;
            default:
                return null;
        }
    }

    @Override
    public InsetsCompat onApplyInsets(View view, InsetsCompat insets) {
        return UCropActivity.h(view, insets);
    }

    @Override
    public boolean run(final View view) {
        final boolean a = ViewUtils.a(view);
        return a;
    }

    @Override
    public void showSubview(String s, UISubviewBase subview) {
        // Mode 3 refreshes the book folder subview, 4 reloads the course lesson subview, and any
        // other mode reloads the lessons subview.
        switch (mode) {
            case 3:
                SelectBookActivity_H.refreshMediaFolderSubview(s, subview);
                break;
            case 4:
                SelectCourseLessonActivity.reloadSubview(s, subview);
                break;
            default:
                SelectLessonsActivity.reloadSubview(s, subview);
                break;
        }
    }

    @Override
    public void getTextLength(int currentLength, int totalLength) {
        // Mode 1 reports to the folder dialog; any other mode reports to the courseware collect
        // dialog.
        switch (mode) {
            case 1:
                CreateOrUpdateFolderDialog.onLengthLimitChanged(currentLength, totalLength);
                break;
            default:
                UpdateCoursewareCollectDialog.onNameLengthExceeded(currentLength, totalLength);
                break;
        }
    }

    @Override
    public void onFinish(Object result, Exception exception) {
        // The cast runs before mode is checked, so result must be a ServiceResponse or null even
        // when an exception is passed.
        ServiceResponse response = (ServiceResponse) result;
        switch (mode) {
            case 0:
               PubOnlineManager.onSetHandupStateResult(response, exception);
                break;
            default:
               MyRecentUseRequester.onRecentUseRecorded(response, exception);
                break;
        }
    }

    @Override
    public void reply(Object result) {
        CosPlugin.f0((Void) result);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        ScrollCaptureManager screenShot = ScrollCaptureManager.instance;

        // Each of the three method names is handled only while its view is set. Any other call, or
        // a matching call without the view, returns without answering result.
        if (TextUtils.equals("updateScrollArea", call.method) && screenShot.areaView != null) {
            Map<String, Object> args = (Map)call.arguments;
            Log.d("FitScreenShotManager", "updateScrollArea args: " + args);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) screenShot.areaView.getLayoutParams();
            // Each value must arrive as an Integer; a missing key unboxes null and throws
            // NullPointerException.
            lp.leftMargin = (Integer) args.get("left");
            lp.topMargin = (Integer) args.get("top");
            lp.width = (Integer) args.get("width");
            lp.height = (Integer) args.get("height");
            screenShot.areaView.setLayoutParams(lp);
            result.success(true);
            return;
        }

        if (TextUtils.equals("updateScrollLength", call.method) && screenShot.scrollView != null)
        {
            Map<String, Object> args = (Map)call.arguments;
            Log.d("FitScreenShotManager", "updateScrollLength args: " + args);
            // length must arrive as a Double and is truncated when stored, e.g. 1234.9 becomes
            // 1234.
            double length = (double)(Double) args.get("length");
            FitScreenShotScrollView scrollView = screenShot.scrollView;
            // The check compares the double with the stored int. A fractional length such as
            // 1234.5 against a stored 1234 relays out even though the int stays the same.
            if (scrollView.b != length) {
                scrollView.b = (int) length;
                View content = scrollView.a;
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                lp.height = scrollView.b;
                content.setLayoutParams(lp);
            }
            result.success(true);
            return;
        }

        if (TextUtils.equals("updateScrollPosition", call.method) && screenShot.scrollView != null) {
            Map<String, Object> args = (Map)call.arguments;
            Log.d("FitScreenShotManager", "updateScrollPosition args: " + args);
            // position is rounded up, e.g. 10.2 scrolls to 11. c is false during scrollTo and true
            // afterwards.
            int offset = (int)Math.ceil((double)(Double)args.get("position"));
            FitScreenShotScrollView scrollView = screenShot.scrollView;
            scrollView.c = false;
            scrollView.scrollTo(0, offset);
            scrollView.c = true;
            result.success(true);
            return;
        }
    }

    @Override
    public void onResult(String message, int code) {
        // Forwards the values with code first and message second.
        ScreenCaptureWriter.dispatchAbortAudioError(code, message);
    }
}
