/*
 * Lists the contents of one folder under a given title. launch packs the title, folder id and
 * media type into a Parameter carried through IntentHelper, and onCreate reads it back. A book
 * media type gives the presenter a BookListSource, and any other value, null included, gives it a
 * MediaListSource.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import folders.BookListSource;
import folders.FolderListPresenter;
import folders.MediaListSource;

import java.io.Serializable;

import titlebar.TitleBar2;

public class ClassFolderMaterialActivity_H extends ViewBaseActivity {

    private Parameter parameter;
    private FolderListPresenter presenter;

    public static void launch(BaseActivity activity, String title, String foldId, eQueryMeidaType mediaType) {
        Intent intent = new Intent(activity, ClassFolderMaterialActivity_H.class);
        IntentHelper.putParam(intent, new Parameter(title, foldId, mediaType));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parameter = IntentHelper.getParam(getIntent(), Parameter.class);

        setTitleBar(new TitleBar2(parameter.mTitle));

        // Only eQueryMeidaType.book selects the book source; every other value falls to the media
        // source.
        presenter = new FolderListPresenter(getActivity2(), parameter.mFoldId, parameter.mQueryMeidaType == eQueryMeidaType.book ? new BookListSource(
                getActivity2()) : new MediaListSource(getActivity2()), null, "", true, null);
        presenter.attachTo(inflateFrameContainer());
    }

    /**
     * Serializable, so that IntentHelper can store it in the intent and return the same fields in
     * onCreate.
     */
    public static class Parameter implements Serializable {
        public String mTitle;
        public String mFoldId;
        public eQueryMeidaType mQueryMeidaType;

        public Parameter(String title, String foldId, eQueryMeidaType mediaType) {
            mTitle = title;
            mFoldId = foldId;
            mQueryMeidaType = mediaType;
        }
    }
}
