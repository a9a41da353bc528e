package com.quanevan.start;

import android.content.Context;

import com.tencent.smtt.sdk.TbsDownloader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The X5 web kit's core download (QbSdk.initX5Environment asks TbsDownloader whether a core is to be
 * fetched from the kit's servers): there is no such server here, so no core is to be downloaded. The
 * kit's own check runs on its handler thread and commits its settings while it holds them; when a test
 * ended in that commit, its queued write was dropped and the thread kept the settings locked, and the
 * next initX5Environment waited on them for ever. Set for every test in robolectric.properties.
 */
@Implements(TbsDownloader.class)
public class ShadowTbsDownloader {
    @Implementation
    protected static boolean needDownload(Context context, boolean isDownloadForeground, boolean overSea,
            boolean fromUser, TbsDownloader.TbsDownloaderCallback callback) {
        return false;
    }
}
