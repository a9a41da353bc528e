/*
 * Builds a tab list of content sources for picking works, wiring each tab to the
 * OpusSelectListener created from the intent's SELECT_ACTION extra.
 */
package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.select;

import android.os.Bundle;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;
import opusselect.OpusSelectListener;

/**
 * Shows content-source tabs for the works-pick listener (OpusSelectListener) the intent's creator makes. It closes itself when that
 * action is unusable.
 */
public class StuSelectContentActivity extends SubviewSplitActivity {

    private OpusSelectListener selectAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();
        ScrollContainer scrollContainer = (ScrollContainer) findViewTyped(R.id.scrollview);

        iActivityListenerCreator action = (iActivityListenerCreator) this.getIntent().getSerializableExtra("SELECT_ACTION");
        // Finishes before any tab is added when the extra is missing or its listener is not a
        // OpusSelectListener.
        if (action == null) {
            finish();
            return;
        }

        // The creator gets this activity's resultHelper, so the listener it makes can deliver
        // results through it.
        Object listener = action.create(this.resultHelper);
        if (listener instanceof OpusSelectListener) {
            this.selectAction = (OpusSelectListener) listener;
        } else {
            finish();
            return;
        }

        // With no material library there are two tabs and the second uses the button_czzp label;
        // otherwise only the BoardPageManager tab exists, labelled button_wdzp_work.
        if (AppContext.userProfile.myMaterialLibrary == null) {
            setDefaultTextButton(scrollContainer.getLeftGroup(this), ResourceUtils2.getString(R.string.button_lyzp), new AccountService(getActivity2(), this.selectAction));
        }
        setDefaultTextButton(scrollContainer.getLeftGroup(this), AppContext.userProfile.myMaterialLibrary == null ?  ResourceUtils2.getString(R.string.button_czzp) : ResourceUtils2.getString(R.string.button_wdzp_work), new BoardPageManager(getActivity2(), this.selectAction));

        // Index 0 is the AccountService tab when it was added, otherwise the BoardPageManager tab.
        selectTab(0);
    }
}
