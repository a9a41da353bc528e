/*
 * Lists the device's JPEG and PNG images grouped by folder and lets the user pick one or several,
 * or take a new photo. getMedias starts a background MediaStore scan that fills the base class's
 * mMedias and mMediaFolders, then posts back to mHandler to dismiss the progress dialog and bind
 * the data. Taps toggle paths in mSelectList within the allowed count and queue each tapped image
 * with the compression helper. In single-select mode a pick crops or finishes at once. takeMedia
 * reserves a MediaStore entry for the camera and adds the captured file's path on success.
 */
package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.bean.MediaFolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public class ImageSelectorActivity extends MediaSelectBaseActivity implements iDisplayMediaListener {

    /**
     * Reads the DATA column of the first row; returns null when the query fails or returns no
     * rows. The lint warning is suppressed because getColumnIndex can return -1.
     */
    @SuppressLint("Range")
    private String getImagePath(Uri uri, String selection) { //根据uri和selection来获取真实的图片路径
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Runs on a worker thread and walks the rows newest first by DATE_MODIFIED, skipping null
     * paths, missing files and files with no parent. Example: if DCIM holds 40 matches and
     * Screenshots 12, mMediaDir ends as DCIM and mMediasSize as 40.
     */
    private void scanLocalImages() {
        HashMap<String, MediaFolder> mediaFolderHashMap = new HashMap<>();
        File mediaDir = null;
        int mediasSize = 0;
        Cursor cursor = null;
        try {
            LSLogUtils.dAli("开始搜索本地图片...");
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + " IN (?, ?, ?)", new String[]{"image/jpeg", "image/jpg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            // The finally block still runs, so refreshView dismisses the dialog even here.
            if (cursor == null) {
                return;
            }
            LSLogUtils.dAli("图片数量：" + cursor.getCount());

            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumnIndex);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                File parentFilePath = file.getParentFile();
                if (parentFilePath == null) {
                    continue;
                }
                String dirPath = parentFilePath.getAbsolutePath();
                MediaFolder mediaFolder = mediaFolderHashMap.get(dirPath);
                if (mediaFolder == null) {
                    mediaFolder = new MediaFolder();
                    mediaFolderHashMap.put(dirPath, mediaFolder);
                }
                mediaFolder.mFilePathes.add(path);
                mediaFolder.setCount(mediaFolder.getCount() + 1);
                mMedias.add(path);

                // A strict comparison means that on a tie the folder that reached the count first
                // stays the largest.
                if (mediaFolder.getCount() > mediasSize) {
                    mediasSize = mediaFolder.getCount();
                    mediaDir = parentFilePath;
                }
            }
            // Folders come out in HashMap order, not by recency; images inside each folder keep
            // the cursor's newest-first order.
            mMediaFolders.addAll(mediaFolderHashMap.values());

            mMediaDir = mediaDir;
            mMediasSize = mediasSize;

        } catch (Exception e) {
            LSLogUtils.dAli("搜索本地图片 error：" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs on every exit path, including exceptions, so the UI always leaves the loading
            // state.
            refreshView();
        }
    }

    private void onScanFinished() {
        LSLogUtils.dAli("...查找图片文件结束");
        // Skips the UI work when isActive reports false.
        if (!isActive()) {
            return;
        }

        mProgressDialog.dismiss();
        data2View();
    }


    void refreshView() {
        // The scan runs on a plain Thread, so the UI step is handed to mHandler.
        mHandler.post(() -> onScanFinished());
    }

    @Override
    public void getMedias() {
        // Without mounted external storage only a toast is shown, and no dialog or scan starts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.makeText(this, SkinResourcesUtils.getString(AppResources.string.message_tst_has_no_out_storage_space), Toast.LENGTH_SHORT).show();
            return;
        }
        mProgressDialog = ProgressDialog.show(this, null, SkinResourcesUtils.getString(AppResources.string.description_zzjz));
        mProgressDialog.setCancelable(true);

        new Thread(() -> scanLocalImages()).start();
    }

    @Override
    public void onClickImageView(String image, int position) {
        // In multi-select mode a tap on the picture does nothing; selection goes through
        // onClickSelectView only.
        if (mMultiSelect) {
            return;
        }
        onClickSelectView(image);
    }

    @Override
    public void onClickSelectView(String path) {
        // Queued before the toggle, so deselect taps and taps refused by the limit also queue a
        // compression.
        mCompressMediaHelper.addImage(path);

        if (mSelectList.contains(path)) {
            mSelectList.remove(path);
        } else {
            int count = mSelectList.size();
            // The limit counts files already held plus current picks: with a max of 9, 3 held and
            // 6 picked, 6 + 3 >= 9 refuses a seventh.
            if (count + mHasFileNum >= mMaxSelectFileNum) {
                toastLong(String.format(SkinResourcesUtils.getString(AppResources.string.message_alt_select_photo_count_limit_enq), mMaxSelectFileNum));
                return;
            }
            mSelectList.add(path);
        }

        if (mMultiSelect) {
            convertViewsUpdate();
            showPickResult(mSelectList.size());
        } else {
            if (path != null) {
                if (mCanCrop) {
                    cropImage(path);
                } else {
                    // A second tap on the same image removed it above; this puts it back so
                    // single-select still finishes with that image.
                    if (!mSelectList.contains(path)) mSelectList.add(path);
                    finishSelect();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setDisplayMediaListener(this);
        super.onCreate(savedInstanceState);
    }

    public void cropImage(String path) {
    }

    @Override
    public void showItem(int pos, String path, View view) {
        if (view.getTag() instanceof ImageSelectorCell) {
            ImageSelectorCell cell = (ImageSelectorCell) view.getTag();
            Global.imageLoader.displayLocalCover(path, cell.imageview, false);
        }
    }

    @Override
    public void showPickResult(int pickNum) {
        mPickImgNumTv.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_yxztp), pickNum));
    }


    @Override
    public void takeMedia() {
        String path = Global.var.cameraFolder;
        //创建图片的文件名称
        File cameraFile = new File(path, UUID.randomUUID().toString() + ".jpg");
        try {
            if (cameraFile.exists()) {
                cameraFile.delete();
            }
            cameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri contentUri;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        int currentapiVersion = Build.VERSION.SDK_INT;
        //android 12 及以上使用 RELATIVE_PATH 插入图片
        ContentValues contentValues = new ContentValues(1);
        // On API 31 and up the entry is placed in Pictures by RELATIVE_PATH and MediaStore picks
        // the file location; earlier versions point DATA at cameraFile.
        if (currentapiVersion >= Build.VERSION_CODES.S) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri external = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            contentUri = this.getApplication().getContentResolver().insert(external, contentValues);
        } else {
            contentValues.put(MediaStore.MediaColumns.DATA, cameraFile.getAbsolutePath());
            contentUri = this.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        Uri finalContentUri = contentUri;
        mActivityForResult.startActivityForResult(intent, (resultCode, data) -> {
            // A cancelled capture adds nothing.
            if (resultCode == Activity.RESULT_OK) {
                // Resolves the file path behind the content URI and falls back to cameraFile's
                // path when none is found.
                String imagePath = getImagePath(finalContentUri, null);
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = cameraFile.getAbsolutePath();
                }
                if (mCanCrop) {
                    cropImage(imagePath);
                } else {
                    mSelectList.add(imagePath);
                    finishSelect();
                }

            }
        });
    }
}
