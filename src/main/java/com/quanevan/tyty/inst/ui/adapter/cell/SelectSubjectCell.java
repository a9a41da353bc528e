/*
 * View holder for one subject in a subject picker, showing the subject icon, its name and several
 * marker views. The constructor picks the layout: one shared layout when withMargin is set,
 * otherwise a landscape or portrait layout. bindSubject loads the icon and, in the margin layout,
 * shows a left spacer only before the first item.
 */
package com.quanevan.tyty.inst.ui.adapter.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SelectSubjectCell extends ViewHolderBase {

    public AutoRelativeLayout subjectContainer;
    public ImageView subjectImage;
    public TextView subjectName;
    public ImageView subjectCurrent;
    public TextView recommendText;
    public TextView labelText;

    public ImageView invalidImage;

    public boolean withMargin ;

    public View marginLeftView;

    public SelectSubjectCell(ViewGroup parentView, int resId, boolean withMargin, boolean isLandscape) {
        // withMargin takes priority, so isLandscape only matters without a margin.
        super(!withMargin ? (isLandscape ? R.layout.cell_select_subject_land : R.layout.cell_select_subject_portrait) : R.layout.cell_select_subject, parentView, resId);

        subjectContainer = findView(R.id.cell_subject_container);
        subjectImage = findView(R.id.subject);
        subjectName = findView(R.id.subject_name);
        subjectCurrent = findView(R.id.subject_current);
        recommendText = findView(R.id.tv_recommend);
        invalidImage = findView(R.id.img_subject_invalid);
        labelText = findView(R.id.subject_label);
        this.withMargin = withMargin;

        // Only the margin layout has this view; in the other layouts marginLeftView stays null.
        if (withMargin) {
            marginLeftView = findView(R.id.margin_left);
        }
    }

    public void bindSubject(int pos, String iconUrl, boolean isSelected) {
        // The spacer pads the start of the row, so it is visible only at position 0 and hidden on
        // recycled holders at any other position.
        if (withMargin && marginLeftView != null) {
            if (pos == 0) {
                marginLeftView.setVisibility(View.VISIBLE);
            } else {
                marginLeftView.setVisibility(View.GONE);
            }
        }

        // The default book drawable is shown until or instead of the loaded icon.
        AppConfig.imageLoader.display(iconUrl, subjectImage, R.drawable.ls_book_default);
    }

    public SelectSubjectCell(ViewGroup parentView, int resId, int viewType, boolean withMargin, boolean isLandscape) {
        // Delegates to the main constructor; viewType plays no part in the layout chosen.
        this(parentView, resId, withMargin, isLandscape);
    }
}
