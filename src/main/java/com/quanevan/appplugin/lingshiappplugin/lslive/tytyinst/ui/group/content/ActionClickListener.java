/*
 * Forwards a click on any view to one handler of a ClassFolderMetrilSubview. The handler is chosen
 * by the action code fixed at construction, so one listener class can serve every button of that
 * subview.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public ActionClickListener(ClassFolderMetrilSubview folderSubview, int action) {
        this.action = action;
        this.folderSubview = folderSubview;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action)
        {
            case 0:
                folderSubview.onCloseClick(view);
            return;

            case 1:
                this.folderSubview.onSearchClick(view);
            return;

            case 2:
                this.folderSubview.onFinishSelectClick(view);
            return;

            case 3:
                this.folderSubview.onManageCancelClick(view);
            return;

            case 4:
                this.folderSubview.onEditFolderClick(view);
            return;

            case 5:
                this.folderSubview.onAddContentClick(view);
            return;

            case 6:
                this.folderSubview.onMoveModeClick(view);
            return;

            case 7:
                this.folderSubview.onSortModeClick(view);
            return;

            // Any code outside 0 to 7, negative ones included, lands here and puts the subview
            // into delete mode.
            default:
                this.folderSubview.onDeleteModeClick(view);
            return;
        }
    }

    public final int action;

    public final ClassFolderMetrilSubview folderSubview;
}
