/*
 * Template dialog with a title, a close button, a divider, left and right buttons, an image
 * button, a long button and a ViewStub for custom content. Each constructor picks portrait or
 * landscape resource ids for button colours and backgrounds. onCreate recomputes these ids from
 * isPortStyle, inflates the layout, binds the views, applies the width overrides and the bottom
 * margin, and wires up the close and outside-tap handlers. Nearly every setter and add method uses
 * views bound in onCreate. They must therefore run after onCreate, for example after show(), or
 * they dereference null. show() passes the inflated layout to ProxyClickHandler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ProxyClickHandler;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class CommonDialog<V extends BaseView, P extends BasePresenter<V>> extends CommonBaseDialog<V, P> {
    private ImageView mBtnImage;
    protected ColorFiltButton mLeftCFB, mRightCFB;
    protected AutoRelativeLayout mContentParent;
    protected AutoRelativeLayout mContentRoot;
    private AutoLinearLayout mContentButton;
    private View mCloseCFB;
    private View line;
    private TextView mTitleTV;
    private TextView mBtnText;
    private View mBlankView;
    private View mImageButton;
    private ViewStub mContentLayout;
    private View.OnClickListener closeListener;
    private boolean touchOutsideDismiss;
    private ColorFiltButton common_dialog_long_button;
    private boolean isPortStyle;
    /**
     * Resource ids rather than resolved values; add methods resolve them through
     * SkinResourcesUtils when a button is added.
     */
    private int CONFIRM_BTN_BACKGROUND;
    private int CANCEL_BTN_TEXT_COLOR;
    private int CONFIRM_BTN_TEXT_COLOR;
    /**
     * Read only in onCreate when the title typeface is set, so setTextBold must be called before
     * the dialog is created.
     */
    private boolean isBlod;

    public CommonDialog(BaseActivity activity) {
        super(activity, AppResources.style.common_dialog_style);
        isPortStyle = Global.isPortraitApp();
        CONFIRM_BTN_BACKGROUND = isPortStyle ? AppResources.drawable.qipei_shape_dialog_confirm_btn : AppResources.drawable.new_shape_dialog_confirm_btn;
        CANCEL_BTN_TEXT_COLOR = isPortStyle ? AppResources.color.dialog_cancel_btn_text_color_portrait : AppResources.color.ls_new_color_assist;
        CONFIRM_BTN_TEXT_COLOR = isPortStyle ? AppResources.color.dialog_confirm_btn_text_color_portrait : AppResources.color.ls_dialog_confirm_color;
        isBlod = true;
    }

    public CommonDialog(BaseActivity activity, int styleId) {
        super(activity, styleId);

        isPortStyle = Global.isPortraitApp();
        CONFIRM_BTN_BACKGROUND = isPortStyle ? AppResources.drawable.qipei_shape_dialog_confirm_btn : AppResources.drawable.new_shape_dialog_confirm_btn;
        CANCEL_BTN_TEXT_COLOR = isPortStyle ? AppResources.color.dialog_cancel_btn_text_color_portrait : AppResources.color.ls_new_color_assist;
        CONFIRM_BTN_TEXT_COLOR = isPortStyle ? AppResources.color.dialog_confirm_btn_text_color_portrait : AppResources.color.ls_dialog_confirm_color;
        isBlod = true;
        // The soft-input style is the only case that sets isSoftInputStyle, which makes onCreate
        // skip UIUtils.dialogFullScreen.
        if (styleId == AppResources.style.common_dialog_soft_input) {
            isSoftInputStyle = true;
        }
    }

    /**
     * 竖屏的就将这个方法设为true
     */
    public CommonDialog(BaseActivity activity, boolean isPortStyle) {
        super(activity, AppResources.style.common_dialog_style);
        this.isPortStyle = Global.isPortraitApp();
        CONFIRM_BTN_BACKGROUND = this.isPortStyle ? AppResources.drawable.qipei_shape_dialog_confirm_btn : AppResources.drawable.new_shape_dialog_confirm_btn;
        CANCEL_BTN_TEXT_COLOR = this.isPortStyle ? AppResources.color.dialog_cancel_btn_text_color_portrait : AppResources.color.ls_new_color_assist;
        CONFIRM_BTN_TEXT_COLOR = this.isPortStyle ? AppResources.color.dialog_confirm_btn_text_color_portrait : AppResources.color.ls_dialog_confirm_color;
        isBlod = true;
        // The ids above are computed from Global.isPortraitApp(), but this overwrite means
        // onCreate's initStyleParamValue recomputes them from the argument, so the argument wins.
        this.isPortStyle = isPortStyle;
    }

    /**
     * 竖屏的就将这个方法设为true
     */
    public CommonDialog<V, P> with(boolean isPortStyle) {
        // Takes effect when initStyleParamValue runs in onCreate; after that it changes only the
        // portrait check in resetBottomButtonMargin, not ids already chosen.
        this.isPortStyle = isPortStyle;
        return this;
    }

    private void initStyleParamValue() {
        CONFIRM_BTN_BACKGROUND = isPortStyle ? AppResources.drawable.qipei_shape_dialog_confirm_btn : AppResources.drawable.new_shape_dialog_confirm_btn;
        CANCEL_BTN_TEXT_COLOR = isPortStyle ? AppResources.color.dialog_cancel_btn_text_color_portrait : AppResources.color.ls_new_color_assist;
        CONFIRM_BTN_TEXT_COLOR = isPortStyle ? AppResources.color.dialog_confirm_btn_text_color_portrait : AppResources.color.ls_dialog_confirm_color;
    }

    /**
     * Static forwarding helper taking a raw CommonDialog; the anonymous listener in onCreate
     * routes through it.
     */
    static void onCloseClick(final CommonDialog commonDialog, View v) {
        commonDialog.handleCloseClick(v);
    }

    private void handleCloseClick(View v) {
        // The caller's listener runs first, then the dialog is dismissed whether or not a listener
        // was set.
        if (closeListener != null) {
            closeListener.onClick(v);
        }
        dismiss();
    }

    static void dismissIfTouchOutside(final CommonDialog t, View v) {
        t.handleTouchOutside(v);
    }

    private void handleTouchOutside(View v) {
        // touchOutsideDismiss defaults to false, so a tap on the root does nothing until
        // setDismissOnTouchOutside(true) is called.
        if (touchOutsideDismiss) {
            dismiss();
        }
    }

    /**
     * An overriding layout must still contain every id looked up in onCreate, because the title,
     * close button, content parent and root are dereferenced without null checks.
     */
    public int getLayoutResId() {
        return AppResources.layout.dialog_common_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setDefaultXmlThemeChangeable(true);
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the layout_ attributes of the layout's root element are
        // not applied by this inflate call.
        layoutView = LayoutInflater.from(mContext).inflate(getLayoutResId(), null);
        setContentView(layoutView);

        if (!isSoftInputStyle) {
            UIUtils.dialogFullScreen(this);
        }

        // Recomputed here so that with() or the boolean constructor argument, applied after
        // construction, decides the button resources.
        initStyleParamValue();

        mTitleTV = findViewById(AppResources.id.common_dialog_title);
        mTitleTV.setTypeface(isBlod ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mCloseCFB = findViewById(AppResources.id.common_dialog_close);
        line = findViewById(AppResources.id.line);
        common_dialog_long_button = findViewById(AppResources.id.common_dialog_long_button);

        mCloseCFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(CommonDialog.this, v);
            }
        });

        mLeftCFB = findViewById(AppResources.id.common_dialog_left_button);
        mRightCFB = findViewById(AppResources.id.common_dialog_right_button);
        mImageButton = findViewById(AppResources.id.common_dialog_img_btn);
        mBtnText = findViewById(AppResources.id.tv_btn_text);
        mBtnImage = findViewById(AppResources.id.iv_btn_icon);
        mBlankView = findViewById(AppResources.id.common_dialog_blank);

        mContentLayout = findViewById(AppResources.id.common_dialog_content);
        mContentParent = findViewById(AppResources.id.comment_dialog_parent);
        mContentRoot = findViewById(AppResources.id.common_dialog_root);
        mContentButton = findViewById(AppResources.id.common_dialog_button_content);

        // Both width checks can apply; customWidth() runs second, so its width wins. For example,
        // getParentWidth() of 740 is scaled horizontally by Global.var.scale.size().
        if (isSmallWith()) {
            AutoRelativeLayout.LayoutParams params_contentparent = new AutoRelativeLayout.LayoutParams(
                    UIUtils.getDimensonX(getActivity(),
                            AppResources.dimen.dialog_common_width),
                    AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
            mContentParent.setLayoutParams(params_contentparent);
        }

        if (customWidth()) {
            AutoRelativeLayout.LayoutParams params_contentparent = new AutoRelativeLayout.LayoutParams(
                    Global.var.scale.size().scaleX(getParentWidth()),
                    AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
            mContentParent.setLayoutParams(params_contentparent);
        }

        // Top margin from buttonTopSpacing() (30 by default) and bottom 32, both converted through
        // AutoUtils percent-height; resetBottomButtonMargin ignores them in portrait.
        resetBottomButtonMargin(0, AutoUtils.getPosPercentHeightPx(buttonTopSpacing()), 0, AutoUtils.getPosPercentHeightPx(32));

        // Landscape only: the title gets a fitted 28px font size and a background with rounded top
        // corners.
        if (!isPortStyle) {
            mTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(mTitleTV.getContext(), AppResources.dimen.font_text_px_28));
            SkinResourcesUtils.setBackgroundResource(mTitleTV, AppResources.drawable.dialog_bg_ls_white_new_top_radius);
        }

        // Taps on the root view count as outside touches and go through handleTouchOutside.
        mContentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissIfTouchOutside(CommonDialog.this, v);
            }
        });

    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first show, so layoutView is set by the time it is
        // hooked.
        ProxyClickHandler.getInstance().hookViews(layoutView);
    }

    public void resetBottomButtonMargin(int left, int top, int right, int bottom) {

        // Skipped in portrait or before onCreate; margins apply only to constraint or linear
        // layout params, and any other type is left unchanged.
        if (!isPortStyle && mContentButton != null) {
            ViewGroup.LayoutParams params = mContentButton.getLayoutParams();
            if (params instanceof AutoConstraintLayout.LayoutParams) {
                AutoConstraintLayout.LayoutParams constraintLayoutParams = (AutoConstraintLayout.LayoutParams) params;
                constraintLayoutParams.setMargins(left, top, right, bottom);
                mContentButton.setLayoutParams(constraintLayoutParams);
            } else if (params instanceof AutoLinearLayout.LayoutParams) {
                AutoLinearLayout.LayoutParams linearLayoutParams = (AutoLinearLayout.LayoutParams) params;
                linearLayoutParams.setMargins(left, top, right, bottom);
                mContentButton.setLayoutParams(linearLayoutParams);
            }

        }

    }

    /**
     * 设置dialog的关闭按钮是否可见
     */
    public void setCloseVisible(boolean visible) {
        mCloseCFB.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置dialog的分割线是否可见
     */
    public void setLineVisible(boolean visible) {
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置弹窗标题
     */
    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    /**
     * 设置弹窗标题
     */
    public void setTitle(SpannableString title) {
        mTitleTV.setText(title);
    }

    /**
     * 设置标题是否加粗
     */
    public void setTextBold(boolean isBlod) {
        this.isBlod = isBlod;
    }

    /**
     * 设置弹窗标题字体大小
     */
    public void setTitleSize(float title) {
        mTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, title);
    }

    /**
     * dialog 按钮布局顶部间距
     */
    public int buttonTopSpacing() {
        return 30;
    }

    /**
     * 设置按钮文字大小
     */
    public void setBtnTextSize(int textSize) {

        // Converted once, so both buttons get the same pixel size and switch to size-to-fit.
        int textSizePxOfLeftCFB = UIUtils.fitFontSize(textSize);

        if (mLeftCFB != null) {
            mLeftCFB.setSizeToFit(true);
            mLeftCFB.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePxOfLeftCFB);
        }

        if (mRightCFB != null) {
            mRightCFB.setSizeToFit(true);
            mRightCFB.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePxOfLeftCFB);
        }

    }

    /**
     * 修改两个按钮中间的空白宽度
     */
    public void setBtnSpacing(int width) {
        // The width is in pixels and is not scaled; the height fills the button row.
        if (mBlankView != null)
            mBlankView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置按钮所在的布局是否可见
     */
    public void setButtonContentVisible(boolean toVisible) {
        mContentButton.setVisibility(toVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 自定义右按钮的背景
     */

    public void setRightCFBBackground(int drawebleRes) {
        SkinResourcesUtils.setBackground(mRightCFB, drawebleRes);
    }

    /**
     * 自定义左按钮的背景
     */

    public void setLeftCFBBackground(int drawebleRes) {
        SkinResourcesUtils.setBackground(mLeftCFB, drawebleRes);
    }

    /**
     * 自定义关闭按钮的背景
     */
    public void setCloseBackground(int drawebleRes) {
        SkinResourcesUtils.setBackground(mCloseCFB, drawebleRes);
    }

    /**
     * 隐藏左边按钮
     */
    public void setCancelGone() {
        if (mLeftCFB != null) {
            mLeftCFB.setVisibility(View.GONE);
        }
        if (mBlankView != null) {
            mBlankView.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义整个窗口的背景
     */

    public void setDialogBackground(int resourceId) {
        SkinResourcesUtils.setBackground(mContentParent, resourceId);
    }

    /**
     * 自定义标题背景
     */

    public void setTitleBackground(int resourceId) {
        SkinResourcesUtils.setBackground(mTitleTV, resourceId);
    }

    /**
     * 设置点击外部是否关闭
     */
    public void setDismissOnTouchOutside(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
    }

    /**
     * 添加关闭按钮点击事件
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 添加左按钮
     */
    public void addLeftButton(String text, int btnColorId, View.OnClickListener listener) {
        mLeftCFB.setText(text);
        // btnColorId goes straight to setTextColor, so it must be a colour value, not a resource
        // id as in the other add methods.
        mLeftCFB.setTextColor(btnColorId);
        mLeftCFB.setVisibility(View.VISIBLE);
        mLeftCFB.setOnClickListener(listener);
    }

    /**
     * 添加主要信息按钮
     */
    public void addLeftMainColorButton(String text, int btnColorId, View.OnClickListener listener) {
        mLeftCFB.setText(text);
        mLeftCFB.setTextColor(btnColorId);
        mLeftCFB.setVisibility(View.VISIBLE);
        // Same as addLeftButton, plus the cancel-button background shape.
        SkinResourcesUtils.setBackground(mLeftCFB, AppResources.drawable.new_shape_dialog_cancel_btn);
        mLeftCFB.setOnClickListener(listener);
    }

    /**
     * 添加只有保存按钮
     */

    public void addOnlySaveButton(String text, View.OnClickListener listener) {
        // Identical in effect to addCancelButton: cancel text colour and cancel background.
        mLeftCFB.setText(text);
        mLeftCFB.setTextColor(SkinResourcesUtils.getColor(CANCEL_BTN_TEXT_COLOR));
        mLeftCFB.setVisibility(View.VISIBLE);
        SkinResourcesUtils.setBackground(mLeftCFB, AppResources.drawable.new_shape_dialog_cancel_btn);
        mLeftCFB.setOnClickListener(listener);
    }

    /**
     * 添加一个按钮
     */
    public void addOneRightButton(String text, View.OnClickListener listener) {
        mRightCFB.setText(text);
        ViewGroup.LayoutParams lp = mRightCFB.getLayoutParams();
        // Fixed width of 488 pixels, not run through the scale helpers used elsewhere.
        lp.width = 488;
        mRightCFB.setLayoutParams(lp);
        mRightCFB.setTextColor(SkinResourcesUtils.getColor(CONFIRM_BTN_TEXT_COLOR));
        mRightCFB.setVisibility(View.VISIBLE);
        // The spacer copies the left button's visibility, so with no left button (or after
        // setCancelGone) no gap is shown.
        mBlankView.setVisibility(mLeftCFB.getVisibility());
        SkinResourcesUtils.setBackground(mRightCFB, CONFIRM_BTN_BACKGROUND);
        mRightCFB.setOnClickListener(listener);
    }

    /**
     * 添加单个按钮
     */
    public void addOnlyRightButton(String text, View.OnClickListener listener) {
        mRightCFB.setText(text);
        mRightCFB.setTextColor(SkinResourcesUtils.getColor(CONFIRM_BTN_TEXT_COLOR));
        mRightCFB.setVisibility(View.VISIBLE);
        SkinResourcesUtils.setBackground(mRightCFB, CONFIRM_BTN_BACKGROUND);
        mRightCFB.setOnClickListener(listener);
    }

    public void addSingleButton(String text, View.OnClickListener listener) {
        mBtnText.setText(text);
        // Unlike addImageButton, the icon is hidden so only the text appears on the image button.
        mBtnImage.setVisibility(View.GONE);
        mBtnText.setTextColor(SkinResourcesUtils.getColor(AppResources.color.white));
        mImageButton.setVisibility(View.VISIBLE);
        mBlankView.setVisibility(mLeftCFB.getVisibility());
        mImageButton.setOnClickListener(listener);
    }

    /**
     * 添加底部长按钮
     */
    public void addLongButton(String text, View.OnClickListener listener) {
        // The long button takes the confirm colour and background chosen by isPortStyle.
        common_dialog_long_button.setText(text);
        common_dialog_long_button.setTextColor(SkinResourcesUtils.getColor(CONFIRM_BTN_TEXT_COLOR));
        common_dialog_long_button.setVisibility(View.VISIBLE);
        mBlankView.setVisibility(mLeftCFB.getVisibility());
        SkinResourcesUtils.setBackground(common_dialog_long_button, CONFIRM_BTN_BACKGROUND);
        common_dialog_long_button.setOnClickListener(listener);
    }

    /**
     * 添加右按钮
     */
    public void addRightButton(String text, View.OnClickListener listener) {
        mRightCFB.setText(text);
        mRightCFB.setTextColor(SkinResourcesUtils.getColor(CONFIRM_BTN_TEXT_COLOR));
        mRightCFB.setVisibility(View.VISIBLE);
        // The spacer is shown only when a left button is visible, giving the gap between two
        // buttons.
        mBlankView.setVisibility(mLeftCFB.getVisibility());
        SkinResourcesUtils.setBackground(mRightCFB, CONFIRM_BTN_BACKGROUND);
        mRightCFB.setOnClickListener(listener);
    }

    /**
     * 添加带图片的按钮
     */
    public void addImageButton(String text, int iconRes, View.OnClickListener listener) {
        // The icon is set through the skin utilities so it follows skin changes, and is then made
        // visible.
        SkinResourcesUtils.setImageResource(mBtnImage, iconRes);
        mBtnText.setText(text);
        mBtnText.setTextColor(SkinResourcesUtils.getColor(AppResources.color.white));
        mBtnImage.setVisibility(View.VISIBLE);
        mImageButton.setVisibility(View.VISIBLE);
        mBlankView.setVisibility(mLeftCFB.getVisibility());
        mImageButton.setOnClickListener(listener);
    }

    public void addCancelButton(String text, View.OnClickListener listener) {
        mLeftCFB.setText(text);
        mLeftCFB.setTextColor(SkinResourcesUtils.getColor(CANCEL_BTN_TEXT_COLOR));
        mLeftCFB.setVisibility(View.VISIBLE);
        SkinResourcesUtils.setBackground(mLeftCFB, AppResources.drawable.new_shape_dialog_cancel_btn);
        mLeftCFB.setOnClickListener(listener);
    }

    /**
     * Both getters return null before onCreate has bound the views.
     */
    public ColorFiltButton getCancelButton(){
        return mLeftCFB;
    }

    public ColorFiltButton getConfirmButton(){
        return mRightCFB;
    }

    @Override
    public P createPresenter() {
        return null;
    }

    /**
     * 是否使用自定义宽度，子类覆盖
     *
     * @return false
     */
    public boolean customWidth() {
        return false;
    }

    /**
     * 子类覆盖，获取自定义宽度
     */
    public int getParentWidth() {
        // Width before scaling, used only when customWidth() returns true.
        return 740;
    }

    /**
     * 是否使用较窄的弹窗宽度，子类覆盖
     *
     * @return false
     */

    public boolean isSmallWith() {
        return false;
    }

    /**
     * 添加弹窗自定义内容布局
     */
    public View setContentLayout(int layoutResId) {
        // A ViewStub can be inflated only once, so only one of setContentLayout or
        // setContentLayoutNotPadding may be called per dialog; a second call fails because the
        // stub has left its parent.
        mContentLayout.setLayoutResource(layoutResId);
        View inflate = mContentLayout.inflate();
        // 40 is scaled horizontally and applied to both the left and right sides of the inflated
        // content.
        int scaleX = Global.var.scale.padding().scaleX(40);
        inflate.setPadding(scaleX, 0, scaleX, 0);
        return inflate;
    }

    public View setContentLayoutNotPadding(int layoutResId) {
        mContentLayout.setLayoutResource(layoutResId);
        return mContentLayout.inflate();
    }

    /**
     * Package-private; only the style-id constructor sets it.
     */
    boolean isSoftInputStyle = false;

    /**
     * Set in onCreate and used by show() for click hooking.
     */
    private View layoutView;

}
