/*
 * Shows a single large square home page entry, with icon, title and red dot, and hides its content
 * for an empty placeholder bean. Only the icon reacts to clicks.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.app.eLan;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

import java.util.HashMap;

import utils.BeanUtils;

public class BigSquareHolder extends RedDotRecycleViewHolder {

    private Context context;

    private ImageView icon;
    private TextView redDotView;
    private AutoConstraintLayout container;

    private TextView nameView;

    public BigSquareHolder(ViewGroup parent, Context context, HashMap<eMainItemActionType, TextView> textViewMap) {
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_big_square, parent, false), textViewMap);
        this.context = context;
        icon = itemView.findViewById(R.id.imageview);
        redDotView = itemView.findViewById(R.id.tv_red);
        container = itemView.findViewById(R.id.view_container);


        nameView = itemView.findViewById(R.id.tv_name);
        // Chinese uses 26 and other languages 22, before text scaling.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.ui.dimens.textScale().px(eLan.ch.equals(AppContext.KidsSetting2.language) ? 26 : 22));

    }


    @Override
    public void bind(SubassemblyBean bean) {
        // INVISIBLE rather than GONE keeps the cell's space for an empty bean, so the grid keeps
        // its shape.
        container.setVisibility(bean.isEmptyBean() ? View.INVISIBLE : View.VISIBLE);
        BitmapUtils2.loadIcon(bean, icon, context);
        putRedDot(bean.getModuleActionType(), redDotView);
        nameView.setText(BeanUtils.getTitle(bean));
    }


    /**
     * Only the icon gets the listener; taps elsewhere on the item do nothing.
     */
    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        icon.setOnClickListener(clickListener);
    }
}
