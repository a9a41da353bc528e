/*
 * Binds one reading-area card in the home list: a vertical tag title, a grid of up to eight items
 * from the area that does not scroll, and a "more" link when the area holds more than eight. The
 * constructor builds the inner RecyclerView and its adapter once. Each bindArea call then sets a
 * new grid layout manager and a fresh item list, so a recycled holder does not keep rows from an
 * earlier area. Tapping a grid item passes that item's bean to the callback given to the
 * constructor, and tapping the more link opens NewReadAreaActivity with the whole area.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.LayoutUtils;
import com.quanevan.tyty.inst.activity.main.VerticalTextView;
import com.quanevan.tyty.inst.activity.main.adapter.MOrTReadAreaAdapter;
import com.quanevan.tyty.inst.ui.books.NewReadAreaActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;
import listener.SubassemblyClickListener;

import resources.ResourceUtils2;

import style.FontUtils;

public class MOrTReadAreaViewHolder extends RecyclerView.ViewHolder {
    /**
     * Created once with no data; bindArea replaces its list on each bind, and the item click
     * handler looks beans up in it by position.
     */
    private final MOrTReadAreaAdapter adapter;
    private RecyclerView recyclerView;
    private VerticalTextView tagName;
    private final ViewGroup tagContainer;
    private AutoRelativeLayout tagIconContainer;
    private BaseActivity activity;
    private final View tagRvTop;
    private final View tagRvBottom;
    private AutoLinearLayout moreLayout;
    private VerticalTextView moreText;
    private final ViewGroup parentLayout;
    /**
     * May be null, in which case grid taps do nothing.
     */
    private SubassemblyClickListener itemCallback;

    public MOrTReadAreaViewHolder(BaseActivity activity, ViewGroup parent, SubassemblyClickListener itemCallback) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_main_four_home_page_m_or_t_read_area, parent, false));
        this.activity = activity;
        this.itemCallback = itemCallback;
        // 背景条
        ViewGroup contentLayout = (ViewGroup) itemView.findViewById(R.id.ll_bg);
        // Gives the card its rounded background, using two colour resources and a corner size of
        // 32 scaled by the screen adapter.
        FontUtils.setRoundBackground(contentLayout, ResourceUtils2.getColor(R.color.ls_color_7_alpha_white), ResourceUtils2.getColor(R.color.ls_color_4_alpha_white),
                AppConfig.app.screenAdapter.get().scaleSize(32));

        // init views
        tagRvTop = itemView.findViewById(R.id.view_tag_rv1);
        tagRvBottom = itemView.findViewById(R.id.view_tag_rv2);
        tagName = (VerticalTextView) itemView.findViewById(R.id.tv_tag_name);
        moreLayout = (AutoLinearLayout) itemView.findViewById(R.id.arl_more);
        moreText = (VerticalTextView) itemView.findViewById(R.id.tv_more);
        tagContainer = (ViewGroup) itemView.findViewById(R.id.layout_tag_container);
        tagIconContainer = (AutoRelativeLayout) itemView.findViewById(R.id.iv_tag_container);
        parentLayout = (ViewGroup) itemView.findViewById(R.id.arl_parent);
        recyclerView = itemView.findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every grid cell gets a scaled 16 offset on its top and right edges and none on
                // the left or bottom.
                outRect.set(0, AppConfig.app.screenAdapter.get().scaleSize(16), AppConfig.app.screenAdapter.get().scaleSize(16), 0);
            }
        });
        adapter = new MOrTReadAreaAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                if (null != itemCallback) {
                    // Reads from this holder's adapter field rather than the adapter1 argument;
                    // the position indexes the list most recently set by bindArea.
                    itemCallback.onSubassemblyClick(adapter.getData().get(position));
                }
            }
        });
        moreText.setText(ResourceUtils2.getString(R.string.description_ckqb));
        moreText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The tag column and both divider views are hidden for position 0 or when isQQ is true, and
     * shown otherwise. Because holders are recycled, both branches set all three views.
     */
    private void setTagVisible(int position, boolean isQQ) {
        if (position == 0 || isQQ) {
            tagContainer.setVisibility(View.GONE);
            tagRvTop.setVisibility(View.GONE);
            tagRvBottom.setVisibility(View.GONE);

        } else {
            tagContainer.setVisibility(View.VISIBLE);
            tagRvTop.setVisibility(View.VISIBLE);
            tagRvBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * data itself must not be null, because its name is read first. If subassemblys is null, the
     * grid is cleared, the more link is hidden and the previous layout manager stays in place.
     */
    public void bindArea(int position, boolean isQQ, AreasModel data) {
        setTagVisible(position, isQQ);

        // 显示标题
        LayoutUtils.showTagName(data.getName(), tagName, tagIconContainer);

        List<SubassemblyBean> tempList = new ArrayList<>();
        // 显示书籍
        if (data.subassemblys != null) {
            GridLayoutManager gridLayoutManager;
            if (data.subassemblys.size() <= 8) {
                moreLayout.setVisibility(View.GONE);
                // Splits the items into at most two rows. For example, 5 items gives ceil(2.5) = 3
                // columns, which makes rows of 3 and 2, and 8 items gives 4 columns. With an empty
                // list ceil gives 0, and max lifts the span count to 1.
                int count = Math.max(1, (int) Math.ceil(Float.valueOf(data.subassemblys.size()) / 2));
                // Scrolling is turned off in both directions, so the inner grid does not scroll
                // within the card.
                gridLayoutManager = new GridLayoutManager(activity, count) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                tempList.addAll(data.subassemblys);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        List<SubassemblyBean> list = new ArrayList<>();
                        list.addAll(data.subassemblys);
                        NewReadAreaActivity.launch(activity, data);
                    }
                });
                // Four columns over exactly eight items makes two full rows; the remaining items
                // are reached only through the more link.
                gridLayoutManager = new GridLayoutManager(activity, 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                // This branch runs only when there are more than eight items, so indexes 0 to 7
                // always exist.
                for (int i = 0; i <= 7; i++) {
                    SubassemblyBean bean = data.subassemblys.get(i);
                    tempList.add(bean);
                }
            }
            // A new layout manager is set on every bind because the span count depends on how many
            // items this area has.
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter.setNewData(tempList);
        } else {
            // Clears the adapter so items from a previously bound area are not left showing.
            moreLayout.setVisibility(View.GONE);
            adapter.setNewData(tempList);
        }
    }
}
