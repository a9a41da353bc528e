/*
 * Click handler bound to one Paper that passes the paper and the clicked view to one of four
 * SchoolCommonMusicSubview instance methods, chosen by kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;

public final class MusicPaperClickListener
implements View.OnClickListener {
    public final int kind;
    public final SchoolCommonMusicSubview subview;
    public final Paper paper;

    public MusicPaperClickListener(int kind, Paper paper, SchoolCommonMusicSubview subview) {
        this.kind = kind;
        this.subview = subview;
        this.paper = paper;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 have explicit cases; any other value, not only 3, is handled by
        // onCellOpenClick.
        switch (this.kind) {
            case 0: {
                this.subview.onExplainClick(this.paper, view);
                return;
            }
            case 1: {
                this.subview.onTeacherUpdateClick(this.paper, view);
                return;
            }
            case 2: {
                this.subview.onFloatMenuReadClick(this.paper, view);
                return;
            }
        }
        this.subview.onCellOpenClick(this.paper, view);
    }
}
