/*
 * Builds one home-menu entry: a vertical column, centred horizontally, inflated from
 * item_main_menu. It holds an icon area, a tag image, a caption and two rdt text views, and it
 * exposes those children so callers can fill them in. The three-argument constructor does the
 * work. It reads main_menu_item_type from XML first, because the resize branch after inflation
 * depends on it, and then looks up the children. Types -2 and -3 resize the icon area through
 * setItemSizes. Any other value, including the default -1, keeps the sizes from the layout.
 */
package com.quanevan.tyty.inst.activity.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import display.DensityUtils;

import y9.FontUtils;

import menuitem.BigItemView;

/**
 *
 * 首页各个菜单入口
 */
public class MainMenuItem extends AutoLinearLayout implements BigItemView {

    private ColorFiltImageView imageView;
    private ImageView enjoyTagView;
    private TextView descView;
    private TextView rdtView;
    private TextView rdtOnlyView;
    private AutoRelativeLayout imageRootView;
    /**
     * Stays -1 unless the XML attribute sets it; only -2 and -3 change the layout in the
     * constructor.
     */
    private int menuItemType = -1;

    public MainMenuItem(Context context) {
        this(context, null);
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MainMenuItem);
        menuItemType = ta.getInteger(R.styleable.MainMenuItem_main_menu_item_type, -1);
        ta.recycle();
    }

    /**
     * Each argument is one size used for both axes, scaled separately by scaleWidth and
     * scaleHeight, so a square design value can end up non-square on screen. It must run after
     * inflation, since it reads the children's current params.
     */
    public void setItemSizes(int imgRootWidth, int imageWidth, int rdtWidth,int RdtOnlyWidth) {
        imageRootView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.scaleWidth(imgRootWidth), DensityUtils.scaleHeight(imgRootWidth)));
        // The icon area and the icon get freshly built params that carry no relative rules, while
        // the two rdt views below keep their inflated params and only change size.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.scaleWidth(imageWidth), DensityUtils.scaleHeight(imageWidth)));
        RelativeLayout.LayoutParams rdtLayoutParams = (RelativeLayout.LayoutParams) rdtView.getLayoutParams();
        rdtLayoutParams.height = DensityUtils.scaleHeight(rdtWidth);
        rdtLayoutParams.width = DensityUtils.scaleWidth(rdtWidth);
        rdtView.setLayoutParams(rdtLayoutParams);

        RelativeLayout.LayoutParams rdtOnlyLayoutParams = (RelativeLayout.LayoutParams) rdtOnlyView.getLayoutParams();
        rdtOnlyLayoutParams.height = DensityUtils.scaleHeight(RdtOnlyWidth);
        rdtOnlyLayoutParams.width = DensityUtils.scaleWidth(RdtOnlyWidth);
        rdtOnlyView.setLayoutParams(rdtOnlyLayoutParams);

    }

    public MainMenuItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context,attrs);
    }

    @Override
    public ColorFiltImageView getImgv() {
        return imageView;
    }

    public MainMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context,attrs);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.item_main_menu, this);
        imageRootView = (AutoRelativeLayout) findViewById(R.id.imgRootView);
        imageView = (ColorFiltImageView) findViewById(R.id.main_menu_item_imgv);
        enjoyTagView = (ImageView) findViewById(R.id.tv_enjoy_tag);
        descView = (TextView) findViewById(R.id.main_menu_item_desc);
        rdtView = (TextView) findViewById(R.id.main_menu_item_rdt);
        rdtOnlyView = (TextView) findViewById(R.id.main_menu_item_rdt_only);

        // Example: type -2 gives a 75 square icon area and icon, rdt 30 and rdt-only 15, plus a
        // 120 by 40 caption in the mini font; type -3 puts a 56 icon inside a 70 area and hides
        // the caption.
        if(menuItemType == -2){
            setItemSizes(75,75,30,15);
            descView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.scaleWidth(120), DensityUtils.scaleHeight(40)));
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), com.quanevan.tyty.common.R.dimen.text_button_name_mini_font));
        }else if(menuItemType == -3){
                setItemSizes(70,56,30,15);
                descView.setVisibility(GONE);
        }
    }


    public TextView getDescTv() {
        return this.descView;
    }

    public ImageView getEnjoyTag() {
        return this.enjoyTagView;
    }

    @Override
    public TextView getRdt() {
        return this.rdtView;
    }

    @Override
    public TextView getRdtOnly() {
        return this.rdtOnlyView;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }

    public void setEnjoyTagVisible(int visibility) {
        // Null only if the inflated layout has no tv_enjoy_tag view, in which case the call does
        // nothing.
        if (enjoyTagView != null) {
            enjoyTagView.setVisibility(visibility);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }
}
