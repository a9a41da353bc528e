/*
 * Shows dialogue history as two tabs, one for learning-mode records and one for practice-mode
 * records, each a SparringHistoryTab bound to its eMatchRecordType. The header menu is created in
 * onCreate before initTabs inflates the tab header and registers both buttons.
 */
package com.quanevan.tyty.inst.ui.aisparring;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.eMatchRecordType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity_V;

import history.SparringHistoryTab;

import resources.ResourceUtils2;

public class SparringHistoryListActivity extends HeaderTopMenuActivity_V {

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, SparringHistoryListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createMenu(ResourceUtils2.getString(R.string.title_dialogue_history), true);
        contentLayout.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_new_color_bg));
        initTabs();
    }

    private void initTabs() {
        // The tab header is inflated first because both tab buttons live in that layout and are
        // looked up by id from it.
        inflateOtherHeader(R.layout.sparring_history_list_header_tab);
        ColorFiltButton exerciciesBtn = findViewById(R.id.exercise_tab);
        ResourceUtils2.setText(exerciciesBtn, R.string.button_lxjl);
        ColorFiltButton studyingBtn = findViewById(R.id.study_tab);
        ResourceUtils2.setText(studyingBtn, R.string.button_xxjl);

        // Unselected text color for both tabs; as an ARGB int, -1 is opaque white.
        int defaultColor = -1;
        int checkColor = ResourceUtils2.getColor(R.color.ls_new_color_theme);
        // The learning tab is registered first with the left-side shapes, and the practice tab
        // second with the right-side shapes.
        addMenuView(studyingBtn, defaultColor, checkColor, R.drawable.ai_shape_tab_left_unselected, R.drawable.ai_shape_tab_left_selected,
                new SparringHistoryTab(getActivity2(), eMatchRecordType.LearningModel));
        addMenuView(exerciciesBtn, defaultColor, checkColor, R.drawable.ai_shape_tab_right_unselected, R.drawable.ai_shape_tab_right_selected,
                new SparringHistoryTab(getActivity2(), eMatchRecordType.PracticeMode));
        setMenuSelection(0);
    }
}
