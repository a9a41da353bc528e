package com.quanevan.tyty.inst.ui.books;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.model.DataCallback;


/**
 * The system's built-in content of one module as a paged grid: the paid books of the module's
 * paid-book type when it has one (as CategoryFragment lists them), else the module's content.
 */
public class SystemInsetPresenter extends ModuleBooksView {

    private final String paidBookType;

    public SystemInsetPresenter(BaseActivity activity, String paidBookType, String moduleId) {
        super(activity, null, false, moduleId);
        this.paidBookType = paidBookType;
    }

    public void bind(ViewGroup container) {
        attachTo(container);
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (!TextUtils.isEmpty(paidBookType)) {
            ServiceApi.shareService.getPaidBooks(paidBookType, start, count,
                    (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
        } else {
            super.loadData(start, count, callback);
        }
    }
}
