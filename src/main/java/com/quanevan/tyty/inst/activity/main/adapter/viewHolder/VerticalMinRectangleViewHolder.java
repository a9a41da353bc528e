/*
 * Binds a SubassemblyBean into the vertical min rectangle layout, and can also hide the whole cell
 * for placeholder beans. The constructor caches the image, red-dot, container and name views. bind
 * sets the container's visibility first, then fills the image, red dot and name. setClickListener
 * wires only the image.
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

public class VerticalMinRectangleViewHolder extends RedDotRecycleViewHolder {
    private Context context;
    private ImageView imageView;
    private TextView simpleRedDot;
    private AutoConstraintLayout viewContainer;
    private TextView tvName;


    public VerticalMinRectangleViewHolder(ViewGroup parent, Context context, HashMap<eMainItemActionType, TextView> textViews) {
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_vertical_min_rectangle, parent, false), textViews);
        this.context = context;
        imageView = (ImageView) itemView.findViewById(R.id.imageview);
        simpleRedDot = (TextView) itemView.findViewById(R.id.tv_red);
        viewContainer = (AutoConstraintLayout) itemView.findViewById(R.id.view_container);
        tvName = itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void bind(SubassemblyBean bean) {
        // INVISIBLE rather than GONE keeps the empty cell's space, so a grid row holding a
        // placeholder keeps its shape; the views below are still filled from the empty bean.
        viewContainer.setVisibility(bean.isEmptyBean() ? View.INVISIBLE : View.VISIBLE);
        BitmapUtils2.loadImage(bean, imageView, context);
        putRedDot(bean.getModuleActionType(), simpleRedDot);
        tvName.setText(BeanUtils.getDisplayName(bean));
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Only the image gets the listener, so taps on the name or on the container around it do
        // nothing.
        imageView.setOnClickListener(clickListener);
    }
}
