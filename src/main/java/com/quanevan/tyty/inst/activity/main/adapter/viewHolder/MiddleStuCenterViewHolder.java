/*
 * Binds the student-center card in the home list. It shows a user's works (SOpus) or shares
 * (SShare) in a two-row horizontal grid with a "more" link, and it also has a loading animation
 * and a no-data tip. showLoading replaces the list with an animated image. A later call to
 * showOpusWorks, showShareWorks or setNoDataVisible stops that animation through stopLoading and
 * brings back either the list or the tip. A null or empty list hides the whole card and its tag
 * instead of showing the tip, and each show call attaches a new MiddleStuCenterWorksAdapter.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.LayoutUtils;
import com.quanevan.tyty.inst.activity.main.VerticalTextView;
import com.quanevan.tyty.inst.activity.main.adapter.MiddleStuCenterWorksAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import resources.ResourceUtils2;

import style.FontUtils;

public class MiddleStuCenterViewHolder extends RecyclerView.ViewHolder {
    private VerticalTextView tagName;
    private VerticalTextView moreText;
    private ViewGroup tagContainer;
    private AutoRelativeLayout tagIconContainer;
    private AutoLinearLayout moreLayout;
    private ImageView noDataImage;
    private TextView noContentText;
    private RecyclerView recyclerView;
    private AutoLinearLayout noDataTip;
    private Context context;
    private ViewGroup parentLayout;
    /**
     * Set by showLoading so that stopLoading can stop the same drawable later; it is null until
     * showLoading first runs.
     */
    private AnimationDrawable loadingAnimation;

    public MiddleStuCenterViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_middle_stu_center, parent, false));
        // init views
        this.context = context;
        this.tagName = (VerticalTextView) itemView.findViewById(R.id.tv_tag_name);
        this.tagIconContainer = (AutoRelativeLayout) itemView.findViewById(R.id.iv_tag_container);
        this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleView);
        this.noDataTip = (AutoLinearLayout) itemView.findViewById(R.id.all_no_data_tip);
        this.tagContainer = (ViewGroup) itemView.findViewById(R.id.layout_tag_container);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // With two rows filled column by column and span size 1, even positions land in
                // the top row and odd positions in the bottom row.
                int position = parent.getChildAdapterPosition(view);
                int top = AppConfig.app.screen.getSizer().scaleByDevice(20,16);
                int bottom;
                // A top-row item gets a larger top offset and a bottom offset of 10, and a
                // bottom-row item gets a top offset of 10 and no bottom offset. That puts two
                // sizer 10s between the rows, and every item gets a right offset of 16.
                if (position % 2 == 0) {
                    bottom = AppConfig.app.screen.getSizer().scaleByDevice(10,10);
                } else {
                    top = AppConfig.app.screen.getSizer().scaleByDevice(10,10);
                    bottom = 0;
                }
                outRect.set(0, top, AppConfig.app.screen.getSizer().scaleByDevice(16,16), bottom);

            }
        });

        // A span count of 2 with HORIZONTAL orientation gives two rows that grow sideways, and
        // horizontal scrolling is switched off.
        this.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        this.moreLayout = (AutoLinearLayout) itemView.findViewById(R.id.arl_more);
        this.moreText = (VerticalTextView) itemView.findViewById(R.id.tv_more);
        this.moreText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        this.moreText.setText(ResourceUtils2.getString(R.string.description_ckqb));
        this.moreText.postDelayed(new Runnable() {
            @Override
            public void run() {
                moreText.setText(ResourceUtils2.getString(R.string.description_ckqb));
            }
        }, 1000);
        this.moreText.setTextSize(AppConfig.app.screen.getSizer().scaleByDevice(24,20));
        this.parentLayout = itemView.findViewById(R.id.arl_parent);

        // 背景条
        if (parentLayout != null) {
            FontUtils.setRoundBackground(parentLayout, ResourceUtils2.getColor(R.color.ls_color_7_alpha_white), ResourceUtils2.getColor(R.color.ls_color_4_alpha_white),
                    AppConfig.app.screen.getSizer().scale(32));
        }

        // 没有任何作品
        noContentText = (TextView) itemView.findViewById(R.id.tv_no_content);
        ResourceUtils2.setText(noContentText, R.string.nodata_message_header_no_work_yet);

        noDataImage = (ImageView) itemView.findViewById(R.id.iv_no_data);
    }

    /**
     * Can be called before any showLoading, since the null check skips stopping when no animation
     * has been stored. INVISIBLE keeps the image's space in the layout.
     */
    public void stopLoading() {
        noDataImage.setVisibility(View.INVISIBLE);
        AnimationDrawable loading = loadingAnimation;
        if (loading != null) {
            loading.stop();
        }
    }

    public void showOpusWorks(BaseActivity activity, List<SOpus> data, View.OnClickListener onClickListener) {
        // A null or empty list hides the card and its tag; the no-data tip is not shown from here.
        if (data == null || data.size() == 0) {
            // 没有内容就不需要显示
            tagContainer.setVisibility(View.GONE);
            parentLayout.setVisibility(View.GONE);
        } else {
            // Stops any running loading animation and shows the list and more link before the new
            // adapter is attached.
            setNoDataVisible(false);
            tagContainer.setVisibility(View.VISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            // A new adapter on each call replaces whatever data the grid showed before.
            recyclerView.setAdapter(new MiddleStuCenterWorksAdapter(context, data, activity));
            moreLayout.setOnClickListener(onClickListener);
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    public void bindTitle(AreasModel areasModel) {
        LayoutUtils.showTagName(areasModel.getName(), tagName, tagIconContainer);
    }

    public void showShareWorks(List<SShare> data, BaseActivity activity, View.OnClickListener onClickListener) {
        // 分享
        if (data == null || data.size() == 0) {
            tagContainer.setVisibility(View.GONE);
            parentLayout.setVisibility(View.GONE);
        } else {
            setNoDataVisible(false);
            tagContainer.setVisibility(View.VISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            // Uses the constructor that takes the data first, which is separate from the one used
            // for opus works.
            recyclerView.setAdapter(new MiddleStuCenterWorksAdapter(data, context, activity));
            moreLayout.setOnClickListener(onClickListener);
            moreLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        this.noDataImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.noDataImage.setImageResource(R.drawable.ls_works_loading_animation);
        this.noDataImage.setVisibility(View.VISIBLE);
        this.noDataTip.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        this.moreLayout.setVisibility(View.GONE);
        // The cast needs the loading resource to be an AnimationDrawable; it is stored so that
        // stopLoading can stop it.
        AnimationDrawable loading = (AnimationDrawable) this.noDataImage.getDrawable();
        loadingAnimation = loading;
        loading.start();
    }

    public void setNoDataVisible(boolean visible) {
        // Stops the animation first so the loading image is not left running when it is hidden or
        // replaced.
        stopLoading();

        this.noDataTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.noDataImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // Replaces the loading frame with the no-data image.
            ResourceUtils2.setImage(this.noDataImage, R.drawable.ls_main_stu_workshow_no_data);
        }
        this.noContentText.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The list and more link always take the opposite visibility to the tip, image and text.
        this.recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        this.moreLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
