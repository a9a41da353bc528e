package com.quanevan.tyty.inst.ui.books;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;

import contentview.MenuGridView;
import refresh.Refreshable;
import share.ShareHelper;
import u4.ContentSwitcher;

/**
 * One tab of the self-made content: a paged grid of the institution's papers of one book type
 * (books, videos, slides, audio or dubbing); a folder opens on top in the same tab, a paper opens
 * in its player.
 */
public class PriceController extends MenuGridView<Paper> {

    private final eBookType bookType;
    private final ContentSwitcher switcher;
    private final Refreshable refreshable;

    public PriceController(BaseActivity activity, String title, eBookType bookType, ContentSwitcher switcher, Refreshable refreshable) {
        super(activity, null, title);
        this.bookType = bookType;
        this.switcher = switcher;
        this.refreshable = refreshable;
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        ServiceApi.shareService.getPapers(bookType, start, count, null, null,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        if (paper.isFolder() && switcher != null) {
            switcher.addSection(new MaterialListController(getActivity2(), paper.contentId, paper.title, false, false,
                    null, switcher, refreshable));
        } else {
            ShareHelper.openStory(getActivity2(), new ShareHelper.ShareInfo(paper.toShare()), eLoadStoryType.noRecord, loaded -> {
            });
        }
        return true;
    }
}
