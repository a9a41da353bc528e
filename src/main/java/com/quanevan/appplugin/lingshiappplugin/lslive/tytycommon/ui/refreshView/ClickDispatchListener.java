/*
 * Forwards a view click to one of two static handlers in RefreshRecyclerCompatUtils, passing the
 * stored item and the clicked view. Both fields are final, so a single instance can be attached to
 * many views and always routes every click the same way.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

// Shared click listener; caseId 0 handles head item clicks, any other value end item clicks.
public final class ClickDispatchListener implements View.OnClickListener {

    public final int caseId;
    public final iOnClickItem item;

    public ClickDispatchListener(iOnClickItem item, int caseId) {
        this.caseId = caseId;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Negative values also fall to the default branch, so only exactly 0 reaches the head
        // handler.
        switch (caseId) {
            case 0:
                RefreshRecyclerCompatUtils.onHeadItemClick(this.item, v);
                break;
            default:
                RefreshRecyclerCompatUtils.onEndItemClick(this.item, v);
                break;
        }
    }

}
