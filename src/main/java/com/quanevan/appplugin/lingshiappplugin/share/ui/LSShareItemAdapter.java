/*
 * Binds a list of share items into rows inflated from item_ls_share_dialog. Each row's icon
 * background is set through SkinResourcesUtils and its label from the model's text. A tap on the
 * icon or on the whole row reaches the same OnItemClickListener with that row's model, through
 * bindIconClick or bindItemClick, which ShareItemClickListener also calls. The list is held by
 * reference, so later changes to it appear only after the adapter is notified.
 */
package com.quanevan.appplugin.lingshiappplugin.share.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.util.List;

public class LSShareItemAdapter extends RecyclerView.Adapter<LSShareItemAdapter.ViewHolder> {

    private List<LSShareDialogItemModel> items;
    private OnItemClickListener onItemClickListener;

    /**
     * The listener is called on every tap without a null check, so it must not be null.
     */
    public LSShareItemAdapter(List<LSShareDialogItemModel> items, @NonNull OnItemClickListener onItemClickListener) {
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public LSShareItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.item_ls_share_dialog, parent, false);
        return new LSShareItemAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LSShareItemAdapter.ViewHolder holder, int position) {
        // position indexes the list directly, and the row count comes from getItemCount, so the
        // two stay in step.
        final LSShareDialogItemModel model = items.get(position);
        SkinResourcesUtils.setBackgroundResource(holder.iconView, model.icon);
        holder.textView.setText(model.text);

        // Both listeners are set again on every bind, so a recycled holder always reports the
        // model it now shows, never an earlier one.
        holder.iconView.setOnClickListener(v -> bindIconClick(model, v));
        holder.itemView.setOnClickListener(v -> bindItemClick(model, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The two views are looked up once per holder, so binding a row does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageFilterView iconView;
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(AppResources.id.item_ls_share_icon);
            textView = itemView.findViewById(AppResources.id.item_ls_share_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LSShareDialogItemModel itemModel);
    }

    /**
     * Both bind methods are package-private and do the same thing; the view argument is not used.
     */
    void bindItemClick(LSShareDialogItemModel model, View view) {
        onItemClickListener.onItemClick(model);
    }

    void bindIconClick(LSShareDialogItemModel model, View view) {
        onItemClickListener.onItemClick(model);
    }

}
