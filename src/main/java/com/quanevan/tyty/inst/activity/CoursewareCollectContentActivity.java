/*
 * Shows one courseware collection, identified by a group id, and puts controls in the title bar
 * for locking, sharing, moving, deleting, adding and creating items. launch packs a
 * CourswareParameter into the Intent. onCreate reads it back, builds the title-bar buttons, then
 * creates presenter2 and attaches it to the content frame. presenter2 holds the current show type,
 * and its selection callback copies the chosen items into selectedCoursewares and enables the
 * confirm button. The confirm button then moves or shares that list depending on the show type.
 * Users who pass isEditable get a sheet menu of modes; everyone else gets a single share toggle.
 */
package com.quanevan.tyty.inst.activity;

import collect.AccountService;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcWorksActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectAgc2CoursewareGroup;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcGroupsActivity;

import titlebar.TitleBar2;

import upload.FinishCallback;
import upload.AssignedSharesCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import share.ShareHelper;

import share.ReportDialogHelper;

import courseware.CoursewareAdder;

import resources.ResourceUtils2;

import viewutil.FontUtils;

import zc.OnDataLoadedListener;

/**
 * Screen for one courseware collection; the title-bar buttons switch presenter2 between normal,
 * move, share and delete modes and show or hide the confirm, lock and create buttons to match.
 */
public class CoursewareCollectContentActivity extends ViewBaseActivity {

    /**
     * Null until onCreate assigns it, and set back to null in onDestroy, so the handlers that
     * check it skip their work outside that window, including finish callbacks that arrive late.
     */
    private AccountService presenter2;

    TitleBar2 titleBar;
    ColorFiltButton lockButton;
    ColorFiltButton confirmButton;
    SheetMenuControllerView sheetMenu;

    private ColorFiltButton createButton;
    private CourswareParameter parameter;

    /**
     * Kept in step with presenter2's selection by the callback set in onCreate; the confirm button
     * reads only this list.
     */
    public List<SCoursewares> selectedCoursewares = new ArrayList<>();

    /**
     * Runs from onCreate before presenter2 exists, so none of these handlers can use it until they
     * are clicked later. The lock and confirm buttons are always added; the create button is added
     * only when canManage is true, and otherwise stays null.
     */
    private void initActionButtons(TitleBar2 titleBar2) {
        lockButton = titleBar2.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (presenter2 != null) {
                    presenter2.onLockClick(lockButton);
                }
            }
        });

        confirmButton = titleBar2.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);

        // Users who can manage and are teachers get the mode menu; everyone else, including a
        // school admin who can manage, gets the share toggle.
        if (isEditable()) {//是否显示菜单
            //设置更多选项弹出框
            sheetMenu = titleBar2.addSpinner(false, R.dimen.spinner_6_length_w);
            sheetMenu.setText(R.string.button_g_li);
            // sheetMenu has to be assigned first, because showSheetMenu binds the popup to it as
            // its anchor.
            showSheetMenu();
        } else {
            final ColorFiltButton shareButton = titleBar2.addButton(R.string.button_f_xiang);
            shareButton.setSelected(false);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Confirm starts disabled on every toggle and is re-enabled only when the
                    // selection callback reports data. Entering share shows confirm and hides
                    // lock; a second tap sets the type back to eNormal, hides confirm, shows lock
                    // again and restores the label.
                    FontUtils.setEnabled(confirmButton, false);
                    shareButton.setSelected(!shareButton.isSelected());
                    presenter2.setShowType(shareButton.isSelected() ? eShowType.eShare : eShowType.eNormal);
                    setViewVisible(confirmButton, shareButton.isSelected());
                    setViewVisible(lockButton, !shareButton.isSelected());
                    ResourceUtils2.setText(shareButton, shareButton.isSelected() ? R.string.button_q_xiao : R.string.button_f_xiang);
                }
            });
        }

        // Hidden until a share or move mode shows it; in delete mode it stays hidden.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // An empty selection does nothing, so no mode acts on zero items.
                if (selectedCoursewares == null || selectedCoursewares.size() == 0)
                    return;

                eShowType showType3 = presenter2.getShowType();
                // Move passes the group id, the selection and parameter.isMine, and refreshes the
                // list only when the finish callback reports success.
                if (showType3 == eShowType.eMove) {
                    new CoursewareAdder().moveCoursewares(getActivity2(), CourswareParameter.getCoursewareGroupId(parameter), selectedCoursewares, true, parameter.isMine, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success && presenter2 != null) {
                                presenter2.refresh();
                            }
                        }
                    });
                } else if (showType3 == eShowType.eShare) {
                    // The single-item dialog is used only for exactly one item that is not itself
                    // a group. For example, one group, or two plain items, both go to
                    // shareMultiple with content type Agc.
                    if (selectedCoursewares.size() == 1 && !selectedCoursewares.get(0).isCoursewareGroup()) {
                        SCoursewares contentItem = selectedCoursewares.get(0);
                        // The teacher role needs two things: the session must be a teacher or
                        // school admin, and the school-content feature must be on.
                        boolean isTeacherRole = (AppConfig.session.isTeacher() || AppConfig.session.isSchoolAdmin()) && AppConfig.features.hasSchoolContent;

                        ReportDialogHelper.shareSingle(getActivity2(), contentItem.user.nickname, contentItem.contentType, contentItem.contentId, contentItem.title, contentItem.snapshotUrl,
                                CourswareParameter.canManage(parameter), isTeacherRole, true, !AppConfig.features.hasSchoolCourseWare, true, contentItem.hasVideo, true, null, true, null);
                    } else {
                        // The same hasShareToOther flag fills two arguments of shareMultiple.
                        boolean hasShareToSchool = AppConfig.features.hasShareToOther;
                        boolean hasSupplement = AppConfig.session.isTeacher() || AppConfig.session.isSchoolAdmin();

                        ReportDialogHelper.shareMultiple(getActivity2(), eContentType.Agc, selectedCoursewares, true, CourswareParameter.canManage(parameter),
                                hasShareToSchool, hasShareToSchool, hasSupplement, false);
                    }
                }
            }
        });

        // The same canManage flag also gates isEditable, so the create button and the mode menu
        // appear together only for teachers.
        if (CourswareParameter.canManage(parameter)) {
            createButton = titleBar2.addIconButton(ResourceUtils2.getString(R.string.title_main_common_sckj), 0, R.drawable.ls_create_agc_teacher_phone);
            // Left and right padding are scaled from the design widths 60 and 20 by the app's
            // width scaler.
            createButton.setPadding(AppConfig.flags.metrics.widthScaler().scaleWidth(60), 0, AppConfig.flags.metrics.widthScaler().scaleWidth(20), 0);
            createButton.setOnClickListener(view -> createNewAgc(view));
        }
    }

    /**
     * Creates a new work inside the current group; the editor title depends on whether the session
     * is a teacher.
     */
    private void createNewAgc(View v) {
        ClickTracker.onClick(v);
        // launchForNewAgc resets the works editor itself, so the new work starts without state left
        // over from an earlier edit.
        CreateAgcActivity.CreateNewAgcParmeter parmeter = new CreateAgcActivity.CreateNewAgcParmeter(false, CourswareParameter.getCoursewareGroupId(parameter), ResourceUtils2.getString(AppConfig.session.isTeacher() ? R.string.title_czzp : R.string.title_create_product), false, null);
        CreateAgcWorksActivity.launchForNewAgc(getActivity2(), null, parmeter, null);
    }

    /**
     * The parameter travels in the Intent through IntentHelper and is read back in onCreate;
     * callback receives the result when this screen finishes.
     */
    public static void launch(BaseActivity fromActivity, CourswareParameter parameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(fromActivity, CoursewareCollectContentActivity.class);
        IntentHelper.putParameter(intent, parameter);
        fromActivity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All later code reads this instance and calls its static accessors without a null check.
        this.parameter = IntentHelper.getParameter(getIntent(), CourswareParameter.class);
        titleBar = new TitleBar2(CourswareParameter.getCoursewareName(parameter));
        setTitleBar(titleBar);
        initActionButtons(titleBar);
        // presenter2 is built with the group id, the fromSource flag and canManage from the same
        // parameter.
        presenter2 = new AccountService(this, CourswareParameter.getCoursewareGroupId(parameter), parameter.mFromSource, CourswareParameter.canManage(parameter));
        // Replaces the whole selection on each call and enables confirm only when hasData is true.
        // For example, a call with hasData false and an empty list clears the list and disables
        // confirm.
        presenter2.setSelectionCallback(new OnDataLoadedListener() {
            @Override
            public void onDataLoaded(boolean hasData, List dataList) {
                selectedCoursewares.clear();
                if (dataList != null && dataList.size() > 0) {
                    selectedCoursewares.addAll(dataList);
                }
                FontUtils.setEnabled(confirmButton, hasData);
            }
        });
        // presenter2 draws its content into the frame that inflateFrameContainer returns.
        presenter2.attachTo(inflateFrameContainer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and nulling here makes later refresh calls from the adder callbacks no-ops.
        if (presenter2 != null) {
            presenter2.release();
            presenter2 = null;
        }
    }

    /**
     * True only when the parameter allows management and the session is a teacher.
     */
    private boolean isEditable() {
        return CourswareParameter.canManage(parameter) && AppConfig.session.isTeacher();
    }

    /**
     * Builds the manage popup: edit collection, add items, and three mode items for move, share
     * and delete, plus a cancel action that restores normal mode. The popup is anchored to
     * sheetMenu.
     */
    private void showSheetMenu() {
        //生成底部菜单Popup
        new com.quanevan.tyty.common.customView.SheetMenuBuilder.Builder().addItem(ResourceUtils2.getString(R.string.button_modify_courseware_collection), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (presenter2 != null) {
                    // The editor opens with the current name and sapUrl, so changes saved by an
                    // earlier edit are shown again next time.
                    ShareHelper.showCollectionEditor(getActivity2(), CourswareParameter.getCoursewareGroupId(parameter), CourswareParameter.getCoursewareName(parameter), CourswareParameter.getSapUrl(parameter), new AssignedSharesCallback<String, String>() {
                        @Override
                        public void onResult(String title, String sapUrl) {
                            // Updates the shared parameter and the visible title. sapUrl is
                            // replaced only when the returned value is non-empty, so an empty
                            // result keeps the old URL.
                            CourswareParameter.setCoursewareName(parameter, title);
                            titleBar.setTitle(title);
                            if (!TextUtils.isEmpty(sapUrl))
                                CourswareParameter.setSapUrl(parameter,sapUrl);
                            if (presenter2 != null) {
                                // After an edit the mode returns to normal and the lock button is
                                // redrawn from presenter2's state.
                                presenter2.resetShowType();
                                presenter2.updateLockButton(lockButton);
                            }
                        }
                    });
                }
            }
        }).addItem(ResourceUtils2.getString(R.string.button_t_jia), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Opens group selection for this group id and isMine; the result code decides what
                // happens next.
                SelectAgcGroupsActivity.start(getResultHelper(), SelectAgc2CoursewareGroup.createParameter(CourswareParameter.getCoursewareGroupId(parameter), parameter.isMine), new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // With result code 1003 the returned papers are converted and added to
                        // this group; a null parameter or an empty paper list adds nothing.
                        if (resultCode == 1003 && data != null) {
                            SelectAgc2CoursewareGroup.Parameter parameter1 = IntentHelper.getParameter(data, SelectAgc2CoursewareGroup.Parameter.class);
                            if (parameter1 != null) {
                                List<Paper> papers = parameter1.mPaperList;
                                if (papers != null && papers.size() > 0) {
                                    List<SCoursewares> selectedItems = new ArrayList<>();
                                    for (Paper paper : parameter1.mPaperList) {
                                        // Each Paper becomes a new SCoursewares through fromPaper
                                        // before it is passed to addCoursewares.
                                        selectedItems.add(new SCoursewares().fromPaper(paper));
                                    }
                                    new CoursewareAdder().addCoursewares(getActivity2(), CourswareParameter.getCoursewareGroupId(parameter), selectedItems, ResourceUtils2.getString(R.string.message_tst_add), parameter.isMine, new FinishCallback() {
                                        @Override
                                        public void onFinish(boolean success) {
                                            // Unlike move, this refreshes whether or not the add
                                            // succeeded.
                                            if (presenter2 != null) {
                                                presenter2.refresh();
                                            }
                                        }
                                    });
                                }
                            }
                        } else if (resultCode == 1001) {
                            if (presenter2 != null) {
                                presenter2.refresh();
                            }
                        }
                    }
                });
            }
        }).addModeItem(ResourceUtils2.getString(R.string.button_move), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (presenter2 != null) {
                    // Move mode shows confirm but keeps it disabled until the selection callback
                    // reports data; lock and create are hidden meanwhile.
                    presenter2.setShowType(eShowType.eMove);
                }
                setViewVisible(confirmButton, true);
                FontUtils.setEnabled(confirmButton, false);
                setViewVisible(lockButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }
            }
        }).addModeItem(ResourceUtils2.getString(R.string.button_f_xiang), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (presenter2 != null) {
                    // Share mode hides and shows the same buttons as move mode; only the show type
                    // differs.
                    presenter2.setShowType(eShowType.eShare);
                }
                setViewVisible(confirmButton, true);
                FontUtils.setEnabled(confirmButton, false);
                setViewVisible(lockButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }
            }
        }).addModeItem(ResourceUtils2.getString(R.string.button_s_chu), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (presenter2 != null) {
                    // Delete mode leaves confirm as it is; the confirm handler ignores eDelete in
                    // any case.
                    presenter2.setShowType(eShowType.eDelete);
                }
                setViewVisible(lockButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }
            }
        }).setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (presenter2 != null) {
                    // Cancel undoes every mode: the type is reset, confirm is hidden, and lock and
                    // create are shown again.
                    presenter2.resetShowType();
                }
                setViewVisible(confirmButton, false);
                setViewVisible(lockButton, true);
                if (createButton != null) {
                    setViewVisible(createButton, true);
                }
            }
        }).setSpacing(AppConfig.flags.metrics.heightScaler().scaleHeight(5)).setTitle(ResourceUtils2.getString(R.string.button_g_li)).bindAnchor(getActivity2(), sheetMenu).create();
    }


    /**
     * Carries the collection's id, name, sapUrl and flags into the screen. The activity changes
     * name and sapUrl in place after an edit, so this one instance stays the current state.
     */
    public static class CourswareParameter implements Serializable {
        private String mCoursewareGroupId;
        private String mCoursewareName;
        private String mSapUrl;
        private boolean mCanManage;
        /**
         * Package-private and read directly by the activity, unlike the private fields, which go
         * through the static helpers.
         */
        boolean mFromSource;
        boolean isMine;//为了区分当前查看的菜单或者组是他 还是 我的

        public CourswareParameter(String coursewareGroupId, String coursewareName, String sapUrl, boolean canManage, boolean fromSource, boolean isMine) {
            mCoursewareGroupId = coursewareGroupId;
            mCoursewareName = coursewareName;
            mSapUrl = sapUrl;
            mCanManage = canManage;
            mFromSource = fromSource;
            this.isMine = isMine;
        }

        /**
         * Each static accessor dereferences its argument, so passing null throws a
         * NullPointerException.
         */
        static String getCoursewareGroupId(CourswareParameter parameter){
            return parameter.mCoursewareGroupId;
        }

        static String getCoursewareName(CourswareParameter parameter){
            return parameter.mCoursewareName;
        }

        /**
         * Called after the collection editor returns a new title, so a later getCoursewareName
         * returns the edited name.
         */
        static void setCoursewareName(CourswareParameter parameter,String name){
            parameter.mCoursewareName = name;
        }

        static String getSapUrl(CourswareParameter parameter){
            return parameter.mSapUrl;
        }

        /**
         * Called only with a non-empty URL from the editor callback.
         */
        static void setSapUrl(CourswareParameter parameter,String sapUrl){
            parameter.mSapUrl = sapUrl;
        }

        /**
         * Fixed at construction; it decides whether the create button, the mode menu and the
         * manage flags for sharing are available.
         */
        static boolean canManage(CourswareParameter parameter){
            return parameter.mCanManage;
        }
    }
}
