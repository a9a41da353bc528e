/*
 * Sends a view click to one of four static handlers on SelectExamNewSubview, chosen by the type
 * set at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

public final class SelectExamClickListener implements View.OnClickListener {
    public final int type;
    public final SelectExamNewSubview subview;

    public SelectExamClickListener(SelectExamNewSubview subview, int type) {
        this.type = type;
        this.subview = subview;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes to search, 1 to finish selection, and 2 to submit paper. Any other value,
        // including a negative one, goes to the sub-category fold handler.
        switch (type) {
            case 0:
                SelectExamNewSubview.onSearchClick(subview, view);
                break;
            case 1:
                SelectExamNewSubview.onFinishSelectClick(subview, view);
                break;
            case 2:
                SelectExamNewSubview.onSubmitPaperClick(subview, view);
                break;
            default:
                SelectExamNewSubview.onSubCategoryFoldClick(subview, view);
                break;
        }
    }
}
