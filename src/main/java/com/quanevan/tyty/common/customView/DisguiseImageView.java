/*
 * Builds an avatar from a layout holding a circular source image, an overlaid pendant image and a
 * text label, and loads images into them through the app-wide image loader. The three children are
 * looked up once in the constructor, so the layout must hold those ids with matching view types.
 * Callers set the avatar URL and, optionally, a pendant by URL or by HeadPendant. Click listeners
 * go to the avatar image alone.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.service.mall.model.HeadPendant;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoConstraintLayout;

/**
 * 头像上叠加头像挂件图的视图
 */

public class DisguiseImageView extends AutoConstraintLayout {
    private CircleImageView sourceIv;
    private ColorFiltImageView disguiseIv;
    private TextView mtvBj;

    public DisguiseImageView(Context context) {
        this(context, null);
    }

    public DisguiseImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisguiseImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly to this view,
        // which the following findViewById calls rely on.
        LayoutInflater.from(context).inflate(R.layout.dialog_disguise_head, this);
        sourceIv = (CircleImageView) findViewById(R.id.source_iv);
        disguiseIv = (ColorFiltImageView) findViewById(R.id.disguise_iv);
        mtvBj = (TextView) findViewById(R.id.tv_bj);
    }

    public void setSourceUrl(String url) {
        AppContext.imageLoader.displaySource(url, sourceIv);
    }

    /**
     * A null or empty url sets the overlay to GONE; any other url makes it visible and loads it.
     */
    private void setDisguiseUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            disguiseIv.setVisibility(VISIBLE);
            AppContext.imageLoader.displayDisguise(url, disguiseIv);
        } else {
            disguiseIv.setVisibility(GONE);
        }
    }

    public void setDisguise(HeadPendant headPendant) {
        if (headPendant != null) {
            // A null pendant leaves the pendant view as it is; an expired or url-less one hides it.
            if (headPendant.isOverDued() || TextUtils.isEmpty(headPendant.url)) {
                setDisguiseUrl(null);
            } else {
                setDisguiseUrl(headPendant.url);
            }
        }
    }

    /**
     * Registers the listener on the avatar image rather than on this layout, and does nothing
     * while sourceIv is still null.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        if (sourceIv != null) {
            sourceIv.setOnClickListener(l);
        }
    }

    public void setSourceUrl(String sourceUrl, String circleUrl) {
        AppContext.imageLoader.displaySourceWithDisguise(sourceUrl, sourceIv, circleUrl);
    }

    public void setUserDisguiseUrls(String sourceUrl, String circleUrl) {
        setSourceUrl(sourceUrl);
        setDisguiseUrl(circleUrl);
    }

    /**
     * Here circleUrl goes to the avatar loader and disguiseUrl to the overlay, whereas the
     * two-argument overload uses its second argument for the overlay.
     */
    public void setUserDisguiseUrls(String sourceUrl, String disguiseUrl, String circleUrl) {
        setSourceUrl(sourceUrl, circleUrl);
        setDisguiseUrl(disguiseUrl);
    }

    public ColorFiltImageView getDisguiseIv() {
        return disguiseIv;
    }

    public CircleImageView getSourceIv() {
        return sourceIv;
    }

    /**
     * isBj is passed straight to setVisibility, so callers must pass VISIBLE, INVISIBLE or GONE.
     */
    public void setMtvBj(int isBj) {
        mtvBj.setVisibility(isBj);
    }
}
