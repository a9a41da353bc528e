package com.quanevan.tyty.inst.ui.books;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.model.DataCallback;

import listener.SelectLessonListener;
import contentview.MenuGridView;
import selection.ShareSelectListener;

/**
 * The content of one custom module of the institution's pages, to pick from.
 */
public class ModuleBooksView extends MenuGridView<Paper> {

    private final String moduleId;

    public ModuleBooksView(BaseActivity activity, ShareSelectListener shareListener, boolean fromSelect, String moduleId) {
        super(activity, shareListener, "");
        this.moduleId = moduleId;
    }

    public ModuleBooksView(BaseActivity activity, ShareSelectListener shareListener, boolean fromSelect, String moduleId, String eFrom, SelectLessonListener lessonListener) {
        this(activity, shareListener, fromSelect, moduleId);
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        ServiceApi.shareService.fetchModuleContent(moduleId, start, start + count - 1,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }
}
