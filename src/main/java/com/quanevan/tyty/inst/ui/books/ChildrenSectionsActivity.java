/*
 * Shows a list of section papers passed in the launch intent, with cancel and confirm buttons on
 * the title bar, and lets SectionsPresenter handle them. launch puts the action type and the list
 * into a bundle and the title as a plain extra, and onCreate reads the same keys back. The
 * presenter is released in onDestroy.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import java.util.ArrayList;
import java.util.List;

import sections.SectionsPresenter;

import titlebar.TitleBar;
import titlebar.TitleBar2;

public class ChildrenSectionsActivity extends ViewBaseActivity {

    private List<Paper> sectionPapers;
    private String categoryTitle;
    private eMainItemActionType actionType;
    private SectionsPresenter sectionsPresenter;

    /**
     * The list is typed as ArrayList so that it can be stored with putSerializable; the keys used
     * here must match the ones onCreate reads.
     */
    public static void launch(Context context, eMainItemActionType actionType, String categoryTitle, ArrayList<Paper> sPapers) {
        Intent intent = new Intent(context, ChildrenSectionsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EPAIDBOOKTYPE", actionType);
        bundle.putSerializable("SECTION_LIST", sPapers);
        intent.putExtras(bundle);
        intent.putExtra("CATEGORY_TITLE", categoryTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action type is read here, but this class does not use it after that.
        actionType = (eMainItemActionType) getIntent().getSerializableExtra("EPAIDBOOKTYPE");
        sectionPapers = (List<Paper>) getIntent().getSerializableExtra("SECTION_LIST");
        categoryTitle = getIntent().getStringExtra("CATEGORY_TITLE");

        TitleBar titleBar = new TitleBar2(categoryTitle);
        setTitleBar(titleBar);

        // The cancel button is added before the confirm button, while the presenter takes the
        // confirm button before the cancel button in its arguments.
        ColorFiltButton cancelButton = titleBar.addButton(R.string.button_f_xiang);
        ColorFiltButton saveButton = titleBar.addButton(R.string.button_q_ding);

        sectionsPresenter = new SectionsPresenter(getActivity2(), sectionPapers, saveButton, cancelButton);
        sectionsPresenter.attachTo(inflateFrameContainer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers an onCreate that ended before the presenter was created.
        if (sectionsPresenter != null) {
            sectionsPresenter.release();
        }
    }
}
