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
    	// 0 is the back button, 1 the back title, 2 the sort menu, 3 search and 4 sort by time.
    	// Any other index falls through to sort by name.
    	switch (caseIndex) {
			case 0:
				SelectLiveContentSubview.onBackButtonClick(subview, view);
				break;
			case 1:
				SelectLiveContentSubview.onBackTitleClick(subview, view);
				break;
			case 2:
				SelectLiveContentSubview.onSortMenuClick(subview, view);
				break;
			case 3:
				SelectLiveContentSubview.onSearchClick(subview, view);
				break;
			case 4:
				SelectLiveContentSubview.onSortByTimeClick(subview, view);
				break;
			default:
				SelectLiveContentSubview.onSortByNameClick(subview, view);
				break;
		}
    }
}
