/*
 * Edits an existing recitation plan in a two-tab screen. Tab 0 is a PlanOverviewPage built from
 * the plan's fields, and tab 1 is a BooksItemHolder for switching the word book. isFromChange
 * opens directly on tab 1. Result 169 closes the screen, and the skin is locked onto the word-book
 * background.
 */
package com.quanevan.tyty.inst.ui.memorizeWords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.ReciteWordStudyPlan;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TabMenuTop;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import callback.ResultCallback;

import u4.ContentSwitcher;

import resource.ResourceUtils2;

public class EditPlanToWordsActivity extends HeaderTopMenuActivity {

    private ReciteWordStudyPlan studyPlan;
    private PlanOverviewPage overviewFragment;
    private BooksItemHolder changeFragment;
    private boolean fromChange;

    public static void start(BaseActivity activity, ReciteWordStudyPlan studyPlan, boolean isFromChange) {
        Intent intent = new Intent(activity, EditPlanToWordsActivity.class);
        IntentUtils.putExtra(intent, studyPlan);
        intent.putExtra("isFromChange", isFromChange);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createSelectableMenu(ResourceUtils2.getString(R.string.description_edit_planning), ResourceUtils2.getString(R.string.description_change_word_book));

        // Closes this screen on result id 169, the same id the plan-creation screen posts after a
        // plan is made.
        getActivity2().putListener(169, new ResultCallback() {
            @Override
            public void onResult(int resultId, Object object) {
                getActivity2().finish();
            }
        });
        studyPlan = IntentUtils.getExtra(getIntent(), ReciteWordStudyPlan.class);
        fromChange = getIntent().getBooleanExtra("isFromChange", false);


        ContentSwitcher pageSwitcher = new ContentSwitcher(this);
        // The overview page gets the plan id, the book's word count as a string, the book, the
        // learned-word count string and wordNum.
        new ContentSwitcher(this).setContent(overviewFragment = new PlanOverviewPage(getActivity2(),
                studyPlan.studyPlanId,
                String.valueOf(studyPlan.getWordBook().wordsCount),
                studyPlan.getWordBook(),
                studyPlan.getStringLearnedWordNum(),
                studyPlan.wordNum));
        // Menu items are added in this order, so index 0 is the overview and 1 is the change-book
        // page; the selectMenuItem calls below rely on it.
        addMenuItem(overviewFragment);

        pageSwitcher.setContent(changeFragment = new BooksItemHolder(getActivity2()));
        addMenuItem(changeFragment);

        if (fromChange) {
            selectMenuItem(1);
        } else {
            selectMenuItem(0);
        }

        // Tab taps pass their position straight to selectMenuItem, matching the order the items
        // were added.
        getMenuModel().getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectMenuItem(position);
            }
        });

        // Locks the skin, then puts the word-book background into the base layout's skin image
        // view.
        setSkinLocked(true);
        ImageView skinBackgroundImage = (ImageView) findViewTyped(com.quanevan.common.R.id.base_skin_background_image);
        skinBackgroundImage.setImageResource(R.drawable.ls_wordbook_bg);
    }
}
