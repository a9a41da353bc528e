/*
 * Shows the user's painted works as a selectable list and lets them share or export items, add
 * them to a courseware collection, or lock them, all from title bar controls. onCreate picks one
 * of two menus by whether the user owns the institution, then loads a CoursewareList presenter
 * restricted to painted works. Every control works the same way: it puts the active presenter into
 * a numbered selection mode (1 export, 2 share, 5 add to collection) and shows or hides the
 * confirm button. confirmSelection then reads the selected items and the current mode and opens a
 * share dialog or adds the items as coursewares. Handlers check paperPresenter before
 * opusPresenter, so the paper list wins whenever both exist.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.eWayCreationType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import java.util.ArrayList;
import java.util.List;

import tracker.ClickTracker;

import sh.OpusList;
import sh.CoursewareList;
import share.ShareHelper;

import courseware.CoursewareAdder;

import resources.ResourceUtils2;

import util.FontUtils;

import zc.LoadCallback;

import share.ReportDialogHelper;

public class PaletteWorksActivity extends ViewBaseActivity {

    /**
     * Created and loaded in onCreate; most handlers use it first and fall back to opusPresenter
     * only when it is null.
     */
    private CoursewareList paperPresenter;
    /**
     * Read only through null checks in the menus and onDestroy, except confirmSelection's fallback
     * branch, which uses it whenever paperPresenter is null.
     */
    private OpusList opusPresenter;

    /**
     * Only set by initGuestMenu, so it stays null for owners.
     */
    private SheetMenuControllerView sheetMenu;
    private ColorFiltButton shareButton;
    private ColorFiltButton exportButton;
    private ColorFiltButton confirmButton;
    /**
     * Only created for guests, which is why later handlers null-check it before hiding or showing
     * it.
     */
    private ColorFiltButton lockButton;


    /**
     * Buttons are added in the order confirm, export, share; confirm starts disabled and hidden,
     * and only toggleShareMode shows it, and only for school users.
     */
    private void initOwnerMenu(TitleBar2 menu) {
        confirmButton = menu.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        FontUtils.setEnabled(confirmButton, false);
        exportButton = menu.addButton(ResourceUtils2.getString(R.string.button_s_chu), R.dimen.spinner_2_length_w);
        shareButton = menu.addButton(ResourceUtils2.getString(R.string.button_f_xiang), R.dimen.spinner_2_length_w);

        // Export and share toggle against each other: each handler clears the other button's
        // selected state and label.
        exportButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            toggleExportMode();
        });
        shareButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            toggleShareMode();
        });

        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            confirmSelection();
        });
    }

    /**
     * The click lambdas read the presenter fields when clicked, not when built, so it does not
     * matter that onCreate creates the presenter after this menu.
     */
    private void initGuestMenu(TitleBar2 menu) {
        lockButton = menu.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        lockButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            if (paperPresenter != null) {
                paperPresenter.lockSelected(lockButton);
            } else if (opusPresenter != null) {
                opusPresenter.lockSelected(lockButton);
            }
        });

        confirmButton = menu.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        setViewVisible(confirmButton, false);
        FontUtils.setEnabled(confirmButton, false);
        confirmButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            confirmSelection();
        });

        // showShareSheet must run after this assignment because it attaches the sheet to this
        // spinner.
        sheetMenu = menu.addSpinner(false, R.dimen.spinner_6_length_w);
        sheetMenu.setText(R.string.button_g_li);
        showShareSheet();
    }

    /**
     * The create-collection and move entries are added only when the subject config has school
     * courseware; share, export and cancel are always present.
     */
    private void showShareSheet() {
        SheetMenuBuilder menuBuilder = new SheetMenuBuilder();

        if (AppContext.subjectConfig.hasSchoolCourseWare) {
            menuBuilder.addItem(ResourceUtils2.getString(R.string.button_create_courseware_collection), v -> {
                        ClickTracker.onClick(v);
                        ShareHelper.showCollectionEditor(getActivity2(), null, null, null, new AssignedSharesCallback<String, String>() {
                            @Override
                            public void onResult(String bookId, String bookName) {
                                // Once the collection editor reports a result, the current
                                // selection is cleared, the lock button is handed back to the
                                // presenter and then hidden.
                                if (paperPresenter != null) {
                                    paperPresenter.clearSelection();
                                    paperPresenter.setLockButton(lockButton);
                                }
                                if (lockButton != null)
                                    setViewVisible(lockButton, false);
                            }
                        });
                    })
                    .addSelectableItem(ResourceUtils2.getString(R.string.button_move), true, v -> {
                        ClickTracker.onClick(v);
                        // Mode 5 is entered only if the presenter says its items are selectable;
                        // confirm is then shown but disabled.
                        if (paperPresenter != null && paperPresenter.isSelectable()) {
                            paperPresenter.setSelectionMode(5);
                            setViewVisible(confirmButton, true);
                            FontUtils.setEnabled(confirmButton, false);
                            setViewVisible(lockButton, false);
                        }
                        // The lock button is hidden even when move mode was not entered.
                        if (lockButton != null)
                            setViewVisible(lockButton, false);
                    });
        }

        // Share enters mode 2 on whichever presenter exists and shows confirm in a disabled state.
        menuBuilder.addSelectableItem(ResourceUtils2.getString(R.string.button_f_xiang), true, v -> {
                    ClickTracker.onClick(v);
                    if (paperPresenter != null) {
                        paperPresenter.setSelectionMode(2);
                    } else if (opusPresenter != null) {
                        opusPresenter.setSelectionMode(2);
                    }
                    setViewVisible(confirmButton, true);
                    FontUtils.setEnabled(confirmButton, false);
                    if (lockButton != null)
                        setViewVisible(lockButton, false);
                }).addSelectableItem(ResourceUtils2.getString(R.string.button_s_chu), true, v -> {
                    // Export sets mode 1 but, unlike share and move, does not show the confirm
                    // button.
                    ClickTracker.onClick(v);
                    if (paperPresenter != null) {
                        paperPresenter.setSelectionMode(1);
                    } else if (opusPresenter != null) {
                        opusPresenter.setSelectionMode(1);
                    }
                    if (lockButton != null)
                        setViewVisible(lockButton, false);
                })
                .addCancelItem(v -> {
                    ClickTracker.onClick(v);
                    if (paperPresenter != null) {
                        paperPresenter.clearSelection();
                    } else if (opusPresenter != null) {
                        opusPresenter.clearSelection();
                    }
                    setViewVisible(confirmButton, false);
                    if (lockButton != null)
                        setViewVisible(lockButton, true);
                })
                .setMaxCount(AppContext.AppFlags.creationTypes.get().of(5))
                .setTitle(ResourceUtils2.getString(R.string.button_g_li))
                .attachTo(getActivity2(), sheetMenu)
                .show();
    }

    /**
     * Flips the button's selected state and swaps its label. First click: selected, cancel label,
     * mode 1. Second click: unselected, export label, selection cleared. This method checks
     * opusPresenter first, the reverse of the other handlers.
     */
    private void toggleExportMode() {
        exportButton.setSelected(!exportButton.isSelected());
        ResourceUtils2.setText(exportButton, exportButton.isSelected() ? R.string.button_q_xiao : R.string.button_s_chu);

        if (opusPresenter != null) {
            if (exportButton.isSelected()) {
                opusPresenter.setSelectionMode(1);
            } else {
                opusPresenter.clearSelection();
            }
        } else if (paperPresenter != null) {
            if (exportButton.isSelected()) {
                paperPresenter.setSelectionMode(1);
            } else {
                paperPresenter.clearSelection();
            }
        }
        shareButton.setSelected(false);
        ResourceUtils2.setText(shareButton, R.string.button_f_xiang);

        // Export never uses confirm, so any confirm button left visible by share mode is hidden.
        if (confirmButton != null) {
            setViewVisible(confirmButton, false);
        }
    }

    /**
     * Unlike toggleExportMode, the two presenters are checked independently, so both are updated
     * if both exist.
     */
    private void toggleShareMode() {
        shareButton.setSelected(!shareButton.isSelected());
        ResourceUtils2.setText(shareButton, shareButton.isSelected() ? R.string.button_q_xiao : R.string.button_f_xiang);

        if (opusPresenter != null) {
            if (shareButton.isSelected()) {
                // Only school users see the confirm button in share mode; for other users the
                // presenter switches mode without it.
                if (AppContext.AppSession.isSchoolUser()) {
                    setViewVisible(confirmButton, true);
                    FontUtils.setEnabled(confirmButton, false);
                }
                opusPresenter.setSelectionMode(2);
            } else {
                if (AppContext.AppSession.isSchoolUser()) {
                    setViewVisible(confirmButton, false);
                }
                opusPresenter.clearSelection();
            }
        }

        if (paperPresenter != null) {

            if (shareButton.isSelected()) {
                if (AppContext.AppSession.isSchoolUser()) {
                    setViewVisible(confirmButton, true);
                    FontUtils.setEnabled(confirmButton, false);
                }
                paperPresenter.setSelectionMode(2);
            } else {
                if (AppContext.AppSession.isSchoolUser()) {
                    setViewVisible(confirmButton, false);
                }
                paperPresenter.clearSelection();
            }

        }
        // Leaving or entering share mode always resets export, so the two modes stay mutually
        // exclusive.
        exportButton.setSelected(false);
        ResourceUtils2.setText(exportButton, R.string.button_s_chu);
    }

    /**
     * A null or empty selection returns without doing anything. Modes other than 2 and 5 fall
     * through both branches and do nothing.
     */
    private void confirmSelection() {
        if (paperPresenter != null) {
            List<Paper> selected = paperPresenter.getSelectedPapers();
            if (selected == null || selected.size() == 0)
                return;

            int mode = paperPresenter.getSelectionMode();
            // mode 2 shares the selection, mode 5 adds it to a courseware collection
            if (mode == 2) {
                // A single item that is neither a courseware group nor a folder goes to the
                // single-share dialog; anything else, including one folder, goes to batch share.
                if (selected.size() == 1 && !selected.get(0).isCoursewareGroup() && !selected.get(0).isFolder()) {
                    Paper paper = selected.get(0);

                    // The school-sharing option is offered only to teachers or school admins, and
                    // only when the subject config has school content.
                    ReportDialogHelper
                            .shareSingle(getActivity2(), paper.user.nickname, paper.contentType, paper.contentId, paper.title, paper.snapshotUrl,
                                    true, (AppContext.AppSession.isTeacher() || AppContext.AppSession.isSchoolAdmin()) && AppContext.subjectConfig.hasSchoolContent,
                                    true, AppContext.subjectConfig.hasShareToOther,
                                    true, paper.hasVideo,
                                    true, null, true, null);

                } else {
                    boolean supportShareToOther = AppContext.subjectConfig.hasShareToOther;

                    // One courseware group anywhere in the selection is enough. For example,
                    // [folder, group] gives true, and the batch dialog then opens with
                    // share-to-other and the teacher option turned off.
                    boolean hasPackageCourseware = false;
                    for (int i = 0; i < selected.size(); i++) {
                        if (selected.get(i).isCoursewareGroup()) {
                            hasPackageCourseware = true;
                            break;
                        }
                    }
                    if (hasPackageCourseware) {
                        ReportDialogHelper
                                .showBatchShare(getActivity2(), eContentType.Agc, selected, true, true, false,
                                        false, false, false);
                    } else {
                        ReportDialogHelper
                                .showBatchShare(getActivity2(), eContentType.Agc, selected, true, true, supportShareToOther,
                                        supportShareToOther, AppContext.AppSession.isTeacher() || AppContext.AppSession.isSchoolAdmin(), false);
                    }
                }
            } else if (mode == 5) {
                // Each selected paper becomes an SCoursewares entry, and the list is refreshed
                // only if the add reports success.
                List<SCoursewares> coursewares = new ArrayList<>();
                for (Paper paper : selected) {
                    coursewares.add(new SCoursewares().fromPaper(paper));
                }
                new CoursewareAdder().addCoursewares(getActivity2(), "", coursewares, true, true, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success && paperPresenter != null) {
                            paperPresenter.refreshList();
                        }
                    }
                });


            }
        } else {
            // Works like the paper branch, but for batch sharing the opuses are first converted to
            // Paper.
            List<SOpus> selected = opusPresenter.getSelectedOpuses();
            if (selected == null || selected.size() == 0)
                return;

            int mode = opusPresenter.getSelectionMode();
            if (mode == 2) {
                if (selected.size() == 1 && !selected.get(0).isCoursewareGroup() && !selected.get(0).isFolder()) {
                    SOpus opus = selected.get(0);
                    // No nickname is passed here, while the paper branch passes the author's
                    // nickname.
                    ReportDialogHelper
                            .shareSingle(getActivity2(), null, opus.contentType, opus.id, opus.title, opus.snapshotUrl,
                                    true, (AppContext.AppSession.isTeacher() || AppContext.AppSession.isSchoolAdmin()) && AppContext.subjectConfig.hasSchoolContent,
                                    true, AppContext.subjectConfig.hasShareToOther,
                                                    true, opus.hasVideo,
                                    true, null, true, null);

                } else {
                    boolean supportShareToOther = AppContext.subjectConfig.hasShareToOther;
                    List<Paper> papers = new ArrayList<>();
                    for (SOpus opus : selected) {
                        papers.add(opus.toPaper());
                    }
                    boolean hasPackageCourseware = false;
                    for (int i = 0; i < papers.size(); i++) {
                        if (papers.get(i).isCoursewareGroup()) {
                            hasPackageCourseware = true;
                            break;
                        }
                    }
                    // Unlike the paper branch, a selection containing a courseware group still
                    // passes the config's share-to-other flag; only the teacher option is forced
                    // off.
                    if (hasPackageCourseware) {
                        ReportDialogHelper
                                .showBatchShare(getActivity2(), eContentType.Agc, papers, true, true, supportShareToOther,
                                        supportShareToOther, false, false);
                    } else {
                        ReportDialogHelper
                                .showBatchShare(getActivity2(), eContentType.Agc, papers, true, true, supportShareToOther,
                                        supportShareToOther, AppContext.AppSession.isTeacher() || AppContext.AppSession.isSchoolAdmin(), false);
                    }
                }
            } else if (mode == 5) {
                // Each opus becomes an SCoursewares entry, and the opus list is refreshed on
                // success.
                List<SCoursewares> coursewares = new ArrayList<>();
                for (SOpus opus : selected) {
                    coursewares.add(new SCoursewares().fromOpus(opus));
                }
                new CoursewareAdder().addCoursewares(getActivity2(), "", coursewares, true, true, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success && opusPresenter != null) {
                            opusPresenter.refreshList();
                        }
                    }
                });


            }
        }
    }

    /**
     * The flag travels as the "HasCreate" extra and is read back in onCreate; if the extra is
     * missing it defaults to false.
     */
    public static void launch(BaseActivity activity, boolean allowCreateCourseWare) {
        Intent intent = new Intent(activity, PaletteWorksActivity.class);
        intent.putExtra("HasCreate", allowCreateCourseWare);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean allowCreateCourseWare = getIntent().getBooleanExtra("HasCreate", false);

        TitleBar2 titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_my_album));
        setTitleBar(titleBar);


        // The menu is built before the presenter exists, so all menu code must read the presenter
        // fields when clicked, not capture them.
        if (AppContext.AppSession.isInstOwner()) {
            initOwnerMenu(titleBar);
        } else {
            initGuestMenu(titleBar);
        }

        // Only works created by painting are loaded.
        paperPresenter = new CoursewareList(this).load(allowCreateCourseWare, false,eWayCreationType.onlyPaint);
        paperPresenter.setOnLoadedListener(new LoadCallback() {
            @Override
            public void onLoaded(boolean success, List list) {
                // Confirm becomes enabled once a load returns at least one item; a failed load
                // with a null list leaves it disabled.
                FontUtils.setEnabled(confirmButton, list != null && list.size() > 0);
            }
        });
        paperPresenter.attachTo(inflateFrameContainer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the spinner reference; the presenters are then released so they can free their own
        // resources.
        if (sheetMenu != null) {
            sheetMenu = null;
        }

        if (paperPresenter != null)
            paperPresenter.release();
        if (opusPresenter != null)
            opusPresenter.release();
    }
}
