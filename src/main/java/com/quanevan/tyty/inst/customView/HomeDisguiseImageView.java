/*
 * An avatar view that shows a decoration image on top of a circular user image, with both loaded
 * through AppContext.imageLoader. LayoutSelector.select picks which of two layouts to inflate, and
 * whichever it picks must provide source_iv and disguise_iv. setUserDisguiseUrls loads both
 * images. setDisguise applies a HeadPendant decoration only when it is present, not overdue and
 * has a URL. Click listeners go to the inner avatar, not to the container.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.quanevan.service.mall.model.HeadPendant;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoFrameLayout;

import layout.LayoutSelector;

import resource.ResourceUtils2;

public class HomeDisguiseImageView extends AutoConstraintLayout {
    private CircleImageView sourceIv;
    private ColorFiltImageView disguiseIv;

    public HomeDisguiseImageView(Context context) {
        this(context, null);
    }

    public HomeDisguiseImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDisguiseImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutSelector.select(R.layout.home_layout_disguise_head, R.layout.home_layout_disguise_head_port), this);
        sourceIv = findViewById(R.id.source_iv);
        disguiseIv = findViewById(R.id.disguise_iv);
    }

    public CircleImageView getSourceIv() {
        return sourceIv;
    }

    public ColorFiltImageView getDisguiseIv() {
        return disguiseIv;
    }

    public void setSourceUrl(String url) {
        setSourceUrl(url, false);
    }

    public void setSourceUrl(String userUrl, boolean landscape) {
        AppContext.imageLoader.loadSource(userUrl, sourceIv);
    }

    private void setDisguiseUrl(String disguiseUrl) {
        // An empty or null URL hides the decoration with GONE, so an earlier decoration does not
        // stay visible.
        if (!TextUtils.isEmpty(disguiseUrl)) {
            disguiseIv.setVisibility(VISIBLE);
            AppContext.imageLoader.load(disguiseUrl, disguiseIv);
        } else {
            disguiseIv.setVisibility(GONE);
        }
    }

    public void setUserDisguiseUrls(String userUrl, String disguiseUrl) {
        setSourceUrl(userUrl);
        setDisguiseUrl(disguiseUrl);
    }

    public void setAdminMargin() {
        // The cast needs the parent of source_iv in the inflated layout to supply
        // AutoFrameLayout.LayoutParams, and any other type throws ClassCastException. The 16 goes
        // through the size adapter's adjuster before it is used as a pixel margin.
        AutoFrameLayout.LayoutParams layoutParams = (AutoFrameLayout.LayoutParams) sourceIv.getLayoutParams();
        layoutParams.bottomMargin = AppContext.flags.sizeAdapter.getAdjuster().scale(16);
        sourceIv.setLayoutParams(layoutParams);
    }

    public void setDefaultAvatarDisguise(String disguiseUrl) {
        ResourceUtils2.setImage(sourceIv, R.drawable.pendant_head_portrait);
        // Unlike setDisguiseUrl, this never changes visibility, so an empty URL leaves whatever
        // decoration was shown before.
        if (!TextUtils.isEmpty(disguiseUrl)) {
            AppContext.imageLoader.load(disguiseUrl, disguiseIv);
        }
    }

    public void setDisguise(HeadPendant headPendant) {
        // A null, overdue or URL-less pendant changes nothing and leaves any earlier decoration in
        // place.
        if (headPendant != null) {
            if (!headPendant.isOverDued()) {
                if (!TextUtils.isEmpty(headPendant.url)) {
                    setDisguiseUrl(headPendant.url);
                }
            }
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Only the avatar receives the listener. A call made before sourceIv is assigned is
        // dropped.
        if (sourceIv != null) {
            sourceIv.setOnClickListener(l);
        }
    }
}
