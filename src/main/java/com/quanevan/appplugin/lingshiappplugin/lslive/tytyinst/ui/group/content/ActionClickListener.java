package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import android.view.View;

/**
 * Routes a click to one of ClassFolderMetrilSubview's handlers by action code, so one class serves
 * every button.
 */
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
                ClassFolderMetrilSubview.onActionClick0(folderSubview, view);
            return;

            case 1:
                ClassFolderMetrilSubview.onActionClick1(this.folderSubview, view);
            return;

            case 2:
                ClassFolderMetrilSubview.onActionClick2(this.folderSubview, view);
            return;

            case 3:
                ClassFolderMetrilSubview.onActionClick3(this.folderSubview, view);
            return;

            case 4:
                ClassFolderMetrilSubview.onActionClick4(this.folderSubview, view);
            return;

            case 5:
                ClassFolderMetrilSubview.onActionClick5(this.folderSubview, view);
            return;

            case 6:
                ClassFolderMetrilSubview.onActionClick6(this.folderSubview, view);
            return;

            case 7:
                ClassFolderMetrilSubview.onActionClick7(this.folderSubview, view);
            return;

            // Codes outside 0 to 7 go to the default handler instead of failing.
            default:
                ClassFolderMetrilSubview.onDefaultActionClick(this.folderSubview, view);
            return;
        }
    }

    public final int action;

    public final ClassFolderMetrilSubview folderSubview;
}
