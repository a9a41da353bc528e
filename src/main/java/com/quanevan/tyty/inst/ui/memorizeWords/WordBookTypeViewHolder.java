/*
 * Binds one word-book category tab. The constructor can add a screen-scaled bottom margin, and
 * withMargin also decides whether the spacer view shows. bindSelection picks the selected or
 * normal text colour and background by comparing the row's position with the selected one.
 */
package com.quanevan.tyty.inst.ui.memorizeWords;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

public class WordBookTypeViewHolder extends ViewHolderBase {
    private View container;
    private TextView categoryChild;
    private int textColorNormal = ResourceUtils2.getColor(R.color.black_text_color_2);
    private int textColorSelected = ResourceUtils2.getColor(R.color.ls_color_white);
    public View lastItemHeightView;
    private boolean withMargin;

    public WordBookTypeViewHolder(@LayoutRes int layoutResId, ViewGroup parent, int colorId, boolean withMargin) {
        super(layoutResId, parent, colorId);
        container = (View) findView(R.id.type_container);
        categoryChild = (TextView) findView(R.id.category_child);
        lastItemHeightView = (View) findView(R.id.view_last_item_height);
        this.withMargin = withMargin;
        //设置底部外边距
        if (withMargin) {
            // The cast requires itemView's layout params to be MarginLayoutParams once
            // ViewHolderBase has inflated it; other param types throw ClassCastException.
            ViewGroup.MarginLayoutParams bottomLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Both arguments are 20, scaled by the screen adapter's margin scaler.
            bottomLayoutParams.bottomMargin = AppContext.flags.screenAdapter.getMarginScaler().scale(20, 20);
            itemView.setLayoutParams(bottomLayoutParams);
        }
    }

    /**
     * withMargin is fixed at construction, so every call gives the same spacer visibility for this
     * holder.
     */
    public void updateLastItemHeight() {
        if (withMargin) {
            lastItemHeightView.setVisibility(View.VISIBLE);
        } else {
            lastItemHeightView.setVisibility(View.GONE);
        }
    }

    public void bindSelection(int currentPosition, int selectedPosition, String text) {
        categoryChild.setTextColor(currentPosition == selectedPosition ? textColorSelected : textColorNormal);
        // The selected row gets the theme text colour and the select background; every other row
        // gets light gray text and the normal background.
        if (currentPosition == selectedPosition) {
            ResourceUtils2.setTextColor(categoryChild, R.color.ls_color_theme);
            container.setBackground(ResourceUtils2.getDrawable(R.drawable.sync_type_view_select_new_background));
        } else {
            ResourceUtils2.setTextColor(categoryChild, R.color.ls_color_userlist_loop_light_gray);
            container.setBackground(ResourceUtils2.getDrawable(R.drawable.sync_type_view_normal_new_background));
        }
        categoryChild.setText(text);
    }
}
