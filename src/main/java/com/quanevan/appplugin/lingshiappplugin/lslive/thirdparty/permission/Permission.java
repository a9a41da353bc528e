package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.quanevan.appplugin.lingshiappplugin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission groups and their names shown to the user.
 */
public final class Permission {
    /** All media: images, video and audio. */
    public static final int STORAGE_ALL = 0;
    /** Images only. */
    public static final int STORAGE_IMAGE = 1;

    private Permission() {
    }

    /**
     * The storage permissions for the running system: before Android 13 reading and writing
     * external storage; from Android 13 the media permissions of the type (STORAGE_IMAGE gives
     * images only, any other value all media).
     */
    public static String[] getStoragePermission(int type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (type == STORAGE_IMAGE) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
    }

    /**
     * One name per permission group, in first-seen order; permissions without a name are left
     * out.
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            int nameId;
            switch (permission) {
                case Manifest.permission.RECORD_AUDIO:
                case Manifest.permission.READ_MEDIA_AUDIO:
                    nameId = R.string.permission_name_microphone;
                    break;
                case Manifest.permission.CAMERA:
                    nameId = R.string.permission_name_camera;
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    nameId = R.string.permission_name_location;
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_MEDIA_IMAGES:
                case Manifest.permission.READ_MEDIA_VIDEO:
                    nameId = R.string.permission_name_storage;
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    nameId = R.string.permission_name_phone;
                    break;
                default:
                    continue;
            }
            String name = context.getString(nameId);
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
