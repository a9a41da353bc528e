package com.quanevan.tyty.inst.ui.course.courselist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.common.app.AppContext;

import state.AppState;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.ruffian.library.widget.RImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.custom.RAutoConstraintLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tracking.ClickTracker;

import resources.ResourceUtils2;

/**
 * Course rows inside one expanded series. Every callback reports the series position together with
 * the row position.
 */
public class SeriesCourseChildAdapter extends RecyclerView.Adapter<SeriesCourseChildAdapter.ParentHolder> {

    private Context context;
    private List<SCourseArgu> courseArgus;
    private int parentPosition;
    private ChildClickListener clickListener;

    public SeriesCourseChildAdapter(Context context, List<SCourseArgu> courseArgus, int parentPosition, ChildClickListener clickListener) {
        this.context = context;
        this.courseArgus = courseArgus;
        this.parentPosition = parentPosition;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ParentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params are dropped and the default
        // params from the layout manager in SeriesCourseParentAdapter (full width, wrap height)
        // apply.
        return new ParentHolder(LayoutInflater.from(context).inflate(R.layout.course_item_series_course_child, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ParentHolder holder, int position) {
        SCourseArgu courseArgu = courseArgus.get(position);

        AppContext.imageLoader.load(courseArgu.snapshotUrl, holder.getCover(), R.drawable.img_opw_book_error);
        holder.getCoverV2().setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_course_opw_course_bg_cover_phone));
        holder.getNameText().setText(courseArgu.title);
        holder.getLockIcon().setVisibility(courseArgu.isAvailable() ? View.GONE : View.VISIBLE);
        // Default text when there is no price, or when the chosen price has no name.
        String priceText = ResourceUtils2.getString(R.string.description_dingjia_sub) + ResourceUtils2.getString(R.string.description_wu);
        if (courseArgu.coursePrices != null && !courseArgu.coursePrices.isEmpty()) {
            CoursePrice coursePrice = pickDisplayPrice(courseArgu.coursePrices);
            int priceCount = courseArgu.coursePrices.size();
            if (coursePrice != null && !TextUtils.isEmpty(coursePrice.getPriceName())) {
                priceText = formatPriceText(coursePrice);
            }
            // The count badge appears only with two or more prices; with one price the row shows
            // that price alone.
            if (priceCount > 1) {
                holder.getPriceNumText().setVisibility(View.VISIBLE);
                holder.getPriceNumText().setText(String.format(ResourceUtils2.getString(R.string.description_pricing_standard_count), priceCount));
            } else {
                holder.getPriceNumText().setVisibility(View.GONE);
            }
        } else {
            holder.getPriceNumText().setVisibility(View.GONE);
        }
        // With prices the price arrow always shows. Without prices it shows only to those who
        // arrange courses (and so may set prices), and onMoreClick depends on this visibility.
        if (courseArgu.coursePrices != null && !courseArgu.coursePrices.isEmpty()) {
            holder.getPriceMoreIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getPriceMoreIcon().setVisibility(AppState.canArrangeCourse() ? View.VISIBLE : View.GONE);
        }
        holder.getPriceText().setText(priceText);
        String totalText = ResourceUtils2.getString(R.string.description_zkjs_sub) + courseArgu.number;
        holder.getTotalNumText().setText(totalText);

        // Listeners capture the bind position. Rows must be rebound after list changes, or
        // callbacks report old positions.
        holder.itemView.setOnClickListener(view -> onItemClick(courseArgu, position, view));
        holder.getPriceContainer().setOnClickListener(view -> onMoreClick(holder, courseArgu, position, view));
        // The schedule area reports onPriceSelected, and the more icon reports onScheduleClicked
        // anchored to itself.
        holder.getScheduleLayout().setOnClickListener(view -> onPriceClick(courseArgu, holder, position, view));
        holder.getMoreIcon().setOnClickListener(view -> onScheduleClick(courseArgu, holder, position, view));
    }

    /**
     * 排课
     */
    private void onPriceClick(SCourseArgu courseArgu, ParentHolder holder, int position, View view) {
        ClickTracker.onClick(view);
        if (clickListener != null) {
            clickListener.onPriceSelected(courseArgu, holder.getScheduleLayout(), parentPosition, position);
        }
    }

    /**
     * 收费设置
     */
    private void onMoreClick(ParentHolder holder, SCourseArgu courseArgu, int position, View view) {
        ClickTracker.onClick(view);
        // The price container responds only while the price arrow is visible. A row with no prices
        // and no edit rights ignores the tap.
        if (clickListener != null && holder.getPriceMoreIcon().getVisibility() == View.VISIBLE) {
            clickListener.onMoreClicked(courseArgu, parentPosition, position);
        }
    }

    @Override
    public int getItemCount() {
        return courseArgus.size();
    }

    private void onItemClick(SCourseArgu scourse, int childPosition, View view) {
        ClickTracker.onClick(view);
        if (clickListener != null) {
            clickListener.onCourseClicked(scourse, parentPosition, childPosition);
        }
    }

    private void onScheduleClick(SCourseArgu scourse, ParentHolder holder, int childPosition, View view) {
        ClickTracker.onClick(view);
        if (clickListener != null) {
            clickListener.onScheduleClicked(scourse, holder.getMoreIcon(), parentPosition, childPosition);
        }
    }

    public class ParentHolder extends RecyclerView.ViewHolder {

        private RImageView coverV2, cover;
        private TextView nameText;
        private AutoLinearLayout priceContainer;
        private TextView priceText;
        private TextView priceNumText;
        private TextView totalNumText;
        private RAutoConstraintLayout scheduleLayout;
        private ImageView lockIcon;
        private ImageView moreIcon;
        private ImageView priceMoreIcon;

        public ParentHolder(@NonNull View itemView) {
            super(itemView);
            coverV2 = itemView.findViewById(R.id.iv_cover_v2);
            cover = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
            priceContainer = itemView.findViewById(R.id.ll_price_content);
            priceText = itemView.findViewById(R.id.tv_price);
            priceNumText = itemView.findViewById(R.id.tv_price_num);
            totalNumText = itemView.findViewById(R.id.tv_total_num);
            scheduleLayout = itemView.findViewById(R.id.cl_schedule);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            moreIcon = itemView.findViewById(R.id.iv_more);
            priceMoreIcon = itemView.findViewById(R.id.iv_price_more);
        }

        public RImageView getCover() {
            return cover;
        }

        public RImageView getCoverV2() {
            return coverV2;
        }

        public ImageView getLockIcon() {
            return lockIcon;
        }

        public ImageView getMoreIcon() {
            return moreIcon;
        }

        public ImageView getPriceMoreIcon() {
            return priceMoreIcon;
        }

        public AutoLinearLayout getPriceContainer() {
            return priceContainer;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getPriceText() {
            return priceText;
        }

        public TextView getPriceNumText() {
            return priceNumText;
        }

        public TextView getTotalNumText() {
            return totalNumText;
        }

        public RAutoConstraintLayout getScheduleLayout() {
            return scheduleLayout;
        }
    }

    public interface ChildClickListener {
        /**
         * 点击
         */
        void onCourseClicked(SCourseArgu scourse, int parentPosition, int childPosition);

        /**
         * 排课
         */
        void onPriceSelected(SCourseArgu courseArgu, View anchorView, int parentPosition, int childPosition);

        void onScheduleClicked(SCourseArgu scourse, View anchorView, int parentPosition, int childPosition);

        /**
         * 展示收费相关
         */
        void onMoreClicked(SCourseArgu scourse, int parentPosition, int childPosition);
    }

    /**
     * Picks one price to show in the row. A single price is returned whatever its type. Otherwise
     * the first ordinary price wins, then the first monthly, then the first daily. A list holding
     * only other types gives null. Example: [day A, month B, day C] returns B.
     */
    private CoursePrice pickDisplayPrice(List<CoursePrice> prices) {
        if (prices != null && !prices.isEmpty()) {
            if (prices.size() == 1) {
                return prices.get(0);
            }
            Map<String, CoursePrice> temp = new HashMap<>();
            for (CoursePrice item : prices) {
                if (ePeriodType.ordinary.equals(item.getPriceType())) {
                    return item;
                }
                // Only the first price of each type is kept. With more than one price, every price
                // type must be non-null here.
                if (!temp.containsKey(item.getPriceType().toString())) {
                    temp.put(item.getPriceType().toString(), item);
                }
            }
            if (temp.get(ePeriodType.month.toString()) != null) {
                return temp.get(ePeriodType.month.toString());
            } else {
                return temp.get(ePeriodType.day.toString());
            }
        }
        return null;
    }

    public String formatPriceText(CoursePrice qualificationPrice) {
        if (qualificationPrice == null) {
            return "";
        }
        String priceText = "";
        // A null price type throws in this switch; types other than these three give an empty
        // string.
        switch (qualificationPrice.getPriceType()) {
            case ordinary:
                priceText = formatPrice(R.string.description_brackets_yuan_per_ordinary, qualificationPrice);
                break;
            case month:
                priceText = formatPrice(R.string.description_brackets_yuan_per_month, qualificationPrice);
                break;
            case day:
                priceText = formatPrice(R.string.description_brackets_yuan_per_day, qualificationPrice);
                break;
        }

        return priceText;
    }

    public String formatPrice(@StringRes int id, CoursePrice qualificationPrice) {
        String result;
        String quantity;
        // A quantity of exactly 1 puts an empty string in the template's quantity slot, so a
        // single unit shows without a count. Any other quantity is formatted; for 3 months the
        // slot gets the formatted 3.
        if(qualificationPrice.getQuantity().doubleValue() == 1)
            quantity = "";
        else{
            quantity =  PriceFormatter.Companion.format(qualificationPrice.getQuantity());
        }
        // Template arguments are the name, the formatted total price and the quantity, in that
        // order.
        result = String.format(ResourceUtils2.getString(id), qualificationPrice.getPriceName(), PriceFormatter.Companion.format(qualificationPrice.getTotalPrice()), quantity);

        return result;
    }
}
