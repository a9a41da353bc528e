package com.quanevan.tyty.inst.ui.books;

import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;

import java.util.Collections;
import java.util.List;

import contentview.MenuGridView;
import share.ShareHelper;

/**
 * The content of the amuse-learn screen: a paged grid of the chosen category's papers, or of the
 * papers the screen was opened with; a tapped paper opens in its player.
 */
public class AmuseLearnContentController extends MenuGridView<Paper> {

    private final List<Paper> papers;

    public AmuseLearnContentController(BaseActivity activity, LSCategory category) {
        super(activity, null, category.title);
        this.papers = null;
        setMenu(Collections.singletonList(category));
    }

    public AmuseLearnContentController(BaseActivity activity, List<Paper> papers) {
        super(activity, null, null);
        this.papers = papers;
    }

    public void setContainer(ViewGroup container) {
        attachTo(container);
    }

    /** Shows the papers of another category. */
    public void onCategorySelected(LSCategory category) {
        selectCategory(category);
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (papers != null) {
            callback.onLoaded(start == 0 ? papers : null, null);
            return;
        }
        ServiceApi.shareService.getCategoryPapers(eSearchType.book, current.id, null, start, count,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        ShareHelper.openStory(getActivity2(), new ShareHelper.ShareInfo(paper.toShare()), eLoadStoryType.noRecord, loaded -> {
        });
        return true;
    }
}
