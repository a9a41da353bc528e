/*
 * A RecyclerView holder base that lets subclasses register their red-dot TextView in a map shared
 * with the caller, keyed by action type. setClickListener and bind do nothing here; subclasses
 * override them to wire clicks and draw a SubassemblyBean.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;

import java.util.HashMap;

public class RedDotRecycleViewHolder extends RecyclerView.ViewHolder {

    private HashMap<eMainItemActionType, TextView> dotViews;

    public RedDotRecycleViewHolder(@NonNull View itemView, HashMap<eMainItemActionType, TextView> dotViews) {
        super(itemView);
        this.dotViews = dotViews;
    }

    public void setClickListener(View.OnClickListener listener){}

    public void bind(SubassemblyBean bean){

    }

    public void putRedDot(eMainItemActionType actionType, TextView redDot) {
        // With a null map the view is not registered; a key that is already present has its view
        // replaced.
        if(dotViews != null)
            dotViews.put(actionType, redDot);
    }
}
