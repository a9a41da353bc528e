/*
 * Drives a strip of area anchors in which the item at selectedPosition is drawn highlighted.
 * onBindViewHolder loads each area's icon and name, records the holder in viewHolders under its
 * position, and paints its selected or unselected look. Taps call selectItem, which repaints only
 * the old and new selected holders found in that map instead of notifying the adapter.
 * selectedPosition starts at 0, so the first item is highlighted until another is tapped.
 */
package com.quanevan.tyty.inst.activity.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tracking.ClickTracker;

import mainpage.BoardPageManager;

public class FourHomePageTopAdapter extends RecyclerView.Adapter<FourHomePageTopAdapter.AnchorViewHolder> {

    private Context context;
    private List<AreasModel> areas;
    /**
     * Index of the highlighted item. It defaults to 0 and is changed only by selectItem.
     */
    private int selectedPosition;
    /**
     * Filled during binding and read by selectItem to repaint holders directly. A position that
     * was never bound has no entry.
     */
    private Map<Integer, AnchorViewHolder> viewHolders;

    class AnchorViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView, redDotView;
        private AreasModel area;
        public AnchorViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            redDotView = (TextView) itemView.findViewById(R.id.tv_red);
        }

        /**
         * Reads area, so bindArea must run first, as onBindViewHolder does. Selected means no
         * shadow plus the type's background. Unselected means a half-alpha black shadow with
         * radius 10 scaled by screen width and x and y offsets of 1 scaled by screen height;
         * background resource 0 removes any background.
         */
        public void applySelection(boolean selected) {
            if (selected) {
                nameView.setShadowLayer(0f, 0f, 0f, 0);
                nameView.setBackgroundResource(resolveIconBackground(area.areaType));
            } else {
                int color = ContextCompat.getColor(context, R.color.ls_color_half_alpha_black);
                nameView.setShadowLayer(AppContext.AppFlags.screenAdapter.widthScaler().scale(10)
                        , AppContext.AppFlags.screenAdapter.heightScaler().scale(1)
                        , AppContext.AppFlags.screenAdapter.heightScaler().scale(1), color);
                nameView.setBackgroundResource(0);
            }
        }

        public void bindArea(AreasModel areasModel) {
            this.area = areasModel;
        }
    }


    /**
     * Picks the selected-label background by area type. Several types share a style, and types not
     * listed return 0, which leaves the label without a background.
     */
    private int resolveIconBackground(eAreaType areaType){
        switch (areaType){
            case eduAffairsCenter:
            case manage_eduAffairsCenter:
            case tea_eduAffairsCenter:
            case stu_eduAffairsCenter:
            case manageCenter:
            case manage_manageCenter:
            case tea_manageCenter:
            case stu_manageCenter:
            case extracurricularLearn:
                return R.drawable.ls_main_icon_bg_style1;

            case personShow:
            case marketCenter:
            case stu_marketCenter:
            case manage_marketCenter:
            case tea_marketCenter:
            case stu_readArea:
            case manage_materialManager:
            case tea_materialManager:
            case manage_readArea:
            case tea_readArea:
                return R.drawable.ls_main_icon_bg_style2;

            case manage_teachCenter:
            case tea_teachCenter:
            case courseLearn:
                return R.drawable.ls_main_icon_bg_style3;

            case manage_expandLearn:
            case tea_expandLearn:
            case manage_growthFootprint:
            case tea_growthFootprint:
            case stu_growthFootprint:
                return R.drawable.ls_main_icon_bg_style4;
            case manage_expandMaterial:
            case tea_expandMaterial:
            case stu_expandMaterial:
                return R.drawable.ls_main_icon_bg_style5;

            case manage_study_tools:
            case tea_study_tools:
            case stu_study_tools:
                return R.drawable.ls_main_icon_bg_style1;
            default:
                return 0;

        }
    }

    public FourHomePageTopAdapter(Context context, List<AreasModel> areas) {
        this.context = context;
        this.areas = areas;
        viewHolders = new HashMap<>();
    }

    @Override
    public void onBindViewHolder(@NonNull AnchorViewHolder holder, final int position) {
        // Keeping holders out of the recycle pool stops a holder stored in viewHolders from being
        // rebound to another position, which would make selectItem repaint the wrong row.
        holder.setIsRecyclable(false);
        AreasModel areasModel = areas.get(position);
        holder.bindArea(areasModel);
        viewHolders.put(position, holder);
        BitmapUtils2.loadImage(areasModel.getIconImage(), holder.imageView, context);
        holder.nameView.setText(areasModel.getName());
        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
        // position is captured at bind time, and both listeners select that index; only the
        // item-level listener also fires click feedback. The value returned by getCallback is not
        // used.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                getCallback();
                selectItem(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppContext.clickFeedback.trigger();
                getCallback();
                selectItem(position);
            }
        });
        // Sets the correct look each time a row is bound. This covers rows that selectItem could
        // not reach because no holder had been stored for them yet.
        holder.applySelection(selectedPosition == position);
    }

    /**
     * Does nothing when the position is already selected. Otherwise, moving from 0 to 3 repaints
     * holder 0 as unselected if it is stored, sets selectedPosition to 3, and repaints holder 3 as
     * selected if it is stored. Holders that are missing get their look later from
     * onBindViewHolder.
     */
    public void selectItem(int position) {
        if (selectedPosition != position) {
            AnchorViewHolder preAnchorViewHolder = viewHolders.get(selectedPosition);
            if (preAnchorViewHolder != null) {
                preAnchorViewHolder.applySelection(false);
            }
            selectedPosition = position;
            AnchorViewHolder currentAnchorViewHolder = viewHolders.get(selectedPosition);
            if (currentAnchorViewHolder != null) {
                currentAnchorViewHolder.applySelection(true);
            }
        }
    }

    // No callback is ever attached to this adapter.
    private BoardPageManager getCallback(){
        return null;
    }

    @Override
    public int getItemCount() {
        return this.areas.size();
    }

    @NonNull
    @Override
    public AnchorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_anchor_point, parent, false);
        return new AnchorViewHolder(view);
    }

}
