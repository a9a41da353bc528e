package com.quanevan.tyty.inst.ui.attainment;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import contentview.MenuGridView;

/**
 * One attainment category in the add-recommendation picker: a paged grid of its papers, where a
 * tap checks or unchecks a paper (papers already recommended show checked and stay so), and the
 * title bar's confirm recommends the checked papers.
 */
public class BookUtils extends MenuGridView<Paper> {

    private final AccountService.PaperSelectListener listener;
    private final Set<String> checked = new HashSet<>();

    public BookUtils(BaseActivity activity, String categoryId, String title, AccountService.PaperSelectListener listener) {
        super(activity, null, title);
        this.listener = listener;
        setMenu(Collections.singletonList(category(categoryId, title)));
    }

    @Override
    protected void initView() {
        super.initView();
        getTitleBar().addButton(R.string.button_q_ding).setOnClickListener(v -> listener.onSubmit());
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        ServiceApi.shareService.getCategoryPapers(eSearchType.book, current.id, null, start, count,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        String shareId = paper.toShare().shareId;
        if (listener.isShareSelected(shareId)) {
            return true;
        }
        boolean isChecked = !checked.remove(shareId);
        if (isChecked) {
            checked.add(shareId);
        }
        listener.onPaperChecked(paper, isChecked);
        pager.notifyDataChanged();
        return true;
    }

    @Override
    public void bindCell(int position, View cellView, Paper item) {
        super.bindCell(position, cellView, item);
        String shareId = item.toShare().shareId;
        boolean picked = listener.isShareSelected(shareId) || checked.contains(shareId);
        cellView.setBackgroundResource(picked ? R.drawable.ph_books_picked : 0);
    }
}
