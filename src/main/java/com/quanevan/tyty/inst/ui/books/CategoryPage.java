package com.quanevan.tyty.inst.ui.books;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.ui.attainment.IntoBookActivity;

import java.util.Collections;

import contentview.MenuGridView;

/**
 * One shared category as a page: a paged grid of the category's papers under its title.
 */
public class CategoryPage extends MenuGridView<Paper> {

    public CategoryPage(BaseActivity activity, String title, String categoryId) {
        super(activity, null, title);
        setMenu(Collections.singletonList(category(categoryId, title)));
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        ServiceApi.shareService.getCategoryPapers(eSearchType.book, current.id, null, start, count,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }

    /** A tapped paper opens as on the category's "more" page: an attainment book's lessons, else the book. */
    @Override
    protected boolean onItemClicked(Paper paper) {
        if (paper.paidBookType != null && PaidBookTypeConstant.isAttainmentType(paper.paidBookType)) {
            IntoBookActivity.startIntoBook(getActivity2(), paper.mediaId, paper.title, paper.validDate, paper.paidBookType);
        } else {
            new LoaderHelper(getActivity2()).openDetail(paper.toShare(), false);
        }
        return true;
    }
}
