package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.select;

import android.os.Bundle;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;
import selection.SelectAction;

/**
 * Shows content-source tabs for the SelectAction passed in the intent. It closes itself when that
 * action is unusable.
 */
public class StuSelectContentActivity extends SubviewSplitActivity {

    private SelectAction selectAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();
        ScrollContainer scrollContainer = (ScrollContainer) findViewTyped(R.id.scrollview);

        iActivityListenerCreator action = (iActivityListenerCreator) this.getIntent().getSerializableExtra("SELECT_ACTION");
        // Finishes before any tab is added when the extra is missing or its listener is not a
        // SelectAction.
        if (action == null) {
            finish();
            return;
        }

        Object listener = action.create(this.resultHelper);
        if (listener instanceof SelectAction) {
            this.selectAction = (SelectAction) listener;
        } else {
            finish();
            return;
        }

        // The first tab exists only without myMaterialLibrary. The second tab's label also depends
        // on it, so selectTab(0) may pick either tab.
        if (AppContext.userProfile.myMaterialLibrary == null) {
            setDefaultTextButton(scrollContainer.createButton(this), ResourceUtils2.getString(R.string.button_lyzp), new AccountService(getActivity2(), this.selectAction));
        }
        setDefaultTextButton(scrollContainer.createButton(this), AppContext.userProfile.myMaterialLibrary == null ?  ResourceUtils2.getString(R.string.button_czzp) : ResourceUtils2.getString(R.string.button_wdzp_work), new BoardPageManager(getActivity2(), this.selectAction));

        selectTab(0);
    }
}
