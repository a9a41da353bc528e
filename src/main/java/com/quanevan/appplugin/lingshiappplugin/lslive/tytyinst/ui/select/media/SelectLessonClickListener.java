/*
 * One click listener class serves six SelectLessonSubview buttons; the kind fixed at construction
 * picks the handler, and the clicked view is passed on unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;

// Routes a click to the SelectLessonSubview handler selected by kind.
public final class SelectLessonClickListener implements View.OnClickListener {
    public final int kind;
    public final SelectLessonSubview subview;

    public SelectLessonClickListener(SelectLessonSubview selectLessonSubview, int kind) {
        this.kind = kind;
        this.subview = selectLessonSubview;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 4 map to one handler each; 5 or any other value, including negatives, reaches
        // onFinishClick.
        switch (this.kind) {
            case 0:
                this.subview.toggleSearch(view);
                return;
            case 1:
                this.subview.toggleSelectAll(view);
                return;
            case 2:
                this.subview.onSelectPagesClick(view);
                return;
            case 3:
                this.subview.onChooseTopicClick(view);
                return;
            case 4:
                this.subview.onSelectTypesClick(view);
                return;
            default:
                this.subview.onFinishClick(view);
                return;
        }
    }
}
