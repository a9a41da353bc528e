package com.quanevan.tyty.inst.ui.books;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import java.util.Collections;

import cell.PaperCell;
import contentview.MenuGridView;

/**
 * The shares that friends made to the user, of one media type (all types for eQueryMeidaType.all),
 * as a paged grid under the given title.
 */
public class ShareCategoryView extends MenuGridView<SShare> {

    public ShareCategoryView(BaseActivity activity, String title, eQueryMeidaType mediaType) {
        super(activity, null, title);
        setMenu(Collections.singletonList(category(mediaType.name(), title)));
    }

    /**
     * The two flags are taken as the full-screen agc caller passes them; nothing in the tree tells
     * what they change, so they change nothing here.
     */
    public ShareCategoryView(BaseActivity activity, String title, eQueryMeidaType mediaType, boolean flag1, boolean flag2) {
        this(activity, title, mediaType);
    }

    public void show(ViewGroup container) {
        attachTo(container);
    }

    @Override
    public void loadData(int start, int count, DataCallback<SShare> callback) {
        ServiceApi.shareService.fetchFriendShares(AppConfig.session.account.userId, null, eQueryMeidaType.valueOf(current.id), start, start + count - 1,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.shares));
    }

    @Override
    public void bindCell(int position, View cellView, SShare share) {
        PaperCell cell = (PaperCell) cellView.getTag();
        cell.setIcon(R.drawable.ls_book_default);
        cell.setCover(share.snapshotUrl);
        cell.setType(share.contentType, share.bookType, false);
        cell.titleView.setText(share.title);
    }
}
