/*
 * A full-screen viewer for the image of the chat message passed in the "msg" extra. onCreate shows
 * a placeholder. It then either loads the local file with Glide or downloads the attachment
 * through the chat SDK, with a progress dialog whose text the message's status callback updates. A
 * tap on the photo or its view closes the screen. A long press opens CustomContextMenu with type
 * 7, and a save result copies the local file into AppPaths.saveDir under a random name.
 */
package com.quanevan.chat.activity;

import util.FileUtils;
import util.ToastUtils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.easemob.chatui.R;
import com.easemob.chatui.activity.ESMobBaseActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.UriUtils;
import com.quanevan.chat.CustomContextMenu;
import com.quanevan.chat.widget.photoview.PhotoView;
import com.quanevan.chat.widget.photoview.PhotoViewHelper.OnPhotoTapCallback;
import com.quanevan.chat.widget.photoview.PhotoViewHelper.OnViewTapCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.ActivityLauncher;

import config.AppPaths;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 图片详情
 */
public class ShowBigImage extends ESMobBaseActivity {
    /**
     * Holds the callbacks registered through startActivityForResult; it only fires them if
     * onActivityResult forwards results to it.
     */
    private ActivityLauncher resultHelper;
    private PhotoView photoView;
    private ProgressBar loadingBar;
    private ProgressDialog progressDialog;
    /**
     * Shown when a download fails; onCreate overwrites it with the "default_image" extra or
     * default_avatar before it is used.
     */
    private int defaultImageRes = R.drawable.default_image;
    /**
     * The message whose status callback is set during a download, kept so onDestroy can clear that
     * callback.
     */
    private EMMessage downloadingMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the save callback in showImageContextMenu never runs.
        resultHelper.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_show_big_image);
        super.onCreate(savedInstanceState);
        resultHelper = new ActivityLauncher(this);
        photoView = (PhotoView) findViewById(R.id.image);
        loadingBar = (ProgressBar) findViewById(R.id.pb_load_local);
        // A missing extra falls back to default_avatar, not default_image.
        int defaultImage = defaultImageRes = getIntent().getIntExtra("default_image", R.drawable.default_avatar);
        photoView.setImageResource(defaultImage);
        EMMessage message = getIntent().getParcelableExtra("msg");
        // The null check below only handles a message that has no body.
        final EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        if (body == null) {
            ToastUtils.show(this, "打开消息类型不对");
            finish();
            return;
        }

        // If the local file is present it is shown at once; otherwise the download path loads it
        // on success.
        if (UriUtils.isFileExistByUri(this, body.getLocalUri())) {
            loadImage(body.getLocalUri());
        } else {
            downloadImage(message);
        }

        photoView.setOnPhotoTapListener(new OnPhotoTapCallback() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

        });
        photoView.setOnViewTapListener(new OnViewTapCallback() {

            @Override
            public void onViewTap(View v, float x, float y) {
                finish();
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showImageContextMenu(body);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing the callback stops a download that is still running from reaching this
        // activity's dialog and views.
        if (downloadingMessage != null) {
            downloadingMessage.setMessageStatusCallback(null);
            downloadingMessage = null;
        }
        super.onDestroy();
    }

    private void downloadImage(final EMMessage message) {
        String downloadingText = getResources().getString(R.string.Download_the_pictures);
        progressDialog = new ProgressDialog(ShowBigImage.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog does not close on an outside touch; only the error and success callbacks
        // dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(downloadingText);
        progressDialog.show();
        downloadingMessage = message;
        // Every view change in these callbacks is posted through runOnUiThread rather than made
        // directly.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onProgress(int progress, String status) {
                EMLog.d("ShowBigImage", "Progress: " + progress);
                final String progressText = getResources().getString(R.string.Download_the_pictures_new);
                // Example: progress 40 shows the Download_the_pictures_new text followed by "40%".
                final int percent = progress;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.setMessage(progressText + percent + "%");
                    }
                });

            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On failure the dialog closes and the stored default image is shown, with
                        // no message to the user.
                        progressDialog.dismiss();
                        photoView.setImageResource(defaultImageRes);
                    }
                });
            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        // The body is read again after the download so that getLocalUri gives the
                        // file the SDK stored.
                        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                        loadImage(imgBody.getLocalUri());
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        });
        // Results arrive only through the callback set above, so it has to be registered before
        // this call.
        EMClient.getInstance().chatManager().downloadAttachment(message);
    }

    /**
     * 加载图片
     */
    public void loadImage(Uri localFilePath) {
        // Glide loads the image asynchronously and replaces the placeholder when the load
        // finishes.
        Glide.with(this)
                .load(localFilePath)
                .into(photoView);
    }

    /**
     * 启动图片详情
     */
    public static void startActivity(BaseActivity context, EMMessage message) {
        // Only "msg" is set here, so onCreate falls back to default_avatar as the placeholder.
        Intent intent = new Intent(context, ShowBigImage.class);
        intent.putExtra("msg", message);
        context.startActivity(intent);
    }

    /**
     * 显示菜单
     */
    public void showImageContextMenu(final EMImageMessageBody body) {
        // 长按图片 显示 菜单
        Intent i = new Intent(this, CustomContextMenu.class);
        // Position 0 is sent but the callback ignores it; type 7 makes the menu show save and hide
        // copy.
        i.putExtra("position", 0);
        i.putExtra("type", 7);
        resultHelper.startActivityForResult(i, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int activityResult, Intent data) {
                // Only the save result acts; every other code, including a cancelled menu, is
                // ignored.
                if (activityResult != 7)
                    return;
                String localUrl = body.getLocalUrl();
                // This uses the local path string, not the Uri loaded for display, and nothing is
                // saved when no file exists at that path.
                if (localUrl == null || !FileUtils.fileExists(localUrl))
                    return;
                File src = new File(localUrl);
                // The UUID gives each copy a new name, so repeated saves never overwrite each
                // other; the result of getExtension is appended directly after it.
                String dst = String.format("%s/%s%s", AppPaths.saveDir, UUID.randomUUID().toString(), FileUtils.getExtension(localUrl));
                try {
                    FileUtils.copyFile(src, new File(dst));
                    String output = String.format("图片已保存至：%s", AppPaths.saveDir);
                    ToastUtils.makeText(ShowBigImage.this, output, Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.makeText(ShowBigImage.this, "图片保存失败", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Called right after the menu is launched, so the menu opens without a transition.
        overridePendingTransition(0, 0);
    }
}
