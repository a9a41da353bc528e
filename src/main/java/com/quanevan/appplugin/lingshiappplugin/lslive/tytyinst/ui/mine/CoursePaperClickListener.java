/*
 * Click handler bound to one Paper that forwards that paper and the clicked view to a static
 * SchoolCommonCourseSubview handler chosen by kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;

public final class CoursePaperClickListener
implements View.OnClickListener {
    public final int kind;
    public final SchoolCommonCourseSubview subview;
    public final Paper paper;

    public CoursePaperClickListener(int kind, Paper paper, SchoolCommonCourseSubview subview) {
        this.kind = kind;
        this.subview = subview;
        this.paper = paper;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 goes to onPaperClick; every other value is handled as a menu click.
        switch (this.kind) {
            case 0: {
                SchoolCommonCourseSubview.onPaperClick(this.subview, this.paper, view);
                return;
            }
        }
        SchoolCommonCourseSubview.onPaperMenuClick(this.subview, this.paper, view);
    }
}
