package com.quanevan.tyty.inst.ui.books;

import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import ba.ListController;
import contentview.MenuGridView;

/**
 * The HaiMa class: a grid of the institution's HaiMa books (the Hmketang_Book paid type); a tapped
 * book opens its lesson list, which preselects the lesson stored as current for that book. The
 * list loads again when the sell permission changes (after a purchase or a redeemed code).
 */
public class HaiMaPresenter extends MenuGridView<Paper> {

    public HaiMaPresenter(BaseActivity activity) {
        super(activity, null, null);
    }

    public void attachView(ViewGroup container) {
        attachTo(container);
    }

    public void updateSellPermission(boolean sellPermission) {
        if (pager != null) {
            pager.refresh();
        }
    }

    /** The grid alone: the screen's own title bar names the page. */
    @Override
    protected void initView() {
        PullToRefreshGridView gridView = (PullToRefreshGridView) createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        pager = new ListController<>(getActivity2(), this, this, gridView, 20);
        pager.setEmptyView(R.drawable.ls_default_teaching_material_icon, getActivity2().getString(R.string.nodata_message_header_no_content_teacher_share), "");
        pager.setOnItemClickListener((position, item) -> onItemClicked(position, item));
        pager.refresh();
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        ServiceApi.shareService.getPaidBooks(PaidBookTypeConstant.Hmketang_Book, start, count,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        HaiMaBookActivity.start(getActivity2(), paper, eActiveOrigin.other, success -> {
            if (success && pager != null) {
                pager.refresh();
            }
        });
        return true;
    }
}
