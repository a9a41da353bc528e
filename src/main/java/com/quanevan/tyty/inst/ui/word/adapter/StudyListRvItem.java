/*
 * Binds unit rows for a list driven through AdapterDataSource. createItemHolder builds a
 * StudyViewHolder, and bindItem sets the unit name, then switches text color and background on
 * unit.selected. Both colors are resolved once in the constructor; the selected background is
 * built on the first bind and reused after that.
 */
package com.quanevan.tyty.inst.ui.word.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.AdapterDataSource;
import com.quanevan.service.media.model.Unit;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import xp.ResourceUtils2;

public class StudyListRvItem implements AdapterDataSource<Unit, StudyListRvItem.StudyViewHolder> {

    private final int blackColor;
    private final int whiteColor;
    /**
     * One drawable instance, created lazily and set on every selected row.
     */
    private GradientDrawable selectedBackground;

    public StudyListRvItem() {
        blackColor = ResourceUtils2.getColor(R.color.ls_color_black);
        whiteColor = ResourceUtils2.getColor(R.color.white);
    }

    @Override
    public void bindItem(StudyViewHolder holder, int position, Unit unit) {
        // A null unit returns at once, leaving a recycled holder with its previous text and
        // background.
        if (unit == null) {
            return;
        }

        holder.unitText.setText(unit.unitName);
        holder.unitText.setTextColor(unit.selected ? whiteColor : blackColor);
        if (selectedBackground == null) {
            // Both gradient stops are the same color, so the fill is uniform.
            selectedBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#64A0F8"),
                    Color.parseColor("#64A0F8")
            });
            // The second argument works out to (int)(170f * 6 / 100) = (int)10.2 = 10.
            selectedBackground.setCornerRadius(AppContext.global.layoutHelper.current().scale(12, (int) (170f * 6 / 100)));
        }
        if (unit.selected) {
            holder.unitText.setBackground(selectedBackground);
        } else {
            // Resource id 0 clears the background, so a recycled row drops the selected drawable.
            holder.unitText.setBackgroundResource(0);
        }

    }

    @Override
    public StudyViewHolder createItemHolder(ViewGroup parent, int layoutResId) {
        return new StudyViewHolder(parent, layoutResId);
    }

    public class StudyViewHolder extends ViewHolderBase {

        public TextView unitText;

        public StudyViewHolder(ViewGroup parent, int layoutResId) {
            super(R.layout.cell_list_unit_book_word, parent, layoutResId);

            unitText = (TextView) findView(R.id.tv_unit);
        }
    }
}
