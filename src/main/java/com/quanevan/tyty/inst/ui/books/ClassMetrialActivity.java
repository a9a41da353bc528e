/*
 * Shows a group's content in tabs: teaching books, media materials and, when the config enables
 * exam papers, exam papers, each one an ExamPaperSubview. Header buttons for adding, publishing
 * and collecting act on whichever page is current. onCreate reads the SGroupInfo from the intent
 * and adds each button only if its login, ownership or teacher condition holds. It then builds the
 * sources and pages and wires the tab clicks to move currentPage. The publish and collect buttons
 * toggle a mode on the current page and flip their own label, and switching tabs resets both
 * labels. onDestroy releases each page that was built.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TabMenuTop;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import tracking.ClickTracker;

import state.AppState;
import u4.ContentSwitcher;
import subview.ItemListView;
import subview.ListItem;

import groupui.ExamPaperSource;
import groupui.ExamPaperSubview;
import material.GroupBookSource;
import material.GroupMediaSource;
import groupui.GroupTabHost;

import resource.ResourceUtils2;

import viewutil.FontUtils;

public class ClassMetrialActivity extends HeaderTopMenuActivity implements GroupTabHost {

    /**
     * This extra key is written by start and read in onCreate with getSerializableExtra, so the
     * stored group must come back as an SGroupInfo.
     */
    public static String EXTRA_GROUP = "kGroup";

    private ColorFiltButton addButton;
    private ColorFiltButton publishButton;
    private ColorFiltButton collectButton;

    private ExamPaperSubview teachPage;
    private ExamPaperSubview materialPage;
    private ExamPaperSubview examPage;
    /**
     * currentPage is the page that the add, publish and collect clicks act on. It starts as
     * teachPage and is reassigned by the tab click listener according to the tab position.
     */
    private ExamPaperSubview currentPage;
    private SGroupInfo groupInfo;

    /**
     * published and collected mirror the current labels of publishButton and collectButton, so
     * each click flips the stored value. They only change while the matching button exists.
     */
    private boolean published;
    private boolean collected;

    public static void start(BaseActivity activity, SGroupInfo group) {
        Intent intent = new Intent(activity, ClassMetrialActivity.class);
        intent.putExtra(ClassMetrialActivity.EXTRA_GROUP, group);
        activity.startActivity(intent);
    }

    /**
     * refresh is reached through GroupTabHost, since every page is given setTabHost(this). It
     * refreshes each page that was built and skips examPage when the config left it null.
     */
    @Override
    public void refresh() {
        if (teachPage != null) {
            teachPage.refresh();
        }

        if (materialPage != null) {
            materialPage.refresh();
        }

        if (examPage != null) {
            examPage.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupInfo = (SGroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP);
        // Without a group, nothing below runs, so the screen gets no tabs, pages or listeners.
        if (groupInfo == null) {
            return;
        }

        // The same config check decides both whether a third tab title is added and whether
        // examPage is built further down, which keeps the number of tabs and pages in step.
        if (AppContext.config.hasExaminationPaper()) {
            createMenuItems(ResourceUtils2.getString(R.string.title_k_ben), ResourceUtils2.getString(R.string.title_k_jian), ResourceUtils2.getString(R.string.title_exampaper));
        } else {
            createMenuItems(ResourceUtils2.getString(R.string.title_k_ben), ResourceUtils2.getString(R.string.title_k_jian));

        }

        // A button field stays null when its condition fails. Later code checks each button for
        // null before using it.
        if (AppState.isLoggedIn()) {
            addButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_t_jia), R.dimen.spinner_2_length_w);
        }
        if (AppState.isCurrentUser(groupInfo.creator.userId)) {
            publishButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_chu), R.dimen.spinner_2_length_w);
        }
        if (AppState.isTeacher()) {
            collectButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_cang), R.dimen.spinner_2_length_w);
        }


        // Each switcher is shared by one source and one page: it goes into both of their
        // constructors, and then the switcher is given that page through setSubview.
        ContentSwitcher teachTabSwitcher = new ContentSwitcher(this);
        ContentSwitcher materialTabSwitcher = new ContentSwitcher(this);

        GroupBookSource groupBookSource = new GroupBookSource(getActivity2(), groupInfo.id, groupInfo.title, teachTabSwitcher, null, true);
        GroupMediaSource groupMediaSource = new GroupMediaSource(getActivity2(), groupInfo.id, groupInfo.title, materialTabSwitcher, null, true);

        // Pages are added in the order teach, material, exam, which must match the tab positions
        // 0, 1 and 2 handled in the tab click listener.
        teachPage = new ExamPaperSubview(getActivity2(), groupInfo, groupBookSource, true, null, null, teachTabSwitcher, null);
        teachTabSwitcher.setSubview(teachPage);
        addMenuItem(teachPage);

        materialPage = new ExamPaperSubview(getActivity2(), groupInfo, groupMediaSource, true, null, null, materialTabSwitcher, null);
        materialTabSwitcher.setSubview(materialPage);
        addMenuItem(materialPage);

        if (AppContext.config.hasExaminationPaper()) {
            ExamPaperSource examPaperSource = new ExamPaperSource(getActivity2(), groupInfo.id, groupInfo.title);
            examPage = new ExamPaperSubview(getActivity2(), groupInfo, examPaperSource, true);
            addMenuItem(examPage);
            examPage.setTabHost(this);
        }
        teachPage.setTabHost(this);
        materialPage.setTabHost(this);

        // The first tab is selected here so that currentPage and the highlighted tab agree from
        // the start.
        currentPage = teachPage;
        selectMenuItem(0);

        // Hiding or clicking a menu item takes that page out of edit mode, as long as it is an
        // ExamPaperSubview.
        setMenuListener(new ItemListView.ItemActionListener() {
            @Override
            public void onHide(View view, ListItem listItem) {
                if (listItem instanceof ExamPaperSubview) {
                    ((ExamPaperSubview) listItem).exitEditMode();
                }
            }

            @Override
            public void onItemClick(View view, ListItem listItem) {
                if (listItem instanceof ExamPaperSubview) {
                    ((ExamPaperSubview) listItem).exitEditMode();
                }
            }
        });
        getMenuModel().getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both the flags and the labels are reset before the page switch. For example, if
                // collected is true on tab 0 and tab 1 is tapped, updateCollectButton(false)
                // clears the flag and restores the collect text.
                updateCollectButton(false);
                updatePublishButton(false);
                switch (position) {
                    case 0:
                        currentPage = teachPage;
                        break;
                    case 1:
                        currentPage = materialPage;
                        break;
                    // Position 2 exists only when the exam tab was created, and examPage is null
                    // otherwise.
                    case 2:
                        currentPage = examPage;
                        break;
                }

                // The collect button is shown only on the first tab and only for teachers, and it
                // is hidden on the other tabs.
                FontUtils.setVisibleOrGone(collectButton, position == 0 && AppState.isTeacher());
                selectMenuItem(position);
            }
        });

        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (teachPage != null) {
            teachPage.release();
            teachPage = null;
        }

        if (materialPage != null) {
            materialPage.release();
            materialPage = null;
        }

        if (examPage != null) {
            examPage.release();
            examPage = null;
        }
    }

    /**
     * Listeners are attached only to the buttons that onCreate actually created.
     */
    private void bindClickListeners() {

        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    currentPage.addItem();
                }
            });
        }

        if (publishButton != null) {
            publishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    currentPage.togglePublishMode();
                    // With published false, a click toggles the page's publish mode and then calls
                    // updatePublishButton(true), which shows the cancel text. The next click sets
                    // it back to false and restores the publish text.
                    updatePublishButton(!published);
                }
            });
        }

        if (collectButton != null) {
            collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    currentPage.toggleCollectMode();
                    updateCollectButton(!collected);
                }
            });
        }
    }

    /**
     * updateCollectButton sets the flag and the label together. It does nothing when the button is
     * absent, so collected stays false for users who are not teachers.
     */
    private void updateCollectButton(boolean collect) {
        if (collectButton != null) {
            collected = collect;
            ResourceUtils2.setText(collectButton, collect ? R.string.button_q_xiao : R.string.button_s_cang);
        }
    }

    private void updatePublishButton(boolean publish) {
        if (publishButton != null) {
            published = publish;
            ResourceUtils2.setText(publishButton, publish ? R.string.button_q_xiao : R.string.button_s_chu);
        }
    }
}
