/*
 * Shows the school courseware store and lets users add, delete or share coursewares through a
 * CoursewareListPresenter. onCreate adds title-bar controls according to the user's role, then
 * creates the presenter and wires its selection listener to the confirm button. Mode buttons or
 * the bottom sheet menu switch the presenter between normal, delete and share modes. Confirm then
 * runs performSelectedAction, which reads the selection and the mode from the presenter. Adding
 * goes through a group-picker activity; its result is turned into share options for
 * CoursewareAdder, and then the presenter reloads.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectAgc2CoursewareStore;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcGroupsActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import upload.FinishCallback;
import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import w9.ReportDialogHelper;

import xc.CoursewareAdder;

import xp.ResourceUtils2;

import y9.FontUtils;

import zc.OnDataLoadedListener;

public class AllCoursewareCollectionActivity extends ViewBaseActivity {
    /**
     * Which of these buttons exist, and whether menuView exists, depends on the role branch taken
     * in onCreate; the others stay null.
     */
    ColorFiltButton selectButton;
    ColorFiltButton addButton;
    ColorFiltButton confirmButton;
    ColorFiltButton shareButton;
    SheetMenuControllerView menuView;

    /**
     * Created near the end of onCreate. Most handlers check it for null before use.
     */
    CoursewareListPresenter presenter7;

    /**
     * Runs the action for the presenter's current mode on the selected papers. It returns early
     * when there is no presenter, no selection or no mode, and modes other than delete and share
     * do nothing.
     */
    private void performSelectedAction() {
        if(presenter7 == null){
            return;
        }

        final List<Paper> papers = presenter7.getSelectedItems();
        if (papers == null || papers.size() <= 0) {
            return;
        }

        final eShowType type = presenter7.getShowType();
        if (type == null) {
            return;
        }
        switch (type) {
            case eDelete:
                // Delete asks for confirmation first. When removal finishes, confirm is disabled,
                // the selection is cleared and the list reloads, whatever the success flag says.
                ConfirmDialog2.showConfirm(getActivity2(),
                        ResourceUtils2.getString(R.string.title_t_shi),
                        ResourceUtils2.getString(R.string.message_dia_delete_select_content),
                        ResourceUtils2.getString(R.string.button_q_xiao),
                        ResourceUtils2.getString(R.string.button_q_ding),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View v) {
                                new CoursewareAdder().remove(getActivity2(), papers, new FinishCallback() {
                                    @Override
                                    public void onFinish(boolean success) {
                                        FontUtils.setEnabled(confirmButton, false);

                                        presenter7.clearSelection();
                                        presenter7.reload();
                                    }
                                });

                            }
                        });
                break;
            case eShare:
                // 如果只分享一个课件
                if (papers.size() == 1 && (!papers.get(0).isCoursewareGroup()) && !papers.get(0).isFolder()) {
                    Paper paper = papers.get(0);
                    ReportDialogHelper.shareSingle(getActivity2(), paper.user.nickname, paper.contentType, paper.contentId, paper.title, paper.snapshotUrl, false,
                            (AppContext.session.isSchoolAdmin() || AppContext.session.isTeacher()) && AppContext.permissions.hasSchoolContent,
                            true, AppContext.permissions.hasShareToOther,
                            true, paper.hasVideo,
                            true, null,
                            true, null);
                } else {
                    // Several items, or any group or folder, go to batch share instead.
                    boolean canShareSelect = AppContext.permissions.hasShareToOther;
                    // If any selected item is a group, batch share opens with every flag after the
                    // first set to false and returns at once. The permission and role checks below
                    // are then skipped.
                    for (int i = 0; i < papers.size(); i++) {
                        if (papers.get(i).isCoursewareGroup()) {
                            ReportDialogHelper.showBatchShare(getActivity2(), eContentType.Agc, papers, true, false, false, false, false, false);
                            return;
                        }
                    }
                    // Otherwise two flags follow hasShareToOther and one follows the
                    // admin-or-teacher role.
                    ReportDialogHelper.showBatchShare(getActivity2(), eContentType.Agc, papers,
                            true, false, canShareSelect,
                            canShareSelect,
                            AppContext.session.isSchoolAdmin() || AppContext.session.isTeacher(), false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the management sheet attached to menuView; onCreate calls it only for admins and
     * teachers, after menuView is created. Add opens the group picker. Delete and share switch the
     * presenter's mode and show a disabled confirm in place of select. Cancel returns to normal
     * mode and restores add and select.
     */
    private void initBottomMenu() {
        new SheetMenuBuilder.Builder()
                .addItem(ResourceUtils2.getString(R.string.button_t_jia), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClick(view);
                        onAddClicked(AllCoursewareCollectionActivity.this);
                    }
                }).addItem(ResourceUtils2.getString(R.string.button_s_chu), true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);

                CoursewareListPresenter presenter = AllCoursewareCollectionActivity.this.presenter7;
                if(presenter != null){
                    presenter.enterDeleteMode();
                }

                // Shows confirm but disabled through FontUtils. The selection
                // listener in onCreate later enables it as items are picked.
                setViewVisible(confirmButton, true);
                FontUtils.setEnabled(confirmButton, false);
                setViewVisible(selectButton, false);
            }
        }).addItem(ResourceUtils2.getString(R.string.button_f_xiang), true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                CoursewareListPresenter presenter = AllCoursewareCollectionActivity.this.presenter7;
                if(presenter != null){
                    presenter.enterShareMode();
                }
                setViewVisible(confirmButton, true);
                FontUtils.setEnabled(confirmButton, false);
                setViewVisible(selectButton, false);
            }
        }).addCancelItem(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                CoursewareListPresenter presenter = AllCoursewareCollectionActivity.this.presenter7;
                if(presenter != null){
                    presenter.enterNormalMode();
                }

                setViewVisible(addButton, true);
                setViewVisible(confirmButton, false);
                setViewVisible(selectButton, true);
            }
        }).setMargin(AppContext.flags.dimens.getSizeScaler().scaleSize(5)).setTitle(ResourceUtils2.getString(R.string.button_g_li)).attachTo(getActivity2(), menuView).show();
    }

    /**
     * Starts this activity with no extras.
     */
    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, AllCoursewareCollectionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_school_courseware_store));
        setTitleBar(titleBar);

        // Toggles select-all in the presenter. This handler has no null check; the presenter is
        // assigned later in this same onCreate.
        selectButton = titleBar.addButton(R.string.button_s_suo);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);

                presenter7.toggleSelectAll();
            }
        });

        // Editors get add, confirm and a share toggle. School admins and teachers get confirm and
        // a bottom menu. Other users get neither, and confirmButton stays null.
        if (AppContext.session.canEdit()) {
            addButton = titleBar.addButton(R.string.button_t_jia);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);

                    onAddClicked(AllCoursewareCollectionActivity.this);
                }
            });

            confirmButton = titleBar.addButton(R.string.button_q_ding);

            shareButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_f_xiang), R.dimen.button_screen_left_right_margin);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);

                    // Reads the mode before switching. In share mode it restores add, hides
                    // confirm, relabels the button to share and returns to normal mode. Otherwise
                    // it hides add, shows a disabled confirm, relabels the button to cancel and
                    // enters share mode.
                    if(presenter7 != null) {
                        boolean isShare = presenter7.getShowType() == eShowType.eShare;
                        setViewVisible(addButton, isShare);
                        setViewVisible(confirmButton, !isShare);
                        FontUtils.setEnabled(confirmButton, false);
                        ResourceUtils2.setText(shareButton, isShare ? R.string.button_f_xiang : R.string.button_q_xiao);
                        if(isShare){
                            presenter7.enterNormalMode();
                        }else{
                            presenter7.enterShareMode();
                        }
                    }
                }
            });
        } else if (AppContext.session.isSchoolAdmin() || AppContext.session.isTeacher()) {
            confirmButton = titleBar.addButton(R.string.button_q_ding);

            menuView = titleBar.addSpinner(false, R.dimen.spinner_6_length_w);
            menuView.setText(ResourceUtils2.getString(R.string.button_g_li));
            initBottomMenu();
        }

        // Confirm starts hidden until a delete or share mode shows it.
        if (confirmButton != null) {
            confirmButton.setVisibility(View.GONE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);

                    onConfirmClicked(AllCoursewareCollectionActivity.this);
                }
            });
        }

        // The selection listener passes its boolean flag straight to confirm's enabled state, so
        // confirm turns on and off as items are picked.
        presenter7 = new CoursewareListPresenter(getActivity2(), selectButton);
        presenter7.setSelectionListener(new OnDataLoadedListener() {
            @Override
            public void onDataLoaded(boolean hasMore, List data) {
                FontUtils.setEnabled(confirmButton, hasMore);
            }
        });

        // Gives the presenter the content container inflated by the base activity.
        presenter7.setContainer(inflateFrameContainer());
    }

    /**
     * Static entry points used by the listeners; each one only forwards to an instance method of
     * the given activity.
     */
    static void onAddClicked(AllCoursewareCollectionActivity activity) {
        activity.openSelectGroups();
    }



    static void onConfirmClicked(AllCoursewareCollectionActivity activity) {
        activity.performSelectedAction();
    }

    /**
     * Opens the group picker with a courseware-store parameter and handles its result. Request
     * code 1003 with data adds the picked papers, code 1001 only reloads, and any other code is
     * ignored.
     */
    private void openSelectGroups() {
        SelectAgcGroupsActivity.start(getResultHelper(),
                SelectAgc2CoursewareStore.createParameter(),
                new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, Intent data) {
                        if (requestCode == 1003 && data != null) {
                            SelectAgc2CoursewareStore.Parameter parameter = IntentHelper.getExtra(data, SelectAgc2CoursewareStore.Parameter.class);

                            if (parameter == null) {
                                // 不响应
                            } else {
                                // Each picked paper becomes a courseware_inst share option with
                                // "0" as its second argument, and nothing is sent for a null or
                                // empty list. For example, three papers give three options in one
                                // add call, followed by one reload.
                                if (parameter.mPaperList != null && parameter.mPaperList.size() > 0) {
                                    List<ShareOption> shareOptions = new ArrayList<>();
                                    for (Paper paper : parameter.mPaperList) {
                                        shareOptions.add(paper.toShareOption(ShareOption.eShareType.courseware_inst, "0"));
                                    }

                                    new CoursewareAdder().add(getActivity2(), shareOptions, new FinishCallback() {
                                        @Override
                                        public void onFinish(boolean success) {
                                            if(presenter7 != null) {
                                                presenter7.reload();
                                            }
                                        }
                                    });
                                }
                            }
                        }else if(requestCode == 1001) {

                            if(presenter7 != null) {
                                presenter7.reload();
                            }
                        }
                    }
                });
    }
}
