/*
 * Binds one home-page card with a rounded icon, a name and a red-dot badge that the
 * RedDotRecycleViewHolder parent tracks through dotHashMap. bind hides the card for empty beans
 * and otherwise fills icon, name and badge. setClickListener wires taps to the icon only. The
 * second constructor inflates a given layout that must hold the same view ids.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.customView.RndImageView;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import java.util.HashMap;

import utils.BeanUtils;

public class HorizontalRectangleViewHolder extends RedDotRecycleViewHolder {
    private Context context;
    private RndImageView imageView;
    private TextView nameText;
    private TextView redDotText;

    private CardView cardView;

    public HorizontalRectangleViewHolder(ViewGroup parent, Context context, HashMap<eMainItemActionType, TextView> dotHashMap) {
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_horizontal_rectangle, parent, false), dotHashMap);
        this.context = context;

        imageView = itemView.findViewById(R.id.imageview);
        nameText = itemView.findViewById(R.id.tv_name);
        redDotText = itemView.findViewById(R.id.tv_red);

        cardView = itemView.findViewById(R.id.card_view);
    }

    @Override
    public void bind(SubassemblyBean subassemblyBean) {
        // INVISIBLE keeps the card's slot for an empty bean, so neighbouring cards do not shift.
        cardView.setVisibility(subassemblyBean.isEmptyBean() ? View.INVISIBLE : View.VISIBLE);
        BitmapUtils2.loadIcon(subassemblyBean, imageView, context);
        nameText.setText(BeanUtils.getName(subassemblyBean));
        putRedDot(subassemblyBean.getModuleActionType(), redDotText);
    }

    /**
     * Only the inflated layout differs from the first constructor; the name's text size is left to
     * that layout.
     */
    public HorizontalRectangleViewHolder(ViewGroup parent, Context context, int layoutId, HashMap<eMainItemActionType, TextView> dotHashMap) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false), dotHashMap);
        this.context = context;

        imageView = itemView.findViewById(R.id.imageview);
        nameText = itemView.findViewById(R.id.tv_name);
        redDotText = itemView.findViewById(R.id.tv_red);

        cardView = itemView.findViewById(R.id.card_view);
    }

    /**
     * Taps on the name, or on the card outside the icon, do not reach this listener.
     */
    @Override
    public void setClickListener(View.OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }
}
