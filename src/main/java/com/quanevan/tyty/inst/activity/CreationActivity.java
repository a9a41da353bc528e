/*
 * Shows a title bar over either a courseware list or an opus list, picked in onCreate from the
 * subject configuration and the session role, and wires title-bar buttons and a sheet menu to that
 * list. Menu entries and the share toggle put the active list into a numbered selection mode (1
 * export, 2 share, 5 move) and hide or show the lock, upload and confirm buttons; dismissing the
 * menu clears the selection and restores them. The list's load listener enables confirm only when
 * items exist, and confirm runs submitSelection, which reads the selected items and the mode to
 * open a share dialog or add them through CoursewareAdder. onCreate sets exactly one of
 * coursewareList and opusList, so handlers test each for null, and onDestroy releases whichever
 * exists.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.service.social.model.eWayCreationType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import upload.FinishCallback;
import n1.ClickTracker;

import p7.AppState;

import sh.CoursewareList;
import sh.OpusList;
import share.ShareHelper;

import w9.ReportDialogHelper;

import xc.CoursewareAdder;

import xp.ResourceUtils2;

import y9.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 教材作品集
 */


public class CreationActivity extends ViewBaseActivity {

    /**
     * Created by both button setups; hidden while a selection mode is entered and shown again when
     * the selection is cleared.
     */
    private ColorFiltButton uploadButton;

    /**
     * Only setupTeacherButtons creates this, so it stays null in student layouts.
     */
    private ColorFiltButton lockButton;
    /**
     * Created disabled by both setups; the load listeners enable it only when the loaded list has
     * at least one item.
     */
    private ColorFiltButton confirmButton;

    /**
     * Only setupStudentButtons creates this; its selected state is what toggleShare flips and
     * reads.
     */
    private ColorFiltButton shareButton;
    /**
     * toggleShare resets its state and text only when it is non-null.
     */
    private ColorFiltButton cancelButton;

    /**
     * Title-bar spinner that the management sheet menu attaches to; dropped in onDestroy.
     */
    private SheetMenuControllerView sheetMenu;

    /**
     * Starts the screen without the "key_extra_title" extra, so onCreate falls back to the
     * role-based title.
     */
    public static void startCreation(BaseActivity activity) {
        Intent intent = new Intent(activity, CreationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-empty title extra wins; a missing or empty one becomes the courseware title for
        // teachers and the creative-zone title for everyone else.
        String titleExtra = getIntent().getStringExtra("key_extra_title");

        if (TextUtils.isEmpty(titleExtra)) {
            titleExtra = ResourceUtils2.getString(AppContext.appSession.isTeacher() ? R.string.title_creation_courseware : R.string.title_creative_zone);
        }

        TitleBar2 title = new TitleBar2(titleExtra);
        setTitleBar(title);

        // The courseware list is used when the subject has its own courseware, or when it has
        // general courseware and the user is a teacher; for example, a student with only general
        // courseware gets the opus list. Students still get student buttons over a courseware
        // list.
        if (AppContext.subjectConfig.hasSubjectCourseWare() || (AppContext.subjectConfig.hasGeneralCourseWare() && AppContext.appSession.isTeacher())) {
            if (AppContext.appSession.isStudent()) {
                setupStudentButtons(title);
            } else {
                setupTeacherButtons(title);
            }

            // School mode equals the teacher check, so teachers load school-scope courseware; the
            // load listener drives the confirm button's enabled state.
            coursewareList = new CoursewareList(this).load(true, isSchoolMode(), eWayCreationType.all);
            coursewareList.setOnLoadedListener((isEmpty, list) -> onCoursewareLoaded(isEmpty, list));
            View frame = inflateFrameContainer();
            coursewareList.attachTo(frame);
        } else {
            setupStudentButtons(title);

            // The opus branch always uses the student button set, whatever the role, so a teacher
            // here keeps the share button visible.
            opusList = new OpusList(this).load(true, isSchoolMode());
            opusList.setOnLoadedListener((isEmpty, list) -> onOpusLoaded(isEmpty, list));

            View frame = inflateFrameContainer();
            opusList.attachTo(frame);
        }


    }

    /**
     * Same value as the teacher check; decides school-scope loading and whether confirm is shown
     * in share mode.
     */
    private boolean isSchoolMode() {
        return AppContext.appSession.isTeacher();
    }


    private CoursewareList coursewareList;
    /**
     * The isEmpty flag is ignored; confirm is enabled only for a non-null list with size above
     * zero, so a null list disables it.
     */
    private void onCoursewareLoaded(boolean isEmpty, List list) {
        boolean hasData = list != null && list.size() > 0;
        FontUtils.setEnabled(confirmButton, hasData);
    }


    private OpusList opusList;

    /**
     * Mirrors onCoursewareLoaded: isEmpty is ignored and confirm follows whether the list is
     * non-null and non-empty.
     */
    private void onOpusLoaded(boolean isEmpty, List list) {
        boolean hasData = list != null && list.size() > 0;
        FontUtils.setEnabled(confirmButton, hasData);
    }


    /**
     * Adds confirm (disabled, then hidden), the management spinner with the opus menu, a share
     * button hidden for students, and the upload icon button.
     */
    private void setupStudentButtons(TitleBar2 title) {
        confirmButton = title.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        FontUtils.setEnabled(confirmButton, false);
        sheetMenu = title.addSpinner(false, R.dimen.spinner_6_length_w);
        sheetMenu.setText(R.string.button_g_li);

        // showOpusMenu attaches to sheetMenu, so it has to run after addSpinner has set the field.
        showOpusMenu();

        shareButton = title.addButton(ResourceUtils2.getString(R.string.button_f_xiang),R.dimen.spinner_2_length_w);
        shareButton.setOnClickListener(view -> onShareClick(view));

        if (AppContext.appSession.isStudent()) {
            shareButton.setVisibility(View.GONE);
        }

        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(view -> onConfirmClick(view));

        uploadButton = title.addIconButton(ResourceUtils2.getString(R.string.button_upload_work), 0, R.drawable.ls_create_agc_student_phone);
        // Left and right padding come from design widths 60 and 20 passed through the app's width
        // scaler.
        uploadButton.setPadding(AppContext.flags.dimens.getWidthScaler().scaleWidth(60), 0, AppContext.flags.dimens.getWidthScaler().scaleWidth(20), 0);
        uploadButton.setOnClickListener(view -> onUploadClick(view));
    }

    private void onShareClick(View view) {
        ClickTracker.onClick(view);
        toggleShare();
    }

    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        submitSelection();
    }

    /**
     * Forwards the upload to whichever list this screen created.
     */
    private void onUploadClick(View view) {
        ClickTracker.onClick(view);
        if (coursewareList != null) {
            coursewareList.uploadWork();
        } else if (opusList != null) {
            opusList.uploadWork();
        }
    }

    /**
     * Passes lockButton so the list can act on it when locking the current selection.
     */
    private void onLockClick(View view) {
        ClickTracker.onClick(view);
        if (coursewareList != null) {
            coursewareList.lockSelected(lockButton);
        } else if (opusList != null) {
            opusList.lockSelected(lockButton);
        }
    }

    private void onTeacherConfirmClick(View view) {
        ClickTracker.onClick(view);
        submitSelection();
    }

    /**
     * Returns early on a null or empty selection; only modes 2 and 5 act here, so in export mode
     * (1) confirm does nothing.
     */
    private void submitSelection() {
        if (coursewareList != null) {
            List<Paper> selectedList = coursewareList.getSelectedPapers();
            if (selectedList == null || selectedList.size() == 0) {
                return;
            }

            int selectionMode = coursewareList.getSelectionMode();
            // mode 2: share, mode 5: move
            if (selectionMode == 2) {

                // One item that is neither a courseware group nor a folder is shared on its own
                // with the author's nickname; a single folder takes the batch path.
                if (selectedList.size() == 1 && !selectedList.get(0).isCoursewareGroup() && !selectedList.get(0).isFolder()) {
                    boolean shareImage = AppState.canShare();
                    Paper paper = selectedList.get(0);
                    ReportDialogHelper.shareSingle(getActivity2(), paper.user.nickname, paper.contentType, paper.contentId, paper.title, paper.snapshotUrl, true, shareImage, true, AppContext.subjectConfig.hasShareToOther, true, paper.hasVideo, true, null, true, null);
                } else {
                    boolean shareToOther = AppContext.subjectConfig.hasShareToOther;
                    boolean hasGroup = false;
                    // Stops at the first courseware group; one group in the selection is enough to
                    // switch the batch-share flags.
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (selectedList.get(i).isCoursewareGroup()) {
                            hasGroup = true;
                            break;
                        }
                    }

                    // With a group present, the share-to-other and image flags are all passed
                    // false; otherwise they follow the subject config and AppState.canShare().
                    if (hasGroup) {
                        ReportDialogHelper.showBatchShare(getActivity2(), eContentType.Agc, selectedList, true, true, false, false, false, false);
                    } else {
                        boolean shareImage = AppState.canShare();
                        ReportDialogHelper.showBatchShare(getActivity2(), eContentType.Agc, selectedList, true, true, shareToOther, shareToOther, shareImage, false);
                    }
                }
            } else if (selectionMode == 5) {
                // Each selected Paper is converted to SCoursewares for the adder, which receives
                // false as its first flag here where the opus path passes true.
                List<SCoursewares> coursewares = new ArrayList<>();
                for (Paper selected : selectedList) {
                    coursewares.add(new SCoursewares().fromPaper(selected));
                }

                CoursewareAdder adder = new CoursewareAdder();
                adder.addCoursewares(getActivity2(), "", coursewares, false, true, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        // The list is refreshed and notified only on success and only if it still
                        // exists.
                        if (success && coursewareList != null) {
                            coursewareList.refreshList();
                            coursewareList.notifyChanged();
                        }
                    }
                });

            }
        } else {
            // Reached only when coursewareList is null, which onCreate pairs with a non-null
            // opusList.
            List<SOpus> selectedList = opusList.getSelectedOpuses();
            if (selectedList == null || selectedList.size() == 0) {
                return;
            }

            int selectionMode = opusList.getSelectionMode();
            if (selectionMode == 2) {
                if (selectedList.size() == 1 && !selectedList.get(0).isCoursewareGroup() && !selectedList.get(0).isFolder()) {
                    SOpus selected = selectedList.get(0);
                    // For one ordinary opus, the sharing flag needs a teacher or admin session
                    // plus school content enabled; no nickname is passed.
                    boolean shareVisible = (AppContext.appSession.isTeacher() || AppContext.appSession.isAdmin()) && AppContext.subjectConfig.hasSchoolContent;
                    ReportDialogHelper.shareSingle(getActivity2(), null, selected.contentType, selected.id, selected.title, selected.snapshotUrl, true, shareVisible, true, AppContext.subjectConfig.hasShareToOther, true, selected.hasVideo, true, null, true, null);
                } else {
                    boolean shareToOther = AppContext.subjectConfig.hasShareToOther;
                    // Opuses are converted to Papers because the batch-share call takes a Paper
                    // list.
                    List<Paper> papers = new ArrayList<>();
                    for (SOpus selected : selectedList) {
                        papers.add(selected.toPaper());
                    }
                    boolean hasGroup = false;
                    for (int i = 0; i < papers.size(); i++) {
                        if (papers.get(i).isCoursewareGroup()) {
                            hasGroup = true;
                            break;
                        }
                    }

                    // With a group present the image flag is false; otherwise it is true only for
                    // teacher or admin sessions.
                    if (hasGroup) {
                        ReportDialogHelper.showBatchShare(getActivity2(), eContentType.Agc, papers, true, true, shareToOther, shareToOther, false, false);
                    } else {
                        boolean shareVisible = AppContext.appSession.isTeacher() || AppContext.appSession.isAdmin();
                        ReportDialogHelper.showBatchShare(getActivity2(), eContentType.Agc, papers, true, true, shareToOther, shareToOther, shareVisible, false);
                    }
                }
            } else if (selectionMode == 5) {
                // Converts each selected opus to SCoursewares before handing the list to the
                // adder.
                List<SCoursewares> selections = new ArrayList<>();
                for (SOpus selected : selectedList) {
                    SCoursewares paper = new SCoursewares().fromOpus(selected);
                    selections.add(paper);
                }

                CoursewareAdder adder = new CoursewareAdder();
                adder.addCoursewares(getActivity2(), "", selections, true, true, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        // Refresh runs only on success and only while the opus list still exists.
                        if (success && opusList != null) {
                            opusList.refreshList();
                            opusList.notifyChanged();
                        }
                    }
                });


            }
        }
    }

    /**
     * Teacher layout: lock, confirm (hidden and disabled), the management spinner with the
     * courseware menu, and the upload icon button; onCreate calls it only in the courseware
     * branch.
     */
    private void setupTeacherButtons(TitleBar2 title) {
        lockButton = title.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        lockButton.setOnClickListener(view -> onLockClick(view));

        confirmButton = title.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        setViewVisible(confirmButton, false);
        FontUtils.setEnabled(confirmButton, false);
        confirmButton.setOnClickListener(view -> onTeacherConfirmClick(view));

        sheetMenu = title.addSpinner(false, R.dimen.spinner_6_length_w);
        sheetMenu.setText(R.string.button_g_li);
        showCoursewareMenu();

        uploadButton = title.addIconButton(ResourceUtils2.getString(R.string.title_main_common_sckj), 0, R.drawable.ls_create_agc_teacher_phone);
        uploadButton.setPadding(AppContext.flags.dimens.getWidthScaler().scaleWidth(60), 0, AppContext.flags.dimens.getWidthScaler().scaleWidth(20), 0);
        uploadButton.setOnClickListener(view -> onTeacherUploadClick(view));
    }

    /**
     * Same delegation as onUploadClick: upload through whichever list exists.
     */
    private void onTeacherUploadClick(View view) {
        ClickTracker.onClick(view);
        if (coursewareList != null) {
            coursewareList.uploadWork();
        } else if (opusList != null) {
            opusList.uploadWork();
        }
    }


    /**
     * Entries are create collection, move, share and export; dismissing the sheet runs
     * onCancelSelectionClick, which leaves any selection mode. The margin is 5 design units
     * through the size scaler.
     */
    private void showCoursewareMenu() {
        SheetMenuBuilder.Builder builder = new SheetMenuBuilder.Builder();

        builder.addItem(ResourceUtils2.getString(R.string.button_create_courseware_collection), view -> onCreateCollectionClick(view))
                .addItemWithDivider(ResourceUtils2.getString(R.string.button_move), true, view -> onMoveClick(view));
        builder.addItemWithDivider(ResourceUtils2.getString(R.string.button_f_xiang),true, view -> onShareMenuClick(view));
        builder.addItemWithDivider(ResourceUtils2.getString(R.string.button_s_chu),true, view -> onExportClick(view));

        builder.setDismissListener(view -> onCancelSelectionClick(view))
                .setMargin(AppContext.flags.dimens.getSizeScaler().scaleSize(5))
                .setTitle(ResourceUtils2.getString(R.string.button_g_li))
                .attachTo(getActivity2(), sheetMenu)
                .show();
    }

    /**
     * The opus menu offers export only; its dismiss handler clears the selection and shows upload
     * again.
     */
    private void showOpusMenu() {
        SheetMenuBuilder.Builder builder = new SheetMenuBuilder.Builder();
        builder.addItemWithDivider(ResourceUtils2.getString(R.string.button_s_chu), true, view -> onExportOnlyClick(view));

        builder.setDismissListener(view -> onUploadEnableClick(view))
                .setMargin(AppContext.flags.dimens.getSizeScaler().scaleSize(5))
                .setTitle(ResourceUtils2.getString(R.string.button_g_li))
                .attachTo(getActivity2(), sheetMenu)
                .show();
    }


    /**
     * Mode 5 is entered only when the list allows selection, and confirm is shown disabled until
     * the load listener or selection enables it. Lock and upload are hidden even when no mode
     * change happened.
     */
    private void onMoveClick(View view) {
        ClickTracker.onClick(view);
        if (coursewareList != null && coursewareList.isSelectable()) {
            coursewareList.setSelectionMode(5);
            setViewVisible(confirmButton, true);
            FontUtils.setEnabled(confirmButton, false);
            setViewVisible(lockButton, false);
        }
        if (opusList != null && opusList.canSelect()) {
            opusList.setSelectionMode(5);
            setViewVisible(confirmButton, true);
            FontUtils.setEnabled(confirmButton, false);
            setViewVisible(lockButton, false);
        }

        if (lockButton != null) {
            setViewVisible(lockButton, false);
        }
        if (uploadButton != null) {
            setViewVisible(uploadButton, false);
        }
    }

    /**
     * Confirm is shown only for teachers; students share through the mode alone.
     */
    private void onShareMenuClick(View view) {
        ClickTracker.onClick(view);
        if (coursewareList != null) {
            coursewareList.setSelectionMode(2);
        } else if (opusList != null) {
            opusList.setSelectionMode(2);
        }
        setViewVisible(confirmButton, isSchoolMode());
        FontUtils.setEnabled(confirmButton, false);
        if (lockButton != null) {
            setViewVisible(lockButton, false);
        }
        if (uploadButton != null) {
            setViewVisible(uploadButton, false);
        }
    }

    /**
     * Export mode leaves the confirm button as it was and hides only lock and upload.
     */
    private void onExportClick(View view) {
        ClickTracker.onClick(view);
        if (coursewareList != null) {
            coursewareList.setSelectionMode(1);
        } else if (opusList != null) {
            opusList.setSelectionMode(1);
        }
        if (lockButton != null) {
            setViewVisible(lockButton, false);
        }
        if (uploadButton != null) {
            setViewVisible(uploadButton, false);
        }
    }

    /**
     * Reverses the selection modes: clears the selection, hides confirm and shows lock and upload
     * again.
     */
    private void onCancelSelectionClick(View view) {
        ClickTracker.onClick(view);
        if (coursewareList != null) {
            coursewareList.clearSelection();
        } else if (opusList != null) {
            opusList.clearSelection();
        }
        setViewVisible(confirmButton, false);

        if (lockButton != null) {
            setViewVisible(lockButton, true);
        }
        if (uploadButton != null) {
            setViewVisible(uploadButton, true);
        }
    }

    /**
     * The entered name and category are not used; the lists only clear their selection and receive
     * the lock button.
     */
    private void onCollectionNamed(String name, String cate) {
        if (coursewareList != null) {
            coursewareList.clearSelection();
            coursewareList.setLockButton(lockButton);
        }
        if (opusList != null) {
            opusList.clearSelection();
            opusList.setLockButton(lockButton);
        }
    }

    private void onCreateCollectionClick(View view) {
        ClickTracker.onClick(view);
        // The category is courseware_all only when the subject has general courseware, otherwise
        // null.
        ShareHelper.showCollectionEditor(getActivity2(), null, null, null, (name, cate) -> onCollectionNamed(name, cate), (AppContext.subjectConfig.hasGeneralCourseWare() ? eCategoryType.courseware_all : null), true);
    }


    /**
     * Opus-menu export: mode 1 and hides upload, leaving lock untouched.
     */
    private void onExportOnlyClick(View view) {
        ClickTracker.onClick(view);
        if (coursewareList != null) {
            coursewareList.setSelectionMode(1);
        } else if (opusList != null) {
            opusList.setSelectionMode(1);
        }
        if (uploadButton != null) {
            setViewVisible(uploadButton, false);
        }
    }

    /**
     * Dismiss handler of the opus menu: clears the selection and shows upload again.
     */
    private void onUploadEnableClick(View view) {
        ClickTracker.onClick(view);
        if (coursewareList != null) {
            coursewareList.clearSelection();
        } else if (opusList != null) {
            opusList.clearSelection();
        }

        if (uploadButton != null) {
            setViewVisible(uploadButton, true);
        }
    }

    /**
     * Flips the share button between its selected "cancel" label and its "share" label. Selected
     * enters mode 2 (teachers also see a disabled confirm); unselected clears the selection and
     * hides confirm for teachers. Both blocks are checked, but only the list that exists acts.
     */
    private void toggleShare() {

        shareButton.setSelected(!shareButton.isSelected());
        ResourceUtils2.setText(shareButton, shareButton.isSelected() ? R.string.button_q_xiao : R.string.button_f_xiang);

        if (opusList != null) {
            if (shareButton.isSelected()) {
                if (isSchoolMode()) {
                    setViewVisible(confirmButton, true);
                    FontUtils.setEnabled(confirmButton, false);
                }
                opusList.setSelectionMode(2);
            } else {
                if (isSchoolMode()) {
                    setViewVisible(confirmButton, false);
                }
                opusList.clearSelection();
            }
        }
        if (coursewareList != null) {
            if (shareButton.isSelected()) {
                if (isSchoolMode()) {
                    setViewVisible(confirmButton, true);
                    FontUtils.setEnabled(confirmButton, false);
                }
                coursewareList.setSelectionMode(2);
            } else {
                if (isSchoolMode()) {
                    setViewVisible(confirmButton, false);
                }
                coursewareList.clearSelection();
            }
        }

        if (cancelButton != null) {
            cancelButton.setSelected(false);
            ResourceUtils2.setText(cancelButton, R.string.button_s_chu);
        }
    }

    /**
     * Releases whichever list was created so it can free its resources with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sheetMenu != null) {
            sheetMenu = null;
        }
        if (coursewareList != null) {
            coursewareList.release();
        }
        if (opusList != null) {
            opusList.release();
        }
    }
}
