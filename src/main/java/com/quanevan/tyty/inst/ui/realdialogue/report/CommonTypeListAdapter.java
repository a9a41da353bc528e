/*
 * Shows a list of ComplaintType rows, each with a selected or unselected icon and the type name.
 * Clicks go to ClickTracker and then to the listener with the row's adapter position. The adapter
 * never changes selection itself, so a new selection appears only after the caller updates the
 * data and the rows are bound again.
 */
package com.quanevan.tyty.inst.ui.realdialogue.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.base.BaseRecyclerAdapter;

import java.util.List;

import lb.ComplaintType;

import tracker.ClickTracker;

import utils.ResourceUtils2;

public class CommonTypeListAdapter extends BaseRecyclerAdapter<ComplaintType, CommonTypeListAdapter.ItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final OnItemClickListener listener;
    public CommonTypeListAdapter(List<ComplaintType> data, OnItemClickListener listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ComplaintType data = getItem(position);
        holder.bind(data);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.item_select_type_list, parent, false);
        return new ItemViewHolder(item);
    }

    /**
     * Inner, not static, so the click handler can reach the adapter's listener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView labelView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_select);
            labelView = itemView.findViewById(R.id.tv_type);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View view) {
            ClickTracker.onClick(view);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has been
            // removed and layout has not caught up, so the listener must handle -1. The listener
            // is called without a null check, so it must be non-null.
            listener.onItemClick(getAdapterPosition());
        }

        public void bind(ComplaintType data) {
            ResourceUtils2.setImage(iconView, data.isSelected() ? R.drawable.icon_course_selected : R.drawable.icon_course_unselect);
            labelView.setText(data.getName());
        }
    }
}
