/*
 * Holds the grade label found in the cell_select_grade layout, which is passed to ViewHolderBase
 * together with the caller's layoutId.
 */
package com.quanevan.tyty.inst.ui.LearnWord;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class GradeViewHolder extends ViewHolderBase {
    public TextView gradeText;

    public GradeViewHolder(ViewGroup parent, int layoutId) {
        super(R.layout.cell_select_grade, parent, layoutId);
        gradeText = (TextView) findView(R.id.grade);
    }
}
