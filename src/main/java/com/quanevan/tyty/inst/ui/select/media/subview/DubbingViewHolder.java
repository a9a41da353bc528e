package com.quanevan.tyty.inst.ui.select.media.subview;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;

import cell.PaperCell;
import resource.ResourceUtils2;
import selection.ShareSelectListener;

/**
 * The video dubbing tab of the book picker: the dubbing categories as the tab's menu, the dubbings
 * of the chosen category in the grid.
 */
public class DubbingViewHolder extends SelectSubview<SShare> {

    public DubbingViewHolder(BaseActivity activity, ShareSelectListener shareListener) {
        super(activity, shareListener, ResourceUtils2.getString(R.string.button_sppy));
        ServiceApi.shareService.fetchCategoryPage(0, 0, true, (response, e) -> {
            if (response != null && e == null) {
                setMenu(response.categories);
            }
        });
    }

    @Override
    public void loadData(int start, int count, DataCallback<SShare> callback) {
        if (current == null) {
            callback.onLoaded(new ArrayList<>(), null);
            return;
        }
        ServiceApi.shareService.fetchCategoryShares(current.id, null, start, start + count - 1,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.shares));
    }

    @Override
    protected boolean onItemClicked(SShare share) {
        return shareListener != null && shareListener.onShareChosen(share, onPicked());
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
