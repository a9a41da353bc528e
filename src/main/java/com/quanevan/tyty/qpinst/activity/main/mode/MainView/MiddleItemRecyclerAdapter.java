/*
 * Shows the subassembly items of one AreasModel as cards, picking one of four layouts from each
 * item's item type: 1 square, 2 vertical rectangle, 3 horizontal rectangle, 4 area title. Binding
 * a card loads its picture and sets its title, split into a name and a bracketed label only in the
 * two material area types. Card taps go through ClickTracker and then to
 * ItemActionHandler.onItemClick. The same handler also binds the red dot, decides clickability
 * and, for course items on square and vertical cards, fetches the next lecture asynchronously. The
 * item list is read from the model once, in the constructor.
 */
package com.quanevan.tyty.qpinst.activity.main.mode.MainView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.NextLectureInfo;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.VerticalTextView;

import java.util.List;

import tracking.ClickTracker;

import handler.ItemActionHandler;

import resources.ResourceUtils2;

public class MiddleItemRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;

    // 数据
    private List<SubassemblyBean> items;
    /**
     * Supplies click forwarding, red-dot binding, clickability per action type and the
     * next-lecture request used by showLectureInfo.
     */
    private ItemActionHandler clickHandler;
    /**
     * Only its areaType is read after construction, by isNonMaterialArea, to decide whether titles
     * are split.
     */
    private AreasModel areasModel;

    public MiddleItemRecyclerAdapter(AreasModel areasModel, Context context, ItemActionHandler clickHandler) {
        this.areasModel = areasModel;
        // Holds the same list object as areasModel.subassemblys, because assigning a reference
        // does not copy it.
        this.items = areasModel.subassemblys;
        this.context = context;
        this.clickHandler = clickHandler;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's item type is used directly as the view type, and onCreateViewHolder maps the
        // values 1 to 4 to layouts.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The vertical branch below doubles the existing height on every bind, so a holder bound
        // twice would reach four times its layout height. Keeping holders out of reuse also keeps
        // the position captured by the click lambdas tied to one row.
        holder.setIsRecyclable(false);
        if (holder instanceof SquareItemHolder) {

            final SquareItemHolder squareItemHolder = (SquareItemHolder) holder;

            AppContext.imageLoader.display(items.get(position).getModuleCardPictureUrl(), squareItemHolder.itemPic, ResourceUtils2.getDrawable(R.drawable.ls_homepage_default));


            // Areas other than MyMaterial and schoolMaterial show the whole title. Material areas
            // show the first part as the name and any bracket content as a separate label.
            if (isNonMaterialArea()) {
                squareItemHolder.itemName.setText(items.get(position).getItemTitle());
            } else {
                String[] texts = splitTitle(items.get(position).getItemTitle());
                squareItemHolder.itemName.setText(texts[0]);

                // The label is shown only when splitTitle returned two parts. Otherwise it is set
                // to GONE, so a title without brackets leaves no empty gap.
                if (texts.length > 1) {
                    squareItemHolder.itemNameLabel.setVisibility(View.VISIBLE);
                    squareItemHolder.itemNameLabel.setText(texts[1]);
                } else {
                    squareItemHolder.itemNameLabel.setVisibility(View.GONE);
                }
            }


            // The picture and the whole card both lead to the same onItemClick call. The lambdas
            // capture the position at bind time.
            squareItemHolder.itemPic.setOnClickListener(view -> onSquareImageClick(position, squareItemHolder, view));
            squareItemHolder.itemView.setOnClickListener(view -> onSquareItemViewClick(position, squareItemHolder, view));

            // Only course items request lecture info. For other action types, the class-info and
            // lecture-type views keep the visibility set by the layout.
            if (items.get(position).getModuleActionType() == eMainItemActionType.course) {
                showLectureInfo(squareItemHolder.classInfo, squareItemHolder.lectureTypeName);
            }

            clickHandler.bindRedDot(items.get(position), squareItemHolder.bigItemRdt);

            // View.setOnClickListener makes a view clickable, so this must run after the listeners
            // are set, or the handler's non-clickable decision would be overridden.
            applyClickable(squareItemHolder.itemView, squareItemHolder.itemPic, items.get(position).getModuleActionType());
        }

        // Each holder is an instance of exactly one of these holder classes, so only one of these
        // independent if blocks runs per bind.
        if (holder instanceof VerticalRectItemHolder) {
            // 统一设置竖型展示图的高度
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // This doubles whatever height the inflated layout params carry. For example, 200 px
            // becomes 400 px.
            params.height = params.height * 2;
            holder.itemView.setLayoutParams(params);

            VerticalRectItemHolder rectItemHolder = (VerticalRectItemHolder) holder;
            AppContext.imageLoader.display(items.get(position).getModuleCardPictureUrl(), rectItemHolder.itemPic, ResourceUtils2.getDrawable(R.drawable.ls_homepage_default));

            if (isNonMaterialArea()) {
                rectItemHolder.itemName.setText(items.get(position).getItemTitle());
            } else {
                String[] texts = splitTitle(items.get(position).getItemTitle());
                rectItemHolder.itemName.setText(texts[0]);

                if (texts.length > 1) {
                    rectItemHolder.itemNameLabel.setVisibility(View.VISIBLE);
                    rectItemHolder.itemNameLabel.setText(texts[1]);
                } else {
                    rectItemHolder.itemNameLabel.setVisibility(View.GONE);
                }
            }

            rectItemHolder.itemPic.setOnClickListener(view -> onVerticalImageClick(position, rectItemHolder, view));
            rectItemHolder.itemView.setOnClickListener(view -> onVerticalItemViewClick(position, rectItemHolder, view));

            if (items.get(position).getModuleActionType() == eMainItemActionType.course) {
                showLectureInfo(rectItemHolder.classInfo, rectItemHolder.lectureTypeName);
            }

            clickHandler.bindRedDot(items.get(position), rectItemHolder.bigItemRdt);

            applyClickable(rectItemHolder.itemView, rectItemHolder.itemPic, items.get(position).getModuleActionType());
        }

        // Horizontal cards have no lecture views, so they skip the course lookup that square and
        // vertical cards do.
        if (holder instanceof HorizontalItemHolder) {
            HorizontalItemHolder horizontalItemHolder = (HorizontalItemHolder) holder;
            AppContext.imageLoader.display(items.get(position).getModuleCardPictureUrl(), horizontalItemHolder.itemPic, ResourceUtils2.getDrawable(R.drawable.ls_homepage_default));

            if (isNonMaterialArea()) {
                horizontalItemHolder.itemName.setText(items.get(position).getItemTitle());
            } else {
                String[] texts = splitTitle(items.get(position).getItemTitle());
                horizontalItemHolder.itemName.setText(texts[0]);

                if (texts.length > 1) {
                    horizontalItemHolder.itemNameLabel.setVisibility(View.VISIBLE);
                    horizontalItemHolder.itemNameLabel.setText(texts[1]);
                } else {
                    horizontalItemHolder.itemNameLabel.setVisibility(View.GONE);
                }
            }

            horizontalItemHolder.itemPic.setOnClickListener(view -> onHorizontalImageClick(position, horizontalItemHolder, view));
            horizontalItemHolder.itemView.setOnClickListener(view -> onHorizontalItemViewClick(position, horizontalItemHolder, view));

            clickHandler.bindRedDot(items.get(position), horizontalItemHolder.bigItemRdt);

            applyClickable(horizontalItemHolder.itemView, horizontalItemHolder.itemPic, items.get(position).getModuleActionType());
        }

        // Title rows get no picture, listeners, red dot or clickability. Only the centred,
        // non-horizontal title text is set.
        if (holder instanceof AreaTitleHolder) {
            AreaTitleHolder areaTitleHolder = (AreaTitleHolder) holder;
            areaTitleHolder.titleView.setHorizontal(false);
            areaTitleHolder.titleView.setGravity(Gravity.CENTER);
            areaTitleHolder.titleView.setText(items.get(position).getItemTitle());
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Any view type other than 1 to 4 matches no branch and falls through to the null return.
        if (viewType == 1) {
            View square = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_type_square_port, viewGroup, false);
            return new SquareItemHolder(square);
        } else if (viewType == 2) {// 竖型展示图
            View vertical = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_type_v_rectangele_port, viewGroup, false);
            return new VerticalRectItemHolder(vertical);
        } else if (viewType == 3) {
            View horizontal = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_type_h_rectangle_port, viewGroup, false);
            return new HorizontalItemHolder(horizontal);
        } else if (viewType == 4) {
            View areaTitle = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_type_area_title, viewGroup, false);
            return new AreaTitleHolder(areaTitle);
        }

        return null;
    }

    /**
     * Splits a title into a name and the text inside its outermost bracket pair, accepting
     * half-width and full-width brackets. Example: "Math (Advanced)" gives leftIndex 5 and
     * rightIndex 14, so item2 is "(Advanced)", the name is "Math " with its trailing space, and
     * the label is "Advanced". The title must be non-null. Without a bracket pair, the method
     * returns a one-element array holding the title.
     */
    public String[] splitTitle(String itemTitle) {
        boolean hasLeftBranch = itemTitle.contains("(") || itemTitle.contains("（");
        boolean hasRightBranch = itemTitle.contains(")") || itemTitle.contains("）");
        String[] strs = new String[]{itemTitle};

        if (hasLeftBranch && hasRightBranch) {

            // With both bracket widths present, min picks the earlier one. With only one present,
            // min is -1, and max then picks the one that exists.
            int leftIndex = Math.min(itemTitle.indexOf("("), itemTitle.indexOf("（"));
            if (leftIndex == -1) {
                leftIndex = Math.max(itemTitle.indexOf("("), itemTitle.indexOf("（"));
            }

            // Uses the last closing bracket of either width, so nested or repeated brackets all
            // fall inside the label span.
            int rightIndex = Math.max(itemTitle.lastIndexOf(")"), itemTitle.lastIndexOf("）"));

            // A closing bracket that comes before the opening one, as in ")x(", gives no split.
            if (leftIndex > -1 && leftIndex < rightIndex) {
                String item2 = itemTitle.substring(leftIndex, rightIndex + 1);
                // String.replace removes every occurrence of the bracket span, not just the first
                // one.
                String item1 = itemTitle.replace(item2, "");
                item2 = item2.replace("(", "").replace(")", "")
                        .replace("（", "").replace("）", "");

                // Empty brackets such as "Math ()" strip down to an empty label, so the title
                // stays whole in a single-element array.
                if (!TextUtils.isEmpty(item2)) {
                    strs = new String[]{item1, item2};
                }
            }
        }

        return strs;
    }

    /**
     * Both views are made visible before the asynchronous request. The callback then fills them or
     * hides them again.
     */
    public void showLectureInfo(TextView classInfo, TextView lectureTypeName) {
        classInfo.setVisibility(View.VISIBLE);
        lectureTypeName.setVisibility(View.VISIBLE);
        clickHandler.requestNextLecture((result, ex) -> bindLectureInfo(classInfo, lectureTypeName, result, ex));
    }

    private void bindLectureInfo(TextView classInfo, TextView lectureTypeName, NextLectureInfo result, Exception ex) {
        // The lecture is shown only when the response passes ResponseChecker2.check and carries a
        // lecture.
        if (ResponseChecker2.check(context, result, ex) && result.lecture != null) {
            classInfo.setText(DateUtils.dateTimeFormat.formatShortDateTime(result.lecture.startTime));
            // An offline lecture type selects the offline text and background. Every other type
            // selects the live ones.
            lectureTypeName.setText(ResourceUtils2.getString(result.lecture.lectureType.isOffline() ? R.string.description_x_xia : R.string.description_z_bo));
            lectureTypeName.setBackground(ResourceUtils2.getDrawable(result.lecture.lectureType.isOffline()
                    ? R.drawable.shape_main_activity_middle_item_live_offline : R.drawable.shape_main_activity_middle_item_live));
        } else {
            // A failed check or an absent lecture hides both views, undoing the visibility set in
            // showLectureInfo.
            classInfo.setVisibility(View.GONE);
            lectureTypeName.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no other method is called with it.
        return items == null ? 0 : items.size();
    }

    /**
     * Returns true for every area type other than the two material ones, including a null
     * areaType.
     */
    private boolean isNonMaterialArea() {
        return areasModel.areaType != eAreaType.MyMaterial
                && areasModel.areaType != eAreaType.schoolMaterial;
    }

    /**
     * Logs the click first, then passes the bound item and the holder's name and picture views to
     * the handler.
     */
    private void onVerticalItemViewClick(int position, VerticalRectItemHolder vertexItemHolder, View view) {
        ClickTracker.onClick(view);
        clickHandler.onItemClick(items.get(position), vertexItemHolder.itemName, vertexItemHolder.itemPic);
    }

    // 方型图
    class SquareItemHolder extends RecyclerView.ViewHolder {

        /**
         * The red-dot view is handed to clickHandler.bindRedDot, which decides what it shows.
         */
        private final TextView bigItemRdt;
        private final RoundImageView itemPic;
        private final TextView itemName;
        private final TextView classInfo;
        private final TextView lectureTypeName;
        private final TextView itemNameLabel;

        /**
         * classInfo and lectureTypeName are written only for course items, via showLectureInfo.
         */
        public SquareItemHolder(@NonNull View itemView) {
            super(itemView);
            bigItemRdt = itemView.findViewById(R.id.big_item_rdt);
            itemPic = itemView.findViewById(R.id.iv_itemPic);
            itemName = itemView.findViewById(R.id.tv_itemName);
            classInfo = itemView.findViewById(R.id.tv_classInfo);
            lectureTypeName = itemView.findViewById(R.id.tv_lecture_type_name);
            itemNameLabel = itemView.findViewById(R.id.tv_itemName_label);
        }
    }

    // 竖型展示图
    class VerticalRectItemHolder extends RecyclerView.ViewHolder {

        private final TextView bigItemRdt;
        private final ColorFiltImageView itemPic;
        private final TextView itemName;
        private final TextView classInfo;
        private final TextView lectureTypeName;
        private final TextView itemNameLabel;

        public VerticalRectItemHolder(@NonNull View itemView) {
            super(itemView);
            bigItemRdt = itemView.findViewById(R.id.big_item_rdt);
            itemPic = itemView.findViewById(R.id.iv_itemPic);
            itemName = itemView.findViewById(R.id.tv_itemName);
            classInfo = itemView.findViewById(R.id.tv_classInfo);
            lectureTypeName = itemView.findViewById(R.id.tv_lecture_type_name);
            itemNameLabel = itemView.findViewById(R.id.tv_itemName_label);
        }
    }


    // 横型展示图
    class HorizontalItemHolder extends RecyclerView.ViewHolder {

        private final TextView bigItemRdt;
        private final ColorFiltImageView itemPic;
        private final TextView itemName;
        private final TextView itemNameLabel;

        public HorizontalItemHolder(@NonNull View itemView) {
            super(itemView);
            bigItemRdt = itemView.findViewById(R.id.big_item_rdt);
            itemPic = itemView.findViewById(R.id.iv_itemPic);
            itemName = itemView.findViewById(R.id.tv_itemName);
            itemNameLabel = itemView.findViewById(R.id.tv_itemName_label);
        }
    }

    /**
     * Holder for view type 4, which has only a title view and no picture, label or red dot.
     */
    class AreaTitleHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up under the same tv_itemName id that the card layouts use for their names.
         */
        private final VerticalTextView titleView;

        public AreaTitleHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_itemName);
        }
    }

    /**
     * The square, vertical and horizontal click methods all act the same way: log the view, then
     * forward the item at the captured position.
     */
    private void onSquareItemViewClick(int position, SquareItemHolder holder, View view) {
        ClickTracker.onClick(view);
        clickHandler.onItemClick(items.get(position), holder.itemName, holder.itemPic);
    }

    private void onSquareImageClick(int position, SquareItemHolder holder, View view) {
        ClickTracker.onClick(view);
        clickHandler.onItemClick(items.get(position), holder.itemName, holder.itemPic);
    }

    private void onVerticalImageClick(int position, VerticalRectItemHolder holder, View view) {
        ClickTracker.onClick(view);
        clickHandler.onItemClick(items.get(position), holder.itemName, holder.itemPic);
    }

    private void onHorizontalImageClick(int position, HorizontalItemHolder horizontalItemHolder, View view) {
        ClickTracker.onClick(view);
        clickHandler.onItemClick(items.get(position), horizontalItemHolder.itemName, horizontalItemHolder.itemPic);
    }

    private void onHorizontalItemViewClick(int position, HorizontalItemHolder horizontalItemHolder, View view) {
        ClickTracker.onClick(view);
        clickHandler.onItemClick(items.get(position), horizontalItemHolder.itemName, horizontalItemHolder.itemPic);
    }

    /**
     * The handler is asked twice with the same action type, so the picture and the card always get
     * the same clickable state.
     */
    public void applyClickable(View v, ColorFiltImageView iv, eMainItemActionType actionType) {
        iv.setClickable(clickHandler.isClickable(actionType));
        v.setClickable(clickHandler.isClickable(actionType));
    }

}
