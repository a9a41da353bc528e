/*
 * Lists templates with a title and a check icon for the one in use. The row at selectedPosition
 * gets the selected background and a white title, and the others get the unselected background and
 * a theme-colored title. Being in use (hasUsing) and being selected are separate: the check icon
 * follows each item, while the highlight follows the adapter's selectedPosition.
 */
package com.quanevan.tyty.inst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.apppages.model.Template;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

public class TemplateAdapter extends BaseQuickAdapter<Template, BaseViewHolder> {


    /**
     * Defaults to 0, which highlights the first row.
     */
    private int selectedPosition;

    public TemplateAdapter() {
        super(R.layout.item_template_ui);
    }

    @Override
    protected void convert( BaseViewHolder helper,  Template item){
        ConstraintLayout cl_container=helper.getView(R.id.cl_container);
        TextView tv_title=helper.getView(R.id.item_template_title);
        ImageView iv_select=helper.getView(R.id.item_module_select);
        tv_title.setText(item.title);
        if(item.hasUsing){
            iv_select.setVisibility(View.VISIBLE);
        }else {
            iv_select.setVisibility(View.GONE);
        }
        if(helper.getLayoutPosition()==selectedPosition){
            cl_container.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_style_change_select));
            tv_title.setTextColor(ResourceUtils2.getColor(R.color.white));
        }else {
            cl_container.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_style_change_unselect));
            tv_title.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        }
    }

    /**
     * With notify false, only the field changes, and rows already drawn keep their old highlight
     * until they are next rebound.
     */
    public void setSelectedPosition(int  position,boolean notify){
       selectedPosition=position;
       if(notify){
           notifyDataSetChanged();
       }
    }
}
