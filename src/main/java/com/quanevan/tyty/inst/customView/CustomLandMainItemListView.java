/*
 * Shows the home page's menu items as one horizontal row in a RecyclerView wrapped by this
 * LinearLayout. setItemsBeanList stores the list and refreshes the anonymous adapter, and
 * ItemViewHolder binds each SubassemblyBean into a MainMenuItem cell. For each cell, the
 * ItemActionHandler set through setMainItemOnClickListener decides visibility, clickability and
 * the red dot, and receives clicks on the image and title. That handler is called on every bind
 * without a null check, so it must be set before any items are bound. Horizontal scrolling is off
 * unless the view_can_scroll XML attribute is true.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.user.model.eMainMode;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.MainMenuItem;

import skin.BgResource;
import java.util.List;

import tracker.ClickTracker;
import handler.ItemActionHandler;

import util.ResourceUtils2;

/**
 * @描述 主页item利用recyclerView横向展示
 */

public class CustomLandMainItemListView extends LinearLayout {
    /**
     * Called from every bindItem and from setCellVisibility, not only on clicks.
     */
    private ItemActionHandler mainItemClickListener;
    /**
     * The caller's list is held by reference, not copied. A null list is shown as zero items.
     */
    private List<SubassemblyBean> itemsBeanList;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<ItemViewHolder> adapter;
    //不可滚动
    private boolean canScroll = false;

    /**
     * This constructor skips readAttributes, so canScroll stays false and the row cannot scroll.
     */
    public CustomLandMainItemListView(Context context) {
        super(context);
        initView(context);
    }

    public CustomLandMainItemListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);

    }

    public CustomLandMainItemListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * 解析属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // view_can_scroll defaults to false when absent, and the TypedArray is recycled right
        // after the read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomLandMainItemListView);
        canScroll = attributes.getBoolean(R.styleable.CustomLandMainItemListView_view_can_scroll, false);
        attributes.recycle();
    }

    /**
     * 根据监听器的判断显示或隐藏item（隐藏时宽高置0）
     */
    private void setCellVisibility(View view, SubassemblyBean subassemblyBean) {
        // The cast relies on the cell having been inflated against the RecyclerView parent in
        // onCreateViewHolder, which gives it RecyclerView.LayoutParams.
        MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Visible cells reset their size to WRAP_CONTENT because a recycled holder may still carry
        // the zero size from an earlier hidden item.
        if (mainItemClickListener.isItemVisible(subassemblyBean)) {
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            view.setVisibility(View.VISIBLE);

        } else {
            view.setVisibility(View.GONE);
            // GONE alone is not relied on here. The width and height are zeroed too, so the hidden
            // cell takes up no room in the horizontal row.
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
    }

    /**
     * Returns the placeholder drawable handed to the image loader in bindItem. A null type returns
     * null. Every listed type falls back to BgResource.homepageIcon, except course and
     * teachOrLearn, which get dedicated drawables when the session is admin and the last main mode
     * is manage. Unlisted types get ls_homepage_default.
     */
    public Drawable getActionIcon(eMainItemActionType actionType) {
        if (actionType == null) return null;
        switch (actionType) {
            case homework:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case listenMusic:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case contour:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case palette:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case metronome:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case userManage:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case instMoment:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case realDialogue:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case prize:
            case member_prize:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case workShow:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case messageCenter:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case educationalCentre:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case marketCentre:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case dataStatistics:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case regulation:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case creativeSpace:
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case classes:
                // Both outcomes of this admin/manage check return the same homepageIcon.
                if (AppContext.appSession.isAdmin() && AppContext.KidsSetting2.lastMainMode == eMainMode.manage) {
                    return ResourceUtils2.getDrawable(BgResource.homepageIcon);
                }
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case course:
                if (AppContext.appSession.isAdmin() && AppContext.KidsSetting2.lastMainMode == eMainMode.manage) {
                    return ResourceUtils2.getDrawable(R.drawable.ls_course_manage_icon);
                }
                return ResourceUtils2.getDrawable(BgResource.homepageIcon);
            case teachOrLearn:
                if (AppContext.appSession.isAdmin() && AppContext.KidsSetting2.lastMainMode == eMainMode.manage) {
                    return ResourceUtils2.getDrawable(R.drawable.ls_super_admin_homepage_content_icon);
                } else {
                    return ResourceUtils2.getDrawable(BgResource.homepageIcon);
                }
            default:
                return ResourceUtils2.getDrawable(R.drawable.ls_homepage_default);

        }

    }


    public void initView(Context context) {
        // The root is inflated without a parent, so its XML layout params are not applied. addView
        // then gives it this LinearLayout's default params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_land_main_item_list, null, false);
        recyclerView = rootView.findViewById(R.id.rvMainItemsList);
        adapter = new RecyclerView.Adapter<ItemViewHolder>() {
            @Override
            public int getItemCount() {
                return itemsBeanList == null ? 0 : itemsBeanList.size();
            }

            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                // The adapter only asks for positions below getItemCount, so the index stays
                // inside the current list.
                holder.bindItem(itemsBeanList.get(position));
            }

            @NonNull
            @Override
            public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The cell is inflated with the RecyclerView as parent but not attached, so it
                // receives the RecyclerView.LayoutParams that setCellVisibility casts to.
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.main_item_list_cell, parent, false));
            }
        };
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                // canScroll is read on every call rather than captured, so its value at
                // construction time controls scrolling.
                return canScroll;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        addView(rootView);
    }

    public void setMainItemOnClickListener(ItemActionHandler mainItemClickListener) {
        this.mainItemClickListener = mainItemClickListener;
    }


    public void setItemsBeanList(List<SubassemblyBean> itemsBeanList) {
        this.itemsBeanList = itemsBeanList;
        // The whole row is rebound, so every cell re-queries the handler for visibility,
        // clickability and red dot.
        adapter.notifyDataSetChanged();
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private MainMenuItem menuItem;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.menuItem = itemView.findViewById(R.id.mmiItem);
        }

        /**
         * This does the same as onTitleClick: it records the click, then forwards the bean
         * together with the cell's title and image views.
         */
        private void onImageClick(SubassemblyBean subassemblyBean, View v) {
            ClickTracker.onClick(v);
            mainItemClickListener.onItemClick(subassemblyBean, menuItem.getDescTv(), menuItem.getImgv());
        }

        /**
         * 标题 点击事件
         */
        private void onTitleClick(SubassemblyBean subassemblyBean, View v) {
            ClickTracker.onClick(v);
            mainItemClickListener.onItemClick(subassemblyBean, menuItem.getDescTv(), menuItem.getImgv());
        }

        public void bindItem(SubassemblyBean itemsBean) {
            // Click listeners are reassigned on every bind because holders are recycled, and a
            // listener left from an earlier bind would forward the wrong bean.
            menuItem.getDescTv().setText(itemsBean.getItemTitle());
            AppContext.imageLoader.displayImage(itemsBean.getModuleCardPictureUrl(), menuItem.getImgv(), getActionIcon(itemsBean.getModuleActionType()));
            menuItem.getImgv().setOnClickListener((View v) -> onImageClick(itemsBean, v));
            menuItem.getDescTv().setOnClickListener((View v) -> onTitleClick(itemsBean, v));
            mainItemClickListener.bindRedDot(itemsBean, menuItem.getRdt());
            // This sets the MainMenuItem container's clickable flag only. The image and title
            // listeners set above stay in place either way.
            menuItem.setClickable(mainItemClickListener.isClickable(itemsBean.getModuleActionType()));
            // Visibility is applied last, after the cell content is filled.
            setCellVisibility(itemView, itemsBean);
        }
    }
}
