/*
 * Video version of the media selector: it acts as its own callback, scans the device's video store
 * on a worker thread, and then builds the grid on the UI thread. The scan groups files by parent
 * folder, fills allPaths newest first, and records the fullest folder as scanDir. Tapping a cell
 * toggles it within the count limit; an oversize video is either refused when compression is
 * disabled or queued with the helper. Confirming runs the helper and returns the selection, while
 * a camera capture is returned at once.
 */
package com.quanevan.tyty.inst.customView.MedialSelector;

import a5.ToastUtils;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import da.ResourceLoader;

import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.iDisplayMediaListener;
import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.ImageSelectorCell;

import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.bean.MediaFolder;

import java.io.File;
import java.util.HashMap;

import xp.ResourceUtils2;

public class VideoSelectActivity extends MediaSelectBaseActivity implements iDisplayMediaListener {

    private ResourceLoader videoPreviewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, which calls showPickResult and getMedias on this
        // callback.
        setSelectorCallback(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The previewer is created lazily by showItem, so it may not exist yet.
        if (videoPreviewer != null) {
            videoPreviewer.release();
        }
        super.onDestroy();
    }

    @Override
    public void getMedias() {
        // ContentProvider 扫描
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.makeText(this, ResourceUtils2.getString(R.string.message_tst_has_no_out_storage_space_at_time), Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is created here, before the thread starts, so onScanFinished can dismiss
            // it.
            progressDialog = ProgressDialog.show(this, null, ResourceUtils2.getString(R.string.description_zzjz));
            progressDialog.setCancelable(true);
            // The query runs off the UI thread, and scanLocalVideos always posts back through
            // scheduleFinish.
            new Thread(() -> scanLocalVideos()).start();
        }
    }

    // 预加载某个视频的预览图
    @Override
    public void showItem(int position, final String path, final View view) {
        if (view.getTag() instanceof ImageSelectorCell) {
            ImageSelectorCell holder = (ImageSelectorCell) (view.getTag());
            // One loader is shared by all cells and released in onDestroy.
            if (videoPreviewer == null) {
                videoPreviewer = new ResourceLoader();
            }
            // The loaded display path is shown in this holder's image view; the boolean passed by
            // the loader is not used.
            videoPreviewer.load(path, (b, displayPath) -> {
                showPreview(holder, b, displayPath);
            });
        }

    }

    private void showPreview(ImageSelectorCell holder, Boolean b, String displayPath) {
        AppContext.imageLoader.displayLocalImage(displayPath, holder.imageview, true);
    }

    // 点击某个选择项
    @Override
    public void onClickSelectView(String path) {
        // 如果超出文件大小并且限制不压缩，则只进行长度非法提示
        if (exceedsLimit(path)) {
            // With compression disabled an oversize file cannot be made to fit, so the tap is
            // refused with the caller's message or with the default text formatted with the limit
            // in megabytes.
            if (disableCompress) {
                String tip = ResourceUtils2.getString(R.string.message_tst_select_video_at_most_suggest_use_shoot_enq_s);
                String msg = !TextUtils.isEmpty(message) ? message : String.format(tip, limitSize);
                showLongToastSafely(msg);
                return;
            }
        }

        // Removal is always allowed; adding is refused once picked plus already held files reach
        // the total, e.g. maxFileNum 9, hasFileNum 3 and 6 picked gives 9 >= 9.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else {
            if (selectedPaths.size() + hasFileNum >= maxFileNum) {
                showLongToastSafely(String.format(ResourceUtils2.getString(R.string.message_alt_select_photo_count_limit_enq), maxFileNum));
                return;
            }
            selectedPaths.add(path);
            // Oversize files that may be compressed are registered with the helper, which
            // processes them when confirmSelection calls finishSelectAll.
            if (exceedsLimit(path)) {
                selectionManager.addVideo(path);
            }
        }

        // In single-select mode the first accepted tap confirms immediately.
        if (isMultiSelect) {
            refreshCheckMarks();
            showPickResult(selectedPaths.size());
        } else {
            confirmSelection();
        }
    }

    @Override
    public void takeMedia() {
        // A captured video skips the grid: its path is added and the selection confirmed at once.
        CameraActivity.startCameraForResult(activity, CameraActivity.getDefaultDuration(), limitSize, deviceResult -> {
            selectedPaths.add(deviceResult);
            confirmSelection();
        });
    }

    @Override
    public void showPickResult(int size) {
        imgNumsText.setText(String.format(ResourceUtils2.getString(R.string.description_yxgsp), size));
    }

    @Override
    protected void confirmSelection() {
        // Same flow as the base version, but the result goes to onVideoSelectionChecked, which
        // only finishes for a single path.
        if (disableCompress) {
            finishWithResult();
        } else {
            showProgressOnUi();
            selectionManager.finishSelectAll(selectedPaths, this::onVideoSelectionChecked);
        }
    }

    // 只有单个选择时才返回结果
    private void onVideoSelectionChecked(boolean srcOk) {
        dismissLoading();

        int selectSize = selectedPaths.size();
        if (selectSize == 1) {
            String path = selectedPaths.get(0);
            // A path still over the limit after the helper has run is refused: the warning is
            // shown, and both the selection and the helper's queue are cleared so the user can
            // pick again.
            if (exceedsLimit(path)) {
                String tip = ResourceUtils2.getString(R.string.message_tst_select_video_at_most_suggest_use_shoot_enq_s);
                String msg = !TextUtils.isEmpty(message) ? message : String.format(tip, limitSize);
                showLongToastSafely(msg);
                selectedPaths.clear();
                selectionManager.resetWaitHelper();
                return;
            }
            finishWithResult();
        }
    }

    // 使用系统ContentProvider扫描视频
    private void scanLocalVideos() {
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = null;
        try {
            LSLogUtils.dAli("开始搜索本地视频...");
            // Only the file path and modified time are read, sorted newest first, so allPaths and
            // each folder's list come out in that order.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED}, null,
                    null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return;
            }
            LSLogUtils.dAli("视频数量：" + cursor.getCount());
            int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            File lastFile = null;
            HashMap<String, MediaFolder> folderMap = new HashMap<>();
            int lastCount = 0;
            while (cursor.moveToNext()) {
                String path = cursor.getString(columnIndex);
                // Rows without a path, whose file is no longer on disk, or without a parent folder
                // are skipped.
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                File parentFile = file.getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String pathName = parentFile.getAbsolutePath();
                MediaFolder folderInfo = folderMap.get(pathName);
                if (folderInfo == null) {
                    folderInfo = new MediaFolder();
                    folderMap.put(pathName, folderInfo);
                }
                folderInfo.mFilePathes.add(path);
                folderInfo.setCount(folderInfo.getCount() + 1);
                allPaths.add(path);

                // The strict comparison keeps the first folder to reach the highest count when
                // folders tie.
                if (folderInfo.getCount() > lastCount) {
                    lastCount = folderInfo.getCount();
                    lastFile = parentFile;
                }
            }
            // These results are written on the worker thread and read by initGrid only after the
            // post in scheduleFinish.
            folders.addAll(folderMap.values());
            scanDir = lastFile;
            maxCount = lastCount;
        } catch (Exception e) {
            LSLogUtils.dAli("搜索本地视频 error：" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs in finally, so the UI is always called back, even when the query throws or
            // returns null.
            scheduleFinish();
        }

    }

    // 中转到UI线程
    private void scheduleFinish() {
        uiHandler.post(() -> onScanFinished());
    }

    private void onScanFinished() {
        LSLogUtils.dAli("...搜索本地视频结束");
        // 如果Activity不存活了，则停止
        if (!isActivityAlive()) {
            return;
        }
        // 进度条消失并初始化列表
        progressDialog.dismiss();
        initGrid();
    }


}
