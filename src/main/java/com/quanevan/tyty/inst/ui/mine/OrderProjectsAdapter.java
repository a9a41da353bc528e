/*
 * RecyclerView adapter that renders one row per order line item. Each row shows a tag that depends
 * on where the goods come from, the goods title, and a bracketed summary of purchased and gifted
 * quantities with their units. The order type given at construction picks the label wording for
 * the whole list. Rows are inflated in onCreateViewHolder, and their views are looked up once in
 * ProjectViewHolder. onBindViewHolder then fills them on every bind.
 */
package com.quanevan.tyty.inst.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.order.model.OrderRecordsBean;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.order.model.eOrderType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import xp.ResourceUtils2;
import y9.StringUtils;

public class OrderProjectsAdapter extends RecyclerView.Adapter<OrderProjectsAdapter.ProjectViewHolder> {
    private Context context;
    /**
     * The list is kept as passed, and it is read again on every count and bind call.
     */
    private List<OrderRecordsBean.OrderItemBean> items;
    private eOrderType orderType;

    public OrderProjectsAdapter(Context context, List<OrderRecordsBean.OrderItemBean> items, eOrderType orderType) {
        this.context = context;
        this.items = items;
        this.orderType = orderType;
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectViewHolder holder, int position) {
        OrderRecordsBean.OrderItemBean item = items.get(position);
        // Calling equals on the constant means a null goodsSourceType takes the else branch and
        // shows the card tag.
        if (eGoodsSourceType.course.equals(item.goodsSourceType)) {
            holder.courseTagView.setVisibility(View.VISIBLE);
            holder.cardTagView.setVisibility(View.GONE);
        } else {
            holder.courseTagView.setVisibility(View.GONE);
            holder.cardTagView.setVisibility(View.VISIBLE);
        }

        holder.projectView.setText(item.goodsTitle);
        // This default covers any unit type that none of the three cases below match.
        String unit = ResourceUtils2.getString(R.string.description_k_shi);
        // goodsUnitType must be non-null, because switching on a null enum throws
        // NullPointerException.
        switch (item.goodsUnitType) {
            case ordinary:
                unit = ResourceUtils2.getString(R.string.description_k_shi);
                break;
            case month:
                // Only the month unit gets a leading space, so the number and unit read apart, for
                // example 3 followed by a space and the month word.
                unit = " " + ResourceUtils2.getString(R.string.description_month);
                break;
            case day:
                unit = ResourceUtils2.getString(R.string.description_tian);
                break;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("（");
        // The purchase part is left out when goodsNum is empty or formats to exactly "0".
        if (!StringUtils.isEmpty(item.goodsNum) && !"0".equals(PriceFormatter.Companion.formatNumber(item.goodsNum))) {
            switch (orderType) {
                case quitCourse:
                    builder.append(ResourceUtils2.getString(R.string.description_course_quit_purchase_sub));
                    break;
                case transformCourse:
                    builder.append(ResourceUtils2.getString(R.string.description_course_zcgmks_no_unit_sub));
                    break;
                default:
                    builder.append(ResourceUtils2.getString(R.string.description_buy)).append("：");
                    break;
            }
            builder.append(PriceFormatter.Companion.formatNumber(item.goodsNum)).append(unit);
        }

        if (!StringUtils.isEmpty(item.goodsGiftNum) && !"0".equals(PriceFormatter.Companion.formatNumber(item.goodsGiftNum))) {
            // The builder equals just "（" only when the purchase part was skipped, so the
            // four-space separator appears only between two parts.
            if (!("（").equals(builder.toString())){
                builder.append("    ");
            }
            switch (orderType) {
                case quitCourse:
                    builder.append(ResourceUtils2.getString(R.string.description_course_quit_gift_sub));
                    break;
                case transformCourse:
                    builder.append(ResourceUtils2.getString(R.string.description_course_zczsks_no_unit_sub));
                    break;
                default:
                    builder.append(ResourceUtils2.getString(R.string.description_z_song)).append("：");
                    break;
            }
            builder.append(PriceFormatter.Companion.formatNumber(item.goodsGiftNum));
            String giftUnit = ResourceUtils2.getString(R.string.description_k_shi);
            // Gift units are resolved the same way as purchase units, but from goodsGiftUnitType,
            // which must also be non-null.
            switch (item.goodsGiftUnitType) {
                case ordinary:
                    giftUnit = ResourceUtils2.getString(R.string.description_k_shi);
                    break;
                case month:
                    giftUnit = " " + ResourceUtils2.getString(R.string.description_month);
                    break;
                case day:
                    giftUnit = ResourceUtils2.getString(R.string.description_tian);
                    break;
            }
            builder.append(giftUnit);
        }
        builder.append("）");
        // With both parts skipped the text is "（）", and the tips view is cleared instead. For
        // example, purchase 10 ordinary and gift 2 day under a default order type give "（" + buy
        // label + "：10" + unit + four spaces + gift label + "：2" + day unit + "）".
        if (("（）").equals(builder.toString())) {
            holder.tipsView.setText("");
        } else {
            holder.tipsView.setText(builder.toString());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ProjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cell_purchase_projects, parent, false);
        return new ProjectViewHolder(view);
    }

    class ProjectViewHolder extends RecyclerView.ViewHolder {
        private RTextView courseTagView;
        private TextView cardTagView;
        private TextView projectView;
        private TextView tipsView;

        public ProjectViewHolder(@NonNull View itemView) {
            super(itemView);
            courseTagView = itemView.findViewById(R.id.tv_course_tag);
            cardTagView = itemView.findViewById(R.id.tv_card_tag);
            projectView = itemView.findViewById(R.id.tv_project);
            tipsView = itemView.findViewById(R.id.tv_tips);
        }
    }
}
