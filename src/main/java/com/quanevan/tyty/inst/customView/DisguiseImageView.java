/*
 * Builds a layered avatar from one inflated layout: a circular background ring, the avatar image,
 * a pendant overlay, a shadow, a custom tag and two level labels. Callers load the avatar through
 * one of the setSourceUrl overloads, then may apply a pendant with setDisguise, setDisguise2 or
 * setSourceUrlSize. Each of these passes a usable pendant url through setDisguiseUrl, which keeps
 * the last one for getDisguiseUrl. Avatar and background sizes are fractions of the root
 * ConstraintLayout's height, changed by cloning and reapplying its constraints.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.quanevan.service.mall.model.HeadPendant;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

import resource.ResourceUtils2;

import style.FontUtils;

public class DisguiseImageView extends AutoConstraintLayout {

    private CircleImageView backgroundIv;

    private CircleImageView sourceIv;

    private ColorFiltImageView disguiseIv;

    private TextView levelTestIv;

    private ConstraintLayout rootLayout;

    private ImageView shadowIv;

    private TextView hnTag;

    /**
     * Last non-empty pendant url applied through setDisguiseUrl; null until the first pendant is
     * shown.
     */
    private String disguiseUrl;

    private TextView newLevel;

    public DisguiseImageView(Context context) {
        this(context, null);
    }

    public DisguiseImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisguiseImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children and must run after this line.
        LayoutInflater.from(context).inflate(R.layout.layout_disguise_head, this);// 布局inflater


        backgroundIv = (CircleImageView) findViewById(R.id.background_iv);
        sourceIv = (CircleImageView) findViewById(R.id.source_iv);
        disguiseIv = (ColorFiltImageView) findViewById(R.id.disguise_iv);
        levelTestIv = (TextView) findViewById(R.id.level_test_iv);
        rootLayout = (ConstraintLayout) findViewById(R.id.root_layout);
        shadowIv = (ImageView) findViewById(R.id.shadow_iv);

        // 自定义标签
        hnTag = (TextView) findViewById(R.id.hn_tag);
        // The tag is at least 58 dp wide, scaled by the app's layout helper, and gets a
        // theme-colored background with 6 dp rounded corners.
        hnTag.setMinWidth(AppConfig.appFlags.layout.get().dp(58));
        int color = ResourceUtils2.getColor(R.color.ls_color_theme);
        int dp = AppConfig.appFlags.layout.get().dp(6);
        FontUtils.setRoundBackground(hnTag, color, dp);

        newLevel = (TextView) findViewById(R.id.new_level);

    }


    public void setSourceUrl(String url) {
        setSourceUrl(url, false);
    }

    /**
     * Loads through the avatar loader with no placeholder key; the background ring is shown or
     * hidden from hasBg alone.
     */
    public void setSourceUrl(String sourceUrl, boolean hasBg) {
        backgroundIv.setVisibility(hasBg ? VISIBLE : GONE);
        AppConfig.imageLoader.displayAvatar(sourceUrl, sourceIv);
    }

    /**
     * Order matters: the two-argument overload hides the background first, and only then is it set
     * from hasBg, so hasBg decides the final state.
     */
    public void setSourceUrl(String sourceUrl, String uuid, boolean hasBg) {
        setSourceUrl(sourceUrl, uuid);
        backgroundIv.setVisibility(hasBg ? VISIBLE : GONE);
    }

    public void setSourceUrl(String sourceUrl, String uuid) {
        backgroundIv.setVisibility(GONE);
        AppConfig.imageLoader.displayImageWithPlaceholder(sourceUrl, sourceIv, uuid);
    }

    /**
     * Clones the root's current constraints so only the background's percent height changes, then
     * applies them back; height is a fraction of the parent, e.g. 1f fills it.
     */
    public void setBackgroundPercentHeight(float height) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.constrainPercentHeight(R.id.background_iv, height);
        constraintSet.applyTo(rootLayout);
    }
    public void setSourcePercentHeight(float height) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.constrainPercentHeight(R.id.source_iv, height);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * The background fills the full height and the avatar takes 92% of it, leaving a visible ring
     * around the avatar; both percentages stay in effect for later calls.
     */
    public void setSourceUrl(String sourceUrl, String uuid, @DrawableRes int backgroundUrl) {
        backgroundIv.setVisibility(View.VISIBLE);
        setBackgroundPercentHeight(1f);
        setSourcePercentHeight(0.92f);
        ResourceUtils2.setBackground(backgroundIv, backgroundUrl);
        AppConfig.imageLoader.displayImageWithPlaceholder(sourceUrl, sourceIv, uuid);
    }



    /**
     * Shows the bundled default portrait as the avatar; the overlay image is loaded only for a
     * non-empty url, and neither the overlay's visibility nor the stored url changes here.
     */
    public void setDefaultAvatarDisguise(String disguiseUrl) {
        ResourceUtils2.setImage(sourceIv, R.drawable.pendant_head_portrait);
        if (!TextUtils.isEmpty(disguiseUrl)) {
            AppConfig.imageLoader.displayImage(disguiseUrl, disguiseIv);
        }
    }

    /**
     * Only a non-empty url is stored, and it makes the overlay visible again. An empty url hides
     * the overlay but keeps the previous stored url.
     */
    private void setDisguiseUrl(String disguiseUrl) {
        if (!TextUtils.isEmpty(disguiseUrl)) {
            this.disguiseUrl = disguiseUrl;
            disguiseIv.setVisibility(View.VISIBLE);
            AppConfig.imageLoader.displayImage(disguiseUrl, disguiseIv);
        } else {
            disguiseIv.setVisibility(View.GONE);
        }
    }


    /**
     * A null or expired pendant returns without touching the overlay, so whatever pendant was
     * shown before stays visible.
     */
    public void setDisguise(HeadPendant headPendant) {
        if (headPendant == null) return;
        if (headPendant.isOverDued()) return;
        if (!TextUtils.isEmpty(headPendant.url)) {
            setDisguiseUrl(headPendant.url);
        }
    }

    /**
     * Like setDisguise, but also shrinks the avatar to 64% of the height; the shrink happens only
     * when a url is actually applied.
     */
    public void setDisguise2(HeadPendant headPendant) {
        if (headPendant == null) return;
        if (headPendant.isOverDued()) return;
        if (!TextUtils.isEmpty(headPendant.url)) {
            setDisguiseUrl(headPendant.url);
            setSourcePercentHeight(0.64f);
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the shadow keeps its space in the layout.
     */
    public void setShadowVisible(boolean show) {
        shadowIv.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public CircleImageView getSourceIv() {
        return sourceIv;
    }

    public ColorFiltImageView getDisguiseIv() {
        return disguiseIv;
    }

    public TextView getHnTag() {
        return hnTag;
    }

    public String getDisguiseUrl() {
        return disguiseUrl;
    }

    /**
     * Unlike setDisguise, each case where no pendant applies hides the overlay explicitly, so a
     * previous pendant never stays visible after this call.
     */
    public void setSourceUrlSize(String sourceUrl, String uuid, float height, HeadPendant headPendant) {
        backgroundIv.setVisibility(GONE);

        setSourcePercentHeight(height);
        AppConfig.imageLoader.displayImageWithPlaceholder(sourceUrl, sourceIv, uuid);

        if (headPendant == null) {
            disguiseIv.setVisibility(View.GONE);
            return;
        }
        if (headPendant.isOverDued()) {
            disguiseIv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(headPendant.url)) {
            disguiseIv.setVisibility(View.VISIBLE);
            setDisguiseUrl(headPendant.url);
        } else {
            disguiseIv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the avatar's percent height through its layout params instead of a ConstraintSet:
     * height 0 means match-constraint, and the percent mode then sizes it, e.g. 0.5f gives half
     * the parent height.
     */
    public void setSourceImageHeightPercent(float height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sourceIv.getLayoutParams();

        layoutParams.height = 0;
        layoutParams.matchConstraintDefaultHeight = ConstraintSet.MATCH_CONSTRAINT_PERCENT;
        layoutParams.matchConstraintPercentHeight = height;

        sourceIv.setLayoutParams(layoutParams);

    }

    public void setLevelIv(String level, boolean live) {
        // Shown only when the level is not empty and live is true; otherwise hidden.
        if (ResponseChecker2.isValid(level) && live) {
            levelTestIv.setText(level);
            levelTestIv.setVisibility(VISIBLE);
        } else {
            levelTestIv.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setLevelIv but for the second level label: it shows only when levelNum passes
     * the validity check and needvalue is true.
     */
    public void setNewLevelIv(String levelNum, boolean needvalue) {
        if (ResponseChecker2.isValid(levelNum) && needvalue) {
            newLevel.setText(levelNum);
            newLevel.setVisibility(VISIBLE);
        } else {
            newLevel.setVisibility(GONE);
        }
    }


    /**
     * Clicks go to the avatar image, not to this container; a call made before the constructor has
     * assigned sourceIv is dropped.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        if (sourceIv != null) {
            sourceIv.setOnClickListener(l);
        }
    }

    // 设置文字居中
    public void setLevelCenter() {
        // Any exception from casting or applying the layout params is caught and printed, so this
        // call never throws.
        try {
            // 获取 LayoutParams 并设置对齐方式为居中
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) levelTestIv.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;  // 设置水平居中
            levelTestIv.setLayoutParams(params);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
