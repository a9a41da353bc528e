/*
 * Split-screen picker with a left column of tab buttons and two switchable panels: the full
 * content of a category, and a books list. onCreate reads a Parameter from the intent and builds
 * each panel as a ContentSwitcher with a selection host. It then links each panel to a blank
 * button in the scroll container with a text label and finally selects tab 0. The content panel's
 * host is built from a SelectAddToCategory bundle filled from the Parameter, and the books panel's
 * host from a SelectAddToBooks bundle that uses only the category id.
 */
package com.quanevan.tyty.inst.ui.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.add.SelectAddToBooks;
import com.quanevan.tyty.inst.ui.books.add.SelectAddToCategory;

import selection.SelectBooksHost;
import selection.SelectListHost;
import selection.SelectPaperHost;

import java.io.Serializable;

import buttons.CategoryItemView;

import u4.ContentSwitcher;

import resutil.ResourceUtils2;

public class SelectActivityNew extends SubviewSplitActivity {
    private ContentSwitcher booksPanel;
    private ContentSwitcher contentPanel;

    /**
     * Uses request code 17, the same code as SelectActivity.startWithListener.
     */
    public static void start(Activity activity, Parameter parameter) {
        Intent intent = new Intent(activity, SelectActivityNew.class);

        intent.putExtra("KParameter", parameter);

        activity.startActivityForResult(intent, 17);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLeftButtonListAdaptive();

        Parameter parameter = (Parameter) getIntent().getSerializableExtra("KParameter");

        ScrollContainer scrollContainer = (ScrollContainer) findViewById(R.id.scrollview);

        contentPanel = new ContentSwitcher(getActivity2());
        {
            // mIsEvaluateLib is read directly as a public field because it has no static accessor;
            // the remaining values come through Parameter's accessors.
            SelectAddToCategory.SelectBookBundle selectPapersBundle = new SelectAddToCategory.SelectBookBundle("", Parameter.isPublicLib(parameter),parameter.mIsEvaluateLib, Parameter.getCategoryId(parameter), Parameter.getTitle(parameter), Parameter.getCategory(parameter));

            SelectPaperHost host = new SelectPaperHost<>(getActivity2(), selectPapersBundle.creator(getActivity2()), contentPanel, false);
            contentPanel.setHost(host);

            CategoryItemView listHostButton = (CategoryItemView) scrollContainer.createBlankButton(this);

            setDefaultTextButton(listHostButton, ResourceUtils2.getString(R.string.title_qbnr), contentPanel);
        }

        booksPanel = new ContentSwitcher(getActivity2());
        {
            SelectAddToBooks.SelectBookBundle resourceBundle = new SelectAddToBooks.SelectBookBundle(ResourceUtils2.getString(R.string.title_xznr), Parameter.getCategoryId(parameter));
            SelectListHost host = new SelectBooksHost(activity, resourceBundle.creator(getActivity2()), null, booksPanel, false);
            booksPanel.setHost(host);

            // The host is registered as its own selection listener, so it handles its own
            // selection events.
            host.setSelectionListener(host);

            CategoryItemView listHostButton = (CategoryItemView) scrollContainer.createBlankButton(this);

            setDefaultTextButton(listHostButton, ResourceUtils2.getString(R.string.button_htzzjc), booksPanel);
        }

        // Tab 0 is the content panel, because its button was created first.
        selectTab(0);

    }

    /**
     * Serializable so that it can travel as the KParameter intent extra. Its static accessors take
     * the instance as an argument and are package-private, so only classes in this package can
     * read the private fields through them.
     */
    public static class Parameter implements Serializable {
        private String mTitle;
        private boolean mIsPublicLib;
        private String mCategoryid;
        private String mFrom;
        private LSCategory mCategory;
        public boolean mIsEvaluateLib;

        public Parameter(String title, boolean isPublicLib, boolean isEvaluateLib, String categoryid, String from, LSCategory lsCategory) {
            mTitle = title;
            mIsPublicLib = isPublicLib;
            mIsEvaluateLib = isEvaluateLib;
            mCategoryid = categoryid;
            mFrom = from;
            mCategory = lsCategory;
        }

        static LSCategory getCategory(Parameter parameter) {
            return parameter.mCategory;
        }

        static String getCategoryId(Parameter parameter) {
            return parameter.mCategoryid;
        }

        static boolean isPublicLib(Parameter parameter) {
            return parameter.mIsPublicLib;
        }

        static String getTitle(Parameter parameter) {
            return parameter.mTitle;
        }
    }
}
