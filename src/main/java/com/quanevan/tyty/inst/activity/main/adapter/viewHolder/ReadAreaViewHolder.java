/*
 * Shows one reading area as a captioned grid of up to eight entries, with the more link shown when
 * the area has over eight. The constructor builds the card, a spacing decoration, the grid adapter
 * and its click forwarding once. bindArea then swaps in the area's name, a grid layout manager
 * sized to the entry count, and the entries. The decoration reads the adapter's current data at
 * each layout, so its row split follows the last bind.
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
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.LayoutUtils;
import com.quanevan.tyty.inst.activity.main.VerticalTextView;
import com.quanevan.tyty.inst.activity.main.adapter.ReadAreaAdapter;
import com.quanevan.tyty.inst.ui.books.NewReadAreaActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import listener.SubassemblyClickListener;

import resource.ResourceUtils2;

import style.FontUtils;

public class ReadAreaViewHolder extends RecyclerView.ViewHolder {

    private VerticalTextView tagName;
    private AutoLinearLayout moreLayout;
    private View spaceView;
    private VerticalTextView moreText;
    private RecyclerView recycleView;
    private BaseActivity activity;
    /**
     * Created once and reused; bindArea replaces its data.
     */
    private final ReadAreaAdapter adapter;
    private SubassemblyClickListener listener;
    private AutoRelativeLayout tagContainer;

    public ReadAreaViewHolder(BaseActivity activity, ViewGroup parent, SubassemblyClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_main_four_home_page_read_area, parent, false));
        this.activity = activity;
        this.listener = listener;

        // Gives the card a rounded background with two colors and a radius scaled from 32.
        FontUtils.setRoundBackground(itemView.findViewById(R.id.arl_parent), ResourceUtils2.getColor(R.color.ls_color_7_alpha_white), ResourceUtils2.getColor(R.color.ls_color_4_alpha_white), AppContext.app.screenAdapter.get().scaleSize(32));

        tagName = itemView.findViewById(R.id.tv_tag_name);
        moreLayout = itemView.findViewById(R.id.arl_more);
        spaceView = itemView.findViewById(R.id.view_space);
        moreText = itemView.findViewById(R.id.tv_more);
        tagContainer = itemView.findViewById(R.id.iv_tag_container);

        recycleView = itemView.findViewById(R.id.recycleView);
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // outRect gets left 0, top lineNum, right space and bottom rightNum. First-row
                // items use top adaptSize(20, 16) and bottom adaptSize(10, 10); later items use
                // top adaptSize(10, 10) and bottom 0. With eight or more items the first row is
                // positions 0 to 3, matching bindArea's four spans. With fewer it is the first
                // ceil(n/2), so 5 items give positions 0 to 2.
                int pos = parent.getChildAdapterPosition(view);
                int lineNum = AppContext.app.screenAdapter.get().adaptSize(20, 16);
                int rightNum = 0;
                int space = AppContext.app.screenAdapter.get().adaptSize(16, 16);
                if (adapter.getData().size() >= 8)   //8是两排四个
                {
                    if (pos < 4) {
                        rightNum = AppContext.app.screenAdapter.get().adaptSize(10, 10);
                    } else {
                        lineNum = AppContext.app.screenAdapter.get().adaptSize(10, 10);
                        rightNum = 0;
                    }
                } else {
                    int line = (int) Math.ceil(Float.valueOf(adapter.getData().size()) / 2);  //向上取整得到每排的个数
                    if (pos < line) {
                        rightNum = AppContext.app.screenAdapter.get().adaptSize(10, 10);
                    } else {
                        lineNum = AppContext.app.screenAdapter.get().adaptSize(10, 10);
                        rightNum = 0;
                    }
                }

                outRect.set(0, lineNum, space, rightNum);
            }
        });
        // Starts with no data; rows appear once bindArea calls setNewData.
        adapter = new ReadAreaAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The click parameter named adapter hides the field, so the bean is taken from
                    // the field through ReadAreaViewHolder.this.
                    listener.onSubassemblyClick(ReadAreaViewHolder.this.adapter.getData().get(position));
                }
            }
        });

        moreText.setText(ResourceUtils2.getString(R.string.description_ckqb));
        moreText.postDelayed(new Runnable() {
            @Override
            public void run() {
                moreText.setText(ResourceUtils2.getString(R.string.description_ckqb));
            }
        }, 1000);
        moreText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        moreText.setTextSize(AppContext.app.screenAdapter.get().adaptSize(24, 20));


        recycleView.setAdapter(adapter);

    }

    /**
     * Rebinds the holder to areasModel, which must not be null; when entries are present, the
     * layout manager and the data are both replaced on every call.
     */
    public void bindArea(AreasModel areasModel) {
        LayoutUtils.showTagName(areasModel.getName(), tagName, tagContainer);

        List<SubassemblyBean> beans = new ArrayList<>();
        // When subassemblys is null, the grid is emptied and the "more" link is hidden.
        if (areasModel.subassemblys != null) {

            GridLayoutManager layoutManager;
            // For up to eight entries the more link is hidden, the spacer is shown, and ceil(n/2)
            // spans make two rows. So 5 entries give 3 spans (3 then 2), and 8 give 4; max(1, …)
            // keeps zero entries at one span.
            if (areasModel.subassemblys.size() <= 8) {
                moreLayout.setVisibility(View.GONE);
                spaceView.setVisibility(View.VISIBLE);

                int line = (int) Math.ceil(Float.valueOf(areasModel.subassemblys.size()) / 2);  //向上取整得到每排的个数
                // Scrolling is turned off in both directions so the grid does not scroll inside
                // the card.
                layoutManager = new GridLayoutManager(activity, Math.max(1, line)) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                beans.addAll(areasModel.subassemblys);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.GONE);
                // The link opens the full area in NewReadAreaActivity, passing the whole model
                // rather than only the eight shown.
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        List<SubassemblyBean> userBeanList = new ArrayList<>();
                        userBeanList.addAll(areasModel.subassemblys);
                        NewReadAreaActivity.launch(activity, areasModel);
                    }
                });
                layoutManager = new GridLayoutManager(activity, 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };

                // Shows exactly the first eight entries in a four-column grid of two rows; this
                // branch runs only with more than eight, so index 7 exists.
                for (int i = 0; i < 8; i++) {
                    beans.add(areasModel.subassemblys.get(i));
                }
            }

            recycleView.setLayoutManager(layoutManager);
            adapter.setNewData(beans);
        } else {
            moreLayout.setVisibility(View.GONE);
            spaceView.setVisibility(View.VISIBLE);
            adapter.setNewData(beans);
        }
    }

}
