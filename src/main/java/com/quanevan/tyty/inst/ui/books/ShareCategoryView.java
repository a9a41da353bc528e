package com.quanevan.tyty.inst.ui.books;

import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eQueryMeidaType;

import java.util.Collections;

import contentview.TeacherShareView;

/**
 * The shares that friends made to the user, of one media type (all types for eQueryMeidaType.all),
 * as a paged grid under the given title: TeacherShareView's grid with the one type as its menu.
 */
public class ShareCategoryView extends TeacherShareView {

    public ShareCategoryView(BaseActivity activity, String title, eQueryMeidaType mediaType) {
        super(activity, null, true, null, null, null);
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
}
