/*
 * Shows the signed-in user's avatar in one of two stacked views: a plain circular photo, or a
 * DisguiseImageView that layers a head pendant over the photo. setPhotoAndHeadPendant reads the
 * user session on each call, picks which view is visible, and loads the photo URL into it, falling
 * back to a bundled default head image when the URL is empty.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

import resources.ResourceUtils2;

public class ZoomDisguiseImageView extends AutoConstraintLayout {

    private CircleImageView photoView;

    private DisguiseImageView disguiseView;

    public ZoomDisguiseImageView(Context context) {
        this(context,null);
    }

    public ZoomDisguiseImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomDisguiseImageView(Context context, @Nullable AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);

        LayoutInflater.from(context).inflate(R.layout.layout_zoom_disguise_head,this);

        photoView = findViewById(R.id.iv_photo_no_dress);
        disguiseView = findViewById(R.id.iv_photo_have_dress);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space, so the layout does not shift when
     * switching.
     */
    private void showDisguise(boolean isShow){
        disguiseView.setVisibility(isShow ? VISIBLE :INVISIBLE);
        photoView.setVisibility(isShow ? INVISIBLE :VISIBLE);
    }

    public void setPhotoAndHeadPendant(boolean isBmp,boolean isShowShadow){
        String headUrl = AppContext.userSession.info.photourl;
        // The pendant view is used only for students whose dress has a head pendant; every other
        // user gets the plain photo.
        if (AppContext.userSession.isStudent()
                && (AppContext.userSession.info.dress!= null && AppContext.userSession.info.dress.headPendant!=null)) {
            // 带头像挂件
            showDisguise(true);
            // isBmp is passed through unchanged to the disguise view's URL loader.
            if (!TextUtils.isEmpty(headUrl)) {
                disguiseView.setSourceUrl(headUrl,isBmp);
            } else {
                ResourceUtils2.setImage(disguiseView.getSourceIv(), R.drawable.ls_head);
            }

            disguiseView.setShadowVisible(isShowShadow);
            disguiseView.setDisguise(AppContext.userSession.info.dress.headPendant);
            // The pendant image is made visible explicitly after setDisguise.
            disguiseView.getDisguiseIv().setVisibility(VISIBLE);
        } else {
            // 不带头像挂件
            showDisguise(false);
            if (!TextUtils.isEmpty(headUrl)) {
                // The plain path loads through the shared image loader instead of the disguise
                // view's own loading, and isShowShadow is not applied here.
                AppContext.imageLoader.loadImage(headUrl, photoView);
            } else {
                ResourceUtils2.setImage(photoView, R.drawable.ls_head);
            }
        }
    }
}
