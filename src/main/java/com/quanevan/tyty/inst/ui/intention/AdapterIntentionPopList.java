/*
 * Shows a list of Intention entries in a RecyclerView. setIntentions swaps in a new list and
 * triggers a full rebind, and onCreateViewHolder inflates one row layout per holder.
 * onBindViewHolder hands each Intention and the single shared ItemSelectListener to the holder, so
 * the holder can call back through that listener.
 */
package com.quanevan.tyty.inst.ui.intention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.inst.R;

import java.util.List;

import intention.Intention;

public class AdapterIntentionPopList extends RecyclerView.Adapter<ViewHolderIntentionPopList>{

    private Context context;
    private ItemSelectListener listener;

    private List<Intention> intentions;

    public AdapterIntentionPopList(Context context,ItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setIntentions(List<Intention> intentions) {
        this.intentions = intentions;
        // The whole list is rebound because no changed range is known for the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Until setIntentions is first called the list is null, and it counts as empty so nothing
        // is bound.
        return intentions == null ? 0 : intentions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderIntentionPopList holder, int position) {
        holder.bind(intentions.get(position),listener);
    }

    @NonNull
    @Override
    public ViewHolderIntentionPopList onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View root = LayoutInflater.from(context).inflate(R.layout.item_intention_pop_list, viewGroup,false);
        ViewHolderIntentionPopList holder = new ViewHolderIntentionPopList(root);

        return holder;
    }

    public interface ItemSelectListener{
        void onSelect(String targetName, String fieldName,String categoryType);
    }

}
