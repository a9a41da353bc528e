/*
 * Picks images for the MediaSelectBaseActivity flow. It scans the device's JPEG and PNG images on
 * a background thread and groups them by parent folder, then has the grid built on the UI thread.
 * In multi-select mode a tap opens AlbumPreviewActivity; otherwise the image is selected directly,
 * possibly after a crop screen. A camera capture writes to a new file in the media directory and
 * then takes the same crop-or-confirm path. Results from the camera, preview and crop all arrive
 * through resultHelper callbacks and end by rewriting the inherited selectedPaths and calling
 * confirmSelection.
 */
package com.quanevan.tyty.inst.customView.MedialSelector;

import utils.FileUtils;
import utils.ToastUtils;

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

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.crop.CropRequest;
import com.yalantis.ucrop.model.AspectRatio;

import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.ImageSelectorCell;
import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.iDisplayMediaListener;

import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.bean.MediaFolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import resource.ResourceUtils2;

public class ImageSelectorActivity extends MediaSelectBaseActivity implements iDisplayMediaListener {
    private ArrayList<AspectRatio> aspectRatios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the callback is in place while the base class initialises.
        setSelectorCallback(this);
        super.onCreate(savedInstanceState);
        // Null when the extra is absent, which makes cropImage fall back to free-style cropping.
        aspectRatios = getIntent().getParcelableArrayListExtra(".Aspcets");
    }

    @Override
    public void getMedias() {
        //检查SD卡是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.makeText(this, ResourceUtils2.getString(R.string.message_tst_has_no_out_storage_space), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog = ProgressDialog.show(this, null, ResourceUtils2.getString(R.string.description_zzjz));
        progressDialog.setCancelable(true);

        // Scanning runs off the UI thread; postScanFinish hands control back to it.
        new Thread(this::scanLocalImages).start();
    }

    @Override
    public void takeMedia() {

        // A random name gives each capture a fresh file in the media directory.
        File out = new File(AppConfig.AppFlags.mediaDir, UUID.randomUUID().toString() + ".jpg");

        try {
            if (out.exists()) {
                out.delete();
            }
            out.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // start camera
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        // Below Android N a file URI is passed to the camera app; from N onward, file URIs shared
        // with other apps are rejected, so the path is inserted into MediaStore and its content
        // URI is passed instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(out);
            // 指定照片保存路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, out.getAbsolutePath());
            imageUri = getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }

        Uri finalImageUri = imageUri;
        resultHelper.startForResult(intent, (resultCode, data) -> {
            dealCameraResult(finalImageUri, out, resultCode, data);
        });
    }

    @Override
    protected void onItemToggled(String path, int position) {
        if (isMultiSelect) {
            // multi-select: show preview
            List<String> images = new ArrayList<>(gridLoader.getImages());
            // The same list as selectedPaths, not a copy.
            List<String> selected = selectedPaths;

            // With canShoot set, the first entry is dropped and the position lowered by one so
            // both still point at the same image: grid position 3 opens preview index 2.
            if(!images.isEmpty() && canShoot) {
                position--;
                images.remove(0);
            }

            AlbumPreviewActivity.start(activity, images, selected, position, maxFileNum, hasFileNum, limitSize, message, (resultCode, data) -> {
                dealAlbumResult(resultCode, data);
            });

        } else {
            onClickSelectView(path);
        }
    }

    @Override
    public void showPickResult(int totalSelected) {
        imgNumsText.setText(String.format(ResourceUtils2.getString(R.string.description_yxztp), totalSelected));
    }

    @Override
    public void showItem(int position, String path, View itemView) {
        // Only item views tagged with an ImageSelectorCell get an image loaded.
        if (itemView.getTag() instanceof ImageSelectorCell) {
            ImageSelectorCell holder = (ImageSelectorCell) itemView.getTag();
            AppConfig.imageLoader.displayLocalImage(path, holder.imageview, false);
        }
    }

    @Override
    public void onClickSelectView(String mImagePath) {
        // The selection manager is told before the toggle, even when the image is then deselected
        // or refused by the limit.
        selectionManager.addImage(mImagePath);
        if (selectedPaths.contains(mImagePath)) {
            selectedPaths.remove(mImagePath);
        } else {
            // Files already held count toward the limit: with maxFileNum 9 and hasFileNum 3, a
            // seventh new pick is refused because 6+3>=9.
            if (selectedPaths.size() + hasFileNum >= maxFileNum) {
                showLongToastSafely(String.format(ResourceUtils2.getString(R.string.message_alt_select_photo_count_limit_enq), maxFileNum));
                return;
            }
            selectedPaths.add(mImagePath);
        }

        if (isMultiSelect) {
            refreshCheckMarks();
            showPickResult(selectedPaths.size());
        } else {
            // In single-select mode a tap on an already selected path has just removed it, so it
            // is re-added before confirming; with canCrop, the crop result decides the selection
            // instead.
            if (mImagePath != null) {
                if (canCrop) {
                    cropImage(mImagePath);
                } else {
                    if (!selectedPaths.contains(mImagePath)) selectedPaths.add(mImagePath);
                    confirmSelection();
                }
            }
        }
    }

    public void cropImage(String srcPath) {
        String suffix = "";
        // The suffix keeps the dot, for example ".png", and is empty when the path has no dot.
        if (srcPath.contains(".")) {
            suffix = srcPath.substring(srcPath.lastIndexOf("."));
        }
        Uri destination = Uri.fromFile(new File(AppConfig.AppFlags.mediaDir + UUID.randomUUID().toString() + suffix));
        CropRequest cropIntent = CropRequest.of(Uri.fromFile(new File(srcPath)), destination);

        CropRequest.Options options = new CropRequest.Options();

        // Without aspect ratios the crop is free-form; otherwise the given ratios are offered,
        // starting at index 0.
        if (aspectRatios == null) {
            options.setFreeStyleCropEnabled(true);
        } else {
            options.setAspectRatioOptions(0, aspectRatios);
        }
        options.setAllowedGestures(3, 0, 3);
        options.setHideBottomControls(false);
        cropIntent.withOptions(options);
        // isPhoneType chooses the free or ratio crop screen; both results end up in dealCropResult
        // with the source path.
        if (isPhoneType) {
            cropIntent.startFreeCrop(resultHelper, (resultCode, data) -> {
                onFreeCropResult(srcPath, resultCode, data);
            });
        } else {
            cropIntent.startRatioCrop(resultHelper, (resultCode, data) -> {
                onRatioCropResult(srcPath, resultCode, data);
            });
        }
    }

    private void postScanFinish() {
        // onScanFinished touches the dialog and the grid, so it is posted to the UI thread.
        uiHandler.post(() -> {
            onScanFinished();
        });
    }

    @SuppressLint("Range")
    private String queryImagePath(Uri uri, String selection) {
        String path = null;
        Cursor c = getContentResolver().query(uri, null, selection, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            c.close();
        }
        return path;
    }

    private void scanLocalImages() {
        HashMap<String, MediaFolder> folders = new HashMap<String, MediaFolder>();
        int maxCount = 0;
        File scanDir = null;
        Cursor cursor = null;
        try {
            LSLogUtils.dAli("开始搜索本地图片...");
            // Only three MIME types, newest modification first, so each folder list and allPaths
            // are ordered newest first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.MIME_TYPE + " IN (?, ?, ?)",
                    new String[]{"image/jpeg", "image/jpg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cursor == null) {
                return;
            }

            LSLogUtils.dAli("图片数量：" + cursor.getCount());
            int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                // Rows without a path, whose file no longer exists, or without a parent folder are
                // skipped.
                if (path == null) continue;

                File pathFile = new File(path);
                if (!pathFile.exists()) continue;

                File parentFile = pathFile.getParentFile();
                if (parentFile == null) continue;

                String parentpath = parentFile.getAbsolutePath();
                MediaFolder folder = folders.get(parentpath);
                if (folder == null) {
                    folder = new MediaFolder();
                    folders.put(parentpath, folder);
                }

                folder.mFilePathes.add(path);
                folder.setCount(folder.getCount() + 1);
                allPaths.add(path);

                // Strict comparison keeps the first folder to reach a count: if A reaches 3 and
                // then B reaches 3, A stays; B takes over at 4.
                if (folder.getCount() > maxCount) {
                    maxCount = folder.getCount();
                    scanDir = parentFile;
                }
            }
            // Folders, scanDir and maxCount are published only after the full loop, while allPaths
            // grows row by row, so an exception leaves only allPaths partly filled.
            this.folders.addAll(folders.values());
            this.scanDir = scanDir;
            this.maxCount = maxCount;
        } catch (Exception e) {
            LSLogUtils.dAli("搜索本地图片 error：" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            // Posted in finally, so the progress dialog is also closed after an early return or an
            // error.
            postScanFinish();
        }
    }

    private void dealCameraResult(Uri imageUri, File out, int resultCode, Intent data) {
        // 拍照成功
        if (resultCode == RESULT_OK) {
            // Prefers the path MediaStore holds for the capture URI and falls back to the file
            // created for it.
            String path = queryImagePath(imageUri, null);
            if (TextUtils.isEmpty(path)) {
                path = out.getAbsolutePath();
            }

            if (canCrop) {
                cropImage(path);
            } else {
                selectedPaths.add(path);
                confirmSelection();
            }
        }
    }

    private void onScanFinished() {
        LSLogUtils.dAli("...查找图片文件结束");
        // The scan can finish after the activity has gone, so the dialog and grid are left alone
        // then.
        if (!isActivityAlive()){
            return;
        }
        progressDialog.dismiss();
        initGrid();
    }

    private void dealAlbumResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        ArrayList<String> list = data.getStringArrayListExtra("KET_SELECTED_PIC_RESULT");
        if (list != null) {
            // The preview's selection replaces the local one only when the list extra is present.
            selectedPaths.clear();
            selectedPaths.addAll(list);
            refreshCheckMarks();
        }
        // The count is refreshed even when no list came back.
        selectorCallback.showPickResult(selectedPaths.size());

        // The preview can confirm the whole selection directly, closing this picker too.
        boolean isSure = data.getBooleanExtra("KET_CLICK_SURE", false);
        if (isSure) {
            confirmSelection();
        }
    }

    private void onFreeCropResult(String srcPath, int resultCode, Intent data) {
        dealCropResult(resultCode, data, resultHelper.getActivity(), srcPath);
    }

    private void onRatioCropResult(String srcPath, int resultCode, Intent data) {
        dealCropResult(resultCode, data, resultHelper.getActivity(), srcPath);
    }

    private void dealCropResult(int resultCode, Intent data, Activity activity, String srcPath) {
        // A finished crop replaces the selection with the single cropped file's path.
        if (resultCode == RESULT_OK && data != null) {
            Uri resultUri = data.getParcelableExtra("2.2.0-native.OutputUri");

            String path = FileUtils.getPathFromUri(activity, resultUri);
            selectedPaths.clear();
            selectedPaths.add(path);
            confirmSelection();
        } else if (resultCode != RESULT_CANCELED) {
            // 裁剪未完成但未取消时，使用原图
            selectedPaths.clear();
            selectedPaths.add(srcPath);
            confirmSelection();
        } else {
            selectedPaths.clear();
        }
    }
}
