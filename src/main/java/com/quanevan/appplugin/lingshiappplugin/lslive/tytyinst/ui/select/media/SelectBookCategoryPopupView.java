/*
 * Builds a category-picker overlay that is inflated hidden, attached to the given parent, and
 * filled from an in-memory list of strings. show(index) stores the highlighted index, reloads the
 * list, makes the overlay visible, and, after layout, tries to give the panel a rounded backdrop
 * cropped from the activity's background bitmap. Tapping a row hides the overlay, stores that row
 * as the new index, reloads, and forwards the tap to the listener set through
 * setOnItemClickListener. The close icon and the backdrop only hide the overlay. The list is read
 * from mCategories each time it loads, so setCategories takes effect on the next show or row tap.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.BottomRoundDrawable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerAdapterBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerViewBinder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.ViewHolderBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iRecyclerItem;

import java.util.ArrayList;
import java.util.List;

public class SelectBookCategoryPopupView {
    private BaseActivity mBaseActivity;
    private ViewGroup mViewGroup;
    private View categoryView;
    private ColorFiltImageView ivClose;
    private List<String> mCategories;
    private int layoutId;
    private int mMaxHeight;
    private AutoLinearLayout categoryContainer;
    /**
     * Uses the stock layout and an empty list, so categories must come through setCategories
     * before the first show or the list stays empty.
     */
    public SelectBookCategoryPopupView(BaseActivity baseActivity, ViewGroup mViewGroup, int maxHeight) {
        this(baseActivity, AppResources.layout.select_book_category_popup_view,mViewGroup,new ArrayList<>(), maxHeight);
    }

    public SelectBookCategoryPopupView(BaseActivity baseActivity, ViewGroup mViewGroup, List<String> mCategories, int maxHeight) {
        this(baseActivity, AppResources.layout.select_book_category_popup_view,mViewGroup,mCategories, maxHeight);
    }

    /**
     * Construction inflates the view and adds it to mViewGroup at once. A maxHeight of 0 keeps the
     * container's layout height; any other value is scaled and applied.
     */
    public SelectBookCategoryPopupView(BaseActivity baseActivity, int layoutId, ViewGroup mViewGroup, List<String> mCategories, int maxHeight) {
        this.mBaseActivity = baseActivity;
        this.layoutId = layoutId;
        this.mViewGroup = mViewGroup;
        this.mCategories = mCategories;
        this.mMaxHeight = maxHeight;
        init();
    }

    private void init() {
        // Order matters: initView inflates categoryView, and initRecyclerView looks up the
        // RecyclerView inside it.
        initView();
        initRecyclerView();
    }
    private RecyclerViewBinder mCategoryRvBinder;
    private void initRecyclerView() {
        RecyclerView recyclerView = categoryView.findViewById(AppResources.id.rv_select_book_category);
        mCategoryRvBinder = new RecyclerViewBinder<>(mBaseActivity, recyclerView, null,5,1);
        mCategoryRvBinder.bind(new iPageDataRequester() {
            @Override
            public void onRequesterData(int pageNo, int pageSize, iArrayDataReceiver arrayDataReceiver) {
                // pageNo and pageSize are ignored, and the whole current list is returned on every
                // request. Reading the field here, rather than capturing it, lets a list passed to
                // setCategories show up on the next reset or reload.
                arrayDataReceiver.receiveArray(mCategories, null);
            }
        }, new iRecyclerItem() {
            @Override
            public CategoryTypeViewHolder createView(ViewGroup parent, int viewType) {
                return new CategoryTypeViewHolder(AppResources.layout.item_select_book_category, parent, viewType);
            }

            @Override
            public void updateView(RecyclerView.ViewHolder viewHolder, int index, Object data) {
                CategoryTypeViewHolder holder = (CategoryTypeViewHolder) viewHolder;
                holder.updateCellView(index, mCurrentCategory, (String) data);
                // Only the final row shows the extra spacer. Rows are recycled, so the else branch
                // must hide it again or reused rows would keep it.
                if (index == mCategories.size() - 1) {
                    holder.viewLastItemHeight.setVisibility(View.VISIBLE);
                } else {
                    holder.viewLastItemHeight.setVisibility(View.GONE);
                }
            }
        },-1);
        mCategoryRvBinder.setOnItemClickListener((holder, position, data) -> handleItemClick(holder, position, data));
        // The first load runs while the overlay is still hidden, with mCurrentCategory at its
        // default of 0.
        mCategoryRvBinder.reset();
    }

    private void initView() {
        // Inflated without a parent, so the root's layout_ attributes are dropped; addView below
        // gives it the parent's default params.
        categoryView = LayoutInflater.from(mBaseActivity).inflate(layoutId, null, false);
        categoryView.setVisibility(View.GONE);
        categoryContainer = categoryView.findViewById(AppResources.id.category_container);
        // The requested height passes through the app's vertical scale before it replaces the
        // container height.
        if (mMaxHeight != 0) {
            ViewGroup.LayoutParams lp = categoryContainer.getLayoutParams();
            lp.height = Global.var.scale.size().scaleY(mMaxHeight);
            categoryContainer.setLayoutParams(lp);
        }
        ivClose = categoryView.findViewById(AppResources.id.iv_close);
        mViewGroup.addView(categoryView);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on the backdrop outside the container dismisses, matching the close icon.
        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public class CategoryTypeViewHolder extends ViewHolderBase {
        private View typeView;
        private TextView categoryChild;
        public View viewLastItemHeight;
        /**
         * Colours are resolved once, when each holder is created, not on each bind.
         */
        private int textColor = SkinResourcesUtils.getColor(AppResources.color.black_text_color_2);
        private int textSelectColor = SkinResourcesUtils.getColor(AppResources.color.ls_color_white);
        public CategoryTypeViewHolder(int layoutId, ViewGroup parent, int viewType) {
            super(layoutId, parent, viewType);
            typeView = findView(AppResources.id.type_container);
            categoryChild = findView(AppResources.id.category_child);
            viewLastItemHeight = findView(AppResources.id.view_last_item_height);
            // The cast assumes the RecyclerView supplies margin-capable layout params. It gives
            // every row the same scaled bottom margin.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.bottomMargin = Global.var.scale.margin().scaleY(20,20);
            itemView.setLayoutParams(layoutParams);
        }

        public void updateCellView(int index, int currentCategory, String data) {
            categoryChild.setTextColor(index == currentCategory ? textSelectColor : textColor);
            // A row is highlighted when its position equals the stored index; for example, after
            // show(2) the third row gets the theme text colour and the selected background.
            if (index == currentCategory) {
                SkinResourcesUtils.setTextColor(categoryChild, AppResources.color.ls_color_theme);
                typeView.setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.sync_type_view_select_new_background));
            } else {
                SkinResourcesUtils.setTextColor(categoryChild, AppResources.color.ls_color_userlist_loop_light_gray);
                typeView.setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.sync_type_view_normal_new_background));
            }
            categoryChild.setText(data);
        }
    }

    private int mCurrentCategory = 0;
    public void show(int currentCategory) {
        mCurrentCategory = currentCategory;
        mCategoryRvBinder.reset();
        categoryView.setVisibility(View.VISIBLE);
        // The background work is deferred until after the visibility change; setBackground posts
        // again so the crop can read the panel's measured height.
        categoryView.post(new Runnable() {
            @Override
            public void run() {
                setBackground();
            }
        });
    }

    private boolean initBg;

    /**
     * 裁剪页面背景图作为底部圆角背景，只设置一次
     */
    public void setBackground() {
        // initBg is set only once a bitmap exists, so if the activity has no background bitmap
        // yet, each later show tries again.
        if (!initBg) {
            ViewGroup bottomView = categoryView.findViewById(AppResources.id.layout_parent);
            if (bottomView != null) {
                bottomView.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap background = mBaseActivity.getBackgroundImageBitmap();
                        if (background != null) {
                            initBg = true;
                            float topMenuH = mBaseActivity.getResources().getDimension(AppResources.dimen.constructure_top_h);
                            // The crop uses the scaled top-menu height and the panel's current
                            // height, so it must run after layout for getHeight to be nonzero.
                            background = ImageUtils.cropBitmap(background,(int) Global.var.scale.size().scaleY(topMenuH),bottomView.getHeight());
                            // The corner radius is 20 units on the horizontal scale.
                            BottomRoundDrawable bg = new BottomRoundDrawable(background, Global.var.scale.size().scaleX(20), mBaseActivity);
                            bottomView.setBackground(bg);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only swaps the reference; nothing is redrawn until the next show or row tap triggers a load.
     */
    public void setCategories(List<String> mCategories) {
        this.mCategories = mCategories;
    }

    /**
     * 绑定点击事件
     */
    private RecyclerAdapterBase.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(RecyclerAdapterBase.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    // 点击分类后隐藏弹窗，刷新选中状态并通知外部监听
    void handleItemClick(RecyclerView.ViewHolder holder, int currentCategory, Object temp) {
        categoryView.setVisibility(View.GONE);
        this.mCurrentCategory = currentCategory;
        mCategoryRvBinder.reload();
        mOnItemClickListener.onItemClick(holder, currentCategory, temp);
    }

    /**
     * Only hides the overlay; the highlighted index and the list contents stay as they were.
     */
    public void dismiss() {
        categoryView.setVisibility(View.GONE);
    }

    public AutoLinearLayout getCategoryContainer() {
        return categoryContainer;
    }


}
