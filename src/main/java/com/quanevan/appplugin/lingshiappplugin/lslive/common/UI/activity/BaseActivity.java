/*
 * Shared base for the plugin's activities. In onCreate it builds a loading-dialog controller,
 * styles the window and status bar, hooks proxy click handling on the decor view, registers the
 * activity with the global stack, and creates result and permission helpers. Message callbacks are
 * kept in a map and released on finish, on closeHolder or on destroy. onResume and onPause report
 * page-show and page-duration events when the global logger exists. Launches suppress transition
 * animations and, unless a flag is set, turn ActivityNotFoundException into a toast.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity;

import ParamUtils.TextJoiner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.ActivityStack;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.loadingdialog.LoadingDialogController;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.statusbar.StatusBarUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog.VolcengHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.MessageCallbackHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinBaseFragmentActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends SkinBaseFragmentActivity {
    /**
     * Dismissed and cleared in onDestroy; only exposed through getDialog.
     */
    Dialog dialog;
    private boolean mUnUserThemeBg;
    /**
     * Decor view and listener are kept as fields so onDestroy can remove the same listener
     * instance that baseProxyClick added.
     */
    public View mDecorView;
    public ViewTreeObserver.OnGlobalLayoutListener myGlobalLayoutListener;

    /**
     * Base value for the counter that registMultMessage uses to build unique map keys; the counter
     * is reset to it when holders are released.
     */
    public static final int StartNumber = 10000;
    /**
     * Cleared in onDestroy, which makes isActive return false and stops toastShort and toastLong
     * from showing anything afterwards.
     */
    protected BaseActivity mThisActivity = this;
    /**
     * Holders returned by the global message handler, keyed by msgWhat (registMessage) or by
     * counter plus msgWhat (registMultMessage); each holder is released when the map is cleared.
     */
    public Map<Integer, MessageCallbackHolder> mMsgCallbackHolder = new HashMap<>();
    /**
     * Keeps strong references to objects for as long as the activity wants them; cleared in
     * activityWillClose and closeHolder.
     */
    private ArrayList<Object> mActivityTmpObjHolder = new ArrayList<>();
    /**
     * Per-activity token passed to the global reentry checker.
     */
    protected Object mReentryCheckObj = new Object();
    protected ActivityForResult mActivityForResult;
    protected RequestPermissionsResult mRequestPermissionsResult;
    /**
     * True from onResume until the next onPause or onStop.
     */
    private boolean isForegroud;
    private LoadingDialogController mLoadingDialog;
    private boolean mCatchActivityNotfoundException;
    public static final String kActivityLisstenerCreator = "kActivityLisstenerCreator";
    public static final String APP_LOG_START_ATY = "app_log_start_aty";
    public static final String APP_LOG_START_ATY_CLS_NAME = "app_log_start_aty_cls_name";

    /**
     * Lets onResume send the page-switch event only once per activity instance.
     */
    private boolean firstResume = true;

    public BaseActivity getActivity(){
        return this;
    }

    public boolean isLand(){
        return  true;
    }

    /**
     * The global portrait-app setting picks which status-bar setup onCreate applies.
     */
    public boolean isStatusBarStyle() {
        return CommonGlobal.sInst.globalConfig.isPortraitApp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        mLoadingDialog = new LoadingDialogController(mThisActivity, CommonGlobal.sInst.loadingViewCreator);
        // Only on API 26 (Oreo), and only for translucent or floating windows, the stored
        // orientation is reset before super.onCreate; setRequestedOrientation skips its call under
        // the same condition.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            Logger.d("onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        if (isStatusBarStyle()) {
            /**
             * 默认状态栏主题白色
             */
            StatusBarUtils.setStatusTransparent(getWindow());
            StatusBarUtils.StatusBarLightMode(getWindow());
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // The layout extends under the status bar while keeping stable insets, so content is
            // laid out as if the status bar were hidden.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getDecorView().setSystemUiVisibility(option);
        }
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must come after super.onCreate, because it reads the window's decor view.
        baseProxyClick();

        CommonGlobal.sInst.activityStack.onActitivyCreate(this);

        mActivityForResult = new ActivityForResult(this);
        mRequestPermissionsResult = new RequestPermissionsResult(this);

        // theme color change notification
        registMessage(55555, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int msgWhat, Object obj) {
                Log.d("themeColor", "NotifyThemeColorChange current themeColor = " + CommonGlobal.sInst.skinColor.themeColor);
                notifyThemeColorChange();
            }
        });
        Log.e("1111111", this.getClass().getSimpleName());
    }

    /**
     * Empty hook that subclasses override to react to the theme-colour message.
     */
    public void notifyThemeColorChange() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the same listener instance that baseProxyClick added.
        if (myGlobalLayoutListener != null && mDecorView != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(myGlobalLayoutListener);
        }

        mThisActivity = null;
        mActivityForResult = null;
        mRequestPermissionsResult = null;

        ActivityStack activityStack = CommonGlobal.sInst.activityStack;
        if (activityStack != null) {
            activityStack.onActivityDestory(this);
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // The controller is only dismissed here if it is showing; it is released only in
        // activityWillClose and closeHolder.
        if (mLoadingDialog != null && mLoadingDialog.isLoading()) {
            mLoadingDialog.dissmiss();
        }
        releaseMsgCallbacks();
    }

    public boolean isForegroud() {
        return isForegroud;
    }

    public boolean isActive() {
        if (mThisActivity == null || mThisActivity.isFinishing()) {
            return false;
        }
        return !mThisActivity.isDestroyed();
    }

    @Override
    public void onPause() {
        super.onPause();
        isForegroud = false;

        // Stops the duration event that onResume started, keyed by the same page name.
        if (CommonGlobal.sInst.volcengLog != null) {
            VolcengHelper.Builder mBuilder = new VolcengHelper.Builder()
                    .buildEvent("ls_app_page_name", getActivityName());
            CommonGlobal.sInst.volcengLog.stopDurationEvent("ls_app_event_page_duration", mBuilder);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            // Sends the page-switch event from the extras of the launching intent.
            appLogOnEvent(getIntent());
        }
        isForegroud = true;

        if (CommonGlobal.sInst.volcengLog != null) {


            VolcengHelper.Builder mBuilder = new VolcengHelper.Builder()
                    .buildEvent("ls_app_page_name", getActivityName());
            CommonGlobal.sInst.volcengLog.trackEvent_LSPageShow(mBuilder);
            CommonGlobal.sInst.volcengLog.startDurationEvent("ls_app_event_page_duration");
        }

    }

    /**
     * Reads the source page and class that startActivityForResult put into the intent. Any
     * exception is caught and printed, including a NullPointerException when the global logger is
     * absent, and in that case no event is sent.
     */
    public void appLogOnEvent(Intent mIntent) {
        try {
            String app_log_start_aty = mIntent.getStringExtra(APP_LOG_START_ATY);
            String app_log_start_aty_cls_name = mIntent.getStringExtra(APP_LOG_START_ATY_CLS_NAME);

            VolcengHelper.Builder mBuilder = new VolcengHelper.Builder()
                    .buildEvent("ls_app_start_page", app_log_start_aty)
                    .buildEvent("ls_app_target_page", getActivityName())
                    .buildEvent("ls_app_start_page_class", app_log_start_aty_cls_name)
                    .buildEvent("ls_app_target_page_class", getClass().getSimpleName());
            CommonGlobal.sInst.volcengLog.trackEvent_LSPageSwitch(mBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null is ignored and duplicates are allowed; releaseObj removes one matching entry.
     */
    public void holdObj (Object obj) {
        if (obj != null) {
            mActivityTmpObjHolder.add(obj);
        }
    }

    public void releaseObj (Object obj) {
        if (obj != null) {
            mActivityTmpObjHolder.remove(obj);
        }
    }

    /**
     * Clears held objects and callbacks and resets the key counter. It also releases the loading
     * controller and nulls it, so later show and dismiss calls do nothing.
     */
    public void activityWillClose() {
        mActivityTmpObjHolder.clear();
        releaseMsgCallbacks();
        number = StartNumber;
        if (mLoadingDialog != null) {
            mLoadingDialog.release();
            mLoadingDialog = null;
        }
    }

    @Override
    public void finish() {
        // Runs first, so the dismissLoadingView call that follows finds a null controller and its
        // posted runnable does nothing.
        activityWillClose();
        dismissLoadingView();
        super.finish();
        // Passing 0, 0 disables the close animation, matching the launch methods below.
        overridePendingTransition(0, 0);
    }

    private void releaseMsgCallbacks() {
        // Null values are skipped; every other holder is released before the map is emptied.
        for (MessageCallbackHolder messageCallbackHolder : mMsgCallbackHolder.values()) {
            if (messageCallbackHolder == null) {
                continue;
            }
            messageCallbackHolder.release();
        }
        mMsgCallbackHolder.clear();
    }

    /**
     * Same cleanup as activityWillClose, with null checks on the collections.
     */
    public void closeHolder(){
        if (mActivityTmpObjHolder != null) {
            mActivityTmpObjHolder.clear();
        }
        if (mMsgCallbackHolder != null) {
            releaseMsgCallbacks();
            number = StartNumber;
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.release();
            mLoadingDialog = null;
        }
    }

    int number = StartNumber;

    /**
     * Lets several callbacks share one msgWhat by giving each a distinct key. Example: number
     * 10000 and msgWhat 5 give index 10001 and key 10006; the next call gives key 10007. The loop
     * skips keys that are already present.
     */
    public void registMultMessage(int nMsgWhat, iMessageCallback callback) {
        int index = ++number;
        while (mMsgCallbackHolder.containsKey(index + nMsgWhat)) {
            index = ++number;
        }
        MessageCallbackHolder callbackHolder = CommonGlobal.sInst.messageHandler.registerMessage(nMsgWhat, callback);
        mMsgCallbackHolder.put(index + nMsgWhat, callbackHolder);
    }

    /**
     * Keyed by msgWhat itself, so only one callback per id is kept through this method.
     */
    public void registMessage(int nMsgWhat, iMessageCallback callback) {
        MessageCallbackHolder callbackHolder = CommonGlobal.sInst.messageHandler.registerMessage(nMsgWhat, callback);
        // A second registration of the same msgWhat replaces the map entry and releases the
        // earlier holder.
        MessageCallbackHolder oldHolder = mMsgCallbackHolder.put(nMsgWhat, callbackHolder);
        if (oldHolder != null && oldHolder != callbackHolder) {
            oldHolder.release();
        }
    }

    /**
     * Registers the same callback for each id in turn; a repeated id replaces its earlier entry.
     */
    public void registMessage(iMessageCallback callback, int... arry) {
        for (int msgWhat : arry) {
            registMessage(msgWhat, callback);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (ActivityNotFoundException e) {
            if (mCatchActivityNotfoundException) {
                throw new ActivityNotFoundException();
            } else {
                ToastUtils.makeText(getApplicationContext(), SkinResourcesUtils.getString(R.string.message_tst_your_phone_not_support_this_fuction), Toast.LENGTH_SHORT)
                        .show();
                e.printStackTrace();
                CommonGlobal.sInst.alilog.logThrowable(e);
            }
        }
    }

    /**
     * The listener-based form is handled entirely by the ActivityForResult helper.
     */
    public void startActivityForResult(Intent intent, ActivityForResult.ResultListener listener) {
        mActivityForResult.startActivityForResult(intent, listener);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            // These extras are what the target's appLogOnEvent reads as the start page and class.
            intent.putExtra(BaseActivity.APP_LOG_START_ATY, getActivityName());
            intent.putExtra(BaseActivity.APP_LOG_START_ATY_CLS_NAME, getClass().getSimpleName());
            super.startActivityForResult(intent, requestCode, options);
            overridePendingTransition(0, 0);
        } catch (ActivityNotFoundException e) {
            if (mCatchActivityNotfoundException) {
                throw new ActivityNotFoundException();
            } else {
                ToastUtils.makeText(mThisActivity, SkinResourcesUtils.getString(R.string.message_tst_your_phone_not_support_this_fuction), Toast.LENGTH_SHORT)
                        .show();
                e.printStackTrace();
                CommonGlobal.sInst.alilog.logThrowable(e);
            }
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void setCatchActivityNotfoundException(boolean mCatchActivityNotfoundException) {
        this.mCatchActivityNotfoundException = mCatchActivityNotfoundException;
    }

    /**
     * Reads the window style attributes by reflection on framework-internal classes and asks
     * ActivityInfo.isTranslucentOrFloating about them. Any reflective failure is printed and
     * yields false.
     */
    public boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets the activity's private ActivityInfo screenOrientation to -1 (unspecified). Returns true
     * on success and false if reflection fails.
     */
    public boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Under the same Oreo condition as onCreate, the request is dropped entirely rather than
        // passed to super.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Logger.d("avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void setUnUseThemeBg(boolean unUseThemeBg) {
        mUnUserThemeBg = unUseThemeBg;
    }

    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // Hidden means GONE, so the view gives up its layout space; a null view is ignored.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Generic return with no check; a mismatched TYPE fails with ClassCastException at the
     * caller's assignment.
     */
    public <TYPE extends View> TYPE findView(int id) {
        return findViewById(id);
    }

    public Bitmap getBackgroundImageBitmap() {
        // This may insert a fresh, empty image view, in which case the null-drawable branch
        // returns null.
        ImageView bgImage = verifyAddBackgroundImage();
        if (bgImage == null) {
            return null;
        }
        Drawable drawable = bgImage.getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawable types are rasterised at their intrinsic size into a new ARGB_8888
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Reuses the view with the background id if it exists. Otherwise it adds a full-size,
     * centre-cropped ImageView at index 0 of the content frame, so it draws behind all other
     * content.
     */
    private ImageView verifyAddBackgroundImage() {
        ImageView bgImage =findView(R.id.base_skin_background_image);
        if (bgImage == null) {
            ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
            bgImage = new ImageView(this);
            bgImage.setId(R.id.base_skin_background_image);
            ImageView.ScaleType st = ImageView.ScaleType.CENTER_CROP;
            bgImage.setScaleType(st);
            ViewGroup.LayoutParams ip1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.addView(bgImage, 0, ip1);
        }

        return bgImage;
    }

    /**
     * 用于子类继承，获取保存页面日志使用的字符串
     */
    public String getActivityName() {
        // Example: class LiveActivity with suffix "x" gives "LiveActivity_scene_x". That key is
        // looked up through getMappingAv, and an empty or missing result falls back to the bare
        // simple name, without the suffix.
        String name2 = this.getClass().getSimpleName();
        if (!TextUtils.isEmpty(getChineseNameSuffix())) {
            name2 = TextJoiner.concatToBuilder(name2, "_scene_").append(getChineseNameSuffix()).toString();
        }

        String name = CommonGlobal.sInst.volcengLog != null ? CommonGlobal.sInst.volcengLog.getMappingAv(name2) : null;
        if (TextUtils.isEmpty(name)) {
            return this.getClass().getSimpleName();
        }
        return name;
    }

    /**
     * Hook for subclasses; an empty result means no suffix is added to the lookup key.
     */
    public String getChineseNameSuffix() {
        return "";
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        isForegroud = false;
    }

    public void requestPermission(List<String> permissionList, iPermisionResultListener listener) {
        // A null or empty list skips the request and calls the listener at once with empty arrays.
        if (permissionList != null && permissionList.size() > 0) {
            mRequestPermissionsResult.requestPermission(permissionList.toArray(new String[0]), listener);
        } else {
            listener.onRequestPermissionsResult(new String[0], new int[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super so the helper can match the request code to its listener.
        mRequestPermissionsResult.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Posted to the UI thread, so it can be called from any thread; a released controller makes it
     * a no-op.
     */
    public void showLoadingView() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.show(true);
                }
            }
        });
    }

    public void showLoadingViewCancelable(boolean cancelable) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    // This passes false with the cancel flag, while showLoadingView passes true.
                    mLoadingDialog.show(false, cancelable);
                }
            }
        });
    }

    public void showLoadingView(boolean delayShow) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.show(delayShow);
                }
            }
        });
    }

    /**
     * Not posted to the UI thread, so the caller has to be on it already.
     */
    public void delayShowLoadingView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show(true);
        }

    }

    /**
     * Returns true and posts a dismiss when the controller is null or showing, and false when it
     * exists but isn't loading. With a null controller, the posted runnable does nothing.
     */
    public boolean dismissLoadingView(final DialogInterface.OnDismissListener dismissListener) {
        if (mLoadingDialog == null || mLoadingDialog.isLoading()) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dissmiss(dismissListener);
                    }
                }
            });
            return true;
        } else {
            return false;
        }

    }

    public boolean dismissLoadingView() {
        if (mLoadingDialog == null || mLoadingDialog.isLoading()) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dissmiss();
                    }
                }
            });
            return true;
        } else {
            return false;
        }

    }

    public void toastShort(String message) {
        // Toasts are shown only while the activity isn't finishing or destroyed.
        if (isActive()) {
            ToastUtils.toastShort(mThisActivity, message);
        }
    }

    public void toastLong(String message) {
        if (isActive()) {
            ToastUtils.toastLong(mThisActivity, message);
        }
    }

    /**
     * Resource ids are resolved through the skin resources, so skinned strings are used.
     */
    public void toastShort(int message) {
        toastShort(SkinResourcesUtils.getString(message));
    }

    public void toastLong(int message) {
        toastLong(SkinResourcesUtils.getString(message));
    }

    public View getDecorView() {
        return getWindow().getDecorView();
    }

    /**
     * Enter and leave use the same per-activity token, so every reentryCheck should be paired with
     * reentryLeave.
     */
    public boolean reentryCheck() {
        return CommonGlobal.sInst.reentryChecker.enter(mReentryCheckObj);
    }

    public void reentryLeave() {
        CommonGlobal.sInst.reentryChecker.leave(mReentryCheckObj);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ActivityForResult getActivityForResult() {
        return mActivityForResult;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is forwarded to the loading controller on the UI thread, and the event
        // still goes on to super for normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.onKeyDownForBack();
                    }
                }
            });
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置代理点击
     */
    public void baseProxyClick(){
        mDecorView = getDecorView();
        myGlobalLayoutListener = getOnGlobalLayoutListener();
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(myGlobalLayoutListener);
    }

    /**
     * Returns a new instance on each call, which is why baseProxyClick stores the one it
     * registers.
     */
    public ViewTreeObserver.OnGlobalLayoutListener getOnGlobalLayoutListener(){
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ProxyClickHandler.getInstance().hookViews(mDecorView);
            }
        };


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean getLand(){
        return  isLand();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the helper so listeners passed to startActivityForResult(intent,
        // listener) are called back.
        mActivityForResult.onActivityForResult(requestCode,resultCode,data);
    }
}
