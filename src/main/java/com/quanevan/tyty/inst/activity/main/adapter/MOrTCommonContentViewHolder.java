/*
 * Binds one home-page area into a card whose inner RecyclerView lays out the area's entries in a
 * 12-span horizontal grid that does not scroll. The constructor wires span sizes and item spacing
 * to the fields subassemblys and areaModel. Those fields are only read once bindArea has set them
 * and attached an adapter. bindArea gathers runs of consecutive horizontalMinRectangle entries and
 * rewrites their shape type by run length so that each grid column adds up to 12 spans. It then
 * copies those shapes back onto the area's entries by id and gives the filtered list to a new
 * MOrTModuleShapeTypeAdapter.
 */
package com.quanevan.tyty.inst.activity.main.adapter;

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
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.apppages.model.eModuleShapeType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.LayoutUtils;
import com.quanevan.tyty.inst.activity.main.VerticalTextView;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.AchievementViewHolder;
import com.quanevan.tyty.inst.customView.ObservableScrollView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.SubassemblyClickListener;

import skin.OnItemEventListener;

import resource.ResourceUtils2;

import ui.FontUtils;

public class MOrTCommonContentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Run key for bindArea's grouping. Every entry that is not horizontalMinRectangle bumps it,
     * and it is never reset, so keys keep rising across binds. Only whether two entries share a
     * key matters, because the map it indexes is rebuilt on each call.
     */
    int groupKey = 1;

    private BaseActivity activity;
    private final View tagView1;
    private final View tagView2;
    private VerticalTextView tagNameView;
    private AutoRelativeLayout tagContainer;
    private final ViewGroup rootLayout;
    private RecyclerView recyclerView;
    private AchievementViewHolder.TextViewBinder achievementCallback;
    private SubassemblyClickListener callback;

    private AutoFrameLayout parentLayout;
    /**
     * Entries on show. The span lookup and the decoration index into it by adapter position, and
     * bindArea passes this same list to the adapter, so positions line up.
     */
    private List<SubassemblyBean> subassemblys;
    private HashMap<eMainItemActionType, TextView> actionTextViews;
    private final ViewGroup tagRootLayout;
    private MOrTModuleShapeTypeAdapter adapter;
    private OnItemEventListener itemCallback;
    private ObservableScrollView scrollView;
    /**
     * Area last bound. The decoration reads its areaType to choose three- or four-item columns for
     * horizontalMinRectangle tiles.
     */
    private AreasModel areaModel;

    public MOrTCommonContentViewHolder(BaseActivity activity, ViewGroup viewGroup, HashMap<eMainItemActionType, TextView> actionTextViews, SubassemblyClickListener callback, AchievementViewHolder.TextViewBinder achievementCallback, ObservableScrollView scrollView, OnItemEventListener itemCallback) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_main_four_home_page_m_or_t_common_content, viewGroup, false));
        this.activity = activity;
        this.scrollView = scrollView;
        tagView1 = itemView.findViewById(R.id.view_tag_rv1);
        tagView2 = itemView.findViewById(R.id.view_tag_rv2);
        tagNameView = itemView.findViewById(R.id.tv_tag_name);
        tagContainer = itemView.findViewById(R.id.iv_tag_container);
        rootLayout = (ViewGroup) itemView.findViewById(R.id.rv_root);
        // Paints the card background from the two colour resources, with a size of 32 scaled to
        // the screen.
        FontUtils.setBackgroundColors(rootLayout, ResourceUtils2.getColor(R.color.ls_color_7_alpha_white), ResourceUtils2.getColor(R.color.ls_color_4_alpha_white), AppContext.app.screen.scaler().scaleSize(32));


        recyclerView = itemView.findViewById(R.id.recycleView);
        parentLayout = itemView.findViewById(R.id.layout_parent);
        tagRootLayout = (ViewGroup)itemView.findViewById(R.id.fl_tag_root);

        this.callback = callback;
        this.actionTextViews=actionTextViews;
        this.achievementCallback = achievementCallback;
        this.itemCallback = itemCallback;
        // With HORIZONTAL orientation the 12 spans run along the column height, so a span size is
        // the share of a column an item fills. Horizontal scrolling is turned off, so the grid
        // never scrolls by itself.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 12, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // Spans out of 12 per shape. Two horizontalMinRectangle2 fill a column (6+6), three
        // horizontalMinRectangle3 fill one (4+4+4), and four horizontalMinRectangle fill one
        // (3+3+3+3). Shapes not tested here take a whole column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.horizontalRectangle) {
                    return 6;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.verticalMinRectangle) {
                    return 6;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.verticalRectangle) {
                    return 12;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.square) {
                    return 4;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.verticalBigRectangle) {
                    return 12;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.bigSquare) {
                    return 6;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.horizontalMinRectangle) {
                    return 3;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.achievement) {
                    return 12;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.verticalTableRectangle) {
                    return 12;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.horizontalMinRectangle2) {
                    return 6;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.horizontalMinRectangle3) {
                    return 4;
                }
                return 12;
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each remainder below is taken on the position in the whole list, not within a
                // run, so a run that starts mid-list shifts which of its items lose the bottom
                // offset.
                int position = parent.getChildAdapterPosition(view);
                // Two-per-column shapes get 8 above and below, plus 16 on the right as the gap
                // before the next column.
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.horizontalRectangle || subassemblys.get(position).getModuleShapeType() == eModuleShapeType.verticalMinRectangle || subassemblys.get(position).getModuleShapeType() == eModuleShapeType.horizontalMinRectangle2) {
                    outRect.set(0, AppContext.app.screen.scaler().scaleDimen(8), AppContext.app.screen.scaler().scaleDimen(16), AppContext.app.screen.scaler().scaleDimen(8));
                    return;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.square || subassemblys.get(position).getModuleShapeType() == eModuleShapeType.horizontalMinRectangle3) {
                    // Only positions that are multiples of 3 drop the bottom offset; remainders 1
                    // and 2 both get 8/16/8. For example, positions 3 and 6 end with bottom 0,
                    // while 4 and 5 keep bottom 8.
                    int rem3 = position % 3;
                    if (rem3 == 0) {
                        outRect.set(0, AppContext.app.screen.scaler().scaleDimen(8), AppContext.app.screen.scaler().scaleDimen(16), 0);
                    } else if (rem3 == 2) {
                        outRect.set(0, AppContext.app.screen.scaler().scaleDimen(8), AppContext.app.screen.scaler().scaleDimen(16), AppContext.app.screen.scaler().scaleDimen(8));
                    } else {
                        outRect.set(0, AppContext.app.screen.scaler().scaleDimen(8), AppContext.app.screen.scaler().scaleDimen(16), AppContext.app.screen.scaler().scaleDimen(8));
                    }
                    return;
                }
                if (subassemblys.get(position).getModuleShapeType() == eModuleShapeType.horizontalMinRectangle) {
                    // Material-manager areas whose whole filtered list has fewer than 6 entries
                    // step in threes. All other areas step in fours, where positions 0, 4, 8 drop
                    // the bottom offset.
                    if ((areaModel.areaType == eAreaType.tea_materialManager || areaModel.areaType == eAreaType.manage_materialManager) && subassemblys.size() < 6) {
                        int rem2 = position % 3;
                        if (rem2 == 0) {
                            outRect.set(0, AppContext.app.screen.scaler().scaleDimen(8), AppContext.app.screen.scaler().scaleDimen(16), 0);
                        } else if (rem2 == 2) {
                            outRect.set(0, AppContext.app.screen.scaler().scaleDimen(8), AppContext.app.screen.scaler().scaleDimen(16), AppContext.app.screen.scaler().scaleDimen(8));
                        } else {
                            outRect.set(0, AppContext.app.screen.scaler().scaleDimen(8), AppContext.app.screen.scaler().scaleDimen(16), AppContext.app.screen.scaler().scaleDimen(8));
                        }
                    } else {
                        int rem2 = position % 4;
                        if (rem2 == 0) {
                            outRect.set(0, AppContext.app.screen.scaler().scaleDimen(8), AppContext.app.screen.scaler().scaleDimen(16), 0);
                        } else if (rem2 == 3) {
                            outRect.set(0, AppContext.app.screen.scaler().scaleDimen(8), AppContext.app.screen.scaler().scaleDimen(16), AppContext.app.screen.scaler().scaleDimen(8));
                        } else {
                            outRect.set(0, AppContext.app.screen.scaler().scaleDimen(8), AppContext.app.screen.scaler().scaleDimen(16), AppContext.app.screen.scaler().scaleDimen(8));
                        }
                    }
                    return;
                }
                // Every other shape gets only a right gap, scaled with scaleSize rather than
                // scaleDimen.
                outRect.set(0, 0, AppContext.app.screen.scaler().scaleSize(16), 0);
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Hides the tag block and both tag markers when there is no top margin or the caller asks;
     * otherwise it shows all three.
     */
    private void setTagVisibility(int marginTop, boolean isHidden) {
        if (marginTop == 0 || isHidden) {
            tagRootLayout.setVisibility(View.GONE);
            tagView1.setVisibility(View.GONE);
            tagView2.setVisibility(View.GONE);
        } else {
            tagRootLayout.setVisibility(View.VISIBLE);
            tagView1.setVisibility(View.VISIBLE);
            tagView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shape types on areasModel's entries are changed in place, so a later bind of the same
     * model starts from the rewritten shapes.
     */
    public void bindArea(int marginTop, boolean isHidden, AreasModel areasModel) {
        this.areaModel = areasModel;
        setTagVisibility(marginTop, isHidden);

        // 连续的 horizontalMinRectangle 分到同一组
        HashMap<Integer, List<SubassemblyBean>> horizontalMinMap = new HashMap<>();
        // Because grouping runs on the supported entries, a dropped entry sitting between two
        // horizontalMinRectangle entries does not split their run.
        List<SubassemblyBean> supported = ActionTypeChecks.filterSupported(areasModel.subassemblys);
        for (int i = 0; i < supported.size(); i++) {
            if (supported.get(i).getModuleShapeType() == eModuleShapeType.horizontalMinRectangle) {
                List<SubassemblyBean> horizontalArr = null;
                // The first entry of a run starts a new list; later ones append to the list
                // already stored under the same key.
                if (horizontalMinMap.get(groupKey) == null) {
                    horizontalArr = new ArrayList<>();
                } else {
                    horizontalArr = horizontalMinMap.get(groupKey);
                }
                horizontalArr.add(supported.get(i));
                horizontalMinMap.put(groupKey, horizontalArr);
            } else {
                // Any other shape ends the current run, so the next horizontalMinRectangle entry
                // starts under a new key.
                groupKey++;
            }
        }

        List<SubassemblyBean> hasShapeTypeArr = new ArrayList<>();

        // No order over the map is relied on, because results are matched back by id below.
        for (Integer groupKey : horizontalMinMap.keySet()) {

            List<SubassemblyBean> arr = horizontalMinMap.get(groupKey);

            for (int j = 0; j < arr.size(); j++) {
                // Runs of 8 or more keep horizontalMinRectangle, at 3 spans and four per column.
                // Shorter runs are reshaped so that their columns total 12 spans.
                if (arr.size() < 8) {

                    if (arr.size() <= 2) {
                        arr.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle2);
                    }

                    // Three or six items take 4 spans each, making one or two columns of three.
                    if (arr.size() == 3 || arr.size() == 6) {
                        arr.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle3);
                    }


                    // Four items take 3 spans each, making one full column.
                    if (arr.size() == 4) {
                        arr.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle);
                    }

                    // Five items fill two columns: the first two at 6+6, and the other three at
                    // 4+4+4.
                    if (arr.size() == 5) {
                        if (j == 0 || j == 1) {
                            arr.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle2);
                        } else {
                            arr.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle3);
                        }
                    }

                    // Seven items: the first three at 4 spans fill one column, and the last four
                    // at 3 spans fill the next.
                    if (arr.size() == 7) {
                        if (j == 0 || j == 1 || j == 2) {
                            arr.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle3);
                        } else {
                            arr.get(j).setModuleShapeType(eModuleShapeType.horizontalMinRectangle);
                        }
                    }

                }
                // Each entry of every run is collected, reshaped or not, for the id match below.
                hasShapeTypeArr.add(arr.get(j));
            }
        }


        // Each area entry whose id equals a grouped entry's id takes that entry's shape. A null id
        // on either side never matches.
        for (int p = 0; p < areasModel.subassemblys.size(); p++) {
            for (SubassemblyBean subassembly : hasShapeTypeArr) {
                if (areasModel.subassemblys.get(p).id != null && subassembly.id != null) {
                    if (areasModel.subassemblys.get(p).id.equals(subassembly.id)) {
                        areasModel.subassemblys.get(p).setModuleShapeType(subassembly.getModuleShapeType());
                    }
                }
            }
        }

        // Grouping ran on the supported items only, so no item this filter leaves out has counted
        // toward a group's size.
        subassemblys = ActionTypeChecks.filterSupported(areasModel.subassemblys);

        LayoutUtils.setTagName(areasModel.getName(), tagNameView, tagContainer);

        // A new adapter is built on each bind from the refreshed list, so the adapter and the
        // grid's lookups read the same entries.
        adapter = new MOrTModuleShapeTypeAdapter(subassemblys, activity,actionTextViews, parentLayout, this.callback, scrollView, itemCallback);
        // This is set before setAdapter so that the callback is in place before any achievement
        // tile is created.
        adapter.setAchievementCallback(achievementCallback);
        recyclerView.setAdapter(adapter);

    }
}
