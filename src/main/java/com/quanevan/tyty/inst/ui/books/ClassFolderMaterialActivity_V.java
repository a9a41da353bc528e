/*
 * Opens the contents of one folder as a list. start packs the title, folder id and media type into
 * a Parameter, which travels on the intent. onCreate reads it back, shows the title in the bar and
 * attaches a FolderListPresenter whose data source depends on the media type.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import java.io.Serializable;

import folders.BookListSource;
import folders.FolderListPresenter;
import folders.MediaListSource;

public class ClassFolderMaterialActivity_V extends ViewBaseActivity {

    private Parameter parameter;

    private FolderListPresenter listPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields of parameter are used below without a null check, so the intent has to be
        // built by start.
        this.parameter = IntentHelper.getObject(getIntent(), Parameter.class);

        setTitleBar(new TitleBar2(parameter.mTitle, true, true));
        // Only eQueryMeidaType.book gets a BookListSource, and every other media type value falls
        // through to MediaListSource.
        listPresenter = new FolderListPresenter(getActivity2(), parameter.mFoldId, parameter.mQueryMeidaType == eQueryMeidaType.book ? new BookListSource(getActivity2()) : new MediaListSource(getActivity2()), null, "", true, null);
        listPresenter.attachTo(inflateFrameContainer());
    }

    public static void start(BaseActivity baseActivity, String title, String foldId, eQueryMeidaType meidaType) {
        Intent intent = new Intent(baseActivity, ClassFolderMaterialActivity_V.class);
        Parameter parameter = new Parameter(title, foldId, meidaType);
        IntentHelper.putObject(intent, parameter);
        baseActivity.startActivity(intent);
    }

    /**
     * Parameter is Serializable so that IntentHelper can carry it inside the intent, and its
     * public fields are set once by the constructor.
     */
    public static class Parameter implements Serializable {

        public String mTitle;
        public String mFoldId;
        public eQueryMeidaType mQueryMeidaType;

        public Parameter(String title, String foldId, eQueryMeidaType queryMeidaType) {
            this.mTitle = title;
            this.mFoldId = foldId;
            this.mQueryMeidaType = queryMeidaType;
        }
    }
}
