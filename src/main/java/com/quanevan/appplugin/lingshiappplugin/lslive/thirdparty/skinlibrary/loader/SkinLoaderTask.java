/*
 * Loads a skin package file off the main thread and hands its Resources to SkinManager for one
 * chosen theme slot. onPreExecute reports the start, then doInBackground reads the archive's
 * package name, builds an AssetManager over the file by reflection and wraps it in Resources,
 * recording the name and path in the text, image or base theme. onPostExecute stores the result,
 * which may be null, in that same slot. It then either reports success and notifies observers, or
 * marks the default skin active and reports failure.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.SkinLoaderListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.ResourcesCompat;

import java.io.File;
import java.lang.reflect.Method;

public class SkinLoaderTask extends AsyncTask<String, Void, Resources> {

    private static final String TAG = "SkinLoaderTask";

    private SkinManager mSkinManger;
    private eTheme theme;
    private SkinLoaderListener callback;

    /**
     * The callback may be null, since every use is checked; a null manager makes onPostExecute
     * return without storing anything.
     */
    public SkinLoaderTask(SkinManager mSkinManger, eTheme theme, SkinLoaderListener callback) {
        this.mSkinManger = mSkinManger;
        this.theme = theme;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            // 通知加载开始
            callback.onStart();
        }
    }

    @Override
    public Resources doInBackground(String... params) {
        try {
            // Only exactly one path argument is handled; any other count, a missing file or any
            // thrown exception yields null, which onPostExecute treats as a failed load.
            if (params.length == 1) {
                String skinPkgPath = params[0];

                File file = new File(skinPkgPath);
                if (!file.exists()) {
                    return null;
                }
                // 获取外部 Apk(皮肤包) 的包名
                PackageInfo mInfo = mSkinManger.getContext().getPackageManager()
                        .getPackageArchiveInfo(skinPkgPath, PackageManager.GET_ACTIVITIES);

                // Any theme other than text or image is written to the base theme slot, here and
                // in both later switches.
                switch (theme){
                    case eTextTheme:
                        mSkinManger.textTheme.skinPackageName = mInfo.packageName;
                        break;
                    case eImageTheme:
                        mSkinManger.imageTheme.skinPackageName = mInfo.packageName;
                        break;
                    default:
                        mSkinManger.baseTheme.skinPackageName = mInfo.packageName;
                        break;
                }


                // 反射获得 AssetManager
                AssetManager assetManager = AssetManager.class.newInstance();
                // 反射执行 addAssetPath 方法
                Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                // 添加扩展包的路径
                addAssetPath.invoke(assetManager, skinPkgPath);

                // 生成皮肤包的 Resources 对象
                Resources resources = mSkinManger.getContext().getResources();
                Resources skinResource = ResourcesCompat.getResources(
                        assetManager, resources.getDisplayMetrics(), resources.getConfiguration());

                // 保存皮肤包的路径
                switch (theme) {
                    case eTextTheme:
                        mSkinManger.textTheme.skinPath = skinPkgPath;
                        break;
                    case eImageTheme:
                        mSkinManger.imageTheme.skinPath = skinPkgPath;
                        break;
                    default:
                        mSkinManger.baseTheme.skinPath = skinPkgPath;
                        break;
                }

                // 如果当前换肤成功的话，我们就将 “默认皮肤” 的标志设置为 false
                mSkinManger.setDefaultSkin(false);

                return skinResource;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Resources resources) {
        if (mSkinManger == null) {
            return;
        }
        // themeParam only carries the Resources for the null check below, since every branch
        // assigns the same value.
        ThemeParam themeParam = new ThemeParam();
        switch (theme) {
            case eTextTheme:
                mSkinManger.textTheme.resources = resources;
                themeParam.resources = resources;
                break;
            case eImageTheme:
                mSkinManger.imageTheme.resources = resources;
                themeParam.resources = resources;
                break;
            default:
                mSkinManger.baseTheme.resources = resources;
                themeParam.resources = resources;
                break;
        }

        // A null result has already overwritten the slot above, so a failed load clears that
        // theme's earlier Resources before falling back to the default skin.
        if (themeParam.resources != null) {
            if (callback != null) {
                callback.onSuccess();
            }
            // 加载皮肤成功后通知所有的观察者
            mSkinManger.notifySkinUpdate();
        } else {
            // 如果 resources 为空，说明皮肤加载失败，使用默认皮肤
            mSkinManger.setDefaultSkin(true);
            if (callback != null) {
                callback.onFailed("没有获取到资源");
            }
        }
    }
}
