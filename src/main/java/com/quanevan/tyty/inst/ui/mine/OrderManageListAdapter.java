/*
 * Binds purchased order items into rows that show a course or card tag, the item title and a
 * bracketed summary of bought and gifted quantities. The wording of each quantity depends on the
 * order type passed to the constructor: quit, transfer or the default. The unit comes from the
 * item's unit type. A quantity that is empty or formats to "0" is left out, and a summary with
 * neither quantity is shown as empty text.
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
import resources.ResourceUtils2;

import java.util.List;

import textutil.StringUtils;

public class OrderManageListAdapter extends RecyclerView.Adapter<OrderManageListAdapter.ItemViewHolder> {

    private Context context;

    /**
     * Read without a null check, so the constructor must receive a non-null list.
     */
    private List<OrderRecordsBean.OrderItemBean> items;
    private eOrderType orderType;

    public OrderManageListAdapter(Context context,
                                  List<OrderRecordsBean.OrderItemBean> items,
                                  eOrderType orderType) {
        this.context = context;
        this.items = items;
        this.orderType = orderType;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        OrderRecordsBean.OrderItemBean data = items.get(position);

        // Any source type other than course, including null, shows the card tag.
        if (eGoodsSourceType.course.equals(data.goodsSourceType)) {
            holder.courseTag.setVisibility(View.VISIBLE);
            holder.cardTag.setVisibility(View.GONE);
        } else {
            holder.courseTag.setVisibility(View.GONE);
            holder.cardTag.setVisibility(View.VISIBLE);
        }

        holder.projectText.setText(data.goodsTitle);
        // The lesson-hour unit is the default and stays for any unit type the switch does not
        // list; only month gets a leading space.
        String unitType = ResourceUtils2.getString(R.string.description_k_shi);
        switch (data.goodsUnitType) {
            case ordinary:
                unitType = ResourceUtils2.getString(R.string.description_k_shi);
                break;
            case month:
                unitType = " " + ResourceUtils2.getString(R.string.description_month);
                break;
            case day:
                unitType = ResourceUtils2.getString(R.string.description_tian);
                break;
        }

        StringBuilder textStr = new StringBuilder();
        textStr.append("（");
        // For example, goodsNum "5" with a day unit in a default order appends the buy label, "：",
        // the formatted number and the day string.
        if (!StringUtils.isEmpty(data.goodsNum) && !"0".equals(PriceFormatter.formatter.formatPrice(data.goodsNum))) {
            switch (orderType) {
                case quitCourse:
                    textStr.append(ResourceUtils2.getString(R.string.description_course_quit_purchase_sub));
                    break;
                case transformCourse:
                    textStr.append(ResourceUtils2.getString(R.string.description_course_zcgmks_no_unit_sub));
                    break;
                default:
                    textStr.append(ResourceUtils2.getString(R.string.description_buy)).append("：");
                    break;
            }
            textStr.append(PriceFormatter.formatter.formatPrice(data.goodsNum)).append(unitType);
        }
        if (!StringUtils.isEmpty(data.goodsGiftNum) && !"0".equals(PriceFormatter.formatter.formatPrice(data.goodsGiftNum))) {
            // A bare "（" means no bought quantity was added, so the four-space separator only goes
            // between two parts.
            if (!"（".equals(textStr.toString())) {
                textStr.append("    ");
            }
            switch (orderType) {
                case quitCourse:
                    textStr.append(ResourceUtils2.getString(R.string.description_course_quit_gift_sub));
                    break;
                case transformCourse:
                    textStr.append(ResourceUtils2.getString(R.string.description_course_zczsks_no_unit_sub));
                    break;
                default:
                    textStr.append(ResourceUtils2.getString(R.string.description_z_song)).append("：");
                    break;
            }
            textStr.append(PriceFormatter.formatter.formatPrice(data.goodsGiftNum)).append(unitType);
        }
        textStr.append("）");

        // When both parts are skipped the text is exactly "（）", which is blanked instead of
        // showing empty brackets.
        if ("（）".equals(textStr.toString())) {
            holder.tipsText.setText("");
        } else {
            holder.tipsText.setText(textStr.toString());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout_ attributes from the
        // XML are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.cell_purchase_projects, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Inner holder that caches the tag, title and summary views of one row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private RTextView courseTag;
        private TextView cardTag;
        private TextView projectText;
        private TextView tipsText;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            courseTag = view.findViewById(R.id.tv_course_tag);
            cardTag = view.findViewById(R.id.tv_card_tag);
            projectText = view.findViewById(R.id.tv_project);
            tipsText = view.findViewById(R.id.tv_tips);
        }
    }
}
