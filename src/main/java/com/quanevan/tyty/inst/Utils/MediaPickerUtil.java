package com.quanevan.tyty.inst.Utils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;

import java.util.List;

import upload.ResultCallback2;

/**
 * Pictures for a form: one taken with the camera, or several picked from the album up to a cap
 * (the pictures already chosen count against it). The paths go to the callback.
 */
public class MediaPickerUtil {

    public static void capturePhoto(BaseActivity activity, ResultCallback2<String> callback) {
        MediaSelector.getInstance().reset().takePhoto(activity, callback);
    }

    public static void pickImages(BaseActivity activity, int maxCount, int chosenCount, ResultCallback2<List<String>> callback) {
        MediaSelector.getInstance().reset().setMaxCount(maxCount - chosenCount).pickMultiple(activity, callback);
    }
}
