/*
 * Shows one of two things, depending on which info object the launching intent carries: a photo
 * with a layer image, or a video thumbnail that opens the video when tapped. start packs a
 * PhotoInfo into the intent, and onCreate reads a PhotoInfo first and falls back to a
 * VideoThumbInfo. Local paths go through the image loader's local display, and remote ones through
 * its URL display with a default placeholder. Playback hands a URI to an external player, and
 * local files go through the app's file provider.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import utils.FileUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import da.ResourceLoader;

import download.DownloadResult;

import callback.UploadCallback;

import resources.ResourceUtils2;

import tracking.ClickTracker;

import java.io.File;

public class ShowMixturePhotoActivity extends BaseActivity {

    /**
     * Receives the photo in the photo case.
     */
    private ImageView coverImage;
    /**
     * In the photo case it receives the layer image; in the video case it receives the thumbnail
     * and the click that opens the video.
     */
    private ImageView layerImage;

    private static class VideoThumbInfo {
        public String videoUrl;
        public String thumbnailUrl;
    }

    private static class PhotoInfo {
        /**
         * start passes the cloud photo as photoUrl and the local photo as layerUrl.
         */
        public PhotoInfo(String photoUrl, String layerUrl) {
            this.photoUrl = photoUrl;
            this.layerUrl = layerUrl;
        }

        public String photoUrl;
        public String layerUrl;
    }

    /**
     * A URI with no scheme, such as "/sdcard/a.mp4", or a file: URI is turned into a content URI
     * under the package name plus ".fileprovider" and is granted read access. Other schemes are
     * passed on unchanged. A missing player, or a path that getUriForFile rejects, is logged and
     * ignored rather than thrown.
     */
    private void playVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            Uri uri = Uri.parse(url);
            // A local file reaches the player app only through the file provider.
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(uri.getPath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "video/mp4");
            startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            Log.w("ShowMixture", "no video player found", e);
        }
    }

    /**
     * Local paths play at once, and a null or empty non-local URL does nothing. For a remote URL,
     * nativeExist is read once before downloading: if the file is not cached, the URL is opened
     * straight in an external viewer. The download starts in both cases, but its callback plays
     * data.path only when the file was already cached at the start.
     */
    private void openVideoUrl(String url){
        if(FileUtils.isLocalPath(url)){
            playVideo(url);
        }
        else if(!TextUtils.isEmpty(url)){
            boolean nativeExist = AppConfig.downloader.isCached(url);
            if(!nativeExist) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "video/*");
                startActivity(intent);
                intent.setData(uri);
            }

            AppConfig.downloader.download(
                    url,
                    eDownloadQuene.priority,
                    null,
                    null,
                    new UploadCallback<DownloadResult>() {
                        @Override
                        public void onResult(boolean result, DownloadResult data) {
                            if (result && nativeExist) {
                                // Plays only while getActivity2 returns an activity, since the
                                // callback may arrive later.
                                if(ShowMixturePhotoActivity.this.getActivity2() != null){
                                    playVideo(data.path);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Each URL is handled on its own. A local path goes to local display, and a non-null remote
     * URL goes to URL display with the ls_book_default placeholder. A null non-local URL leaves
     * its view untouched.
     */
    private void loadPhotoInfo(PhotoInfo photoInfo) {
        if (FileUtils.isLocalPath(photoInfo.photoUrl)) {
            AppConfig.imageLoader.displayLocalImage(photoInfo.photoUrl, this.coverImage,
                    true);
        } else {
            if (photoInfo.photoUrl != null)
                AppConfig.imageLoader.displayImage(photoInfo.photoUrl, this.coverImage,
                        R.drawable.ls_book_default);
        }

        if (FileUtils.isLocalPath(photoInfo.layerUrl)) {
            AppConfig.imageLoader.displayLocalImage(photoInfo.layerUrl, layerImage,
                    true);
        } else {
            if (photoInfo.layerUrl != null)
                AppConfig.imageLoader.displayImage(photoInfo.layerUrl, this.layerImage,
                        R.drawable.ls_book_default);
        }
    }


    /**
     * A known thumbnail URL wins. Without one, ResourceLoader pulls a frame from a local video,
     * while a remote video only logs an info message and shows no image. The click listener is
     * attached in every case, so the video can still be opened without a picture.
     */
    private void loadVideoThumbnail(final VideoThumbInfo videoInfo){
        if(videoInfo.thumbnailUrl != null){
            if(FileUtils.isLocalPath(videoInfo.thumbnailUrl)){
                AppConfig.imageLoader.displayLocalImage(videoInfo.thumbnailUrl, layerImage, true);
            } else {
                if(videoInfo.thumbnailUrl != null) {
                    AppConfig.imageLoader.displayImage(videoInfo.thumbnailUrl, layerImage, R.drawable.ls_book_default);
                }
            }
        } else {
            if(FileUtils.isLocalPath(videoInfo.videoUrl)) {
                ResourceLoader resourceLoader = new ResourceLoader();
                resourceLoader.loadVideoFrame(layerImage, videoInfo.videoUrl, R.drawable.ls_book_default,null);
            }
            else {
                Log.i("ShowMixture", "未获取到网络视频缩略图");
            }
        }

        layerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                openVideoUrl(videoInfo.videoUrl);
            }
        });
    }

    /**
     * The callback is handed to the parent's startActivityWithCallback together with the intent
     * carrying the PhotoInfo.
     */
    public static void start(BaseActivity parent, String photo_cloud, String photo_local, ActivityLauncher.ActivityResultCallback call) {
        Intent intent = new Intent(parent, ShowMixturePhotoActivity.class);
        IntentUtils.putExtraObject(intent, new PhotoInfo(photo_cloud, photo_local));
        parent.startActivityWithCallback(intent, call);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showmixturephoto);
        coverImage = (ImageView) findViewTyped(R.id.showmixtruephoto_photo);
        layerImage = (ImageView) findViewTyped(R.id.showmixtruephoto_layer);
        ImageView back = (ImageView) findViewTyped(R.id.showmixtruephoto_back);
        ResourceUtils2.setImage(back, R.drawable.ls_new_style_back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                ShowMixturePhotoActivity.this.finish();
            }
        });
        // Both extras are read, and a PhotoInfo takes precedence. If neither is present, neither
        // image is loaded.
        PhotoInfo photoInfo = IntentUtils.getExtraObject(this.getIntent(), PhotoInfo.class);
        VideoThumbInfo videoInfo = IntentUtils.getExtraObject(this.getIntent(), VideoThumbInfo.class);

        if (photoInfo != null) {
            loadPhotoInfo(photoInfo);
        } else if(videoInfo != null){
            loadVideoThumbnail(videoInfo);
        }
    }
}
