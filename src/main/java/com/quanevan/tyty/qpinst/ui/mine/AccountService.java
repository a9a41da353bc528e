package com.quanevan.tyty.qpinst.ui.mine;

import android.graphics.Color;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.tools.share.ShareParamter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import contentview.MenuGridView;
import share.ReportDialogHelper;
import titlebar.TitleBar;

/**
 * The books of one of the user's own folders, page by page. A tap picks a book or drops it again;
 * the publish button, enabled while books are picked, shares the picked books to a class as books
 * of the folder's type.
 */
public class AccountService extends MenuGridView<Paper> {
    private final String folderId;
    private final eBookType bookType;
    private final ColorFiltButton publishButton;
    private final Map<String, Paper> picked = new LinkedHashMap<>();

    public AccountService(BaseActivity activity, String folderId, eBookType bookType, String title, ColorFiltButton publishButton) {
        super(activity, null, title);
        this.folderId = folderId;
        this.bookType = bookType;
        this.publishButton = publishButton;
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(v -> publish());
    }

    /** The screen's own title bar names the folder: the page adds none under it. */
    @Override
    public void setTitleBar(TitleBar titleBar) {
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        ServiceApi.shareService.getPapersByFolder(folderId, start, count, null, null,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        if (picked.remove(paper.contentId) == null) {
            picked.put(paper.contentId, paper);
        }
        publishButton.setEnabled(!picked.isEmpty());
        pager.notifyDataChanged();
        return true;
    }

    @Override
    public void bindCell(int position, View cellView, Paper item) {
        super.bindCell(position, cellView, item);
        boolean isPicked = picked.containsKey(item.contentId);
        cellView.setSelected(isPicked);
        cellView.setBackgroundColor(isPicked ? 0x3326A69A : Color.TRANSPARENT);
    }

    private void publish() {
        List<ShareParamter> items = new ArrayList<>();
        for (Paper paper : picked.values()) {
            items.add(new ShareParamter(paper.contentId, paper.title, paper.contentType));
        }
        ReportDialogHelper.showShareDialog(getActivity2(), eContentType.EduBook, bookType, true, items, null);
    }
}
