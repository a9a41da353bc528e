/*
 * Lays out text tabs in a row of TextViewWithLine items. The selected tab uses UnderLine mode with
 * a highlight text color; the others use normal mode with white text. ItemList holds the tabs in
 * the order they were added, and selectPosition indexes it, starting at 0 so the first tab begins
 * selected. Clicking a tab calls select, which swaps styles between the old and new tab and then
 * notifies the listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TabMenuTopWithUnLine extends AutoLinearLayout {
    List<TextViewWithLine> ItemList = new ArrayList<>();
    /**
     * Starts at 0 before any item exists; select rejects out-of-range positions, so this only
     * changes once tabs are present.
     */
    int selectPosition = 0;

    public TabMenuTopWithUnLine(Context context) {
        this(context, null);
    }

    public TabMenuTopWithUnLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabMenuTopWithUnLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null for any position outside the list instead of throwing.
     */
    private TextViewWithLine getItem(int position) {
        if (position < ItemList.size() && position >= 0) {
            return ItemList.get(position);
        }
        return null;
    }

    private TextViewWithLine getSelectItem() {
        return getItem(selectPosition);
    }

    public void addItem(String title) {
        TextViewWithLine.Config config = new TextViewWithLine.Config();
        config.backgroundResourceId = AppResources.drawable.gradient_white_6_to_8_with_round;
        TextViewWithLine item = new TextViewWithLine(getContext());
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize((int) item.getResources().getDimension(AppResources.dimen.text_button_normal_font)));
        // The first tab added gets the selected look. Underline size, padding and color are the
        // same in both branches; only mode and text color differ.
        if (ItemList.size() == 0) {
            config.mode = TextViewWithLine.eMode.UnderLine;
            config.underLineColor = SkinResourcesUtils.getColor(AppResources.color.ls_color_theme_light_1);
            config.underLineHight = AutoUtils.getSizePercentHeightPx(14);
            config.underLinePadding = AutoUtils.getPosPercentHeightPx(10);
            SkinResourcesUtils.setTextColor(item, AppResources.color.ls_top_right_button_text_color);
        } else {
            config.mode = TextViewWithLine.eMode.Narmol;
            config.underLineColor = SkinResourcesUtils.getColor(AppResources.color.ls_color_theme_light_1);
            config.underLineHight = AutoUtils.getSizePercentHeightPx(14);
            config.underLinePadding = AutoUtils.getPosPercentHeightPx(10);
            SkinResourcesUtils.setTextColor(item, AppResources.color.ls_color_white);
        }
        item.setText(title);
        // Captured before the add, so it equals this tab's position in ItemList; for example, the
        // third tab gets 2.
        final int index = ItemList.size();
        ItemList.add(item);
        addView(item);
        // Layout params exist only after addView, so this must come after it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
        params.rightMargin = AutoUtils.getPosPercentWidthPx(68);
        // setConfig also sets the background from the mode and stores the config that later
        // setMode calls read.
        item.setConfig(config);
        item.setLayoutParams(params);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
    }

    public void addItems(List<String> ItemList) {
        if (ItemList == null) {
            return;
        }
        for (String item : ItemList) {
            addItem(item);
        }
        // Re-marks the tab at selectPosition, which matters when items are appended after a
        // selection other than 0.
        TextViewWithLine item = getItem(selectPosition);
        if (item != null) {
            SkinResourcesUtils.setTextColor(item, AppResources.color.ls_top_right_button_text_color);
            item.setMode(TextViewWithLine.eMode.UnderLine);
        }
    }

    public void select(int position) {
        // Reselecting the current tab does nothing and does not notify the listener. For example,
        // with selectPosition 0, select(2) makes tab 0 white and normal, makes tab 2 highlighted
        // and underlined, then reports 2.
        if (position >= ItemList.size() || position < 0 || position == selectPosition) {
            return;
        }
        TextViewWithLine selectItem = getSelectItem();
        SkinResourcesUtils.setTextColor(selectItem, AppResources.color.ls_color_white);
        selectItem.setMode(TextViewWithLine.eMode.Narmol);

        TextViewWithLine item = getItem(position);
        SkinResourcesUtils.setTextColor(item, AppResources.color.ls_top_right_button_text_color);
        item.setMode(TextViewWithLine.eMode.UnderLine);
        selectPosition = position;

        if (selectListener != null) {
            selectListener.onSelect(position);
        }
    }


    private onSelectListener selectListener;

    public void setSelectListener(onSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface onSelectListener {
        void onSelect(int position);
    }
}
