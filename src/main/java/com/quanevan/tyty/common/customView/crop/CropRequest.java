package com.quanevan.tyty.common.customView.crop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;

/**
 * Starts CropActivity on one image: the source and destination Uris and the options go into the
 * intent under the keys CropActivity reads; the result comes back to the callback with the
 * cropped image's Uri under "2.2.0-native.OutputUri".
 */
public class CropRequest {
    private static final String PREFIX = "2.2.0-native";

    private final Bundle extras = new Bundle();

    private CropRequest(Uri source, Uri destination) {
        extras.putParcelable(PREFIX + ".InputUri", source);
        extras.putParcelable(PREFIX + ".OutputUri", destination);
    }

    public static CropRequest of(Uri source, Uri destination) {
        return new CropRequest(source, destination);
    }

    public CropRequest withOptions(Options options) {
        extras.putAll(options.extras);
        return this;
    }

    /** Crops with a free frame: the user may drag the frame to any shape. */
    public void startFreeCrop(ActivityLauncher launcher, ActivityLauncher.ActivityResultCallback callback) {
        extras.putBoolean(PREFIX + ".FreeStyleCrop", true);
        start(launcher, callback);
    }

    /** Crops with the frame held to the chosen aspect ratio. */
    public void startRatioCrop(ActivityLauncher launcher, ActivityLauncher.ActivityResultCallback callback) {
        start(launcher, callback);
    }

    private void start(ActivityLauncher launcher, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), CropActivity.class);
        intent.putExtras(extras);
        launcher.startForResult(intent, callback);
    }

    public static class Options {
        private final Bundle extras = new Bundle();

        public void setFreeStyleCropEnabled(boolean enabled) {
            extras.putBoolean(PREFIX + ".FreeStyleCrop", enabled);
        }

        /** The ratios offered below the image; the one at selectedByDefault is applied first. */
        public void setAspectRatioOptions(int selectedByDefault, ArrayList<AspectRatio> ratios) {
            extras.putInt(PREFIX + ".AspectRatioSelectedByDefault", selectedByDefault);
            extras.putParcelableArrayList(PREFIX + ".AspectRatioOptions", ratios);
        }

        /** The gestures allowed on the scale, rotate and aspect-ratio tabs. */
        public void setAllowedGestures(int scale, int rotate, int all) {
            extras.putIntArray(PREFIX + ".AllowedGestures", new int[]{scale, rotate, all});
        }

        public void setHideBottomControls(boolean hide) {
            extras.putBoolean(PREFIX + ".HideBottomControls", hide);
        }
    }
}
