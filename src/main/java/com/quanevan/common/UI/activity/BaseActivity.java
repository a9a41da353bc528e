/*
 * Activity base that ties skinning, analytics, loading UI, event listeners and the result and
 * permission helpers into the lifecycle. onCreate styles the window bars by orientation, attaches
 * a global layout listener to the decor view, registers with the activity tracker, builds the
 * launcher and permission helper, and subscribes event 55555 to reapply the background and call
 * onThemeChanged. onResume and onPause send page events keyed by getPageName; the first resume
 * reports the page start from intent extras that startActivityForResult adds in the calling
 * activity. Listeners stay in listenerMap until finish, resetState or onDestroy unregisters them,
 * and taskHelper becomes null once released, so most of its uses check for null.
 */
package com.quanevan.common.UI.activity;

import analytics.EventData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.quanevan.common.R;
import com.quanevan.common.app.AppContext;
import com.quanevan.common.app.SkinColor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import event.EventRegistration;
import callback.ResultCallback;
import helper.GlobalLayoutHelper;
import a5.PermissionHelper;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loading.LoadingHelper;

import logging.LogUtils;

import solid.ren.skinlibrary.base.SkinBaseFragmentActivity;

import statusbar.StatusBarUtils;

import toast.ToastUtils;

import util.ResourceUtils2;

public class BaseActivity extends SkinBaseFragmentActivity {

    /**
     * Self reference that onDestroy sets to null; from then on isActivityAlive returns false and
     * the toast helpers do nothing.
     */
    protected BaseActivity activity = BaseActivity.this;
    /**
     * Keys are event names from putListener, or requestCodeSeed plus code from
     * registerListenerWithCode; a put under an existing key replaces the earlier registration in
     * the map.
     */
    public Map<Integer, EventRegistration> listenerMap = new HashMap<>();

    /**
     * True from onPause until the next onResume or onStop, both of which clear it.
     */
    private boolean paused;
    private boolean throwOnActivityNotFound;
    protected ActivityLauncher resultHelper;
    protected PermissionHelper permissionHelper;
    protected List<String> stringList;

    private ArrayList<Object> objectList = new ArrayList<>();

    public View rootView;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Field order matters: activity is assigned above, so the helper receives this instance rather
     * than null.
     */
    private LoadingHelper taskHelper = new LoadingHelper(activity, AppContext.components.loadingConfig);

    /**
     * Per-activity token that tryAcquireLock and releaseLock hand to the app-wide lock manager;
     * pair each successful tryAcquireLock with releaseLock.
     */
    protected Object lock = new Object();
    private boolean skinLocked;
    /**
     * These two flags make the page-start report and the first background load run once per
     * instance.
     */
    private boolean firstResume = true;
    private boolean firstStart = true;

    public ActivityLauncher getResultHelper() {
        return resultHelper;
    }

    /** Sets a text colour by resource id and keeps the view for skin changes. */
    public void applyTextColor(TextView view, @ColorRes int colorRes) {
        view.setTextColor(ContextCompat.getColorStateList(this, colorRes));
        dynamicAddView(view);
    }

    /** Sets an image by resource id and keeps the view for skin changes. */
    public void applyArrowImage(ImageView view, @DrawableRes int drawableRes) {
        view.setImageDrawable(ContextCompat.getDrawable(this, drawableRes));
        dynamicAddView(view);
    }

    /** Sets a text by resource id and keeps the view for skin changes. */
    public void setTextWithSkin(TextView view, @StringRes int stringRes) {
        view.setText(stringRes);
        dynamicAddView(view);
    }

    public void showToastSafelyRes(@StringRes int msgId) {
        showToastSafely(ResourceUtils2.getString(msgId));
    }

    public void showLongToastSafelyRes(@StringRes int msgId) {
        showLongToastSafely(ResourceUtils2.getString(msgId));
    }

    public boolean tryAcquireLock() {
        return AppContext.components.lockManager.tryLock(lock);
    }

    public void releaseLock() {
        AppContext.components.lockManager.unlock(lock);
    }

    public void removeObject(Object obj) {
        if (obj != null)
            objectList.remove(obj);
    }

    /**
     * Called from finish; afterwards taskHelper is null, so the loading methods become no-ops, and
     * the seed returns to 10000 because the map it had to avoid is now empty.
     */
    protected void clearResources() {
        objectList.clear();
        unregisterListeners();
        requestCodeSeed = 10000;
        if (taskHelper != null) {
            taskHelper.release();
            taskHelper = null;
        }
    }

    /**
     * False once onDestroy has nulled activity, and also while the activity is finishing or
     * destroyed.
     */
    public boolean isActivityAlive() {
        if (activity != null) {
            if (!activity.isFinishing()) {
                return !activity.isDestroyed();
            }
        }
        return false;
    }


    /**
     * Reuses the view with id base_skin_background_image if present; otherwise creates a full-size
     * centre-cropped ImageView and inserts it at index 0 of the content frame so it draws behind
     * the other content.
     */
    private ImageView getSkinBackgroundView() {
        ImageView  view = this.findViewTyped(R.id.base_skin_background_image);
        if (view == null) {
            ViewGroup content = findViewById(android.R.id.content);
            view = new ImageView(this);
            view.setId(R.id.base_skin_background_image);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            content.addView(view, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return view;
    }

    public void showToastSafely(String msg) {
        if (isActivityAlive()) {
            ToastUtils.show(activity, msg);
        }
    }

    public void showLongToastSafely(String msg) {
        if (isActivityAlive()) {
            ToastUtils.showLongToast(activity, msg);
        }
    }

    //页面埋点上报打开事件
    protected void reportPageStart(Intent intent) {
        // The extras are null when the caller did not launch through this class's
        // startActivityForResult, so the start-page fields may be empty; any failure is printed
        // and ignored.
        try {
            String appLogStartAty = intent.getStringExtra("app_log_start_aty");
            String appLogStartAtyClsName = intent.getStringExtra("app_log_start_aty_cls_name");
            EventData.Builder builder = new EventData.Builder()
                    .put("ls_app_start_page", appLogStartAty)
                    .put("ls_app_target_page", getPageName())
                    .put("ls_app_start_page_class", appLogStartAtyClsName)
                    .put("ls_app_target_page_class", getClass().getSimpleName());
            AppContext.components.analytics.sendPageStart(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupLayoutListener() {
        // rootView and layoutListener are kept in fields so onDestroy can remove this same
        // listener instance.
        rootView = getDecorView2();
        layoutListener = createLayoutListener();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        return new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the decor view tree and hands the root view to the
                // shared helper.
                GlobalLayoutHelper.getInstance().onGlobalLayout(rootView);
            }
        };
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Empty by default; a non-empty value is appended to the class name as _scene_ plus the name
     * before the page-name lookup.
     */
    protected String getSceneName() {
        return "";
    }

    /**
     * Same cleanup as clearResources, but it tolerates null collections and resets the seed only
     * when listenerMap exists.
     */
    public void resetState() {
        if (objectList != null)
            objectList.clear();
        if (listenerMap != null) {
            unregisterListeners();
            requestCodeSeed = 10000;
        }
        if (taskHelper != null) {
            taskHelper.release();
            taskHelper = null;
        }
    }

    public void showProgress() {
        if (taskHelper != null) {
            taskHelper.setProgressShown(true);
        }
    }

    /**
     * Returns false, doing nothing, only when the helper exists and is idle. When it is busy or
     * already null, a dismiss is posted to the UI thread and true is returned; the posted task
     * skips a helper that is null by the time it runs.
     */
    public boolean dismissLoading() {
        if (taskHelper != null && !taskHelper.isBusy()) {
            return false;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (taskHelper != null) {
                    taskHelper.dismiss();
                }
            }
        });
        return true;
    }

    public boolean dismissLoadingWithListener(final DialogInterface.OnDismissListener listener) {
        if (taskHelper != null && !taskHelper.isBusy()) {
            return false;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (taskHelper != null) {
                    taskHelper.dismissWithListener(listener);
                }
            }
        });
        return true;
    }

    /**
     * Posts to the UI thread, so worker threads may call it; showProgress above calls the helper
     * directly on the caller's thread.
     */
    public void setProgressVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (taskHelper != null) {
                    taskHelper.setProgressShown(visible);
                }
            }
        });
    }

    public void showProgressOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (taskHelper != null) {
                    taskHelper.setProgressShown(true);
                }
            }
        });
    }

    /**
     * Goes through showProgressWithAnim with false as its first argument instead of
     * setProgressShown.
     */
    public void setProgressVisibleImmediate(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (taskHelper != null) {
                    taskHelper.showProgressWithAnim(false, visible);
                }
            }
        });
    }

    /**
     * Sets the framework's private mActivityInfo.screenOrientation to unspecified through
     * reflection, and returns false without changing anything if the field cannot be read.
     */
    protected boolean unlockOrientation() {
        try {
            Field _mActivityInfo = Activity.class.getDeclaredField
                    ("mActivityInfo");
            _mActivityInfo.setAccessible(true);
            ActivityInfo o = (ActivityInfo) _mActivityInfo.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            _mActivityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Example: OrderActivity with scene pay is looked up as OrderActivity_scene_pay; if the
     * mapping returns empty for that name, the plain OrderActivity is returned rather than the
     * scene-suffixed form.
     */
    public String getPageName() {
        String pageName = getClass().getSimpleName();
        if (!TextUtils.isEmpty(getSceneName()))
            pageName += "_scene_" + getSceneName();
        String mapName = AppContext.components.analytics.mapPageName(pageName);
        if (TextUtils.isEmpty(mapName))
            return getClass().getSimpleName();
        return mapName;
    }


    /**
     * When set, a failed launch throws a new ActivityNotFoundException without the original
     * message, instead of showing a toast and reporting the crash.
     */
    public void setThrowOnActivityNotFound(boolean throwOnActivityNotFound) {
        this.throwOnActivityNotFound = throwOnActivityNotFound;
    }

    public void setSkinLocked(boolean locked) {
        skinLocked = locked;
    }

    @Override
    public void finish() {
        // Cleanup runs first, so the following dismissLoading sees a null helper, returns true and
        // posts a task that does nothing.
        clearResources();
        dismissLoading();
        super.finish();
        // Zero resources after super.finish turn off the exit transition.
        overridePendingTransition(0, 0);
    }

    public View getDecorView2() {
        return getWindow().getDecorView();
    }

    /**
     * Reads the internal Window styleable array through reflection and asks
     * ActivityInfo.isTranslucentOrFloating about this theme; any reflection failure yields false,
     * so the API 26 orientation branches below are skipped.
     */
    protected boolean isTranslucent() {
        boolean isTranslucent = false;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowAttribs = (int[]) windowField.get(null);
            TypedArray sa = obtainStyledAttributes(windowAttribs);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            isTranslucent = (boolean) method.invoke(null, sa);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucent;
    }

    /**
     * This getter and getActivity return the instance itself, so unlike the activity field they
     * never become null after onDestroy.
     */
    public BaseActivity getActivity2() {
        return BaseActivity.this;
    }

    /** This activity, under the name some screens use. */
    public BaseActivity getBaseActivity() {
        return BaseActivity.this;
    }

    public BaseActivity getActivity() {
        return BaseActivity.this;
    }

    /**
     * The generic return type lets callers assign without a cast; a wrong target type fails with
     * ClassCastException at the call site.
     */
    public <TYPE extends View> TYPE findViewTyped(int id) {
        return findViewById(id);
    }

    public <TYPE extends View> TYPE findView(int id) {
        return findViewById(id);
    }

    /**
     * 监听
     */

    public void registerListeners(ResultCallback callback, int... eventName) {
        // Creates one registration per event name; a name repeated in the arguments replaces its
        // earlier entry.
        for (int event : eventName) {
            putListener(event, callback);
        }
    }

    /**
     * The seed is bumped first and then again until the key is free. Example: seed 10000 and code
     * 5 try key 10006, moving to 10007 if 10006 is taken. Only the map key carries the offset; the
     * registration itself is created with the bare code.
     */
    public void registerListenerWithCode(int code, ResultCallback callback) {
        ++requestCodeSeed;
        while (listenerMap.containsKey(requestCodeSeed + code)) {
            ++requestCodeSeed;
        }
        EventRegistration registration = AppContext.components.eventFactory.create(code, callback);
        listenerMap.put(requestCodeSeed + code, registration);
    }

    public void putListener(int eventName, ResultCallback callback) {
        listenerMap.put(eventName, AppContext.components.eventFactory.create(eventName, callback));
    }

    public void addObject(Object obj) {
        if (obj != null)
            objectList.add(obj);
    }

    //== Override ==

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the launcher after the framework's own handling; resultHelper
        // exists only between onCreate and onDestroy.
        resultHelper.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 only, a translucent or floating activity has its orientation cleared before
        // super.onCreate; the same test makes setRequestedOrientation a no-op below.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            LogUtils.log("onCreate fixOrientation when Oreo, result = " + unlockOrientation());
        }
        super.onCreate(savedInstanceState);
        // Portrait apps get the shared bar styling; otherwise the window draws its own bar
        // background with a transparent status bar and content laid out beneath it.
        if (isPortrait()) {
            StatusBarUtils.applyStatusBarStyle(getWindow());
            StatusBarUtils.applySystemBarStyle(getWindow());
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getDecorView2().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        setupLayoutListener();
        AppContext.components.activityTracker.register(this);
        resultHelper = new ActivityLauncher(this);
        permissionHelper = new PermissionHelper(this);
        // Event 55555 reruns applyBackground, which still honours skinLocked, and then the
        // subclass hook onThemeChanged.
        putListener(55555, new ResultCallback() {
            @Override
            public void onResult(int eventName, Object object) {
                Log.d("themeColor", "NotifyThemeColorChange current themeColor = " + AppContext.components.skin.themeColor);
                applyBackground();
                onThemeChanged();
            }
        });
        Log.e("1111111", this.getClass().getSimpleName());
    }

    /**
     * Called after the background has been reapplied for event 55555; empty here.
     */
    protected void onThemeChanged() {

    }

    /**
     * Listeners in listenerMap are unregistered here as well as in clearResources or
     * resetState. Dismissing the dialog and a busy loading helper here keeps them from outliving
     * the window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (layoutListener != null && rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // With activity null, isActivityAlive is false, so later safe toasts are ignored.
        activity = null;
        this.resultHelper = null;
        this.permissionHelper = null;


        if (AppContext.components.activityTracker != null) {
            AppContext.components.activityTracker.unregister(this);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (taskHelper != null && taskHelper.isBusy()) {
            taskHelper.dismiss();
        }
        unregisterListeners();
    }

    /**
     * Null entries are skipped, and the map is cleared at the end, so a second call, such as
     * finish followed by onDestroy, does nothing.
     */
    private void unregisterListeners() {
        for (EventRegistration listener : listenerMap.values()) {
            if (listener != null)
                listener.unregister();
        }
        listenerMap.clear();
    }

    /**
     * Package-private; if set, onDestroy dismisses it and clears the field.
     */
    Dialog loadingDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also cancels the loading helper's current work, posted to the UI thread, and the
        // key still reaches the framework for normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (taskHelper != null) {
                        taskHelper.cancel();
                    }
                }
            });
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        paused = true;
        if (AppContext.components.analytics != null) {
            // Sends the duration event for this page; onResume calls endEvent on the same event
            // name.
            EventData.Builder builder = new EventData.Builder().put("ls_app_page_name", getPageName());
            AppContext.components.analytics.sendDuration("ls_app_event_page_duration", builder);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Only the first resume reports the page start, from the intent that launched this
        // activity; later resumes send only page-resume.
        if (firstResume) {
            firstResume = false;
            reportPageStart(this.getIntent());
        }
        paused = false;
        if (AppContext.components.analytics != null) {
            EventData.Builder builder = new EventData.Builder().put("ls_app_page_name", getPageName());
            AppContext.components.analytics.sendPageResume(builder);
            AppContext.components.analytics.endEvent("ls_app_event_page_duration");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The skin background loads on the first start only; later skin changes arrive through
        // event 55555.
        if (firstStart) {
            applyBackground();
        }
        // The push start notice is sent on every start while push is enabled in the app
        // components.
        if (AppContext.components.pushEnabled)
            PushAgent.getInstance(getBaseContext()).onAppStart();
        firstStart = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        paused = false;
    }

    /**
     * No null check here: a second call, or a call after finish or resetState, dereferences a null
     * helper.
     */
    public void releaseTaskHelper() {
        this.taskHelper.release();
        this.taskHelper = null;
    }

    /**
     * Does nothing while skinLocked. Otherwise it finds or inserts the background view and loads
     * the skin's background URL with Glide, showing the bundled universe drawable while loading
     * and on error; an empty URL leaves the view unchanged, and exceptions are printed and
     * swallowed.
     */
    protected void applyBackground() {
        try {
            if (skinLocked) {
                return;
            }
            ImageView imageView = getSkinBackgroundView();
            SkinColor skin = AppContext.components.skin;

            if (imageView != null && skin != null && !TextUtils.isEmpty(skin.backgroundUrl)) {
                String backgroundUri = skin.backgroundUrl;
                Glide.with(this).load(backgroundUri)
                        .placeholder(ResourceUtils2.getDrawable(R.drawable.ls_new_style_universe_bg))
                        .error(ResourceUtils2.getDrawable(R.drawable.ls_new_style_universe_bg))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default true; isSkinEnabled reports this value to outside callers.
     */
    protected boolean supportsSkin() {
        return true;
    }

    /** Landscape until AppContext.init has read the display config. */
    protected boolean isPortrait() {
        return AppContext.isPortraitApp();
    }

    public boolean isSkinEnabled() {
        return supportsSkin();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Silently dropped on API 26 for translucent themes, matching the orientation reset in
        // onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            LogUtils.log("avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void startActivity(Intent intent) {
        // On success the enter transition is turned off; on failure a not-supported toast is shown
        // through the application context and the exception goes to the crash reporter, unless
        // throwOnActivityNotFound is set.
        try {
            super.startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (ActivityNotFoundException e) {
            if (throwOnActivityNotFound)
                throw new ActivityNotFoundException();

            ToastUtils.makeText(getApplicationContext(), ResourceUtils2.getString(R.string.message_tst_your_phone_not_support_this_fuction), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            AppContext.components.crashReporter.reportCrash(e);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            // These extras tell the started activity's reportPageStart who opened it; they are
            // added before the launch and stay on the intent if the launch fails.
            intent.putExtra("app_log_start_aty", this.getPageName());
            intent.putExtra("app_log_start_aty_cls_name", getClass().getSimpleName());
            super.startActivityForResult(intent, requestCode, options);
            overridePendingTransition(0, 0);
        } catch (ActivityNotFoundException e) {
            if (throwOnActivityNotFound)
                throw new ActivityNotFoundException();

            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_your_phone_not_support_this_fuction), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            AppContext.components.crashReporter.reportCrash(e);
        }
    }

    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void startActivityWithCallback(Intent intent, ActivityLauncher.ActivityResultCallback callback) {
        // Uses the launcher built in onCreate, so it works only between onCreate and onDestroy.
        resultHelper.launch(intent, callback);
    }

    /**
     * Starts at 10000 and only grows until clearResources or resetState resets it; keys from
     * registerListenerWithCode always lie above it.
     */
    int requestCodeSeed = 10000;

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
}
