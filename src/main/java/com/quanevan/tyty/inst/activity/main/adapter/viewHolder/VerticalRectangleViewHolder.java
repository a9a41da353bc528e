/*
 * Binds a SubassemblyBean into a vertical rectangle cell whose title is a HomeBigCardTitleView
 * rather than a plain TextView. The two constructors do the same view lookups: one inflates the
 * fixed vertical rectangle layout, the other inflates a layout the caller passes in. bind loads
 * the image, calls putRedDot and sets the title through setTitle. Taps are forwarded only through
 * the image.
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
import com.quanevan.tyty.inst.customView.HomeBigCardTitleView;

import java.util.HashMap;

import utils.BeanUtils;

public class VerticalRectangleViewHolder extends RedDotRecycleViewHolder{
    private Context context;
    private ImageView imageView;
    private TextView simpleRedDot;
    private HomeBigCardTitleView tvTitle;

    public VerticalRectangleViewHolder(ViewGroup parent, Context context, HashMap<eMainItemActionType, TextView> textViews) {
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_vertical_rectangle, parent,false), textViews);
        this.context=context;
        imageView= (ImageView) itemView.findViewById(R.id.imageview);
        simpleRedDot= (TextView) itemView.findViewById(R.id.tv_red);
        tvTitle=itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bind(SubassemblyBean bean) {
        BitmapUtils2.loadImage(bean,imageView,context);
        putRedDot(bean.getModuleActionType(),simpleRedDot);
        tvTitle.setTitle(BeanUtils.getDisplayName(bean));
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        imageView.setOnClickListener(clickListener);
    }

    /**
     * The layout passed in must hold an ImageView at imageview, a TextView at tv_red and a
     * HomeBigCardTitleView at tv_title, because the lookups below cast to those types.
     */
    public VerticalRectangleViewHolder(ViewGroup parent, Context context, int layoutId,HashMap<eMainItemActionType, TextView> textViews) {
        super(LayoutInflater.from(context).inflate(layoutId, parent,false), textViews);
        this.context=context;
        imageView= (ImageView) itemView.findViewById(R.id.imageview);
        simpleRedDot= (TextView) itemView.findViewById(R.id.tv_red);
        tvTitle=itemView.findViewById(R.id.tv_title);
    }
}
