/*
 * Activity base with a left panel and a right content area, built on the layout id given to the
 * constructor or to setLayoutId. onCreate sets that layout, wires the close button and text so
 * both end in closeAction, and looks up the left, right and root containers. The lifecycle
 * callbacks are passed on to an optional left subview, and setFullScreenDisplayAnimation widens or
 * narrows the left list with an animation whose lock stops a second one from starting mid-way.
 * Other methods swap the left panel's content, hide it, and set background colours and images.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseMVPActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

/**
 * 左右布局的demo
 *
 * @param <V> view接口，一般为当前类
 * @param <P> presenter本身
 */

public class SplitActivityBase<V extends BaseView, P extends BasePresenter<V>> extends BaseMVPActivity<V, P>
{
    protected ViewGroup mLeftContainer; // 左侧容器 - 整栏
    protected ViewGroup mLeftRoot; // 左侧列表部分
    protected ViewGroup mLeftBtnLayout;
    protected AutoRelativeLayout mCloseLayout;
    protected ColorFiltImageView mCloseBtn;    //返回按钮(箭头)
    /**
     * 系统按钮显示Text
     */
    protected TextView mCloseTv;
    private TextView mTitleView;
    private ViewGroup mTitleContainer;
    protected UISubviewBase mLeftSubview;

    protected ViewGroup mRightContainer;
    protected ViewGroup mRootContainer;

    /**
     * Read only in onCreate, so setLayoutId must be called before onCreate to change the layout.
     */
    private int mLayoutId;

    public SplitActivityBase()
    {
        this(AppResources.layout.activity_split_base);
    }

    public SplitActivityBase(int layoutId)
    {
        mLayoutId = layoutId;
    }

    @Override
    public P createPresenter()
    {
        // Returns no presenter; a subclass that needs one overrides this.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(mLayoutId);
        // Must follow setContentView, since it looks up views in that layout.
        initCloseView();

        this.mLeftContainer = findViewById(AppResources.id.split_base_left_layout);
        this.mLeftRoot = findViewById(AppResources.id.split_base_left_container);
        this.mRightContainer=findViewById(AppResources.id.split_base_client_layout);
        this.mRootContainer =findViewById(AppResources.id.split_base_layout_background);
    }

    /**
     * 隐藏返回键的文字和层次背景
     */
    public void hideBackTextStyle()
    {
        if (mCloseTv != null)
        {
            mCloseTv.setVisibility(View.GONE);
        }
        if (mCloseLayout != null)
        {
            mCloseLayout.setBackground(null);
        }

        resetLeftViewBgColor(AppResources.color.ls_transparent);
    }

    public void initCloseView()
    {
        this.mCloseLayout = findViewById(AppResources.id.activity_close_group_layout);
        this.mCloseBtn = findViewById(AppResources.id.activity_close_btn);
        SkinResourcesUtils.setImageResource(mCloseBtn, AppResources.drawable.ls_new_style_back_btn);
        mCloseTv = findViewById(AppResources.id.activity_close_tv);
        if (mCloseTv != null)
        {
            SkinResourcesUtils.setText(mCloseTv, AppResources.string.button_f_hui);
            // 点击文字时播放音效并触发返回按钮
            mCloseTv.setOnClickListener(v -> {
                Global.mSoundpoolUtil.play();
                mCloseBtn.callOnClick();
            });
        }
        if (mCloseBtn != null)
            mCloseBtn.setContentDescription(SkinResourcesUtils.getString(AppResources.string.button_f_hui));
        // The listener is set without a null check, so the layout must contain the close button.
        mCloseBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                closeAction();
            }
        });
        // This list_container view is the one whose background the resetLeftViewBg methods change
        // and hideBackTextStyle makes transparent.
        this.mLeftBtnLayout = findView(AppResources.id.list_container);
    }

    public void closeAction()
    {
        // The default close action just finishes the activity; subclasses override it to change
        // what closing does.
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (this.mLeftSubview != null)
        {
            this.mLeftSubview.onResume();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (this.mLeftSubview != null)
        {
            this.mLeftSubview.onPause();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        if (this.mLeftSubview != null)
        {
            this.mLeftSubview.onStop();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Tears down the subview and drops the reference so it is not used after the activity is
        // destroyed.
        if (this.mLeftSubview != null)
        {
            this.mLeftSubview.onDestoryView();
            this.mLeftSubview = null;
        }
    }

    public void setLayoutId(int layoutId)
    {
        mLayoutId = layoutId;
    }

    // 设置全屏显示时间动画
    public void setFullScreenDisplayAnimation(boolean fullScreenDisplay)
    {
        // Ignored while an animation is running or before onCreate has found the left list; the
        // 228 base width is scaled through Global.var.scale.
        if (lock == false && mLeftRoot != null)
        {
            int width = Global.var.scale.size().scaleX(228);
            animateToggle(width, 200, fullScreenDisplay);
        }
    }

    /**
     * True while a width animation is between its end values; checked by
     * setFullScreenDisplayAnimation.
     */
    private boolean lock;

    /**
     * @param width   宽度
     * @param duratio 时长
     * @param hide    是否隐藏动画
     */
    private void animateToggle(final int width, long duratio, boolean hide)
    {
        ValueAnimator anim;
        if (hide)
        {
            // Hiding runs from the full width down to 0, and showing runs from 0 up to the full
            // width.
            anim = ValueAnimator.ofFloat((float) width, 0.0F);
        } else
        {
            anim = ValueAnimator.ofFloat(0.0F, (float) width);
        }

        anim.setDuration(duratio);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // The animated value is cut to an int; lock clears only on frames that land
                // exactly on 0 or on width, which include the final frame, so lock is released
                // when the animation ends.
                int val = (int) ((Float) animation.getAnimatedValue()).floatValue();
                mLeftRoot.getLayoutParams().width = (int) (((Float) animation.getAnimatedValue()).floatValue());
                // Changing the width through the layout params takes effect only after a layout
                // pass, so one is requested on each frame.
                mLeftRoot.requestLayout();
                if (val == width || val == 0)
                {
                    lock = false;
                } else
                    lock = true;
            }
        });
        anim.start();
    }

    /*
     *  background 操作
     * *****************************************************************************/

    /**
     * 将 left ui 的背景重置为透明
     */
    public void resetLeftViewBg()
    {
        // Needs mLeftBtnLayout, which is found in initCloseView.
        mLeftBtnLayout.setBackgroundColor(SkinResourcesUtils.getColor(AppResources.color.ls_transparent));
    }

    /**
     * @param sysId left ui 的背景
     */
    public void resetLeftViewBgColor(int sysId)
    {
        mLeftBtnLayout.setBackgroundColor(SkinResourcesUtils.getColor(sysId));
    }

    /**
     * right ui 的背景
     *
     * @param sysId
     */
    public void resetRightViewBgColor(int sysId)
    {
        // Needs mRightContainer, which is found in onCreate.
        mRightContainer.setBackgroundColor(SkinResourcesUtils.getColor(sysId));
    }

    /*
     *  left button
     * *****************************************************************************/

    /**
     * @param isTea 是否显示老师管理列表
     */
    public void setListContainerDisplay(boolean isTea)
    {
        View listContainer = findView(AppResources.id.list_container);
        if (listContainer != null)
        {
            // True hides the list and false shows it; a layout without list_container is left
            // unchanged.
            listContainer.setVisibility(isTea ? View.GONE : View.VISIBLE);
        }
    }

    public void setLeftView(int srcId)
    {
        // Clears the old subview and views first, so the new layout replaces the panel's content
        // rather than stacking under it.
        removeLeftview();
        // Inflates straight into the left container; mLeftSubview is not set here, so the
        // lifecycle calls reach a subview only when a subclass assigns one.
        getLayoutInflater().inflate(srcId, mLeftContainer, true);
    }

    public void removeLeftview()
    {
        // 清空左侧
        if (this.mLeftSubview != null)
        {
            this.mLeftSubview.onDestoryView();
            this.mLeftSubview = null;
        }
        // Needs mLeftContainer from onCreate.
        this.mLeftContainer.removeAllViews();
    }

    /**
     * 隐藏左侧容器
     */
    public void hideLeftView()
    {
        if (mLeftContainer != null) mLeftContainer.setVisibility(View.GONE);
    }

    public void setLeftView_H()
    {
        // Loads the same left button list layout as setDefaultLeftView.
        setLeftView(R.layout.ls_view_left_button_list);
    }

    @Deprecated
    public void setDefaultLeftView()
    {
        setLeftView(R.layout.ls_view_left_button_list);
    }

    public void setBackgroundBg(Drawable drawable)
    {
        ImageView imageView = findView(AppResources.id.base_skin_background_image);
        // A null drawable leaves the current image in place; a non-null one needs the background
        // image view to exist in the layout.
        if (drawable != null)
            imageView.setImageDrawable(drawable);
    }
}
