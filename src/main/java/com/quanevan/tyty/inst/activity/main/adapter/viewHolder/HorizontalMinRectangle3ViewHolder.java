/*
 * Fills one home-page shortcut cell with an icon, a name and a red-dot badge, with the badge
 * registered through the RedDotRecycleViewHolder parent and its dotHashMap. bind toggles the cell
 * for empty beans, loads the icon and text, and after layout picks the name's alignment from its
 * truncation. setClickListener attaches taps to the icon alone. The constructor taking layoutId
 * needs a layout with the same view ids and also sets a language-dependent text size.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.content.Context;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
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

public class HorizontalMinRectangle3ViewHolder extends RedDotRecycleViewHolder {

    private Context context;
    private ImageView imageView;
    private AutoConstraintLayout container;
    private TextView redDotText;
    private TextView nameText;

    public HorizontalMinRectangle3ViewHolder(ViewGroup parent, Context context, HashMap<eMainItemActionType, TextView> dotHashMap) {
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_horizontal_min_rectangle3, parent, false),dotHashMap);
        this.context = context;

        imageView = itemView.findViewById(R.id.imageview);
        redDotText = itemView.findViewById(R.id.tv_red);
        nameText = itemView.findViewById(R.id.tv_name);

        container = itemView.findViewById(R.id.view_container);
    }

    @Override
    public void bind(SubassemblyBean subassemblyBean) {
        // INVISIBLE, not GONE, so a cell for an empty bean still reserves its place.
        container.setVisibility(subassemblyBean.isEmptyBean() ? View.INVISIBLE : View.VISIBLE);
        BitmapUtils2.loadIcon(subassemblyBean, imageView, context);
        putRedDot(subassemblyBean.getModuleActionType(), redDotText);
        nameText.setText(BeanUtils.getName(subassemblyBean));
        // Runs on the next message loop pass, after layout, so getLayout can return a Layout.
        // While it is null the flag stays false and the name is centred.
        nameText.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = nameText.getLayout();
                boolean isOverEllips = false;
                if (layout != null) {
                    // 文本被省略了多少
                    int ellips = layout.getEllipsisCount(layout.getLineCount() - 1);
                    if (ellips > 0) {
                        isOverEllips = true;
                    }
                }

                // For example, a name laid out on two lines with 4 characters elided from the
                // second line gives ellips 4 and LEFT gravity. A one-line name stays centred even
                // when truncated.
                if (nameText.getLineCount() > 1 && isOverEllips) {
                    nameText.setGravity(Gravity.LEFT);
                } else {
                    nameText.setGravity(Gravity.CENTER);
                }

            }
        });
    }

    /**
     * 使用指定的布局
     */
    public HorizontalMinRectangle3ViewHolder(ViewGroup parent , Context context,int layoutId , HashMap<eMainItemActionType, TextView> dotHashMap ) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false),dotHashMap);
        this.context = context;

        imageView = itemView.findViewById(R.id.imageview);
        redDotText = itemView.findViewById(R.id.tv_red);
        nameText = itemView.findViewById(R.id.tv_name);

        container = itemView.findViewById(R.id.view_container);
        // The size is in pixels from the scaler: 26 for the language eLan.ch and 22 for any other.
        // The first constructor leaves the layout's own size.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.flags.sizes.scaler().scale(eLan.ch.equals(AppContext.KidsSetting2.language) ? 26 : 22));
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        // The listener is set on the icon view only, so taps elsewhere in the cell are not handled
        // here.
        imageView.setOnClickListener(listener);
    }
}
