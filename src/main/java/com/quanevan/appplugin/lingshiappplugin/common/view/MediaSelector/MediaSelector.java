/*
 * Fluent builder that collects picker options into a Bundle, checks storage permission, launches a
 * picker activity for a result, and hands the first returned path to the caller. Option methods
 * store extras under the key constants below. selectImage passes an AsyncCallDispatcher with
 * branch 0 to PermissionUtils, and its callback reaches dispatchSelectMedia, which launches only
 * when permission was granted. onSelectMediaResult unpacks the SelectPathsResult written by
 * MediaSelectBaseActivity. Each builder holds one Bundle, so options must be set before
 * selectImage is called.
 */
package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaSelector {

    private MediaSelector() {

    }

    public static MediaSelector builder() {
        return new MediaSelector();
    }

    public MediaSelector disableCompress() {
        bundle.putBoolean(MediaSelector.DISABLE_COMPRESS, true);
        return this;
    }

    public MediaSelector limitFileSize(int limitSize) {
        bundle.putInt(MediaSelector.LIMIE_SIZE, limitSize);
        return this;
    }

    public MediaSelector previewPhoneType(boolean isPhoneType) {
        bundle.putBoolean(MediaSelector.PHONE_TYPE, isPhoneType);
        return this;
    }

    /**
     * The picker turns on multi-select only when this minus hasFileNum is greater than 1. Pass
     * NoLimitFileNum to remove the cap.
     */
    public MediaSelector maxFileNum(int number) {
        bundle.putInt(MediaSelector.MAX_NUMBER, number);
        return this;
    }

    public MediaSelector hasFileNum(int hasNumber) {
        bundle.putInt(MediaSelector.HAS_FILE_NUM, hasNumber);
        return this;
    }

    public MediaSelector showMsg(String message) {
        bundle.putSerializable(MediaSelector.kMESSAGE, message);
        return this;
    }

    public MediaSelector withCanShoot() {
        bundle.putBoolean(MediaSelector.CAN_SHOOT, true);
        return this;
    }

    /**
     * Each AspectRatio is stored as a Parcelable list under ASPECTS. Calling this with no
     * arguments stores an empty list but still sets CAN_CROP.
     */
    public MediaSelector withCanCrop(AspectRatio... aspectRatio) {
        this.canCrop = true;
        bundle.putBoolean(MediaSelector.CAN_CROP, true);

        List<AspectRatio> ratios = new ArrayList<>(Arrays.asList(aspectRatio));

        bundle.putParcelableArrayList(MediaSelector.ASPECTS, new ArrayList<Parcelable>(ratios));
        return this;
    }

    private boolean canCrop;

    private Bundle bundle = new Bundle();

    public void selectImage(BaseActivity activity, iAsyncCallP1Listener<String> listener) {
        selectMedia(activity, ImageSelectorActivity.class, listener);
    }

    private Intent intent;

    private iSelectImageInfoListener infoListener;

    public MediaSelector setImageInfoListener(iSelectImageInfoListener listener) {

        infoListener = listener;
        return this;
    }

    /**
     * The dispatcher's arguments must stay in dispatchSelectMedia's order (selector, activity,
     * class, listener), because the dispatcher casts each one by position.
     */
    private void selectMedia(final BaseActivity activity, final Class<?> cls, final iAsyncCallP1Listener<String> listener) {

        //检测权限

        PermissionUtils.inst.checkReadWriteStoragePermissions(activity, true, new AsyncCallDispatcher(0, this, activity, cls, listener));

    }

    /**
     * The picker reads each key back with the same constant, so the exact strings matter only in
     * that both sides must match.
     */
    public static final String CAN_CROP = "canCrop";
    public static final String LIMIE_SIZE = ".LimitSize";
    public static final String kMESSAGE = ".Message";
    public static final String DISABLE_COMPRESS = ".disableCompress";
    public static final String CAN_SHOOT = "canShoot";
    public static final String MAX_NUMBER = ".MaxFileNum";
    public static final String ASPECTS = ".Aspcets";
    public static final String HAS_FILE_NUM = ".HasFileNum";
    public static final String PHONE_TYPE = ".mIsPhoneType";


    public static final int NoLimitFileNum = Integer.MAX_VALUE;


    /**
     * When permission is denied, nothing launches and the listener is never called.
     */
    public static void dispatchSelectMedia(MediaSelector mediaSelector, BaseActivity activity, Class cls, iAsyncCallP1Listener<String> listener, boolean bRet) {

        if (bRet) {

            mediaSelector.intent = new Intent(activity, cls);
            mediaSelector.intent.putExtras(mediaSelector.bundle);

            // The Intent is kept on the builder, and the activity's result is routed to
            // onSelectMediaResult with the caller's listener.
            activity.startActivityForResult(mediaSelector.intent, (resultCode, data) -> onSelectMediaResult(listener, resultCode, data));
        }

    }




    @SuppressWarnings("unchecked")
    public static void onSelectMediaResult(iAsyncCallP1Listener listener, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                MediaSelectBaseActivity.SelectPathsResult result = KidsUtils.resultFromIntent(data, MediaSelectBaseActivity.SelectPathsResult.class);
                if (result != null && result.filePaths.size() > 0) {
                    MediaSelectBaseActivity.SelectPathsResult listResult = KidsUtils.resultFromIntent(data, MediaSelectBaseActivity.SelectPathsResult.class);

                    //取第一个
                    if (!TextUtils.isEmpty(listResult.filePaths.get(0))) {
                        listener.onFinish(listResult.filePaths.get(0));
                    }

                }
            }

        }
    }

    /**
     * The labels are read from string resources once, when this class is first loaded.
     */
    public static final AspectRatio SOURCE_IMAGE = new AspectRatio(SkinResourcesUtils.getString(AppResources.string.description_y_tu), 1, -1);
    public static final AspectRatio SOURCE_ASPECT = new AspectRatio(SkinResourcesUtils.getString(AppResources.string.description_zycj), 0, 1);


    /**
     * Returns a new array on each call: the two shared presets followed by a 16:9 ratio.
     */
    public static AspectRatio[] getAspect16_9() {

        return new AspectRatio[]{
                SOURCE_IMAGE,
                SOURCE_ASPECT,
                new AspectRatio(16, 9)
        };
    }


    /**
     * Receives a scale value through setImageScale. The builder stores it via
     * setImageInfoListener.
     */
    public interface iSelectImageInfoListener {

        void setImageScale(float scale);
    }
}
