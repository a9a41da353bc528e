package com.quanevan.tyty.inst.ui.course.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.CourseCardPriceBean;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;

import java.util.List;

/**
 * The prices of a course card as rows under the card screen's price header: name, number of
 * periods, total price and unit price.
 */
public class CourseCardItemPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final BaseActivity activity;
    private final List<CourseCardPriceBean> prices;

    public CourseCardItemPriceAdapter(BaseActivity activity, List<CourseCardPriceBean> prices) {
        this.activity = activity;
        this.prices = prices;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_course_card_price, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseCardPriceBean price = prices.get(position);
        setText(holder, R.id.tv_price_name, price.getPriceName());
        setText(holder, R.id.tv_price_number, price.getQuantity() == null ? "" : PriceFormatter.formatPrice(price.getQuantity()));
        setText(holder, R.id.tv_price_total, price.getTotalPrice() == null ? "" : PriceFormatter.formatPrice(price.getTotalPrice()));
        setText(holder, R.id.tv_price_unit, price.getPrice() == null ? "" : PriceFormatter.formatPrice(price.getPrice()));
    }

    private static void setText(RecyclerView.ViewHolder holder, int id, String text) {
        ((TextView) holder.itemView.findViewById(id)).setText(text);
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }
}
