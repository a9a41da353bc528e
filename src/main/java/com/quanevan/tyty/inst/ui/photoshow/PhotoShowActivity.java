package com.quanevan.tyty.inst.ui.photoshow;

import android.view.View;

import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.CameraActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.common.tools.solvent.VideoShow;

import callback.UploadCallback;
import dialog.ConfirmDialog2;
import download.ProgressListener;
import a5.PermissionHelper;
import resource.ResourceUtils2;
import tracking.ClickTracker;
import upload.FinishCallback;
import upload.ResultCallback2;

public class PhotoShowActivity {

    /**
     * Converts a recorded file to 22050 Hz wav and uploads the wav, or uploads the original path
     * if conversion returns -1. The result always reaches the caller's callback.
     */
    static class AudioConvertTask implements Runnable {
        final PhotoShowActivity activity;
        final String path;
        final eUploadFileType fileType;
        final eContentType contentType;
        final UploadCallback<String> callback;

        @Override
        public void run() {
            // The name is the text between the last '/' and the last '.', so "/rec/a1.amr" gives
            // "a1" and the output becomes wavDir + "a1.wav".
            String name = this.path.substring(this.path.lastIndexOf("/") + 1, this.path.lastIndexOf("."));
            final String wavName = AppConfig.flags.wavDir + name + ".wav";
            // The converter is shared through AppConfig.flags, so it is reset before every
            // conversion.
            AppConfig.flags.converter.reset();
            // Conversion to 22050 Hz wav failed: upload the original file instead
            if (AppConfig.flags.converter.convert(this.path, 22050, wavName) == -1) {
                // Both uploads are posted to the UI thread with runOnUiThread, whatever thread
                // this conversion ran on.
                this.activity.runOnUiThread(new FallbackUploadTask(this));
            } else {
                this.activity.runOnUiThread(new WavUploadTask(this, wavName));
            }
        }

        AudioConvertTask(PhotoShowActivity photoShowActivity, String path, eUploadFileType fileType, eContentType contentType, UploadCallback<String> callback) {
            this.activity = photoShowActivity;
            this.path = path;
            this.fileType = fileType;
            this.contentType = contentType;
            this.callback = callback;
        }

        /**
         * Uploads the unconverted file at task.path when conversion fails.
         */
        static class FallbackUploadTask implements Runnable {
            final AudioConvertTask task;

            @Override
            public void run() {
                uploadFile(this.task.activity, this.task.fileType, this.task.path, this.task.contentType, new ProgressRelay(), new CompletionRelay());
            }

            FallbackUploadTask(AudioConvertTask task) {
                this.task = task;
            }


            /**
             * Ignores the progress string it receives and reports under task.path, which here is
             * the file actually being uploaded.
             */
            class ProgressRelay implements ProgressListener {
                ProgressRelay() {
                }

                @Override
                public void onProgress(String progress, long currentSize, long totalSize) {
                    getProgressDialog(FallbackUploadTask.this.task.activity).getProgressListener().onProgress(FallbackUploadTask.this.task.path, currentSize, totalSize);
                }
            }


            /**
             * Passes the upload result straight to the caller's callback, unchanged.
             */
            class CompletionRelay implements UploadCallback<String> {
                CompletionRelay() {
                }

                @Override
                public void onResult(boolean success, String result) {
                    FallbackUploadTask.this.task.callback.onResult(success, result);
                }
            }
        }

        /**
         * Uploads the converted wav at wavPath. It keeps the task so progress and results stay
         * tied to the original recording.
         */
        static class WavUploadTask implements Runnable {
            final String wavPath;
            final AudioConvertTask task;

            @Override
            public void run() {
                uploadFile(this.task.activity, this.task.fileType, this.wavPath, this.task.contentType, new ProgressRelay(), new CompletionRelay());
            }

            WavUploadTask(AudioConvertTask task, String str) {
                this.task = task;
                this.wavPath = str;
            }


            class ProgressRelay implements ProgressListener {
                ProgressRelay() {
                }

                @Override
                public void onProgress(String progress, long currentSize, long totalSize) {
                    // Progress is reported under the original file's path
                    getProgressDialog(WavUploadTask.this.task.activity).getProgressListener().onProgress(WavUploadTask.this.task.path, currentSize, totalSize);
                }
            }


            class CompletionRelay implements UploadCallback<String> {
                CompletionRelay() {
                }

                @Override
                public void onResult(boolean success, String result) {
                    WavUploadTask.this.task.callback.onResult(success, result);
                }
            }
        }
    }

    /**
     * Asks for CAMERA permission before opening the camera. A denied request does nothing further.
     */
    static class CameraPermissionClickListener implements View.OnClickListener {
        final PhotoShowActivity activity;
        final VideoShow video;

        @Override
        public void onClick(View v) {
            ClickTracker.onClick(v);
            PermissionHelper.instance.request(this.activity.getActivity2(), new String[]{"android.permission.CAMERA"}, new CameraPermissionResultListener());
        }

        CameraPermissionClickListener(PhotoShowActivity photoShowActivity, VideoShow videoShow) {
            this.activity = photoShowActivity;
            this.video = videoShow;
        }


        class CameraPermissionResultListener implements FinishCallback {
            CameraPermissionResultListener() {
            }

            @Override
            public void onFinish(boolean result) {
                if (result) {
                    // Recording uses the camera's default duration and maximum size.
                    CameraActivity.startCameraForResult(CameraPermissionClickListener.this.activity.getActivity2(), CameraActivity.getDefaultDuration(), CameraActivity.getDefaultMaxSize(), new CameraVideoCallback());
                }
            }


            class CameraVideoCallback implements ResultCallback2<String> {
                CameraVideoCallback() {
                }

                @Override
                public void onVideoSelected(String videoPath) {
                    // A null path means nothing was recorded, so the current video is left
                    // unchanged.
                    if (videoPath != null) {
                        CameraPermissionClickListener.this.video.videoPath = videoPath;
                        // Playback here passes true. The plain record button passes false for the
                        // same kind of result.
                        playVideo(CameraPermissionClickListener.this.activity, CameraPermissionClickListener.this.video, true);
                    }
                }
            }
        }
    }

    /**
     * Opens the camera directly with no permission request, and plays the result with false.
     */
    static class CameraRecordClickListener implements View.OnClickListener {
        final PhotoShowActivity activity;
        final VideoShow video;

        @Override
        public void onClick(View v) {
            ClickTracker.onClick(v);
            CameraActivity.startCameraForResult(this.activity.getActivity2(), CameraActivity.getDefaultDuration(), CameraActivity.getDefaultMaxSize(), new CameraRecordCallback());
        }

        CameraRecordClickListener(PhotoShowActivity photoShowActivity, VideoShow videoShow) {
            this.activity = photoShowActivity;
            this.video = videoShow;
        }


        class CameraRecordCallback implements ResultCallback2<String> {
            CameraRecordCallback() {
            }

            @Override
            public void onVideoSelected(String videoPath) {
                if (videoPath != null) {
                    CameraRecordClickListener.this.video.videoPath = videoPath;
                    playVideo(CameraRecordClickListener.this.activity, CameraRecordClickListener.this.video, false);
                }
            }
        }
    }

    /**
     * Handles the outcome of a submit. Success is forwarded as true. Any other outcome shows a
     * dialog offering to record again. A null callback is allowed on every path.
     */
    static class ConfirmSubmitListener implements FinishCallback {
        final PhotoShowActivity activity;
        final FinishCallback callback;
        final boolean state;

        @Override
        public void onFinish(boolean result) {
            if (result) {
                if (this.callback != null) {
                    this.callback.onFinish(true);
                }
                return;
            }
            // The title is filled in with the presenter's name.
            String title = String.format(ResourceUtils2.getString(R.string.title_tjsb_enq_s), getPhotoShowPresenter(this.activity).name);
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(this.activity.getActivity2());
            confirmDialog.setTitle(title);
            confirmDialog.setMessage(ResourceUtils2.getString(R.string.message_dig_confirm_submit_record_again));
            confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new CancelClickListener());
            confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new RetakeClickListener());
            confirmDialog.show();
        }

        ConfirmSubmitListener(PhotoShowActivity photoShowActivity, FinishCallback finishCallback, boolean z) {
            this.activity = photoShowActivity;
            this.callback = finishCallback;
            this.state = z;
        }


        /**
         * Cancelling reports false to the callback and does not record again.
         */
        class CancelClickListener implements ConfirmDialog2.OnViewClickListener {
            CancelClickListener() {
            }

            @Override
            public void onClick(View v) {
                if (ConfirmSubmitListener.this.callback != null) {
                    ConfirmSubmitListener.this.callback.onFinish(false);
                }
            }
        }


        class RetakeClickListener implements ConfirmDialog2.OnViewClickListener {
            RetakeClickListener() {
            }

            @Override
            public void onClick(View v) {
                // The lock is released before applyRecordingState runs again with the original
                // state and callback, so the retry starts unlocked.
                ConfirmSubmitListener.this.activity.releaseLock();
                applyRecordingState(ConfirmSubmitListener.this.activity, ConfirmSubmitListener.this.state, ConfirmSubmitListener.this.callback);
            }
        }
    }


    /**
     * Picks an existing video limited to the camera's default maximum size, then plays it with
     * false.
     */
    static class VideoPickClickListener implements View.OnClickListener {
        final PhotoShowActivity activity;
        final VideoShow video;

        @Override
        public void onClick(View v) {
            ClickTracker.onClick(v);
            MediaSelector.getInstance().setMaxSize(CameraActivity.getDefaultMaxSize()).selectVideo(this.activity.getActivity2(), new VideoPickCallback());
        }

        VideoPickClickListener(PhotoShowActivity photoShowActivity, VideoShow videoShow) {
            this.activity = photoShowActivity;
            this.video = videoShow;
        }


        class VideoPickCallback implements ResultCallback2<String> {
            VideoPickCallback() {
            }

            @Override
            public void onVideoSelected(String videoPath) {
                // A null path means the pick was cancelled, so the current video is left
                // unchanged.
                if (videoPath != null) {
                    VideoPickClickListener.this.video.videoPath = videoPath;
                    playVideo(VideoPickClickListener.this.activity, VideoPickClickListener.this.video, false);
                }
            }
        }
    }

    /**
     * Same selection as VideoPickClickListener, but the chosen video is played with true.
     */
    static class VideoSelectClickListener implements View.OnClickListener {
        final PhotoShowActivity activity;
        final VideoShow video;

        @Override
        public void onClick(View v) {
            ClickTracker.onClick(v);
            MediaSelector.getInstance().setMaxSize(CameraActivity.getDefaultMaxSize()).selectVideo(this.activity.getActivity2(), new VideoSelectCallback());
        }

        VideoSelectClickListener(PhotoShowActivity photoShowActivity, VideoShow videoShow) {
            this.activity = photoShowActivity;
            this.video = videoShow;
        }


        class VideoSelectCallback implements ResultCallback2<String> {
            VideoSelectCallback() {
            }

            @Override
            public void onVideoSelected(String videoPath) {
                if (videoPath != null) {
                    VideoSelectClickListener.this.video.videoPath = videoPath;
                    PhotoShowActivity.playVideo(VideoSelectClickListener.this.activity, VideoSelectClickListener.this.video, true);
                }
            }
        }
    }

}
