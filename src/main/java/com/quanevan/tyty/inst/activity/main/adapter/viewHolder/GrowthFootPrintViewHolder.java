/*
 * Drives one home-page section with a tag title, a non-scrolling list of works, a "more" entry and
 * a no-data tip. The constructor inflates the layout, finds the child views and sets up the inner
 * list once. showLoading starts a frame animation in the tip image. setEmptyState stops that
 * animation and swaps the list against the tip, and showWorks also reaches it for a non-empty
 * list. showWorks then binds a new adapter over the works, and bindAreaName fills the tag title.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.LayoutUtils;
import com.quanevan.tyty.inst.activity.main.VerticalTextView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import skin.OnItemEventListener;

import resources.ResourceUtils2;

import y9.FontUtils;
public class GrowthFootPrintViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private VerticalTextView moreText;
    private VerticalTextView tagName;


    private AutoLinearLayout moreContainer;
    private AutoLinearLayout noDataTip;
    private AutoRelativeLayout tagContainer;
    private ViewGroup contentContainer;
    private RecyclerView recyclerView;

    /**
     * Set by showLoading and stopped by stopLoadingAnimation; it stays null until showLoading
     * runs, which is why the stop path checks for null.
     */
    private AnimationDrawable loadingAnimation;

    private TextView noContentText;
    private ImageView noDataImage;

    /**
     * Handed to each adapter built in showWorks; the more entry gets its own click listener
     * instead.
     */
    private OnItemEventListener listener;

    public GrowthFootPrintViewHolder(Context context, ViewGroup parent, OnItemEventListener l) {
        // The parent is passed so the XML layout params apply, with attachToRoot false because the
        // RecyclerView adds the item view itself.
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_middle_growth_foot_print, parent, false));

        this.context = context;
        this.listener = l;

        tagName = itemView.findViewById(R.id.tv_tag_name);
        tagContainer = itemView.findViewById(R.id.iv_tag_container);
        recyclerView = itemView.findViewById(R.id.recycleView);
        noDataTip = itemView.findViewById(R.id.all_no_data_tip);
        // 设置间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Spacing depends on the parity of the adapter position. Left is always zero, and
                // each size is one of two values chosen by the size selector. Position 4 takes
                // this branch: top (20,16), right (16,16), bottom (10,10). Position 5 gets top
                // (10,10), the same right and bottom 0.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.set(0, AppContext.flags.sizes.sizeSelector().scale(20, 16), AppContext.flags.sizes.sizeSelector().scale(16, 16), AppContext.flags.sizes.sizeSelector().scale(10, 10));
                } else {
                    outRect.set(0, AppContext.flags.sizes.sizeSelector().scale(10, 10), AppContext.flags.sizes.sizeSelector().scale(16, 16), 0);
                }
            }
        });

        // Both scroll directions are turned off, so the inner list never scrolls on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        moreContainer = itemView.findViewById(R.id.arl_more);
        moreText = itemView.findViewById(R.id.tv_more);
        moreText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        moreText.setText(ResourceUtils2.getString(R.string.description_ckqb));
        // Sets the same string once more, one second after construction, through the view's
        // message queue.
        moreText.postDelayed(new Runnable() {
            @Override
            public void run() {
                moreText.setText(ResourceUtils2.getString(R.string.description_ckqb));
            }
        }, 1000);
        moreText.setTextSize(AppContext.flags.sizes.sizeSelector().scale(24, 20));

        //没有数据显示
        contentContainer = itemView.findViewById(R.id.arl_parent);
        noContentText = itemView.findViewById(R.id.tv_no_content);
        ResourceUtils2.setText(noContentText, R.string.nodata_message_header_no_work_yet);

        noDataImage = itemView.findViewById(R.id.iv_no_data);
    }

    /**
     * INVISIBLE keeps the image's space; setEmptyState overrides this visibility right after
     * calling here.
     */
    public void stopLoadingAnimation() {
        // 停止动画
        noDataImage.setVisibility(View.INVISIBLE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    public void showWorks(final BaseActivity activity, final List<SOpus> list, View.OnClickListener listener) {
        // A null or empty list hides the tag and the whole content box, so neither the list nor
        // the no-data tip shows.
        if (list == null || list.size() == 0) {
            tagContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.GONE);
        } else {
            setEmptyState(false);
            tagContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.VISIBLE);
            FontUtils.setRoundBackground(contentContainer,ResourceUtils2.getColor(R.color.ls_color_7_alpha_white),ResourceUtils2.getColor(R.color.ls_color_4_alpha_white),AppContext.flags.sizes.sizeSelector().scale(32, 28));
            // A fresh adapter is built on every call and given the field listener; the parameter
            // of the same name only reaches the more entry below.
            recyclerView.setAdapter(new MiddleStuGrowthFootPrintAdapter(context, list, activity, this.listener));
            moreContainer.setOnClickListener(listener);
            moreContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        noDataImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        noDataImage.setImageResource(R.drawable.ls_works_loading_animation);
        noDataImage.setVisibility(View.VISIBLE);
        noDataTip.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        moreContainer.setVisibility(View.GONE);
        // 使用AnimationDrawable加载动画
        loadingAnimation = (AnimationDrawable) noDataImage.getDrawable();
        loadingAnimation.start();
    }


    /**
     * With true, the static no-data picture and text show and the list and more entry hide. With
     * false, the tip is gone and the list and more entry show.
     */
    public void setEmptyState(boolean isEmpty) {
        stopLoadingAnimation();
        noDataTip.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        noDataImage.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            ResourceUtils2.setImage(noDataImage, R.drawable.ls_main_stu_workshow_no_data);
        }
        noContentText.setVisibility((isEmpty ? View.VISIBLE : View.GONE));
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        moreContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Passes the area's name, the tag view and its container to LayoutUtils.showTagName;
     * areasModel must not be null.
     */
    public void bindAreaName(AreasModel areasModel) {
        LayoutUtils.showTagName( areasModel.getName(),tagName,tagContainer);
    }
}
