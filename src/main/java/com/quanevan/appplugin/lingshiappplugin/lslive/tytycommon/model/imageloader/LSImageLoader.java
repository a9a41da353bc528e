/*
 * Gives app-level calls for covers, avatars, lessons, plain images, local files and resources.
 * Each call wraps the ImageView, or a bitmap listener, for ImageLoaderImp and picks a bitmap
 * creator and a default drawable. The four creators are built once and shared by every call of the
 * same kind, and their expectSize sets the resize parameters of each remote request. Every remote
 * call passes false for main-thread decoding.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader;

import ParamUtils.TextJoiner;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator.AvatarBitmapCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator.CoverBitmapCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator.LessonBitmapCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator.ScreenSizeBitmapCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator.iBitmapCreator;

public class LSImageLoader{
    private iBitmapCreator mCoverBitmapCreator = new CoverBitmapCreator();
    private iBitmapCreator mImageBitmapCreator = new ScreenSizeBitmapCreator(true);
    private iBitmapCreator mAvatarBitmapCreator = new AvatarBitmapCreator();
    private iBitmapCreator mLessonBitmapCreator = new LessonBitmapCreator();

    /**
     * Every call is delegated to this single implementation, so all calls share its loading-view
     * map.
     */
    private ImageLoaderImp mImp;
    public LSImageLoader(Handler mainThreadHandler,Resources resources){
        mImp = new ImageLoaderImp(mainThreadHandler,resources);

    }


    public void displayAvatar(String url, ImageView imageView, int defUrl,boolean checkModify, iFinishLoadImageListener listener){
        mImp.displayImage(url,new ILImageView(imageView,url),defUrl,mAvatarBitmapCreator,false,checkModify,listener);
    }


    public void displayCover(String url, ImageView imageView, boolean isBlur, int defUrl, boolean checkModify,  iFinishLoadImageListener listener){
        // isBlur goes to ILImageView. checkModify makes ImageLoaderImp show the cached file first
        // and then refresh it after the download check.
        mImp.displayImage(url,new ILImageView(imageView,isBlur,url),defUrl,mCoverBitmapCreator,false,checkModify,listener);
    }

    public void displayImage(String url, ImageView imageView){
        mImp.displayImage(url,new ILImageView(imageView,url), R.drawable.ls_book_default,mImageBitmapCreator,false,false,null);
    }
    public void displayImage(ImageView imageView,int resId, boolean isSyncRunnable){
        ILImageView view = new ILImageView(imageView);
        mImp.displayResImage(view,resId,isSyncRunnable);
    }

    // 使用iLLoadBitmapListener加载在线图片资源，会自动下载图片，并自动缓存图片
    public void loadImage(String filePath, iILLoadBitmapListener listener){
        // ILLoadBitmap is the target instead of a view. No default is given, so an empty path only
        // finishes the load.
        mImp.displayImage(filePath,new ILLoadBitmap(listener),null,null,mImageBitmapCreator,false,false,null);
    }

    public void displayLocalCover(String fileLocal,ImageView imageView,boolean isDecodeNotInMainThread){
        displayLocalImage(fileLocal,imageView,isDecodeNotInMainThread,false,mCoverBitmapCreator);
    }
    private void displayLocalImage(String fileLocal, final ImageView imageView,boolean isDecodeNotInMainThread,boolean isEncrypted,iBitmapCreator bitmapCreator){
        // Local loads use a no-op listener, so callers get no completion signal.
        mImp.displayLocalImage(fileLocal,new ILImageView(imageView, fileLocal),bitmapCreator,isDecodeNotInMainThread,isEncrypted,new FakeFinishLoadImageListener());
    }
    public void displayLocalImage(String fileLocal,final ImageView imageView,boolean isDecodeNotInMainThread){
        displayLocalImage(fileLocal, imageView,isDecodeNotInMainThread,false,mImageBitmapCreator);
    }

    public void displayBookCover(String url, ImageView imageView, boolean isBlur){
        displayCover(url,imageView,isBlur, R.drawable.ls_book_default,false,null);
    }

    public void displayCoursewareGroupCover(String url, ImageView imageView){
        displayCover(url,imageView,false, R.drawable.img_cover_coursewaregroup_phone,false,null);
    }
    public void displayFolderCove(String url, ImageView imageView){
        displayCover(url,imageView,false, R.drawable.img_cover_folder_phone,false,null);
    }
    public void displayFolderCove(String url, ImageView imageView,int defId){
        displayCover(url,imageView,false, defId,false,null);
    }

    public void displayLesson(String url, ImageView imageView,boolean isBlur, int defUrl, iFinishLoadImageListener listener){
        mImp.displayImage(url,new ILImageView(imageView,isBlur,url),defUrl,mLessonBitmapCreator,false,false,listener);
    }
    public void displayUserAvatar(String url, ImageView imageView){
        displayAvatar(url, imageView, R.drawable.ls_head,false,null);
    }
    public void displayImage(String url, final ImageView imageView,int defUrl){
        mImp.displayImage(url,new ILImageView(imageView,url),defUrl,mImageBitmapCreator,false,false,null);
    }
    public void loadImage(final String path , final ImageView imageView, int defaultImageResId){

        // An empty path is ignored entirely. A local path is decoded from disk with the flag true,
        // which decodes synchronously on the calling thread. Any other path is downloaded with the
        // given default image.
        if(TextUtils.isEmpty(path)){
            return;
        }
        if(TextJoiner.isLocalPath(path)){
            displayLocalImage(path,imageView,true);
            return;
        }
        displayImage(path,imageView,defaultImageResId);

    }


}
