package com.quanevan.tyty.inst.ui.books;

import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.model.DataCallback;

import java.util.ArrayList;
import java.util.List;

import contentview.MenuGridView;

/**
 * A grid of papers the screen already holds: pages are cut from the list, nothing is requested.
 */
public class PaperListView extends MenuGridView<Paper> {

    private final List<Paper> papers = new ArrayList<>();

    public PaperListView(BaseActivity activity, List<Paper> papers) {
        super(activity, null, null);
        if (papers != null) {
            this.papers.addAll(papers);
        }
    }

    public void show(ViewGroup container) {
        attachTo(container);
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        int from = Math.min(start, papers.size());
        int to = Math.min(start + count, papers.size());
        callback.onLoaded(new ArrayList<>(papers.subList(from, to)), null);
    }
}
