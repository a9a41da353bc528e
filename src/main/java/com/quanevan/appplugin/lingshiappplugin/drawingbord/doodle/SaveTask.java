/*
 * Saves the board in the background after onFinishBack. It writes the background file when none is
 * recorded, and on changes writes a layer file with all items drawn over the old layer or a blank
 * bitmap. When mComplexable is set, it also writes a rotated merged image. The resulting
 * ImagePaths reach the listener's onSaved on the main thread with a Runnable that re-enables
 * saving. doInBackground reads and writes the owner's fields and bitmaps directly from the worker
 * thread.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import imaging.BitmapUtils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.ImagePaths;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.MLoadingDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import java.util.UUID;

/**
 * 保存当前涂鸦图片线程事件
 */
class SaveTask extends AsyncTask<Void, Void, ImagePaths> {
    final DoodleView owner;
    final MLoadingDialog loadingDialog;
    public SaveTask(DoodleView owner, MLoadingDialog dialog) {
        this.owner = owner;
        this.loadingDialog = dialog;
    }

    @SuppressLint("WrongThread")
    @Override
    public ImagePaths doInBackground(Void... voids) {
        ImagePaths imagePaths;
        // The background is written only while no path is recorded; setBackgroundBitmap clears the
        // path so a replaced background is written again.
        if (TextUtils.isEmpty(owner.mBackgroundFilePath)) {
            owner.mBackgroundFilePath =   FileUtils.saveBitmapToFile(owner.mBitmap, owner.createBackgroundFilePath());
            LSLogUtils.d("mBitmap zmy==1", "mBackgroundFilePath:" + owner.mBackgroundFilePath);
        }
        if (owner.isChange()) {//保存背景的图片和批注图片
            Bitmap layerBitmap;
            // Without a layer image a blank bitmap the size of mBitmap is used; otherwise a
            // mutable copy of the old layer, so earlier annotations stay under the new items.
            if (owner.mLayerBitmap == null) {
                layerBitmap = Bitmap.createBitmap(owner.mBitmap.getWidth(), owner.mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                layerBitmap = owner.mLayerBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            if (layerBitmap != null) {
                Canvas cac = new Canvas(layerBitmap);
                cac.drawColor(Color.TRANSPARENT);
                for (IDoodleItem idi : owner.mItemStack) {
                    idi.draw(cac);
                }
            }
            // Every save with changes writes a new layer file, since createLayerFilePath builds a
            // new name and stores it in the owner.
            owner.mLayerImgToDrawPath = FileUtils.saveBitmapToFile(layerBitmap, owner.createLayerFilePath());
            LSLogUtils.d("mBitmap zmy==2", "mLayerImgToDrawPath:" + owner.mLayerImgToDrawPath);
            if (owner.mComplexable) {//混合缓存图片
                //混合见图片
                String path = Global.var.tempFolder + "photoMix_" + UUID.randomUUID().toString() + ".jpg";
                Bitmap bitmap;
                // With optimization the owner's mDoodleBitmap itself, rebaked with live items, is
                // passed to rotateBitmap instead of a copy.
                if (owner.mOptimizeDrawing) {
                    owner.refreshDoodleBitmap(true);//刷新mDoodleBitmap,防止由于没有正常绘制导致为空
                    bitmap = owner.mDoodleBitmap;
                } else {
                    if (owner.mBitmap == null || owner.mBitmap.isRecycled()) {
                        LSLogUtils.d(DoodleView.TAG, "mBitmap is null or recycled, cannot copy");
                        return null;
                    }
                    bitmap = owner.mBitmap.copy(owner.mBitmap.getConfig(), true);
                    Canvas canvas = new Canvas(bitmap);
                    for (IDoodleItem item : owner.mItemStack) {
                        item.draw(canvas);
                    }
                }
                //处理旋转角度
                bitmap = BitmapUtils.rotateBitmap(bitmap, owner.mDoodleRotateDegree);
                String s = FileUtils.saveBitmapToFile(bitmap, path);
                LSLogUtils.d("mBitmap zmy==4", "s:" + s);
                // A failed save reports no mixed image, which the listeners read as no result.
                if (TextUtils.isEmpty(s)) {
                    path = null;
                }
                imagePaths = new ImagePaths(owner.mBackgroundFilePath, owner.mLayerImgToDrawPath, path);
                return imagePaths;
            }
        }
        LSLogUtils.d("mBitmap zmy==5", "mBackgroundFilePath:" + owner.mBackgroundFilePath + " mLayerImgToDrawPath:" + owner.mLayerImgToDrawPath);
        // Without changes, or when mComplexable is false, the third path is the background file
        // itself.
        imagePaths = new ImagePaths(owner.mBackgroundFilePath, owner.mLayerImgToDrawPath,owner.mBackgroundFilePath);
        return imagePaths;
    }


    @Override
    public void onPostExecute(ImagePaths imagePaths) {
        loadingDialog.hide();
        // The listener gets a Runnable that must be run before onFinishBack will start another
        // save.
        owner.mDoodleListener.onSaved(owner, imagePaths, new MenuActionListener());
    }

    /**
     * Handed to onSaved: lets the doodle be saved again.
     */
    class MenuActionListener implements Runnable {
        @Override
        public void run() {
            owner.mIsSaving = false;
        }
    }

}
