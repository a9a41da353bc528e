/*
 * Draws a square tile with an icon and a display name from a SubassemblyBean, and registers its
 * red dot in the shared map under the bean's module action type. The two constructors differ only
 * in the layout they inflate: one is fixed, the other is given by the caller.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

import java.util.HashMap;

import utils.BeanUtils;

public class SquareViewHolder extends RedDotRecycleViewHolder {
    private ImageView iconView;
    private TextView nameText;
    public TextView redDot;
    private Context context;
    private AutoConstraintLayout container;

    public SquareViewHolder(ViewGroup parent, Context context, HashMap<eMainItemActionType, TextView> dotViews){
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_square, parent, false), dotViews);
        this.context = context;
        iconView = (ImageView) itemView.findViewById(R.id.imageview);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        redDot = (TextView) itemView.findViewById(R.id.tv_red);
        container = (AutoConstraintLayout) itemView.findViewById(R.id.view_container);
    }

    @Override
    public void bind(SubassemblyBean bean) {
        // INVISIBLE rather than GONE keeps the cell's space for an empty placeholder bean, so
        // neighbouring tiles stay in place; the icon, name and dot are still set.
        container.setVisibility(bean.isEmptyBean() ? View.INVISIBLE : View.VISIBLE);
        BitmapUtils2.loadIcon(bean, iconView, context);
        nameText.setText(BeanUtils.getDisplayName(bean));
        // Every bind registers the dot again under the new bean's type, so a recycled holder's
        // view ends up under each type it has shown.
        putRedDot(bean.getModuleActionType(), redDot);
    }

    @Override
    public void setClickListener(View.OnClickListener listener){
        // Only the icon takes the listener; taps elsewhere on the tile are not wired here.
        iconView.setOnClickListener(listener);
    }

    /**
     * The given layout must contain imageview, tv_name, tv_red and an AutoConstraintLayout
     * view_container, since they are looked up and cast the same way as in the fixed layout.
     */
    public SquareViewHolder(ViewGroup parent, Context context, int layoutId, HashMap<eMainItemActionType, TextView> dotViews){
        super(LayoutInflater.from(context).inflate(layoutId, parent, false), dotViews);
        this.context = context;
        iconView = (ImageView) itemView.findViewById(R.id.imageview);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        redDot = (TextView) itemView.findViewById(R.id.tv_red);
        container = (AutoConstraintLayout) itemView.findViewById(R.id.view_container);
    }
}
