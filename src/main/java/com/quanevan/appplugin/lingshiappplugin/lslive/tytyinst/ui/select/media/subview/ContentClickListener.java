/*
 * Gives each control of a SelectLiveContentSubview its own click listener; the index fixed at
 * construction selects which handler receives the clicked view, passed through unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import android.view.View;

public final class ContentClickListener implements View.OnClickListener {
	public final int caseIndex;
	public final SelectLiveContentSubview subview;

    public ContentClickListener(SelectLiveContentSubview subview, int i) {
    	this.caseIndex = i;
        this.subview = subview;
    }

    @Override
    public final void onClick(View view) {
    	switch (caseIndex) {
			case 0:
				subview.onBackButtonClick(view);
				break;
			case 1:
				subview.onBackTitleClick(view);
				break;
			case 2:
				subview.onSortMenuClick(view);
				break;
			case 3:
				subview.onSearchClick(view);
				break;
			case 4:
				subview.onSortByTimeClick(view);
				break;
			// Every index outside 0 to 4 lands here, including negatives.
			default:
				subview.onSortByNameClick(view);
				break;
		}
    }
}
