/*
 * A share entry that saves an image to the device gallery once storage permission is granted.
 * onClickShare asks PermissionUtils for permission, and the callback either toasts a refusal or
 * calls onSaveGranted. That method picks a route: a local file given through setImagePath goes to
 * savelocalImg, which resolves a content URI and toasts; otherwise saveImg downloads imageUrl into
 * a temp folder, inserts it into MediaStore, deletes the temp copy and posts the outcome to
 * Global.var.messageHandler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.UriUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Permission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SaveImageToLocale implements iCustomShare {

    /**
     * Optional local file; when non-empty it takes precedence over imageUrl in onSaveGranted.
     */
    private String imagePath;
    /**
     * Remote image used by saveImg; it must be non-null whenever imagePath is empty, because
     * Pattern.matcher throws on null.
     */
    private String imageUrl;
    /**
     * Label returned by title(); it is null after the no-arg constructor.
     */
    private String title;

    public SaveImageToLocale() {
    }

    public SaveImageToLocale(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    private boolean copyFile(String oldPath, String newPath) {
        try {
            int byteRead = 0;
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) { //文件不存在时
                return false;
            } else if (!oldFile.isFile()) { //不为文件
                return false;
            } else if (!oldFile.canRead()) { //开启的文件不可读
                return false;
            }
            InputStream inStream = new FileInputStream(oldPath); //读入原文件
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            while ((byteRead = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteRead);
            }
            inStream.close();
            fs.flush();
            fs.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取权限成功后的执行
     */
    private void onSaveGranted(BaseActivity baseActivity) {
        // TextUtils.isEmpty treats null and "" alike, so an unset path falls through to the
        // download route.
        if (!TextUtils.isEmpty(imagePath)) {  //传递了 path
            savelocalImg(baseActivity, imagePath);
        } else {
            saveImg(baseActivity);
        }
    }


    private void saveImg(BaseActivity baseActivity) {
        // Matches a run of word characters, a dot and one of four extensions; slashes and '?' are
        // not word characters, so they end a match.
        String pattern = "[\\w]+[\\.](jpeg|gif|jpg|png)";  // 正则表达式，分割文件名
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(imageUrl);
        String imgName = "wx.png";
        // The loop keeps the last match, so ".../a/photo.jpg?v=1" gives "photo.jpg" and
        // "a.png/b.gif" gives "b.gif"; a URL with none of the extensions keeps the default name.
        while (m.find()) {
            imgName = m.group();
        }
        String imageExternalPath = Global.var.tempFolder + File.separator + "tempPic" + File.separator;
        // The directory is created before the download so that the target path exists.
        FileUtils.createFileDir(imageExternalPath);
        String filePath = new StringBuilder().append(imageExternalPath).append("" + imgName).toString();
        final File saveFile = new File(filePath);
        // Built before the download and captured by the callback as the success payload.
        Uri finalUri = UriUtils.fromFile(saveFile, baseActivity);
        // imgName is reassigned in the loop, so it is not effectively final; the lambda needs this
        // copy.
        String finalImgName = imgName;
        Global.downloadedFileManager.loadFileToLocal(imageUrl, filePath, (finished, param) -> {
            // The '&=' operator does not short-circuit, so insertImage still runs when finished is
            // false; saved stays true only when both the download and the insert succeed.
            boolean saved = finished;
            try {
                saved &= MediaStore.Images.Media.insertImage(baseActivity.getContentResolver(),
                        saveFile.getAbsolutePath(), finalImgName, null) != null;
                // Removes the temp copy once the gallery insert has returned; it is skipped when
                // insertImage throws.
                saveFile.delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                saved = false;
            }
            // Sends finalUri when the download finished and the gallery insert succeeded, and null otherwise.
            Global.var.messageHandler.sendMessage(48, saved ? finalUri : null);
        });
    }

    private void savelocalImg(BaseActivity baseActivity, String imgPath) {
        // Nothing is written here. Success is judged only by BitmapUtils returning a content URI
        // for imgPath, and a null result shows nothing.
        Uri uri = BitmapUtils.getImageContentUri(baseActivity, imgPath);
        if (uri != null) {
            ToastUtils.showToast(baseActivity, com.quanevan.appplugin.lingshiappplugin.AppResources.string.message_tst_successfully_saved_to_album, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getImageRes() {
        return com.quanevan.appplugin.lingshiappplugin.AppResources.drawable.icon_download;
    }

    @Override
    public void onClickShare(BaseActivity baseActivity) {
        // Permission is checked on every tap, and the save runs only inside the callback, so a
        // refusal saves nothing.
        PermissionUtils.inst.checkPermissions(baseActivity, Permission.getStoragePermission(1), new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    onSaveGranted(baseActivity);
                } else {
                    ToastUtils.showToast(baseActivity, com.quanevan.appplugin.lingshiappplugin.AppResources.string.description_xyccqx, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public String title() {
        return title;
    }

    /**
     * Call before onClickShare; a non-empty path switches the save to the local-file route.
     */
    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
