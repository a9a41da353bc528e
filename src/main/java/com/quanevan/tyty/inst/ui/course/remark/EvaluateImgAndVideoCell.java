/*
 * A grid cell that shows one image or video thumbnail, with a delete button and a flag view. The
 * constructor gives the cell a fixed height and 9dp right and top margins. setItemMargins later
 * replaces those margins using the cell's adapter position, so that the first row has no top gap
 * and the last column has no right gap.
 */
package com.quanevan.tyty.inst.ui.course.remark;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import y9.FontUtils;

public class EvaluateImgAndVideoCell extends ViewHolderBase {

    public ImageView imageView;
    public ImageView deleteButton;
    public View flagView;

    public void setItemMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin, int numPerLine) {
        // The parent list may replace the params with its own type, which still carries margins.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        // Positions below numPerLine form the first row. With numPerLine 3, positions 0 to 2 get
        // topMargin 0 and position 3 gets topMargin.
        if (getAdapterPosition() > numPerLine - 1) {
            layoutParams.topMargin = topMargin;
        } else {
            layoutParams.topMargin = 0;
        }
        // With numPerLine 3, position 2 gives (2+1)%3 == 0, so it is the last column and gets no
        // right margin. numPerLine must be positive, because a zero divisor throws
        // ArithmeticException here.
        if ((getAdapterPosition() + 1) % numPerLine == 0) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = rightMargin;
        }
        layoutParams.bottomMargin = bottomMargin;
        itemView.setLayoutParams(layoutParams);
    }

    public EvaluateImgAndVideoCell(ViewGroup parent, int layoutId, int itemHeight) {
        super(R.layout.cell_evaluate_video_img, parent, layoutId);
        // The params start as MATCH_PARENT in both directions, and then only the height is
        // replaced by itemHeight.
        RelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.height = itemHeight;
        layoutParams.rightMargin = FontUtils.dpToPx(itemView.getContext(), 9.0f);
        layoutParams.topMargin = FontUtils.dpToPx(itemView.getContext(), 9.0f);
        itemView.setLayoutParams(layoutParams);
        imageView = (ImageView) findView(R.id.cell_image_content_img);
        deleteButton = (ImageView) findView(R.id.cell_image_content_delete);
        flagView = (View) findView(R.id.cell_image_content_flag);
    }
}
