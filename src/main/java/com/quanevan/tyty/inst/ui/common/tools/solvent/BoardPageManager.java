package com.quanevan.tyty.inst.ui.common.tools.solvent;

import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.customView.HackyViewPager;
import com.quanevan.tyty.inst.R;

/**
 * One paged area of the recording screen (the content or the whiteboard): its pager, the
 * previous/next arrows and the "n/m" page text, found inside the given root view.
 */
public class BoardPageManager {
    public final View root;
    public final HackyViewPager pager;
    public final View pageSwitcher;
    public final View prevButton;
    public final View nextButton;
    public final TextView pageIndicator;

    public BoardPageManager(View root) {
        this.root = root;
        this.pager = root.findViewById(R.id.board_pager);
        this.pageSwitcher = root.findViewById(R.id.board_page_switcher);
        this.prevButton = root.findViewById(R.id.board_prev_page);
        this.nextButton = root.findViewById(R.id.board_next_page);
        this.pageIndicator = root.findViewById(R.id.board_page_text);
    }
}
