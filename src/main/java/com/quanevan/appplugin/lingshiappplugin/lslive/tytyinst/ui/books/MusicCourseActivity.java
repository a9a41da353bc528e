/*
 * Runs a screen that shows school-common music and course lists, or the items inside one
 * courseware collection, under a header tab bar with a "manage" sheet menu and search, confirm,
 * add, delete, share and upload buttons. The static start methods pack options into Intent extras,
 * and onCreate reads them back through loadFromIntent before building the header. onCreate then
 * calls initHeaderBtn, initTab, initSpinner and initCreateButton in that order. The last two
 * inspect the subview that initTab selected. Menu and button clicks switch the selected list into
 * a numbered cell type through reloadCellType and toggle the confirm, search and upload buttons;
 * the confirm button then calls shareOrMove on that list. Dialogs and picker activities that
 * change data report back by posting message 27 to Global.var.messageHandler, and the builder,
 * mSpinner, manager and mSelectedSubview fields are shared by all these paths.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCategoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel.SubjectModelUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenuHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSSheetMenuHelper.Builder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.TabMenuTop;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.helper.CoursewareHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.ViewBaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderTabBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.ClassMetrialSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.GroupContentExamPaper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.iAssetChangeListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.InnerCoursewareSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonCourseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonMusicSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.UpdateCoursewareCollectDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectAgc2CoursewareGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectAgcGroupsActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectAgcMusicCourse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectAgcToSchoolCommon;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectMusicCourseActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectMusicCoursePresenter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MusicCourseActivity extends ViewBaseActivity implements iAssetChangeListener {
    /**
     * Intent extra keys written by the static start methods and read back by loadFromIntent; a key
     * renamed on one side and not the other silently falls back to the default given in
     * loadFromIntent.
     */
    private static final String KCoursewareId = "KCoursewareId";
    private static final String KinnerCourseware = "KinnerCourseware";
    private static final String KinnerCoursewareTitle = "KinnerCoursewareTitle";
    private static final String KAgcType = "KAgcType";
    private static final String KShowSearch = "KShowSearch";
    private static final String KCoverUrl = "KCoverUrl";
    private static final String KClassGroupInfo = "KClassGroupInfo";
    private static final String KShowMyUpdload = "KShowMyUpdload";
    private static final String KHeaderTitles = "KHeaderTitles";
    private static final String KShowSongLibrary = "KShowSongLibrary";
    private static final String KShowTogether = "KShowTogether";
    private static final String KShowClassData = "KShowClassData";
    private static final String KPaper = "KPaper";
    private static final String KShareGroupType = "KShareGroupType";
    private static final String KSubviewShowCreateItem = "KSubviewShowCreateItem";
    private static final String KFromArea = "KFromArea";

    /**
     * Created in onCreate before any init method runs; it supplies the title list, the tab menu
     * and the container that the header buttons are added to.
     */
    private ActivityHeaderTabBar headerTabBar;
    /**
     * Created in initHeaderBtn; nearly every click handler toggles its visibility, so it must
     * exist before any menu is built.
     */
    private ColorFiltButton mSearchBtn;
    private ColorFiltButton mSureBtn;
    /**
     * Created only by initCreateButton when all of its conditions hold, so every use elsewhere
     * checks it for null first.
     */
    private ColorFiltButton mUploadBtn;

    /**
     * Anchor view for the manage sheet menu, added in initSpinner; in collection mode for a user
     * who is not a teacher it is never created and stays null.
     */
    private SheetMenuControllerView mSpinner = null;
    /**
     * Created in initTab around the content container even when a single list is placed directly
     * in the container, so the exam tab and the tab listener always have a manager to attach to.
     */
    private TabSubviewManager manager;
    /**
     * Set only when a single-title list is placed straight into the container; when set,
     * getSelectedSubView returns it instead of asking the manager.
     */
    private UISubviewBase mSelectedSubview;
    /**
     * Created once in initSpinner and then cleared and refilled by each init*Builder method, so
     * whichever builder method ran last defines the current menu.
     */
    private LSSheetMenuHelper.Builder builder;

    /**
     * Which of these three references are non-null depends on innerCourseware, mShowTogether and
     * mShowSongLibrary as evaluated in initTab; handleTabSwitched reads the music and course
     * fields directly.
     */
    private SchoolCommonMusicSubview commonMusicSubview;
    private SchoolCommonCourseSubview commonCourseSubview;
    private InnerCoursewareSubview innerCoursewareSubview;

    private boolean showExaminationPager = false;

    /**
     * Created in initTab only for a class group whose last header title is the exam-paper title;
     * addAction delegates to it whenever a ClassMetrialSubview is the selected subview.
     */
    private ClassMetrialSubview mExamPaperSubview;

    /**
     * Values below are filled from the Intent in loadFromIntent; absent extras leave booleans
     * false except mShowCreateItem and showSearch, which default to true, and leave objects null.
     */
    private String[] titlesHeader;
    private boolean mShowCreateItem;
    private boolean mShowSongLibrary;
    private boolean mShowTogether;
    private boolean mShowClassData;
    private boolean showSearch;
    private SGroupInfo mClassGroupInfo;
    private boolean innerCourseware;
    private String innerCoursewareTitle;
    private String mCoverUrl;
    private String mCoursewareId;
    private eAgcType agcType;
    private boolean isShowMyUpdload;
    private Paper innerPaper;

    /**
     * With the exam tab selected it asks the exam list to add content; otherwise it opens the
     * music-course picker bound to the class group, and does nothing at all when there is no class
     * group.
     */
    private void addAction(eAgcType agcType) {
        if (getSelectedSubView() instanceof ClassMetrialSubview) {
            mExamPaperSubview.addContent();
        } else {
            if (mClassGroupInfo != null) {
                // The picker gets both a creator and a presenter parameter built from the same
                // agcType and mClassGroupInfo, so the list shown and the selection handling agree
                // on one type and group.
                SelectMusicCourseActivity_H.start(getActivityForResult(), true, SelectAgcMusicCourse.creator(agcType, false, mClassGroupInfo), new SelectMusicCoursePresenter.Parameter(agcType, mClassGroupInfo, true), new ActivityForResult.ResultListener() {

                    @Override
                    public void onActivityForResult(int resultCode, Intent data) {
                        // The refresh message is posted only for RESULT_OK with a non-null Intent;
                        // a cancelled picker leaves the list untouched.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            Global.var.messageHandler.sendMessage(27, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the collection dialog in create mode: id, title and cover are passed as null, unlike
     * modifyCourseware, which passes the current collection's values.
     */
    private void addCourseware(boolean isShowMyUpdload) {

        // The category comes from getAddMusicOrCourseType at the moment of the click, so it is
        // null if neither the music nor the course list is selected.
        UpdateCoursewareCollectDialog.show(getActivity(), null, null, null, new iAsyncCallP2Listener<String, String>() {
            @Override
            public void onFinish(String title, String coverUrl) {
                /**
                 *刷新UI
                 */

                Global.var.messageHandler.sendMessage(27, null);

            }
        }, getAddMusicOrCourseType(), isShowMyUpdload);

    }

    /**
     * Opens the group picker for adding papers into the collection mCoursewareId; the same agcType
     * and my-upload flag are passed both to the picker parameter and to start.
     */
    private void addInCourseware() {
        SelectAgcGroupsActivity.start(getActivityForResult(),
                SelectAgc2CoursewareGroup.create(mCoursewareId, this.agcType, isShowMyUpdload), new ActivityForResult.ResultListener() {
                    @Override
                    public void onActivityForResult(int resultCode, Intent data) {

                        // Result code 1003 with data carries a selection to add; 1001 only
                        // triggers a refresh; any other code is ignored.
                        if (resultCode == 1003 && data != null) {
                            SelectAgc2CoursewareGroup.Parameter parameter = KidsUtils.resultFromIntent(data, SelectAgc2CoursewareGroup.Parameter.class);
                            if (parameter != null) {
                                List<Paper> selectPaperList = parameter.mPaperList;
                                // A null or empty selection adds nothing and posts no refresh
                                // message.
                                if (selectPaperList != null && selectPaperList.size() > 0) {
                                    ArrayList<SCoursewares> galleries = new ArrayList<>();
                                    // Each selected Paper is turned into an SCoursewares through
                                    // fromPaper, so a selection of three papers becomes a
                                    // three-item list sent in one call.
                                    for (Paper paper : parameter.mPaperList) {
                                        galleries.add(new SCoursewares().fromPaper(paper));
                                    }
                                    // The add call uses the message_tst_add string as its label
                                    // and posts the refresh message in onFinish whether success is
                                    // true or false.
                                    new CoursewareHelper().addList2CoursewareCollection(getActivity(), mCoursewareId, galleries, SkinResourcesUtils.getString(AppResources.string.message_tst_add), isShowMyUpdload, new iAsyncCallListener() {
                                        @Override
                                        public void onFinish(boolean success) {
                                            /**
                                             *刷新UI
                                             */
                                            Global.var.messageHandler.sendMessage(27, null);
                                        }
                                    });
                                }
                            }

                        } else if (resultCode == 1001) {
                            Global.var.messageHandler.sendMessage(27, null);
                        }
                    }
                }, this.agcType, isShowMyUpdload);
    }

    /**
     * Bound to the confirm button: in collection mode it always targets the inner list; otherwise
     * only a selected music or course list reacts, and any other selection, such as the exam tab,
     * is ignored.
     */
    private void finishSelect() {
        if (innerCourseware) {
            innerCoursewareSubview.shareOrMove();
        } else {
            UISubviewBase selScoreectSubview = getSelectedSubView();
            if (selScoreectSubview instanceof SchoolCommonMusicSubview) {
                ((SchoolCommonMusicSubview) selScoreectSubview).shareOrMove();
            } else if (selScoreectSubview instanceof SchoolCommonCourseSubview) {
                ((SchoolCommonCourseSubview) selScoreectSubview).shareOrMove();
            }
        }
    }

    /**
     * 获取创建的是音乐还是课件类型
     */
    private eCategoryType getAddMusicOrCourseType() {
        // Returns null for any other selection, including the exam list or no selection at all,
        // and that null is handed to the collection dialog as its category.
        UISubviewBase selectUISubview = getSelectedSubView();
        if (selectUISubview instanceof SchoolCommonMusicSubview) {
            return eCategoryType.music_inst_all;
        } else if (selectUISubview instanceof SchoolCommonCourseSubview) {
            return eCategoryType.courseware_inst_all;
        }
        return null;
    }

    /**
     * Falls back to music_score whenever the selection is neither list, for example before initTab
     * has built anything.
     */
    private eAgcType getAgcType() {
        UISubviewBase selectUISubview = getSelectedSubView();
        if (selectUISubview instanceof SchoolCommonMusicSubview) {
            return eAgcType.music_score;
        } else if (selectUISubview instanceof SchoolCommonCourseSubview) {
            return eAgcType.tutorial;
        }
        return eAgcType.music_score;
    }

    /**
     * When the list is showing only my uploads, the text offers to switch back to all items,
     * formatted with the music or course description; otherwise it offers button_my_upload.
     */
    private String getBtnTextIsMyUpload() {
        UISubviewBase selectUISubview = getSelectedSubView();
        if (selectUISubview instanceof SchoolCommonMusicSubview) {
            boolean isShowMyUpload = ((SchoolCommonMusicSubview) selectUISubview).isShowMyUpload();
            if (isShowMyUpload) {
                return String.format(SkinResourcesUtils.getString(AppResources.string.button_all_music_or_course), SkinResourcesUtils.getString(AppResources.string.description_music));
            } else {
                return SkinResourcesUtils.getString(AppResources.string.button_my_upload);
            }

        } else if (selectUISubview instanceof SchoolCommonCourseSubview) {
            boolean isShowMyUpload = ((SchoolCommonCourseSubview) selectUISubview).isShowMyUpload();
            if (isShowMyUpload) {
                return String.format(SkinResourcesUtils.getString(AppResources.string.button_all_music_or_course), SkinResourcesUtils.getString(AppResources.string.description_course));
            } else {
                return SkinResourcesUtils.getString(AppResources.string.button_my_upload);
            }
        }

        return SkinResourcesUtils.getString(AppResources.string.button_my_upload);

    }

    /**
     * Formats button_create_fit_collection with the music or course description; any other
     * selection gets the music wording. initBuilder and initTeacherMyBulder use it for their first
     * item, and their preClick listeners reapply it.
     */
    private String getBtnTextOfCreat() {
        UISubviewBase selectUISubview = getSelectedSubView();
        if (selectUISubview instanceof SchoolCommonMusicSubview) {
            return String.format(SkinResourcesUtils.getString(AppResources.string.button_create_fit_collection), SkinResourcesUtils.getString(AppResources.string.description_music));
        } else if (selectUISubview instanceof SchoolCommonCourseSubview) {
            return String.format(SkinResourcesUtils.getString(AppResources.string.button_create_fit_collection), SkinResourcesUtils.getString(AppResources.string.description_course));
        }
        return String.format(SkinResourcesUtils.getString(AppResources.string.button_create_fit_collection), SkinResourcesUtils.getString(AppResources.string.description_music));
    }

    /**
     * Unlike the create text, this depends on the agcType read from the Intent rather than on the
     * selected tab; a null or other type gets the music wording.
     */
    private String getBtnTextOfModify() {
        if (this.agcType == eAgcType.music_score) {
            return String.format(SkinResourcesUtils.getString(AppResources.string.title_modify_fit_collection), SkinResourcesUtils.getString(AppResources.string.description_music));
        } else if (this.agcType == eAgcType.tutorial) {
            return String.format(SkinResourcesUtils.getString(AppResources.string.title_modify_fit_collection), SkinResourcesUtils.getString(AppResources.string.description_course));
        }
        return String.format(SkinResourcesUtils.getString(AppResources.string.title_modify_fit_collection), SkinResourcesUtils.getString(AppResources.string.description_music));
    }

    /**
     * The delete and share toggle buttons treat 0 as normal browsing and any other value as a
     * selection mode; the result is 0 when no music or course list is selected outside collection
     * mode.
     */
    private int getCellType() {
        if (innerCourseware) {
            return innerCoursewareSubview.getmShowType();
        }
        UISubviewBase selectUISubview = getSelectedSubView();
        if (selectUISubview instanceof SchoolCommonMusicSubview) {
            return ((SchoolCommonMusicSubview) selectUISubview).getmShowType();
        } else if (selectUISubview instanceof SchoolCommonCourseSubview) {
            return ((SchoolCommonCourseSubview) selectUISubview).getmShowType();
        }
        return 0;
    }

    private UISubviewBase getSelectedSubView() {
        // mSelectedSubview, which is set only for a single-title list placed directly in the
        // container, takes priority over the manager. This returns null before initTab has created
        // the manager.
        return this.mSelectedSubview != null ? this.mSelectedSubview : (manager != null ? manager.getSelectedSubView() : null);
    }


    /**
     * Detects the exam tab by comparing the last header title with the
     * enum_etasktype_examinationpaper string, so a title list that does not end with that exact
     * text gets no exam tab.
     */
    private boolean hasExamTab() {
        String title = headerTabBar.getTitle(headerTabBar.getTitleSize() - 1);
        return title.equals(SkinResourcesUtils.getString(AppResources.string.enum_etasktype_examinationpaper));
    }

    /**
     * A spinner created while a class group is present is hidden, because class-group screens use
     * separate add and delete buttons instead.
     */
    private void hideSpinnerWithClassInfo() {
        if (mClassGroupInfo != null) {
            setViewVisible(mSpinner, false);
        }
    }

    /**
     * Adds an add button that is visible only when SubjectModelUtils.hasShareBooks() is true.
     */
    private void initAddBtn() {
        View addBtn = headerTabBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.message_tst_add), AppResources.dimen.spinner_2_length_w);
        setViewVisible(addBtn, SubjectModelUtils.hasShareBooks());
        addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // getAgcType is evaluated on each click, so the currently selected tab decides
                // between music_score and tutorial.
                addAction(getAgcType());

            }
        });
    }

    /**
     * Builds the full admin or group-educator menu for the common lists: create, add (optional),
     * move, sort (optional), delete and share (optional), followed by cancel and a pre-click text
     * refresh.
     */
    private void initBuilder(LSSheetMenuHelper.Builder builder, final SheetMenuControllerView mSpinner) {
        // The same builder is reused on tab switches and after searches, so it is cleared and its
        // old pre-click listener is dropped before the new items are added.
        builder.clearMenuItem();
        builder.setPreClickListener(null);
        builder.addMenuItem(getBtnTextOfCreat(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create and add leave selection mode: the confirm button is hidden while search
                // and upload are shown again; the items below that start a selection do the
                // reverse.
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, true);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, true);
                }
                /**
                 * 添加库操作
                 */
                addCourseware(isShowMyUpdload);
            }
        });

        /**
         * 如果不是 查看我的上传资源
         */
        if (SubjectModelUtils.canAddBooks() && !isShowMyUpdload) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_add), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, true);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, true);
                    }

                    /**
                     * 添加操作
                     */
                    addCourseware();

                }
            });
        }

        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_move), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Move and share need a confirm tap to finish, so they show the confirm button;
                // delete and sort hide it.
                setViewVisible(mSureBtn, true);
                setViewVisible(mSearchBtn, false);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, false);
                }
                /**
                 * 移动操作
                 */
                reloadCellType(5);
            }
        });

        // The sort item is offered only when the screen was not opened to show my uploads.
        if (!isShowMyUpdload) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu), true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    /**
                     * 排序操作
                     */
                    reloadCellType(6);
                }
            });
        }

        /**
         * 删除课件和音乐不管该资源是全部资源还是我上传的资源都可以删除
         */
        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_delete), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, false);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, false);
                }
                /**
                 * 删除操作
                 */
                reloadCellType(1);
            }
        });

        // The share item, which sets cell type 2, depends on SubjectModelUtils.hasShareBooks(),
        // the same check used for the header share and add buttons.
        if (SubjectModelUtils.hasShareBooks()) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_f_xiang), true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    /**
                     * 分享到同校操作
                     */
                    reloadCellType(2);
                }
            });
        }

        // Cancel always returns the list to cell type 0 and restores the normal button set,
        // whichever mode was active.
        builder.setCancelable(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCellType(0);
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, true);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, true);
                }

            }
        }).setPreClickListener(new Builder.PreSpinnerViewClickListener() {
            @Override
            public void preClick() {
                /**
                 * 初始化按钮文本 到管理员
                 */
                LSSheetMenuHelper sheetMenuHelper = builder.getSheetMenuHelper();
                // Before the sheet opens, entry 0 is rewritten with the current create text for
                // admins and group educators, because the selected tab may have changed since the
                // menu was built; this relies on the create item being entry 0.
                if (sheetMenuHelper != null && sheetMenuHelper.getDataList() != null) {
                    if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                        sheetMenuHelper.getDataList()[0] = getBtnTextOfCreat();
                    }
                    sheetMenuHelper.notifyPopListDataSetChange();
                }
            }
        }).setMargin(Global.var.scale.margin().scaleY(5))
                .setTitle(SkinResourcesUtils.getString(AppResources.string.button_manage))
                .bind(getActivity(), mSpinner).initShowBottom();
    }

    /**
     * Shorter menu with only move (5), delete (1) and an optional share (2), with no create, add
     * or sort items; it still installs the same pre-click listener that rewrites entry 0.
     */
    private void initBuilderAfterMyUpload(LSSheetMenuHelper.Builder builder, final SheetMenuControllerView mSpinner) {
        builder.clearMenuItem();
        builder.setPreClickListener(null);

        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_move), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisible(mSureBtn, true);
                setViewVisible(mSearchBtn, false);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, false);
                }
                /**
                 * 移动操作
                 */
                reloadCellType(5);
            }
        }).addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_delete), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, false);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, false);
                }
                /**
                 * 删除操作
                 */
                reloadCellType(1);
            }
        });
        if (SubjectModelUtils.hasShareBooks()) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_f_xiang), true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    /**
                     * 分享到同校操作
                     */
                    reloadCellType(2);
                }
            });
        }
        builder.setPreClickListener(new Builder.PreSpinnerViewClickListener() {
                                        @Override
                                        public void preClick() {
                                            /**
                                             * 初始化按钮文本 到管理员
                                             */
                                            LSSheetMenuHelper sheetMenuHelper = builder.getSheetMenuHelper();
                                            if (sheetMenuHelper != null && sheetMenuHelper.getDataList() != null) {
                                                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                                                    sheetMenuHelper.getDataList()[0] = getBtnTextOfCreat();
                                                }
                                                sheetMenuHelper.notifyPopListDataSetChange();
                                            }
                                        }
                                    }

                )
                .setCancelable(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadCellType(0);
                        setViewVisible(mSureBtn, false);
                        setViewVisible(mSearchBtn, true);
                        if (mUploadBtn != null) {
                            setViewVisible(mUploadBtn, true);
                        }

                    }
                })
                .setMargin(Global.var.scale.margin().scaleY(5))
                .setTitle(SkinResourcesUtils.getString(AppResources.string.button_manage))
                .bind(getActivity(), mSpinner).initShowBottom();
    }

    /**
     * The upload button is added only when all four hold: create items are allowed, the user is a
     * teacher, the screen shows my uploads, and a music or course list is selected. This is why
     * onCreate calls it after initTab.
     */
    private void initCreateButton() {
        UISubviewBase subviewBase = getSelectedSubView();
        if (!mShowCreateItem || !Global.user.amITeacher() || !isShowMyUpdload
                || !(subviewBase instanceof SchoolCommonMusicSubview || subviewBase instanceof SchoolCommonCourseSubview))
            return;

        // The remaining arguments to addLongerImageBtn are passed as given; the left and right
        // padding below are scaled through Global.var.scale so they fit the screen size.
        mUploadBtn = headerTabBar.addLongerImageBtn(SkinResourcesUtils.getString(AppResources.string.title_main_common_sckj),
                15, AppResources.drawable.ls_create_agc_teacher_phone);
        mUploadBtn.setPadding(Global.var.scale.padding().scaleX(60), 0, Global.var.scale.padding().scaleX(20), 0);
        // The lambda goes through the static onCreateButtonClicked, which forwards to
        // handleCreateButtonClick on this instance.
        mUploadBtn.setOnClickListener(view -> onCreateButtonClicked(this, view));
    }

    /**
     * Creates the search and confirm buttons first, because every menu item built later toggles
     * them; confirm starts hidden and search follows the showSearch extra.
     */
    private void initHeaderBtn(ActivityHeaderTabBar actBar) {
        mSearchBtn = actBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_s_suo), AppResources.dimen.spinner_2_length_w);
        mSureBtn = actBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_q_ding), AppResources.dimen.spinner_2_length_w);
        setViewVisible(mSureBtn, false);
        setViewVisible(mSearchBtn, showSearch);

        mSureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm finishes the current move or share selection through finishSelect.
                finishSelect();

            }
        });

        mSearchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked button itself is handed to search, so the list being searched gets
                // the exact view to relabel.
                search((ColorFiltButton) v);
            }
        });
    }

    /**
     * Menu for a teacher inside one collection: modify, add (when books may be added), move, share
     * (optional), delete and sort (unless showing my uploads). No pre-click listener is added
     * here.
     */
    private void initInnerCoursewareBuilder(LSSheetMenuHelper.Builder builder, final SheetMenuControllerView mSpinner) {
        builder.clearMenuItem();
        builder.addMenuItem(getBtnTextOfModify(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, true);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, true);
                }

                /**
                 * 修改 绘本集内操作
                 */
                modifyCourseware();
            }
        });

        if (SubjectModelUtils.canAddBooks()) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_add), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, true);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, true);
                    }

                    /**
                     * 添加 绘本集内操作
                     */
                    addInCourseware();

                }
            });
        }
        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_move), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisible(mSureBtn, true);
                setViewVisible(mSearchBtn, false);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, false);
                }

                /**
                 * 移动操作
                 */
                reloadCellType(5);
            }
        });

        if (SubjectModelUtils.hasShareBooks()) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_f_xiang), true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    /**
                     * 分享到同校操作
                     */
                    reloadCellType(2);
                }
            });
        }

        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_delete), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, false);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, false);
                }
                /**
                 * 删除操作
                 */
                reloadCellType(1);

            }
        });

        if (!isShowMyUpdload) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.menu_text_p_xu), true, new OnClickListener() {
                @Override
                public void onClick(View v) {

                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    /**
                     * 重排操作
                     */
                    reloadCellType(6);
                }
            });
        }

        builder.setCancelable(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCellType(0);
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, true);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, true);
                }

            }
        }).setMargin(Global.var.scale.margin().scaleY(5))
                .setTitle(SkinResourcesUtils.getString(AppResources.string.button_manage)).bind(getActivity(), mSpinner)
                .initShowBottom();
    }

    /**
     * Menu rebuilt after a successful search inside a collection: the same items as
     * initInnerCoursewareBuilder without sort. Here the modify item shows confirm and hides
     * search, and the add item hides search and upload.
     */
    private void initInnerCoursewareBuilderAfterSearch(LSSheetMenuHelper.Builder builder, final SheetMenuControllerView mSpinner) {
        builder.clearMenuItem();
        builder.addMenuItem(getBtnTextOfModify(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisible(mSureBtn, true);
                setViewVisible(mSearchBtn, false);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, false);
                }
                /**
                 * 修改 绘本集内操作
                 */
                modifyCourseware();
            }
        });

        if (SubjectModelUtils.canAddBooks()) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_add), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    /**
                     * 添加 绘本集内操作
                     */
                    addInCourseware();
                }
            });
        }
        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_move), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisible(mSureBtn, true);
                setViewVisible(mSearchBtn, false);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, false);
                }
                /**
                 * 移动操作
                 */
                reloadCellType(5);
            }
        });

        if (SubjectModelUtils.hasShareBooks()) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_f_xiang), true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    /**
                     * 分享到同校操作
                     */
                    reloadCellType(2);
                }
            });
        }
        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_delete), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, false);

                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, false);
                }

                /**
                 * 删除操作
                 */
                reloadCellType(1);

            }
        }).setCancelable(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCellType(0);
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, true);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, true);
                }

            }
        })
                .setMargin(Global.var.scale.margin().scaleY(5))
                .setTitle(SkinResourcesUtils.getString(AppResources.string.button_manage)).bind(getActivity(), mSpinner)
                .initShowBottom();

    }


    /**
     * Adds a header delete button that acts as a toggle. On the first tap, at cell type 0, it
     * relabels itself with button_q_xiao, hides the other buttons and enters cell type 1. On the
     * next tap it returns to 0 and restores the delete label.
     */
    private void initRemoveBtn() {
        final ColorFiltButton deleteBtn = headerTabBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.message_tst_delete), AppResources.dimen.spinner_2_length_w);

        deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getCellType rather than a local flag, so a mode entered some other way,
                // such as the share toggle, also makes this tap cancel back to 0.
                if (getCellType() == 0) {
                    SkinResourcesUtils.setText(deleteBtn, AppResources.string.button_q_xiao);
                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    reloadCellType(1);
                } else {
                    reloadCellType(0);
                    SkinResourcesUtils.setText(deleteBtn, AppResources.string.message_tst_delete);
                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, true);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, true);
                    }

                }

            }
        });
    }

    /**
     * Same toggle pattern as the delete button, but it enters cell type 2 and shows the confirm
     * button so the selection can be submitted through finishSelect.
     */
    private void initShareBtn() {
        final ColorFiltButton shareBtn = headerTabBar.addLongerBtn(SkinResourcesUtils.getString(AppResources.string.button_f_xiang), AppResources.dimen.spinner_2_length_w);
        setViewVisible(shareBtn, SubjectModelUtils.hasShareBooks());
        shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCellType() == 0) {

                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    SkinResourcesUtils.setText(shareBtn, AppResources.string.button_q_xiao);

                    reloadCellType(2);


                } else {
                    reloadCellType(0);
                    SkinResourcesUtils.setText(shareBtn, AppResources.string.button_f_xiang);

                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, true);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, true);
                    }

                }
            }
        });
    }

    /**
     * 初始化菜单
     */
    private void initSpinner(ActivityHeaderTabBar actBar) {

        // In collection mode only teachers get a spinner. Outside it, a spinner is always added
        // and then hidden for members or when a class group is present.
        if (innerCourseware) {
            /**
             * 教师可以管理绘本集内容
             */
            if (Global.user.amITeacher()) {
                mSpinner = actBar.addSpinnerRectView(false, AppResources.dimen.spinner_6_length_w);
                mSpinner.setText(SkinResourcesUtils.getString(AppResources.string.button_manage));
                hideSpinnerWithClassInfo();
            } else {
                // For a user who is not a teacher, mSpinner is still null here, so nothing becomes
                // visible and later menu rebuilds skip this screen.
                setViewVisible(mSpinner, false);
            }

        } else {
            mSpinner = actBar.addSpinnerRectView(false, AppResources.dimen.spinner_6_length_w);
            mSpinner.setText(SkinResourcesUtils.getString(AppResources.string.button_manage));
            if (Global.user.amIMember() || mClassGroupInfo != null) {
                setViewVisible(mSpinner, false);
            }
        }

        // The builder is created even when no menu is built below, because the search callbacks
        // and handleTabSwitched reuse it.
        builder = new Builder();
        if (innerCourseware) {
            if (Global.user.amITeacher()) {
                initInnerCoursewareBuilder(builder, mSpinner);
            }
        } else {

            // Admins and group educators get add and delete buttons on class-group screens and the
            // full menu elsewhere; teachers are handled next; other roles get no menu items.
            if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                if (mClassGroupInfo != null) {
                    initAddBtn();
                    initRemoveBtn();
                } else {
                    initBuilder(builder, mSpinner);
                }


            } else if (Global.user.amITeacher()) {
                if (mClassGroupInfo != null) {
                    setViewVisible(mSpinner, false);
                    initAddBtn();
                    initRemoveBtn();
                } else {
                    // Reads the subview that initTab selected, which is why onCreate runs initTab
                    // first; a teacher viewing my uploads gets the teacher menu, and one viewing
                    // all items gets a share button with the spinner hidden.
                    UISubviewBase subviewBase = getSelectedSubView();
                    if (subviewBase instanceof SchoolCommonMusicSubview) {

                        /**
                         * Teacher 查看我上传的时显示管理菜单, 查看全部时隐藏 Spinner
                         */
                        if (((SchoolCommonMusicSubview) subviewBase).isShowMyUpload()) {
                            initTeacherMyBulder(builder, mSpinner);
                        } else {
                            setViewVisible(mSpinner, false);
                            initShareBtn();
                        }

                    } else if (subviewBase instanceof SchoolCommonCourseSubview) {

                        /**
                         * Teacher 查看我上传的时显示管理菜单, 查看全部时隐藏 Spinner
                         */
                        if (((SchoolCommonCourseSubview) subviewBase).isShowMyUpload()) {
                            initTeacherMyBulder(builder, mSpinner);
                        } else {
                            setViewVisible(mSpinner, false);
                            initShareBtn();
                        }

                    }
                }
            }
        }


    }

    /**
     * 搜索后重建管理菜单
     */
    private void initSpinnerAfterSearch(LSSheetMenuHelper.Builder builder, final SheetMenuControllerView mSpinner) {
        builder.clearMenuItem();
        builder.setPreClickListener(null);
        // After a search, users who are neither admin nor group educator get only the optional
        // share item; admins and group educators get move, delete and the optional share. No
        // create, add or sort items are offered on search results.
        if (!Global.user.amIAdmin() && !Global.user.amIGroupEducator()) {
            if (SubjectModelUtils.hasShareBooks()) {
                builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_f_xiang), true, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setViewVisible(mSureBtn, true);
                        setViewVisible(mSearchBtn, false);
                        if (mUploadBtn != null) {
                            setViewVisible(mUploadBtn, false);
                        }
                        /**
                         *   同步到全校操作  分享到同校
                         */
                        reloadCellType(2);

                    }
                });
            }
        } else {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_move), true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    /**
                     * 移动操作
                     */
                    reloadCellType(5);

                }
            });
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_delete), true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    /**
                     * 删除操作
                     */
                    reloadCellType(1);

                }
            });

            if (SubjectModelUtils.hasShareBooks()) {
                builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_f_xiang), true, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setViewVisible(mSureBtn, true);
                        setViewVisible(mSearchBtn, false);
                        if (mUploadBtn != null) {
                            setViewVisible(mUploadBtn, false);
                        }
                        /**
                         *   同步到全校操作  分享到同校
                         */
                        reloadCellType(2);

                    }
                });
            }
        }

        builder.setCancelable(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCellType(0);
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, true);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, true);
                }

            }
        }).setMargin(Global.var.scale.margin().scaleY(5))
                .setTitle(SkinResourcesUtils.getString(AppResources.string.button_manage)).bind(getActivity(), mSpinner)
                .initShowBottom();
    }

    /**
     * 初始化音乐课件
     */
    private void initTab(ActivityHeaderTabBar actBar) {
        // A TabSubviewManager is built around the container in every case, so the exam tab and tab
        // switching can always use it.
        FrameLayout container = initContainer();
        manager = new TabSubviewManager(container);

        // The music and course lists receive identical flags from the Intent; the inner list
        // instead gets the collection id, type, class group, my-upload flag and folder paper.
        SchoolCommonMusicSubview.Parameter parameter = new SchoolCommonMusicSubview.Parameter();
        parameter.mShowCreateItem = mShowCreateItem;
        parameter.mShowClassData = mShowClassData;
        parameter.mClassGroupInfo = mClassGroupInfo;
        parameter.showSearch = showSearch;
        parameter.isShowMyUpload = isShowMyUpdload;

        SchoolCommonCourseSubview.Parameter courseParamter = new SchoolCommonCourseSubview.Parameter();
        courseParamter.mShowCreateItem = mShowCreateItem;
        courseParamter.mShowClassData = mShowClassData;
        courseParamter.mClassGroupInfo = mClassGroupInfo;
        courseParamter.showSearch = showSearch;
        courseParamter.isShowMyUpload = isShowMyUpdload;

        InnerCoursewareSubview.Parameter inParamter = new InnerCoursewareSubview.Parameter();
        inParamter.mCoursewareId = mCoursewareId;
        inParamter.mAgcType = agcType;
        inParamter.mClassGroupInfo = mClassGroupInfo;
        inParamter.isShowMyUpload = isShowMyUpdload;
        inParamter.folderPaper = innerPaper;

        if (innerCourseware) {
            // A single title places the list straight into the container and records it in
            // mSelectedSubview; with more titles it becomes tab 0, and tab clicks are forwarded to
            // manager.setSelected.
            if (actBar.getTitleSize() == 1) {
                innerCoursewareSubview = new InnerCoursewareSubview(mThisActivity, inParamter);
                innerCoursewareSubview.createInContainer(container);
                mSelectedSubview = innerCoursewareSubview;
            } else {
                innerCoursewareSubview = new InnerCoursewareSubview(mThisActivity, inParamter);
                manager.addSubview(actBar.getMenu(0), -2, -2, innerCoursewareSubview);
                actBar.getTabMenu().setOnItemClickListener(new TabMenuTop.iOnClickItemListener() {
                    @Override
                    public void onClick(View view, int index) {
                        manager.setSelected(index);
                    }
                });
            }
        } else if (mShowTogether) {
            // Shown together, music takes tab 0 and course tab 1.
            commonMusicSubview = new SchoolCommonMusicSubview(mThisActivity, parameter);
            manager.addSubview(actBar.getMenu(0), -2, -2, commonMusicSubview);
            commonCourseSubview = new SchoolCommonCourseSubview(mThisActivity, courseParamter);
            manager.addSubview(actBar.getMenu(1), -2, -2, commonCourseSubview);
            actBar.getTabMenu().setOnItemClickListener(new TabMenuTop.iOnClickItemListener() {
                @Override
                public void onClick(View view, int index) {
                    manager.setSelected(index);
                }
            });
        } else {
            // Otherwise only the song library or only the course list is built, placed like the
            // inner list: directly in the container for a single title, else as the first tab.
            UISubviewBase list;
            // The chained assignment also sets the matching field, so the field-based instanceof
            // checks and handleTabSwitched find the list that was built.
            if (mShowSongLibrary) {
                list = commonMusicSubview = new SchoolCommonMusicSubview(mThisActivity, parameter);
            } else {
                list = commonCourseSubview = new SchoolCommonCourseSubview(mThisActivity, courseParamter);
            }
            if (actBar.getTitleSize() == 1) {
                list.createInContainer(container);
                mSelectedSubview = list;
            } else {
                manager.addSubview(actBar.getMenu(0), -2, -2, list);
                actBar.getTabMenu().setOnItemClickListener(new TabMenuTop.iOnClickItemListener() {
                    @Override
                    public void onClick(View view, int index) {
                        manager.setSelected(index);
                    }
                });
            }
        }

        // The exam tab is added for the last title only when a class group is present, the subject
        // config has exam papers, and hasExamTab matches. For example, titles music, course and
        // exam paper put it at menu index 2.
        if (mClassGroupInfo != null && Global.subjectConfig.hasExaminationPaper() && hasExamTab()) {
            GroupContentExamPaper groupContentExamPaper = new GroupContentExamPaper(getActivity(), mClassGroupInfo.id, mClassGroupInfo.title);
            mExamPaperSubview = new ClassMetrialSubview(getActivity(), mClassGroupInfo, groupContentExamPaper, false);
            // The exam content object writes into the subview's refresh list, which ties the two
            // together before the tab is added.
            groupContentExamPaper.setContentList(mExamPaperSubview.getRefreshList());
            manager.addSubview(actBar.getMenu(actBar.getTitleSize() - 1), -2, -2, mExamPaperSubview);
            // With a single title no tab menu click listener is installed, so the exam subview is
            // reachable only as the manager's selection.
            if (actBar.getTitleSize() > 1) {
                actBar.getTabMenu().setOnItemClickListener(new TabMenuTop.iOnClickItemListener() {
                    @Override
                    public void onClick(View view, int index) {
                        manager.setSelected(index);
                    }
                });
            }
        }

        // Tab 0 is selected first, and only then is the show listener registered; from then on,
        // tab switches rebuild the menu through handleTabSwitched.
        manager.setSelected(0); // 默认选中第一个
        manager.setItemShowListener((title, subView) -> onTabSwitched(this, title, subView));
    }

    /**
     * Teacher menu for browsing all items: only the optional share item plus cancel and the
     * pre-click text refresh.
     */
    private void initTeacherAllBulder(LSSheetMenuHelper.Builder builder, final SheetMenuControllerView mSpinner) {
        builder.clearMenuItem();
        builder.setPreClickListener(null);

        if (SubjectModelUtils.hasShareBooks()) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_f_xiang), true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    /**
                     * 同步到全校操作
                     */
                    reloadCellType(2);

                }
            });
        }

        builder.setCancelable(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCellType(0);
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, true);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, true);
                }

            }
        })
                .setPreClickListener(new Builder.PreSpinnerViewClickListener() {
                            @Override
                            public void preClick() {
                                /**
                                 * 初始化按钮文本 到管理员
                                 */
                                LSSheetMenuHelper sheetMenuHelper = builder.getSheetMenuHelper();
                                if (sheetMenuHelper != null && sheetMenuHelper.getDataList() != null) {
                                    if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                                        sheetMenuHelper.getDataList()[0] = getBtnTextOfCreat();
                                    }
                                    sheetMenuHelper.notifyPopListDataSetChange();
                                }

                            }
                        }
                )

                .setMargin(Global.var.scale.margin().scaleY(5))
                .setTitle(SkinResourcesUtils.getString(AppResources.string.button_manage))
                .bind(getActivity(), mSpinner).initShowBottom();
    }

    /**
     * Teacher menu for browsing their own uploads: create, move, optional share and delete, with
     * no add or sort items.
     */
    private void initTeacherMyBulder(LSSheetMenuHelper.Builder builder, final SheetMenuControllerView mSpinner) {
        builder.clearMenuItem();
        builder.setPreClickListener(null);

        builder.addMenuItem(getBtnTextOfCreat(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, true);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, true);
                }
                /**
                 * 添加库操作
                 */
                addCourseware(isShowMyUpdload);

            }
        });

        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_move), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisible(mSureBtn, true);
                setViewVisible(mSearchBtn, false);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, false);
                }
                /**
                 * 移动操作
                 */
                reloadCellType(5);

            }
        });
        if (SubjectModelUtils.hasShareBooks()) {
            builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.button_f_xiang), true, new OnClickListener() {
                @Override
                public void onClick(View v) {

                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    /**
                     * 同步到全校操作
                     */
                    reloadCellType(2);


                }
            });
        }
        builder.addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_delete), true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 删除操作
                 */
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, false);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, false);
                }
                reloadCellType(1);


            }
        }).setCancelable(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCellType(0);
                setViewVisible(mSureBtn, false);
                setViewVisible(mSearchBtn, true);
                if (mUploadBtn != null) {
                    setViewVisible(mUploadBtn, true);
                }

            }
        }).setPreClickListener(new Builder.PreSpinnerViewClickListener() {
            @Override
            public void preClick() {
                /**
                 * 初始化按钮文本 到管理员
                 */
                LSSheetMenuHelper sheetMenuHelper = builder.getSheetMenuHelper();
                if (sheetMenuHelper != null && sheetMenuHelper.getDataList() != null) {
                    if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                        sheetMenuHelper.getDataList()[0] = getBtnTextOfCreat();
                    }
                    sheetMenuHelper.notifyPopListDataSetChange();
                }

            }
        }).setMargin(Global.var.scale.margin().scaleY(5))
                .setTitle(SkinResourcesUtils.getString(AppResources.string.button_manage)).bind(getActivity(), mSpinner)
                .initShowBottom();
    }

    /**
     * Static forwarder used by the upload button lambda; it takes the activity explicitly and
     * calls its private handler.
     */
    public static void onCreateButtonClicked(MusicCourseActivity activity, View view) {
        activity.handleCreateButtonClick(view);
    }

    /**
     * Does nothing until initTab has created the manager; otherwise it asks the selected music or
     * course list to start its upload flow and ignores any other selection.
     */
    private void handleCreateButtonClick(View view) {
        if (manager != null) {
            UISubviewBase subviewBase = getSelectedSubView();
            if (subviewBase instanceof SchoolCommonMusicSubview) {
                SchoolCommonMusicSubview base = (SchoolCommonMusicSubview) subviewBase;
                base.clickUpload();
            } else if (subviewBase instanceof SchoolCommonCourseSubview) {
                SchoolCommonCourseSubview base = (SchoolCommonCourseSubview) subviewBase;
                base.clickUpload();
            }
        }

    }

    /**
     * Static forwarder registered as the manager's item-show listener in initTab.
     */
    public static void onTabSwitched(MusicCourseActivity activity, String title, UISubviewBase subView) {
        activity.handleTabSwitched(title, subView);
    }

    /**
     * Runs on each tab switch. It empties the menu, shows the spinner arrow, relabels the search
     * button from the list's searching state, and rebuilds the full menu only for admins and group
     * educators, so teachers keep an empty menu. It then makes the buttons match the list's
     * current cell type.
     */
    private void handleTabSwitched(String title, UISubviewBase subView) {
        UISubviewBase subviewBase = subView;
        builder.clearMenuItem();
        mSpinner.setArrowHidden(false);
        if (subviewBase instanceof SchoolCommonMusicSubview) {

            // Reads the commonMusicSubview field, which initTab sets whenever a music list is
            // built, rather than the subView argument.
            if (commonMusicSubview.isSearching()) {
                SkinResourcesUtils.setText(mSearchBtn, AppResources.string.button_q_xiao);
            } else {
                SkinResourcesUtils.setText(mSearchBtn, AppResources.string.button_s_suo);
            }
            if (commonMusicSubview.isShowMyUpload()) {
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    initBuilder(builder, mSpinner);
                } else if (Global.user.amITeacher()) {
                    // 教师不初始化管理菜单
                }
            } else {
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    initBuilder(builder, mSpinner);
                } else if (Global.user.amITeacher()) {
                    // 教师不初始化管理菜单
                }
            }

            // Restores the mode the list was left in. At 0 the confirm button is hidden and search
            // follows showSearch. At 1 and 6 the spinner shows button_q_xiao with its arrow hidden
            // and confirm is hidden. At 2 and 5 confirm is shown. Other values change nothing.
            int cellType = commonMusicSubview.getmShowType();
            switch (cellType) {
                case 0:
                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, showSearch);
                    break;
                case 1:
                    mSpinner.setArrowHidden(true);
                    mSpinner.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    break;
                case 2:
                    mSpinner.setArrowHidden(true);
                    mSpinner.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    break;
                case 5:
                    mSpinner.setArrowHidden(true);
                    mSpinner.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    break;
                case 6:
                    mSpinner.setArrowHidden(true);
                    mSpinner.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));

                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    break;
            }

        } else if (subviewBase instanceof SchoolCommonCourseSubview) {

            // On entering the course tab, the course list is reset if the music list exists and
            // has mHasExplainAgc set.
            if (commonMusicSubview != null && commonMusicSubview.mHasExplainAgc) {
                commonCourseSubview.resetData();
            }

            if (commonCourseSubview.isSearching()) {
                SkinResourcesUtils.setText(mSearchBtn, AppResources.string.button_q_xiao);
            } else {
                SkinResourcesUtils.setText(mSearchBtn, AppResources.string.button_s_suo);
            }

            if (commonCourseSubview.isShowMyUpload()) {
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    initBuilder(builder, mSpinner);
                } else if (Global.user.amITeacher()) {
                    // 教师不初始化管理菜单
                }
            } else {
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {

                    initBuilder(builder, mSpinner);
                } else if (Global.user.amITeacher()) {
                    // 教师不初始化管理菜单
                }
            }

            // Same cell-type mapping as the music branch, applied to the course list.
            int cellType = commonCourseSubview.getmShowType();
            switch (cellType) {
                case 0:
                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, showSearch);
                    break;
                case 1:
                    mSpinner.setArrowHidden(true);
                    mSpinner.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));

                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    break;
                case 2:

                    mSpinner.setArrowHidden(true);
                    mSpinner.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));

                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    break;
                case 5:

                    mSpinner.setArrowHidden(true);
                    mSpinner.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));

                    setViewVisible(mSureBtn, true);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    break;
                case 6:
                    mSpinner.setArrowHidden(true);
                    mSpinner.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));

                    setViewVisible(mSureBtn, false);
                    setViewVisible(mSearchBtn, false);
                    if (mUploadBtn != null) {
                        setViewVisible(mUploadBtn, false);
                    }
                    break;
            }

        }

    }

    /**
     * Must run first in onCreate because every init method reads these fields.
     */
    private void loadFromIntent() {

        Intent intent = getIntent();
        innerCourseware = intent.getBooleanExtra(KinnerCourseware, false);
        innerCoursewareTitle = intent.getStringExtra(KinnerCoursewareTitle);
        titlesHeader = intent.getStringArrayExtra(KHeaderTitles);
        mCoursewareId = intent.getStringExtra(KCoursewareId);
        // A missing extra gives null. With agcType null, getBtnTextOfModify falls back to the
        // music text while modifyCourseware picks courseware_inst_all, because null is not
        // music_score.
        agcType = (eAgcType) intent.getSerializableExtra(KAgcType);
        mCoverUrl = intent.getStringExtra(KCoverUrl);
        // mShowCreateItem and showSearch default to true, so starters that omit them still show
        // create items and search.
        mShowCreateItem = intent.getBooleanExtra(KSubviewShowCreateItem, true);
        mShowSongLibrary = intent.getBooleanExtra(KShowSongLibrary, false);
        mShowTogether = intent.getBooleanExtra(KShowTogether, false);
        mShowClassData = intent.getBooleanExtra(KShowClassData, false);
        showSearch = intent.getBooleanExtra(KShowSearch, true);
        mClassGroupInfo = (SGroupInfo) intent.getSerializableExtra(KClassGroupInfo);
        isShowMyUpdload = intent.getBooleanExtra(KShowMyUpdload, false);
        innerPaper = (Paper) intent.getSerializableExtra(KPaper);
    }

    /**
     * Edit dialog for the open collection. On finish it retitles the header at the selected tab
     * index, or at 0 without a tab menu, and stores the new title and cover so the next edit
     * starts from them. It then posts message 27.
     */
    private void modifyCourseware() {
        UpdateCoursewareCollectDialog.show(getActivity(), mCoursewareId, innerCoursewareTitle, mCoverUrl, new iAsyncCallP2Listener<String, String>() {
            @Override
            public void onFinish(String title, String coverUrl) {
                if (headerTabBar != null) {
                    TabMenuTop tabMenuTop = headerTabBar.getTabMenu();
                    headerTabBar.refreshTitle(tabMenuTop != null ? tabMenuTop.getmSelectIndex() : 0, title);
                }
                /**
                 * 刷新UI
                 */
                innerCoursewareTitle = title;
                mCoverUrl = coverUrl;
                Global.var.messageHandler.sendMessage(27, null);

            }
        }, agcType == eAgcType.music_score ? eCategoryType.music_inst_all : eCategoryType.courseware_inst_all, isShowMyUpdload);

    }

    /**
     * Outside collection mode, a selection that is neither a music nor a course list ignores the
     * call. The values used are 0 (normal, from cancel), 1 (delete item), 2 (share item), 5 (move
     * item) and 6 (sort item).
     */
    private void reloadCellType(int cellType) {
        if (innerCourseware) {
            innerCoursewareSubview.reload(cellType);
        } else {
            UISubviewBase selScoreectSubview = getSelectedSubView();
            if (selScoreectSubview instanceof SchoolCommonMusicSubview) {
                ((SchoolCommonMusicSubview) selScoreectSubview).reload(cellType);
            } else if (selScoreectSubview instanceof SchoolCommonCourseSubview) {
                ((SchoolCommonCourseSubview) selScoreectSubview).reload(cellType);
            }

        }
    }

    /**
     * In collection mode a successful search installs the search-result menu and a failed one the
     * normal inner menu. The null checks cover the case where no spinner was created, and the
     * early return skips the common-list path.
     */
    private void search(ColorFiltButton btn) {
        if (innerCourseware) {
            innerCoursewareSubview.search(btn, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    if (builder == null || mSpinner == null) {
                        return;
                    }
                    if (success) {
                        initInnerCoursewareBuilderAfterSearch(builder, mSpinner);
                    } else {
                        initInnerCoursewareBuilder(builder, mSpinner);
                    }

                }
            });
            return;
        }
        // A successful search switches to initSpinnerAfterSearch. Otherwise admins and group
        // educators get initBuilder and teachers initTeacherAllBulder; both branches of the
        // my-upload check build the same menus.
        if (manager != null) {
            UISubviewBase subviewBase = getSelectedSubView();
            if (subviewBase instanceof SchoolCommonMusicSubview) {
                SchoolCommonMusicSubview musicSubview = (SchoolCommonMusicSubview) subviewBase;
                musicSubview.search(btn, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            initSpinnerAfterSearch(builder, mSpinner);
                        } else {

                            // The my-upload state is read from the list when the callback runs,
                            // not when the search started.
                            boolean isShowMyUpload = musicSubview.isShowMyUpload();
                            if (isShowMyUpload) {
                                if (builder != null && mSpinner != null) {
                                    if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                                        initBuilder(builder, mSpinner);
                                    } else if (Global.user.amITeacher()) {
                                        initTeacherAllBulder(builder, mSpinner);
                                    }
                                }
                            } else {
                                if (builder != null && mSpinner != null) {
                                    if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                                        initBuilder(builder, mSpinner);
                                    } else if (Global.user.amITeacher()) {
                                        initTeacherAllBulder(builder, mSpinner);
                                    }
                                }
                            }
                        }
                    }
                });
            } else if (subviewBase instanceof SchoolCommonCourseSubview) {
                SchoolCommonCourseSubview courseSubview = (SchoolCommonCourseSubview) subviewBase;
                courseSubview.search(btn, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            initSpinnerAfterSearch(builder, mSpinner);
                        } else {
                            boolean isShowMyUpload = courseSubview.isShowMyUpload();
                            if (isShowMyUpload) {
                                if (builder != null && mSpinner != null) {
                                    if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                                        initBuilder(builder, mSpinner);
                                    } else if (Global.user.amITeacher()) {
                                        initTeacherAllBulder(builder, mSpinner);
                                    }
                                }
                            } else {
                                if (builder != null && mSpinner != null) {
                                    if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                                        initBuilder(builder, mSpinner);
                                    } else if (Global.user.amITeacher()) {
                                        initTeacherAllBulder(builder, mSpinner);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Passes the switch between all items and my uploads to whichever list type is given; other
     * subview types are ignored.
     */
    private void showAllOrMyUpload(UISubviewBase subviewBase) {
        if (subviewBase instanceof SchoolCommonMusicSubview) {
            SchoolCommonMusicSubview commonMusicSubview = (SchoolCommonMusicSubview) subviewBase;
            commonMusicSubview.showAllOrMyUpload();
        } else if (subviewBase instanceof SchoolCommonCourseSubview) {
            SchoolCommonCourseSubview commonCourseSubview = (SchoolCommonCourseSubview) subviewBase;
            commonCourseSubview.showAllOrMyUpload();
        }
    }

    /**
     * Passes only the titles, so every other option takes its loadFromIntent default, for example
     * showSearch true and mShowTogether false.
     */
    public static void startActivty(BaseActivity activity, String[] titles) {
        Intent starter = new Intent(activity, MusicCourseActivity.class);
        starter.putExtra(KHeaderTitles, titles);
        activity.startActivity(starter);
    }

    /**
     * Starter for collection mode; inncourseware must be true for onCreate to build the
     * single-title inner view.
     */
    public static void startInnerCoursewareActivty(BaseActivity activity, boolean inncourseware, String coursewareTitle, String coursewareId, eAgcType agcType, String coverUrl,
                                                   boolean showCreateItem, boolean showSearch, SGroupInfo classGroup, boolean isShowMyUpdload, Paper paper) {
        Intent starter = new Intent(activity, MusicCourseActivity.class);
        starter.putExtra(KinnerCourseware, inncourseware);
        starter.putExtra(KinnerCoursewareTitle, coursewareTitle);
        starter.putExtra(KCoursewareId, coursewareId);
        starter.putExtra(KAgcType, agcType);
        starter.putExtra(KCoverUrl, coverUrl);
        starter.putExtra(KSubviewShowCreateItem, showCreateItem);
        starter.putExtra(KShowSearch, showSearch);
        starter.putExtra(KClassGroupInfo, classGroup);
        starter.putExtra(KShowMyUpdload, isShowMyUpdload);
        starter.putExtra(KPaper, paper);
        activity.startActivity(starter);
    }

    /**
     * Builds the header from the Intent and then runs the init methods in a fixed order; all of
     * them need headerTabBar, and initSpinner and initCreateButton need the subview that initTab
     * selected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFromIntent();

        if (innerCourseware) {
            // An empty or null collection title falls back to the button_school_muisc string, and
            // the single title is centred.
            if (!TextUtils.isEmpty(innerCoursewareTitle)) {
                headerTabBar = new ActivityHeaderTabBar(new String[]{innerCoursewareTitle});
            } else {
                headerTabBar = new ActivityHeaderTabBar(new String[]{SkinResourcesUtils.getString(AppResources.string.button_school_muisc)});
            }
            headerTabBar.setForceCenter(true);
        } else {
            // A null or empty title list gives two default titles. Without mShowTogether, only one
            // list is still built, as tab 0, so the second tab has no subview. For example, the
            // listener starter sends no titles and gets a course list under the music title.
            if (titlesHeader == null || titlesHeader.length <= 0) {
                headerTabBar = new ActivityHeaderTabBar(new String[]{SkinResourcesUtils.getString(AppResources.string.button_school_muisc), SkinResourcesUtils.getString(AppResources.string.button_school_course)});
            } else {
                headerTabBar = new ActivityHeaderTabBar(titlesHeader);
            }

            // Centring is applied only when exactly one title was passed in; the two default
            // titles are not centred.
            if (titlesHeader != null && titlesHeader.length == 1) {
                headerTabBar.setForceCenter(true);
            }
        }
        setHeaderView(headerTabBar);

        initHeaderBtn(headerTabBar);
        initTab(headerTabBar);
        initSpinner(headerTabBar);
        initCreateButton();

    }

    /**
     * Opens the school-common picker for the selected type. Result 1003 with a non-empty list
     * shares the papers into the music or courseware category, which is derived again from
     * getAgcType when the result arrives. Result 1001 only posts the refresh message.
     */
    private void addCourseware() {

        SelectAgcGroupsActivity.start(getActivityForResult(), SelectAgcToSchoolCommon.create(getAgcType(), true, true), new ActivityForResult.ResultListener() {


            @Override
            public void onActivityForResult(int resultCode, Intent data) {
                if (resultCode == 1003 && data != null) {
                    SelectAgcToSchoolCommon.Parameter mParameter = KidsUtils.resultFromIntent(data, SelectAgcToSchoolCommon.Parameter.class);
                    if (mParameter != null && mParameter.mPaperList != null && mParameter.mPaperList.size() > 0) {
                        new CoursewareHelper().shareToSchoolCommon(getActivity(), getAgcType() == eAgcType.music_score ? eCategoryType.music_inst_all : eCategoryType.courseware_inst_all, mParameter.mPaperList, new iAsyncCallListener() {
                            @Override
                            public void onFinish(boolean success) {
                                //刷新界面
                                Global.var.messageHandler.sendMessage(27, null);
                            }
                        });
                    }
                } else if (resultCode == 1001) {
                    /**
                     * 刷新界面
                     */
                    Global.var.messageHandler.sendMessage(27, null);

                }

            }
        }, getAgcType(), true, true);

    }

    /**
     * Adds the song-library flag, so a false value here builds the course list instead of the
     * music list.
     */
    public static void startActivty(BaseActivity activity, String[] titles, boolean showSongLibrary) {
        Intent starter = new Intent(activity, MusicCourseActivity.class);
        starter.putExtra(KHeaderTitles, titles);
        starter.putExtra(KShowSongLibrary, showSongLibrary);
        activity.startActivity(starter);
    }

    /**
     * Same as the song-library starter but also opens in my-upload mode, which changes which menu
     * initSpinner builds for teachers.
     */
    public static void startActivty(BaseActivity activity, String[] titles, boolean showSongLibrary, boolean isShowMyUpdload) {

        Intent starter = new Intent(activity, MusicCourseActivity.class);
        starter.putExtra(KHeaderTitles, titles);
        starter.putExtra(KShowSongLibrary, showSongLibrary);
        starter.putExtra(KShowMyUpdload, isShowMyUpdload);
        activity.startActivity(starter);

    }

    /**
     * The only starter that can set mShowTogether, a class group and showClassData; with
     * showTogether true, titles should hold at least two entries, because initTab reads menus 0
     * and 1.
     */
    public static void startActivty(BaseActivity activity, String[] titles, boolean showTogether, SGroupInfo group, boolean showClassData, boolean showCreateItem, boolean showSearch, boolean isShowMyUpdload) {

        Intent starter = new Intent(activity, MusicCourseActivity.class);
        starter.putExtra(KHeaderTitles, titles);
        starter.putExtra(KShowTogether, showTogether);
        starter.putExtra(KClassGroupInfo, group);
        starter.putExtra(KShowClassData, showClassData);
        starter.putExtra(KSubviewShowCreateItem, showCreateItem);
        starter.putExtra(KShowSearch, showSearch);
        starter.putExtra(KShowMyUpdload, isShowMyUpdload);
        activity.startActivity(starter);

    }

    /**
     * Starts through the result-listener overload with no extras, so all loadFromIntent defaults
     * apply.
     */
    public static void startActivty(BaseActivity activity, boolean isForResult, ActivityForResult.ResultListener listener) {
        Intent intent = new Intent(activity, MusicCourseActivity.class);
        activity.startActivityForResult(intent, listener);
    }

    @Override
    public void onAssetChange() {

    }


}
