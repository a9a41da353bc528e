/*
 * Lays out one home-page area as a non-scrolling grid of 12 spans that fills column by column, and
 * gives each item a share of a column by its module shape type. bindAreasModel first restyles each
 * run of consecutive horizontalMinRectangle items so that the run fills whole columns. It writes
 * the new types back into the area's own list, filters that list again, and hands the result to
 * ModuleShapeTypeAdapter. The span lookup and the item decoration both read subassemblyBeans,
 * which stays null until bindAreasModel attaches the adapter, so no item is laid out before then.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.apppages.model.eModuleShapeType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.LayoutUtils;
import com.quanevan.tyty.inst.activity.main.VerticalTextView;
import com.quanevan.tyty.inst.activity.main.adapter.ModuleShapeTypeAdapter;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.SubassemblyClickListener;

import xp.ResourceUtils2;

import y9.FontUtils;

public class CommonContentViewHolder extends RecyclerView.ViewHolder{

    private AutoFrameLayout parentLayout;
    private VerticalTextView tagNameView;
    private AutoRelativeLayout tagContainer;
    private RecyclerView recycleView;
    private BaseActivity activity;
    private List<SubassemblyBean> subassemblyBeans;
    private HashMap<eMainItemActionType, TextView> actionTextViews;
    /*
     * 垂直方向排列的所有组件的数量
     * */
    private int verticalCount;
    /**
     * Handed unchanged to each adapter that bindAreasModel builds, as is achievementCallback
     * through setAchievementListener.
     */
    private SubassemblyClickListener callback;
    private AchievementViewHolder.TextViewBinder achievementCallback;
    private boolean isExpanded;
    private AreasModel areasModel;
    private ModuleShapeTypeAdapter adapter;

    public CommonContentViewHolder(BaseActivity activity, ViewGroup parent, HashMap<eMainItemActionType, TextView> actionTextViews, SubassemblyClickListener callback, AchievementViewHolder.TextViewBinder achievementCallback) {
        // Inflated with attachToRoot false because RecyclerView adds the item view itself.
        super(LayoutInflater.from(activity).inflate(R.layout.item_main_four_home_page_common_content, parent, false));
        this.activity = activity;
        isExpanded = false;
        // Gives the common_bg view a rounded background from two colours, with its size taken from
        // the screen scaler.
        FontUtils.setRoundBackground(itemView.findViewById(R.id.common_bg), ResourceUtils2.getColor(R.color.ls_color_7_alpha_white), ResourceUtils2.getColor(R.color.ls_color_4_alpha_white),AppConfig.AppFlags.screenAdapter.scaler().scale(32, 28));
        tagNameView = itemView.findViewById(R.id.tv_tag_name);
        tagContainer = itemView.findViewById(R.id.iv_tag_container);
        recycleView = itemView.findViewById(R.id.recycleView);
        parentLayout = itemView.findViewById(R.id.layout_parent);

        this.callback = callback;
        this.actionTextViews = actionTextViews;
        this.achievementCallback = achievementCallback;

        // With horizontal orientation the 12 spans split each column's height, so items fill a
        // column top to bottom before moving right. canScrollHorizontally returning false stops
        // the grid from scrolling on its own.
        final GridLayoutManager manager = new GridLayoutManager(this.activity, 12, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // Spans out of 12 in one column: 12 is the full height, 6 is half, 4 is a third and 3 is a
        // quarter. Shapes not listed here also take 12. For example, three horizontalMinRectangle3
        // items at 4 spans each stack to fill one column.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (subassemblyBeans.get(position).getModuleShapeType() == eModuleShapeType.horizontalRectangle)
                    return 6;
                if (subassemblyBeans.get(position).getModuleShapeType() == eModuleShapeType.verticalMinRectangle)
                    return 6;
                if (subassemblyBeans.get(position).getModuleShapeType() == eModuleShapeType.verticalRectangle)
                    return 12;
                if (subassemblyBeans.get(position).getModuleShapeType() == eModuleShapeType.square)
                    return 4;
                if (subassemblyBeans.get(position).getModuleShapeType() == eModuleShapeType.verticalBigRectangle)
                    return 12;
                if (subassemblyBeans.get(position).getModuleShapeType() == eModuleShapeType.bigSquare)
                    return 6;
                if (subassemblyBeans.get(position).getModuleShapeType() == eModuleShapeType.horizontalMinRectangle)
                    return 3;
                if (subassemblyBeans.get(position).getModuleShapeType() == eModuleShapeType.achievement)
                    return 12;
                if (subassemblyBeans.get(position).getModuleShapeType() == eModuleShapeType.verticalTableRectangle)
                    return 12;
                if (subassemblyBeans.get(position).getModuleShapeType() == eModuleShapeType.horizontalMinRectangle2)
                    return 6;
                if (subassemblyBeans.get(position).getModuleShapeType() == eModuleShapeType.horizontalMinRectangle3)
                    return 4;
                return 12;

            }
        });

        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Holds the view's adapter position, which is used as an index into
                // subassemblyBeans.
                int itemCount = parent.getChildAdapterPosition(view);
                int right = AppConfig.AppFlags.screenAdapter.scaler().scale(16, 16);
                int top = AppConfig.AppFlags.screenAdapter.scaler().scale(8, 8);
                int bottom = AppConfig.AppFlags.screenAdapter.scaler().scale(8, 8);
                // horizontalRectangle items take 6 spans, so two share a column, and one of the
                // pair gets a gap of 10 by its parity counted from the nearest earlier item of
                // another shape. Example: for square, horizontalRectangle, horizontalRectangle at
                // positions 0 to 2, position 1 gives 1-0=1 and takes the larger bottom gap, and
                // position 2 gives 2-0=2 and takes the larger top gap. With no earlier item of
                // another shape the search returns -1, so position 0 counts as odd.
                if (subassemblyBeans.get(itemCount).getModuleShapeType() == eModuleShapeType.horizontalRectangle) {
                    int abc = (itemCount -findPrecedingNonHorizontal(itemCount)) % 2;
                    if (abc == 1) {
                        bottom = AppConfig.AppFlags.screenAdapter.scaler().scale(10, 10);
                    } else {
                        top = AppConfig.AppFlags.screenAdapter.scaler().scale(10, 10);
                    }
                }
                outRect.set(0, top, right, bottom);
            }
        });

        recycleView.setLayoutManager(manager);
    }

    // 没有找到时返回 -1
    private int findPrecedingNonHorizontal(int pos) {
        // The scan starts at pos itself, so a pos that is not horizontalRectangle returns pos.
        for (int i = pos; i >= 0; i--) {
            if (subassemblyBeans.get(i).getModuleShapeType() != eModuleShapeType.horizontalRectangle) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Key for the current run of horizontalMinRectangle items in bindAreasModel. It starts at 1,
     * rises by one for each item of another shape, and bindAreasModel does not reset it, so keys
     * carry on from the previous bind.
     */
    int groupIndex = 1;

    public void bindAreasModel(AreasModel areasModel) {
        this.areasModel = areasModel;

        // Maps each run key to that run's items in list order.
        HashMap<Integer, List<SubassemblyBean>> map = new HashMap<>();
        /**
         * 对俩个长横条之间的横条，将它们的类型更改为不同的类型，为了让它们在奇数时，展示不同样式
         * 将其中连续的横条分组，后面再对每组进行特殊处理
         */
        List<SubassemblyBean> supported = ActionTypeChecks.filterSupported(areasModel.subassemblys);
        // Example: with groupIndex at 1, the types min, min, square, min give runs 1:[a,b] and
        // 2:[d], because the square moves the key on. Several items of other shapes in a row skip
        // keys but never create an empty run.
        for(int i=0;i<supported.size();i++){
            if(supported.get(i).getModuleShapeType()  ==eModuleShapeType.horizontalMinRectangle){
                List<SubassemblyBean> list ;
                if(map.get(groupIndex) == null){
                    list = new ArrayList<>();
                }else{
                    list = map.get(groupIndex);
                }
                list.add(supported.get(i));
                map.put(groupIndex,list);
            }else{
                groupIndex ++ ;
            }
        }

        //切换样式
        List<SubassemblyBean> list = new ArrayList<>();
        // Sets new types by run size so each run fills whole 12-span columns. Runs of 2 or fewer
        // get 6 each, runs of 3 or 6 get 4 each, and runs of 4 keep 3 each. A run of 5 becomes two
        // at 6 then three at 4, a run of 7 becomes three at 4 then four at 3, and runs of 8 or
        // more stay unchanged. Example: a run of 7 fills 4+4+4=12 and then 3+3+3+3=12, two full
        // columns. HashMap key order is not defined, but list is only used for the id lookup
        // below, so its order does not matter.
        for(Integer integer : map.keySet()){
            List<SubassemblyBean> list1 = map.get(integer);
            for(int j=0;j<list1.size();j++){
                if(list1.size() < 8) {
                    if(list1.size() <= 2){
                        list1.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle2);
                    }
                    if(list1.size() == 3){
                        list1.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle3);
                    }
                    if(list1.size() == 6){
                        list1.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle3);
                    }
                    if(list1.size() == 4){
                        list1.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle);
                    }
                    if(list1.size() == 5){
                        if(j == 0 || j == 1 ){
                            list1.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle2);
                        }else {
                            list1.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle3);
                        }
                    }
                    if(list1.size() == 7){
                        if(j == 0 || j == 1 || j == 2 ){
                            list1.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle3);
                        }else {
                            list1.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle);
                        }
                    }
                }
                list.add(list1.get(j));
            }
        }

        /*将修改过结果的数据放入原始数据源*/
        for(int i=0;i<areasModel.subassemblys.size();i++){
            for(SubassemblyBean bean:list){
                if((areasModel.subassemblys.get(i).id != null && bean.id != null)){
                    if(areasModel.subassemblys.get(i).id.equals(bean.id)){
                        areasModel.subassemblys.get(i).setModuleShapeType(bean.getModuleShapeType());
                    }
                }
            }
        }

// Filtered again after the write-back so the adapter, the span lookup and the decoration all see
// the new types. It must come before the adapter is attached below.
subassemblyBeans = ActionTypeChecks.filterSupported(areasModel.subassemblys);
        // Counts the four shapes that take a full column of 12 spans, adding to the count's
        // previous value instead of starting from zero.
        for (SubassemblyBean bean : subassemblyBeans) {
            if (bean.getModuleShapeType() == eModuleShapeType.verticalRectangle ||
                    bean.getModuleShapeType() == eModuleShapeType.verticalBigRectangle ||
                    bean.getModuleShapeType() == eModuleShapeType.achievement ||
                    bean.getModuleShapeType() == eModuleShapeType.verticalTableRectangle) {
                verticalCount++;
            }
        }

        LayoutUtils.showTagName(areasModel.getName(), tagNameView, tagContainer);

        // A new adapter is built on every bind, over the filtered list.
        adapter = new ModuleShapeTypeAdapter(subassemblyBeans, activity, actionTextViews,parentLayout, callback);
        adapter.setAchievementListener(achievementCallback);
        recycleView.setAdapter(adapter);
    }
}
