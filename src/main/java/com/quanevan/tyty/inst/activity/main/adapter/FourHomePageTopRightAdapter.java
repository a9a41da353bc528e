/*
 * Shows a list of SubassemblyBean entries as icon-and-name items and forwards taps to a
 * SubassemblyClickListener. Images load through BitmapUtils2 from the bean itself, and the label
 * comes from BeanUtils.getDisplayName. Each tap, on the icon or anywhere on the item, is first
 * reported to ClickTracker and then passed to the listener with that row's bean.
 */
package com.quanevan.tyty.inst.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import java.util.List;

import tracking.ClickTracker;

import listener.SubassemblyClickListener;

import utils.BeanUtils;

public class FourHomePageTopRightAdapter extends RecyclerView.Adapter<FourHomePageTopRightAdapter.TopViewHolder> {

    private Context context;
    private List<SubassemblyBean> items;
    private SubassemblyClickListener callback;

    class TopViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView, redDotView;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            redDotView = (TextView) itemView.findViewById(R.id.tv_red);
        }
    }

    public FourHomePageTopRightAdapter(Context context, List<SubassemblyBean> items, SubassemblyClickListener listener) {
        this.context = context;
        this.items = items;
        this.callback = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TopViewHolder holder, final int position) {
        // Both click listeners capture bean, so a tap reports the bean bound at that moment.
        // Rebinding the holder replaces both listeners with ones holding the new bean.
        SubassemblyBean bean = items.get(position);
        BitmapUtils2.loadImage(bean, holder.imageView, context);
        holder.nameView.setText(BeanUtils.getDisplayName(bean));
        // The icon and the whole item report the same bean, but only the item-level tap fires
        // click feedback. With a null listener, taps are still tracked but otherwise ignored.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (getCallback() != null) {
                    getCallback().onSubassemblyClick(bean);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppContext.clickFeedback.trigger();
                if (getCallback() != null) {
                    getCallback().onSubassemblyClick(bean);
                }
            }
        });
    }

    private SubassemblyClickListener getCallback(){
        return callback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public TopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_top, parent, false);
        return new TopViewHolder(view);
    }
}
