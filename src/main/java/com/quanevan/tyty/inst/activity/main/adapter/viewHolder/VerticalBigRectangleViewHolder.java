/*
 * Shows one home-page item in the vertical big rectangle layout. The constructor looks up the
 * image, red-dot and name views once. bind refills them from a SubassemblyBean each time the cell
 * is reused, and setClickListener sends taps to the image. The map of action types to TextViews
 * goes unchanged to the RedDotRecycleViewHolder base.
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

import java.util.HashMap;

import utils.BeanUtils;

public class VerticalBigRectangleViewHolder extends RedDotRecycleViewHolder{
    private Context context;
    private ImageView imageView;
    private TextView simpleRedDot;
    private TextView tvName;


    public VerticalBigRectangleViewHolder(ViewGroup parent, Context context, HashMap<eMainItemActionType, TextView> textViews) {
        // attachToRoot is false, so the parent RecyclerView attaches the item view rather than the
        // inflater.
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_vertical_big_rectangle, parent,false), textViews);
        this.context=context;
        imageView= (ImageView) itemView.findViewById(R.id.imageview);
        simpleRedDot= (TextView) itemView.findViewById(R.id.tv_red);
        tvName=itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void bind(SubassemblyBean bean) {
        putRedDot(bean.getModuleActionType(),simpleRedDot);
        BitmapUtils2.loadImage(bean,imageView,context);
        tvName.setText(BeanUtils.getDisplayName(bean));
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        imageView.setOnClickListener(clickListener);
    }
}
