/*
 * Turns an array of Android permission names into user-facing text for the permission prompt:
 * transformText builds a comma-separated list of short group labels, and transformContentText
 * builds a CRLF-separated list of explanations. Both walk the array once and map related
 * permissions onto one group. They look up that group's string resource and skip a group already
 * seen, so each label or message appears once, in order of first appearance. Permissions outside
 * the listed cases add nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.popwindow;

import ParamUtils.TextJoiner;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionConstant {

    /**
     * Returns the group labels joined by ", ", or null when no permission maps to a group, which
     * includes an empty array. Example: {RECORD_AUDIO, ACCESS_FINE_LOCATION,
     * ACCESS_COARSE_LOCATION} yields the microphone label, then the location label only once,
     * because the second location permission finds it already in stringList.
     */
    public static String transformText(Context mContext, String[] permissions) {
        StringBuilder stringBuilder = new StringBuilder();
        // Holds the labels already appended; deduplication compares the resolved strings, so it
        // works per label text rather than per permission.
        List<String> stringList = new ArrayList<>();
        for (String permission : permissions) {
            // A switch on a String throws NullPointerException if an array element is null.
            switch (permission) {
                case Manifest.permission.RECORD_AUDIO:
                case Manifest.permission.READ_MEDIA_AUDIO:
                    String micro = mContext.getString(R.string.permission_name_microphone);
                    if (!stringList.contains(micro)) {
                        stringList.add(micro);
                        stringBuilder.append(micro).append(", ");
                    }
                    break;
                case Manifest.permission.CAMERA:
                    String camera = mContext.getString(R.string.permission_name_camera);
                    if (!stringList.contains(camera)) {
                        stringList.add(camera);
                        stringBuilder.append(camera).append(", ");
                    }
                    break;
                // Several permissions share one case block, which is how coarse and fine location,
                // or the four storage and media permissions below, collapse into a single label.
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    String location = mContext.getString(R.string.permission_name_location);
                    if (!stringList.contains(location)) {
                        stringList.add(location);
                        stringBuilder.append(location).append(", ");
                    }
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.READ_MEDIA_IMAGES:
                case Manifest.permission.READ_MEDIA_VIDEO:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    String storage = mContext.getString(R.string.permission_name_storage);
                    if (!stringList.contains(storage)) {
                        stringList.add(storage);
                        stringBuilder.append(storage).append(", ");
                    }
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    String phone = mContext.getString(R.string.permission_name_phone);
                    if (!stringList.contains(phone)) {
                        stringList.add(phone);
                        stringBuilder.append(phone).append(", ");
                    }
                    break;
            }
        }
        // Every label is appended with a trailing comma and space, so any non-empty text ends in one
        // separator.
        String text = stringBuilder.toString();
        // The 2 passed below matches the length of the ", " separator; an empty builder means
        // nothing matched, so null is returned instead of an empty string.
        if (!TextUtils.isEmpty(text))
            return TextJoiner.removeTail(2, 0, text);
        else
            return null;
    }

    /**
     * Same mapping as transformText, but with explanation messages, each followed by CRLF. Unlike
     * transformText it returns an empty string, not null, when nothing matches, and it keeps the
     * CRLF after the last message.
     */
    public static String transformContentText(Context mContext, String[] permissions) {
        StringBuilder stringBuilder = new StringBuilder();
        List<String> stringList = new ArrayList<>();
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.RECORD_AUDIO:
                case Manifest.permission.READ_MEDIA_AUDIO:
                    String microMessage = mContext.getString(R.string.message_microphone_permission);
                    if (!stringList.contains(microMessage)) {
                        stringList.add(microMessage);
                        stringBuilder.append(microMessage).append("\r\n");
                    }
                    break;
                case Manifest.permission.CAMERA:
                    String cameraMessage = mContext.getString(R.string.message_camera_permission);
                    if (!stringList.contains(cameraMessage)) {
                        stringList.add(cameraMessage);
                        stringBuilder.append(cameraMessage).append("\r\n");
                    }
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    String locationMessage = mContext.getString(R.string.message_location_permission);
                    if (!stringList.contains(locationMessage)) {
                        stringList.add(locationMessage);
                        stringBuilder.append(locationMessage).append("\r\n");
                    }
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.READ_MEDIA_IMAGES:
                case Manifest.permission.READ_MEDIA_VIDEO:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    // Every storage and media permission uses the photo library message here.
                    String storageMessage = mContext.getString(R.string.message_photo_library_permission);
                    if (!stringList.contains(storageMessage)) {
                        stringList.add(storageMessage);
                        stringBuilder.append(storageMessage).append("\r\n");
                    }
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    String phoneMessage = mContext.getString(R.string.message_mobile_permission);
                    if (!stringList.contains(phoneMessage)) {
                        stringList.add(phoneMessage);
                        stringBuilder.append(phoneMessage).append("\r\n");
                    }
                    break;
            }
        }
        return stringBuilder.toString();
    }
}
