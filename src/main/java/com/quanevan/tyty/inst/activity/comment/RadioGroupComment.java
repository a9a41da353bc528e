/*
 * Shows a horizontal row of image icons that acts as a single-choice group. setIcons rebuilds the
 * row and marks one index as selected, and each tap on another icon moves the selection and
 * reports its position to ItemSelectListener. The initial selection is reported while the row is
 * built, so set the listener before setIcons for that report to arrive.
 */
package com.quanevan.tyty.inst.activity.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import com.quanevan.tyty.common.app.AppConfig;

import tracker.ClickTracker;

public class RadioGroupComment extends AutoLinearLayout {

    private String tag = "RadioGroupComment";
    public ItemSelectListener itemListener;
    private ImageView selectedView;
    private List<Integer> icons;
    /**
     * Icon size in pixels; replaced by the width and height passed to setIcons.
     */
    private int iconWidth = 80, iconHeight = 80;

    public RadioGroupComment(Context context) {
        super(context);
        initOrientation();
    }

    /**
     * Removes the existing icons and creates one equally weighted view per resource id, each with
     * a scaled margin of 20 on its left and right.
     */
    private void rebuildIcons(int selIndex) {
        removeAllViews();

        for (int i = 0; i < icons.size(); ++i) {
            final int position = i;
            ImageView iconView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(iconWidth, iconHeight);
            params.setMargins(AppConfig.app.screenAdapter.getScale().scaleWidth(20), 0, AppConfig.app.screenAdapter.getScale().scaleWidth(20), 0);
            params.weight = 1;
            iconView.setLayoutParams(params);
            iconView.setImageResource(icons.get(i));

            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);

                    // A tap on the current icon does nothing, so the listener fires only when the
                    // selection changes.
                    if (selectedView == iconView) {
                        return;
                    }

                    // Relies on selectedView having been set during the build, which happens only
                    // when selIndex is a valid index.
                    selectedView.setSelected(false);
                    selectedView = iconView;
                    selectedView.setSelected(true);

                    if (itemListener != null) {
                        itemListener.onItemSelected(position);
                    }
                }
            });

            addView(iconView);

            // The initial selection is marked and reported to the listener as if it had been
            // tapped.
            if (i == selIndex) {
                selectedView = iconView;
                selectedView.setSelected(true);

                if (itemListener != null) {
                    itemListener.onItemSelected(i);
                }
            }
        }
    }

    /**
     * Rebuilds the row at once; resIds is kept and read again by any later rebuild.
     */
    public void setIcons(List<Integer> resIds, int selIndex, int width, int height) {
        icons = resIds;
        iconWidth = width;
        iconHeight = height;
        rebuildIcons(selIndex);
    }

    public RadioGroupComment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }

    public RadioGroupComment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    private void initOrientation() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setOnItemClickListener(ItemSelectListener listener) {
        itemListener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

}
