/*
 * Builds a dialog-sized window of tabs, each tab offering one source of books, shares, papers or
 * courseware to pick from. initContent hands the launch intent to the presenter, and the
 * SelectBookView methods here (add…, show…, select…, create…) each build a ListItem, usually a
 * ContentSwitcher panel holding one section, and register it against a tab button. Some tabs are
 * registered first and filled later from a ServiceApi callback that adds either a list section or
 * a no-data view. State is shared through the panel fields, the "kActivityLisstenerCreator" intent
 * extra, static flags on SelectBookActivity_H, and the AppConfig startup value that
 * launchFromActivity turns off and finish, clearResources and onDestroy restore. Some calls depend
 * on order: setDefaultSelectType before addSelfMadeItem, addSchoolMaterial before addSectionTitle,
 * and addRecentHistory before the sections that receive homeworkPanel.
 */
package com.quanevan.tyty.inst.ui.select.media.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ScreenAdapter.DensityUtils;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.CustomConfigResponse;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eMyMediaQueryType;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.AmuseLearnCategoriesResponse;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eUseType;
import com.quanevan.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.BookListItem;
import selectsection.CategoryShareView;
import com.quanevan.tyty.inst.ui.books.CoursewareListPresenter;
import com.quanevan.tyty.inst.ui.books.MaterialListController;
import com.quanevan.tyty.inst.ui.books.NoDataView;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.tyty.inst.ui.group.list.GroupPicker;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.tyty.inst.ui.opw.ui.TeachFlowActivity;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;
import com.quanevan.tyty.inst.ui.select.media.SelectBookCreateHomework;
import com.quanevan.tyty.inst.ui.select.media.SelectContentActivity_H;
import com.quanevan.tyty.inst.ui.select.media.SelectLessonsAddToPlayerlist;
import com.quanevan.tyty.inst.ui.select.media.ShareSelectHandler;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;
import com.quanevan.tyty.inst.ui.select.media.subview.LiveContentSubview;
import com.quanevan.tyty.inst.ui.select.media.subview.SppyContent;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import upload.FinishCallback;
import hj.AgcSelectListener;
import selection.MediaSelectListener;
import selection.ShareSelectListener;

import y9.FontUtils;
import buttons.ButtonGroup;
import buttons.CategoryItemView;

import java.io.Serializable;
import java.util.List;

import refresh.Refreshable;

import u4.ContentSwitcher;
import subview.ItemListView;
import subview.ListItem;

import custommodule.CustomModuleSection;

import resources.ResourceUtils2;

import selectsection.AmuseCategorySection;
import selectsection.BigCatSection;
import selectsection.DocumentFactory;
import sections.CourseContentList;
import sections.CoursewareSource;
import sections.ExamPaperList;
import sections.ExpandMaterialList;
import selectsection.FavoritesSection;
import sections.GroupShareList;
import selectsection.HomeQuestionSection;
import contentview.LectureBooksView;
import selectsection.MediaListSection;
import selectsection.PaperSources;
import sections.PreviewContentList;
import contentview.CategoryListView;
import contentview.SeriesCourseView;
import sections.ShareCourseList;
import sections.ShareFolderList;
import sections.ShareMeta;
import sections.SharePickerList;
import contentview.TeacherShareView;

import p4.StartupHelper;

import tracker.ClickTracker;

import views.SelectBookView;

/**
 * Implements Refreshable so that a refresh request reloads the all-content panel, and
 * SelectBookView so that it can take the tab-building callbacks.
 */
public class SelectBookDialogActivity
        extends SelectContentActivity_H<SelectBookView, SelectBookPresenter>
        implements SelectBookView, Refreshable {

    /**
     * Passed to most section constructors as their last argument. It is never reassigned in this
     * class, so each section built here gets true.
     */
    private static boolean animateEnabled = true;

    /**
     * Arrow image views are kept so that refreshTabs can find the arrow that belongs to a tab from
     * the tab's button text.
     */
    private ImageView ydqArrow;
    private ImageView expandMaterialArrow;
    private ImageView seriesArrow;
    /**
     * Compared against tab button text in refreshTabs. It stays null until addBookCategories finds
     * an expand-material area.
     */
    private String expandMaterialName;
    /**
     * Set by addSmartClassBook and compared against button text in refreshTabs, where a null value
     * skips the match.
     */
    private String seriesTitle;
    private ImageView sppyArrow;
    private ImageView syncLearningArrow;
    /**
     * Each panel field is null until the add method that creates it has run. Methods that use a
     * panel, such as showReadNoData or refresh, depend on that order.
     */
    private ContentSwitcher readPanel;
    private ContentSwitcher tzjcPanel;
    private ContentSwitcher seriesPanel;
    private ContentSwitcher chinesePanel;
    private ContentSwitcher englishPanel;
    private ContentSwitcher allContentPanel;
    private ContentSwitcher ugcPanel;
    private ContentSwitcher schoolCoursewarePanel;
    private ContentSwitcher creationPanel;
    private ContentSwitcher homeworkPanel;
    /**
     * Filled only by createAltFavItem and read by addBookCategories, so its value there depends on
     * whether createAltFavItem ran first.
     */
    private AgcSelectListener groupCreator;
    /**
     * Set alongside groupCreator in createAltFavItem and handed to the CourseContentList it
     * returns.
     */
    private MediaSelectListener courseCreator;
    private ContentSwitcher livingPanel;

    /**
     * Records the click before closing. finish() is overridden here, so closing this way also
     * restores the startup value.
     */
    private void closeDialog(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    /**
     * Sizes the window to 1250 dp wide and 90% of the screen height. For example, a 1600 px tall
     * screen gives (int)(0.9 × 1600) = 1440 px. The window background is made transparent so that
     * the rounded white drawable set on the decor view is the only visible background.
     */
    public static void applyDialogSize(Window window, Activity act) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.dpToPx(1250);
        // The cast to int truncates, so a 1001 px screen gives 900 px, not 901.
        params.height = (int) (0.9f * FontUtils.getScreenHeight(act));
        window.setAttributes(params);
        View contentView = window.getDecorView();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));  // 设置窗口背景透明
        contentView.setBackgroundResource(R.drawable.bg_white_coner_12);
    }

    /**
     * Needs addChineseTab to have created chinesePanel. It appends a no-data section rather than
     * replacing what the panel holds.
     */
    private void showChineseNoData() {
        NoDataView noDataView = new NoDataView(getActivity2(), ResourceUtils2.getString(R.string.button_ydq),
                ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
        chinesePanel.addSection(noDataView);
    }

    /**
     * Needs addEnglishTab to have created englishPanel before any failed or empty category
     * response arrives.
     */
    private void showEnglishNoData() {
        NoDataView noDataView = new NoDataView(getActivity2(), ResourceUtils2.getString(R.string.button_ydq),
                ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
        englishPanel.addSection(noDataView);
    }

    /**
     * Shared no-data builder: subHead becomes the view's subheading, and the message text is the
     * same for every panel.
     */
    private void showNoDataPanel(ContentSwitcher panel, String subHead) {
        NoDataView noDataView = new NoDataView(getActivity2(), subHead,
                ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
        panel.addSection(noDataView);
    }

    /**
     * Starts this activity through the caller's startActivityWithCallback, so the result goes to
     * callback. For the two recognised caller classes the callback is also kept in the static map
     * and the activity is reordered to the front if it is already running.
     */
    public static void launchFromActivity(BaseActivity activity, iActivityListenerCreator activityListenerCreator,
                                           SelectBookPresenter.Parameter parameter, eActiveOrigin activeOrigin,
                                           ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectBookDialogActivity.class);
        // The extra is optional. Every reader of "kActivityLisstenerCreator" in this class casts
        // what it gets and handles a null result.
        if (activityListenerCreator != null) {
            intent.putExtra("kActivityLisstenerCreator", activityListenerCreator);
        }

        // Callers that are SyroRoActivity or TeachFlowActivity get their callback stored in the
        // static activityListenerMap, keyed by the caller's class name. onDestroy clears that map.
        // Both branches set the same extras, just in a different order.
        if (activity.getClass().getName().equals(SyroRoActivity.class.getName())) {
            SelectBookActivity_H.activityListenerMap.put(activity.getClass().getName(), callback);
            intent.putExtra("from_live_type", SyroRoActivity.class.getName());
            intent.putExtra("from_activity_name", activity.getClass().getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else if (activity.getClass().getName().equals(TeachFlowActivity.class.getName())) {
            SelectBookActivity_H.activityListenerMap.put(activity.getClass().getName(), callback);
            intent.putExtra("from_activity_name", activity.getClass().getName());
            intent.putExtra("from_live_type", TeachFlowActivity.class.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        // The creator key used here must match, character for character, the key read back by
        // addAgcTab, addRecentHistory, createAltFavItem and the other readers in this class.
        intent.putExtra("showKey", parameter);
        intent.putExtra("ActiveOriginKey", activeOrigin);
        // Search-only mode is forced off for every launch through this method.
        intent.putExtra("isOnlySearchBook", false);
        // The portrait start value is off while this dialog is open. finish, clearResources and
        // onDestroy each put back the splash's StartupHelper.resolveStartup(), so every way out
        // restores it. Running more than one of them only repeats the same write.
        AppConfig.setStartupValue(false);
        // Runs after the static map write and the startup value change, so both are already in
        // place when the activity starts.
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Builds a three-level tab: group picker, then the selected group's shares, then the contents
     * of the selected share. The back listeners step down one level at a time by swapping
     * visibility, so the three views stay built and keep their state.
     */
    private void setupGroupTabs() {
        GroupPicker groupPicker = new GroupPicker(this, true);
        GroupShareList groupShareList = new GroupShareList(this, this, false, presenter.activeOrigin, true);
        // Exam papers appear in the group share list only when the launch parameter allows them.
        groupShareList.setExamPaperEnabled(presenter.parameter.hasExaminationPaper);

        ShareCourseList shareCourseList = new ShareCourseList(this, this, animateEnabled);

        // Picking one group moves to its share list. The title is set and the view is attached
        // before the group id is set, so the view is ready when the id changes.
        groupPicker.setGroupSelectListener(new GroupSelectListener() {
            @Override
            public void onSelectGroup(SGroupInfo group) {
                groupShareList.setTitle(group.title);
                showInClientIfDetached(groupShareList);
                groupPicker.getView().setVisibility(View.GONE);
                groupShareList.setVisibility(View.VISIBLE);
                groupShareList.setGroupId(group.id);
            }

            // Multi-group selection is ignored on this tab. This overload does nothing.
            @Override
            public void onSelectGroupList(List<SGroupInfo> groups) {
            }

            // The remaining overloads defer to the shared Kotlin helpers in GroupSelectListenerKt
            // rather than handling the selection here.
            @Override
            public void onSelectGroupList(List selectedGroups, List carbonCopyGroups, List memberGroups) {
                GroupSelectListenerKt.onSelectGroupList(this, selectedGroups, carbonCopyGroups, memberGroups);
            }

            @Override
            public void onSelectGroupWithSelectedMembers(SGroupInfo group, UserGroupList userList) {
                GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, group, userList);
            }
        });
        groupShareList.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                groupPicker.getView().setVisibility(View.VISIBLE);
                groupShareList.setVisibility(View.GONE);
            }
        });

        // Opens the chosen share in the course list in folder mode. A share that is neither a
        // folder nor a courseware group is opened with only title and meta set. Returning false is
        // passed straight back to the share list.
        groupShareList.setShareSelectListener(new ShareSelectHandler() {
            @Override
            public boolean onShareSelected(SShare share, ShareMeta shareMeta, FinishCallback callback) {
                shareCourseList.setTitle(share.title);
                showInClientIfDetached(shareCourseList);
                groupShareList.getView().setVisibility(View.GONE);
                shareCourseList.setVisibility(View.VISIBLE);
                shareCourseList.setFolderMode(true);
                shareCourseList.setMeta(shareMeta);
                // A folder and a courseware group both use mediaId, but it goes to different
                // setters, so the check order matters only if a share could answer true to both.
                if (share.isFolder()) {
                    shareCourseList.setFolderId(share.mediaId);
                } else if (share.isCoursewareGroup()) {
                    shareCourseList.setCoursewareId(share.mediaId);
                }
                return false;
            }
        });

        shareCourseList.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                shareCourseList.getView().setVisibility(View.GONE);
                groupShareList.setVisibility(View.VISIBLE);
            }
        });

        // All three levels sit under one tab button. showView attaches the two inner lists to it,
        // and the group picker is the content shown by default.
        String titleStr = ResourceUtils2.getString(R.string.button_bjnr);
        ButtonGroup buttonGroup = this.createTabButton(titleStr);
        showView(buttonGroup.button, groupShareList);
        showView(buttonGroup.button, shareCourseList);
        this.setDefaultTextButton(buttonGroup, titleStr, groupPicker);
    }

    /**
     * Used for the two book-type tabs. typeName selects the content of CategoryShareView, and
     * button_name becomes the tab text that refreshTabs later compares against.
     */
    private void addSpecialTab(String typeName, String button_name) {
        View itemView = this.scrollView.inflateButton(this, getCategoryLayoutId());
        CategoryShareView categoryShareView = new CategoryShareView(this.getActivity2(), "", "", true, this.presenter.onlySearchBook, typeName, this, true);
        CategoryItemView viewHolder = new CategoryItemView(itemView);
        ImageView arrow = (ImageView) itemView.findViewById(R.id.category_manage_arrow);
        // The arrow is kept as the button's tag so that code holding only the button can reach it.
        viewHolder.button.setTag(arrow);
        setDefaultTextButton(viewHolder, button_name, categoryShareView);

        viewHolder.button.setOnTouchListener(categoryShareView.getTouchListener());
    }

    /**
     * Shows progress and asks for the series list with both numeric arguments 0. The tab already
     * exists with an empty seriesPanel, and onSeriesLoaded fills it.
     */
    private void loadSeriesCategories(CategoryItemView viewHolder) {
        this.showProgressOnUi();
        ServiceApi.courseService.getSeriesList(0, 0, (resp, err) -> this.onSeriesLoaded(viewHolder, resp, err));
    }

    /**
     * Unlike most loaders, this one registers no tab before the request. onAmuseCategoriesLoaded
     * or showActionNoData calls setDefaultTextButton only once the response arrives, so the button
     * has no content until then.
     */
    private void loadMainItemCategories(CategoryItemView viewHolder, ImageView arrow, eMainItemActionType type) {
        this.showProgressOnUi();
        ServiceApi.shareService.fetchPaidBookCategories(type, (resp, err) -> this.onAmuseCategoriesLoaded(arrow, type, viewHolder, resp, err));
    }

    /**
     * Looks for read-area components in the order manage, teacher, student, and takes the first
     * non-null list. A non-null but empty list stops the fallback. For example, if manage gives an
     * empty list, the teacher and student lists are never checked and the tab shows no data.
     */
    private void addReadAreaTab(ButtonGroup buttonGroup) {
        List<SubassemblyBean> subassemblyBeanList = AppConfig.AppFlags.customConfig.template.getSubassemblyListByAreaType(eAreaType.manage_readArea);
        if (subassemblyBeanList == null) {
            subassemblyBeanList = AppConfig.AppFlags.customConfig.template.getSubassemblyListByAreaType(eAreaType.tea_readArea);
        }

        if (subassemblyBeanList == null) {
            subassemblyBeanList = AppConfig.AppFlags.customConfig.template.getSubassemblyListByAreaType(eAreaType.stu_readArea);
        }

        if (subassemblyBeanList != null && subassemblyBeanList.size() != 0) {
            // Only the presence of components is checked. The list itself is not passed to
            // CategoryListView.
            CategoryListView readAreaList = new CategoryListView(this.getActivity2(), this, this.presenter.onlySearchBook, animateEnabled);
            this.readPanel.addSection(readAreaList);

            buttonGroup.button.setOnTouchListener(readAreaList.getTouchListener());
        } else {
            this.showReadNoData();
        }
    }

    private void showReadNoData() {
        this.showNoDataPanel(this.readPanel, ResourceUtils2.getString(R.string.button_ydq));
    }

    private void showTzjcNoData() {
        this.showNoDataPanel(this.tzjcPanel, ResourceUtils2.getString(R.string.title_tzjc));
    }

    /**
     * Category key "Child_Chinese" is passed unchanged to both the request and the DocumentFactory
     * built from the response.
     */
    private void loadChineseCategories(ButtonGroup buttonGroup) {
        this.showProgressOnUi();
        ServiceApi.shareService.getCategories(0, 0, "Child_Chinese", (resp, err) -> this.onChineseCategoriesLoaded(buttonGroup, resp, err));
    }

    /**
     * Same flow as loadChineseCategories, with the "Child_English" key and the English panel.
     */
    private void loadEnglishCategories(ButtonGroup buttonGroup) {
        this.showProgressOnUi();
        ServiceApi.shareService.getCategories(0, 0, "Child_English", (resp, err) -> this.onEnglishCategoriesLoaded(buttonGroup, resp, err));
    }

    /**
     * Chinese-language settings get the dialog-style button. Any other language gets the simple
     * text button from tab_button_simple_text_small.
     */
    private ButtonGroup createTabButton(String title) {
        return (AppConfig.KidsSetting2.language == eLan.ch) ? this.scrollView.createDialogButton(this, title) : this.scrollView.createSimpleButton(this, title, R.layout.tab_button_simple_text_small);
    }

    /**
     * Each title view is null-checked because the layout may not contain it. The right-side close
     * view, when present, closes the dialog through closeDialog.
     */
    private void initTitleViews() {
        if (closeText != null) {
            closeText.setText(ResourceUtils2.getString(R.string.description_xzjc));
        }
        if (closeButton != null) {
            closeButton.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_offline_dialog_textbook));
        }
        View rightClose = findViewTyped(R.id.activity_right_close);
        if (rightClose != null) {
            rightClose.setOnClickListener(v -> this.closeDialog(v));
        }
    }

    /**
     * Both addPublicMaterial and refreshTabs call this. They produce the same title only while
     * isMember() returns the same value at both times.
     */
    private int getSyncTitleId() {
        return AppConfig.AppSession.isMember() ? R.string.synchronous_learning : R.string.button_tbxjc;
    }

    /**
     * Called on the request's callback. A response counts as usable only if checkResponseFull
     * accepts it and the activity is still set. The arrow is shown only when the server reports
     * more categories.
     */
    private void onAmuseCategoriesLoaded(final ImageView arrow, final eMainItemActionType type, CategoryItemView viewHolder,
                                            AmuseLearnCategoriesResponse resp, Exception err) {
        this.dismissLoading();

        if (ResponseChecker2.checkResponseFull(resp, err, ResourceUtils2.getString(R.string.message_tst_hqfl), false, false) && this.activity != null) {
            // A valid response with a null or empty category list takes the same no-data path as a
            // failed request.
            if (resp.categories != null && resp.categories.size() != 0) {
                if (resp.hasmore) {
                    arrow.setVisibility(View.VISIBLE);
                } else {
                    arrow.setVisibility(View.GONE);
                }
                iActivityListenerCreator creator = (iActivityListenerCreator) this.getIntent().getSerializableExtra("kActivityLisstenerCreator");
                AmuseCategorySection contentList = new AmuseCategorySection(this.getActivity2(), type, "", "", true, null, this, creator, animateEnabled);
                // Only three action types get a tab built around contentList. For any other type
                // no setDefaultTextButton call is made for it, but the touch listener below is
                // still attached.
                switch (type) {
                    case amuseLearn:
                        this.setDefaultTextButton(viewHolder, ResourceUtils2.getString(R.string.title_amuse_learn), contentList);
                        break;
                    case loveWithWord:
                        this.setDefaultTextButton(viewHolder, ResourceUtils2.getString(R.string.btn_love_with_word), contentList);
                        break;
                    case attainment:
                        this.setDefaultTextButton(viewHolder, ResourceUtils2.getString(R.string.title_attainment_book), contentList);
                        break;
                    default:
                        break;
                }

                // Each successful load selects the first tab, whichever tab the user is on when
                // the response arrives.
                int index = 0;
                this.selectTab(index);
                viewHolder.button.setOnTouchListener(contentList.getTouchListener());
            } else {
                this.showActionNoData(viewHolder, type);
            }
        } else {
            // resp can be null when the request failed, so the message is read conditionally.
            LSLogUtils.d("AmuseLearnCategories " + type + ": resp.message : " + (resp != null ? resp.message : null));
            this.showActionNoData(viewHolder, type);
        }
    }

    /**
     * Builds a new panel just for the empty state. The type's title is used both as the tab text
     * and as the no-data subheading.
     */
    private void showActionNoData(CategoryItemView viewHolder, eMainItemActionType type) {
        ContentSwitcher panel = new ContentSwitcher(this);
        String title = ActionTypeChecks.getTitle(type);
        this.setDefaultTextButton(viewHolder, title, panel);
        this.showNoDataPanel(panel, title);
    }

    /**
     * Failure, a missing activity, and an empty category list all end in showChineseNoData. Only a
     * non-empty list adds the DocumentFactory section.
     */
    private void onChineseCategoriesLoaded(ButtonGroup buttonGroup, CategoriesResponse resp, Exception err) {
        this.dismissLoading();

        if (!ResponseChecker2.checkResponse(this.getActivity2(), resp, err, ResourceUtils2.getString(R.string.message_tst_hqfl)) || this.activity == null) {
            this.showChineseNoData();
        } else if (resp.categories != null && resp.categories.size() != 0) {
            DocumentFactory categoryList = new DocumentFactory(this.getActivity2(), this, "Child_Chinese", this.presenter.onlySearchBook, animateEnabled);
            this.chinesePanel.addSection(categoryList);

            buttonGroup.button.setOnTouchListener(categoryList.getTouchListener());
            this.dismissLoading();
        } else {
            this.showChineseNoData();
        }
    }

    /**
     * Mirrors onChineseCategoriesLoaded for English, and also sets the section title to the
     * English tab name.
     */
    private void onEnglishCategoriesLoaded(ButtonGroup buttonGroup, CategoriesResponse resp, Exception err) {
        this.dismissLoading();

        if (!ResponseChecker2.checkResponse(this.getActivity2(), resp, err, ResourceUtils2.getString(R.string.message_tst_hqfl)) || this.activity == null) {
            this.showEnglishNoData();
        } else if (resp.categories != null && resp.categories.size() != 0) {
            DocumentFactory categoryList = new DocumentFactory(this.getActivity2(), this, "Child_English", this.presenter.onlySearchBook, animateEnabled);
            categoryList.setTitle(ResourceUtils2.getString(R.string.title_english));
            this.englishPanel.addSection(categoryList);

            buttonGroup.button.setOnTouchListener(categoryList.getTouchListener());
            this.dismissLoading();
        } else {
            this.showEnglishNoData();
        }
    }

    /**
     * Fills seriesPanel with a SeriesCourseView when the list is non-empty. Otherwise it adds a
     * no-data view whose subheading is the series title.
     */
    private void onSeriesLoaded(CategoryItemView viewHolder, SeriesResponse resp, Exception err) {
        this.dismissLoading();

        if (!ResponseChecker2.checkResponse(this.getActivity2(), resp, err, ResourceUtils2.getString(R.string.message_tst_hqfl)) || this.activity == null) {
            // The series type name doubles as the no-data subheading. The same value is used as
            // the tab title in addSmartClassBook.
            this.showNoDataPanel(this.seriesPanel, ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses));
        } else if (resp.getSeriesList() != null && !resp.getSeriesList().isEmpty()) {
            // The launch extra may be absent, so creator can be null here.
            iActivityListenerCreator creator = (iActivityListenerCreator) this.getIntent().getSerializableExtra("kActivityLisstenerCreator");
            SeriesCourseView seriesList = new SeriesCourseView(this, "", "", true, null, this, creator, true);
            this.seriesPanel.addSection(seriesList);
            viewHolder.button.setOnTouchListener(seriesList.getTouchListener());
        } else {
            this.showNoDataPanel(this.seriesPanel, ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses));
        }
    }

    /**
     * Picks the category row layout to match createTabButton: the dialog variant for Chinese, the
     * small variant otherwise.
     */
    private int getCategoryLayoutId() {
        return AppConfig.KidsSetting2.language == eLan.ch ? R.layout.container_category_manage_dialog : R.layout.container_category_manage_small;
    }

    /**
     * Static helper used by addConfigItem's refresh lambda so that the lambda holds only the
     * panel.
     */
    private static void refreshPanel(ContentSwitcher panel) {
        panel.refresh();
    }

    private void refreshHomeworkPanel() {
        this.homeworkPanel.refresh();
    }

    /**
     * Given to the recent-history section as its selection callback. When it reports false, the
     * view moves to the second tab (index 1).
     */
    private void onSelectionToggled(boolean selected) {
        if (!selected) {
            int tabIndex = 1;
            this.selectTab2(tabIndex);
        }
    }

    // Expands the first section of a panel when it is the "zjsy" media list
    private static void expandFirstIfMatching(String typeName, ListItem item) {
        // Items that are not a ContentSwitcher, and switchers without sections, are left alone.
        // The title compared against is the same string addRecentHistory gives its tab.
        if (item instanceof ContentSwitcher) {
            // getItems() returns a raw List, so the first element is type-checked before it is
            // cast.
            List items = ((ContentSwitcher) item).getSectionList().getItems();
            if (!items.isEmpty()) {
                Object firstItem = items.get(0);
                if (firstItem instanceof MediaListSection) {
                    String title = ResourceUtils2.getString(R.string.button_zjsy);
                    if (title.equals(((MediaListSection) firstItem).getTitle())) {
                        ((MediaListSection) firstItem).expand();
                    }
                }
            }
        }
    }

    /**
     * Passed as the refresh callback of the UGC section, so a refresh from inside the section
     * reloads the whole UGC panel.
     */
    private void refreshUgcPanel() {
        this.ugcPanel.refresh();
    }

    private void setArrowVisibility(final ImageView arrow, boolean visible) {
    }

    /**
     * Registers the series tab with an empty panel right away and starts the load. The arrow and
     * title are kept for refreshTabs.
     */
    @Override
    public void addSmartClassBook() {
        View itemView = this.scrollView.inflateButton(this, getCategoryLayoutId());
        CategoryItemView viewHolder = new CategoryItemView(itemView);
        ImageView arrow = (ImageView) itemView.findViewById(R.id.category_manage_arrow);
        this.seriesArrow = arrow;
        viewHolder.button.setTag(arrow);
        this.seriesTitle = ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses);
        this.seriesPanel = new ContentSwitcher(this);
        this.setDefaultTextButton(viewHolder, this.seriesTitle, this.seriesPanel);
        this.loadSeriesCategories(viewHolder);
    }

    /**
     * The tab's content is the LiveContentSubview. The livingPanel assigned here is not the object
     * given to the tab.
     */
    @Override
    public void addLiveContent() {
        this.livingPanel = new ContentSwitcher(this);
        LiveContentSubview livingContent = new LiveContentSubview(this, this);
        String buttonName = ResourceUtils2.getString(R.string.title_living_zbkj);
        this.setDefaultTextButton(this.createTabButton(buttonName), buttonName, livingContent);
    }

    @Override
    public void addFavItem(String buttonName, ListItem content) {
        this.setDefaultTextButton(this.createTabButton(buttonName), buttonName, content);
    }

    /**
     * The tab appears before its data. englishPanel is filled or marked empty when
     * onEnglishCategoriesLoaded runs.
     */
    @Override
    public void addEnglishTab() {
        View itemView = this.scrollView.inflateButton(this, this.getCategoryLayoutId());
        CategoryItemView viewHolder = new CategoryItemView(itemView);
        ImageView arrow = (ImageView) itemView.findViewById(R.id.category_manage_arrow);
        viewHolder.button.setTag(arrow);
        this.englishPanel = new ContentSwitcher(this);
        this.setDefaultTextButton(viewHolder, ResourceUtils2.getString(R.string.title_english), this.englishPanel);
        this.loadEnglishCategories(viewHolder);
    }

    /**
     * Same pattern as addEnglishTab: create the panel, register the tab, then load the categories
     * into it.
     */
    @Override
    public void addChineseTab() {
        View itemView = this.scrollView.inflateButton(this, this.getCategoryLayoutId());
        CategoryItemView viewHolder = new CategoryItemView(itemView);
        ImageView arrow = (ImageView) itemView.findViewById(R.id.category_manage_arrow);
        viewHolder.button.setTag(arrow);
        this.chinesePanel = new ContentSwitcher(this);
        String title = ResourceUtils2.getString(R.string.title_chinese);
        this.setDefaultTextButton(viewHolder, title, this.chinesePanel);
        this.loadChineseCategories(viewHolder);
    }

    /**
     * Built synchronously. The button's touch events go to SppyContent's own listener, and the
     * arrow is kept for refreshTabs.
     */
    @Override
    public void addDubbing() {
        SppyContent sppyContent = new SppyContent(this, this, animateEnabled);
        View itemView = this.scrollView.inflateButton(this, this.getCategoryLayoutId());
        CategoryItemView viewHolder = new CategoryItemView(itemView);
        ImageView arrow = (ImageView) itemView.findViewById(R.id.category_manage_arrow);
        this.sppyArrow = arrow;
        viewHolder.button.setTag(arrow);
        this.setDefaultTextButton(viewHolder, ResourceUtils2.getString(R.string.button_sppy), sppyContent);

        viewHolder.button.setOnTouchListener(sppyContent.getTouchListener());
    }

    /**
     * Tabs are built while the presenter handles the intent, so the tab walk must come after it.
     * The walk expands the recent-history list if a panel's first section is that list.
     */
    @Override
    public void initContent() {
        this.presenter.initWithIntent(this.getIntent());
        this.getTabBar().forEachItem((text, item) -> SelectBookDialogActivity.expandFirstIfMatching(text, item));
    }

    /**
     * Raises the refresh flag only when the live-return flag is already set. onDestroy clears both
     * flags.
     */
    @Override
    public void onCloseClick() {
        super.onCloseClick();

        if (SelectBookActivity_H.liveReturnFlag) {
            SelectBookActivity_H.shouldRefresh = true;
        }
    }

    /**
     * Sets allContentPanel, which refresh and addSectionTitle both depend on. The controller
     * receives the panel and this activity so that it can act on both.
     */
    @Override
    public void addSchoolMaterial() {
        this.allContentPanel = new ContentSwitcher(this.getActivity2());
        MaterialListController item = new MaterialListController(this.getActivity2(), "0", ResourceUtils2.getString(R.string.title_qbnr), true, this.presenter.onlySearchBook, this, this.allContentPanel, this, animateEnabled);
        this.allContentPanel.addSection(item);
        String buttonName = ResourceUtils2.getString(R.string.button_qbnr);
        this.setDefaultTextButton(this.createTabButton(buttonName), buttonName, this.allContentPanel);
    }

    /**
     * Called through Refreshable, which is also how other sections ask this activity to reload the
     * all-content list.
     */
    @Override
    public void refresh() {
        // The panel exists only once addSchoolMaterial has run. Before that, a refresh request is
        // ignored.
        if (this.allContentPanel != null) {
            this.allContentPanel.refresh();
        }
    }

    @Override
    public void addSectionTitle(String contentItem) {
        // Call this only after addSchoolMaterial. Before that allContentPanel is null, and
        // setDefaultTextButton requires non-null content.
        this.setDefaultTextButton(this.createTabButton(contentItem), contentItem, this.allContentPanel);
    }

    /**
     * Lists the lecture books for the lectureId in the launch parameter.
     */
    @Override
    public void addLectureBook() {
        LectureBooksView lectureBookList = new LectureBooksView(this, this.presenter.parameter.lectureId, true, this);
        String buttonName = ResourceUtils2.getString(R.string.title_show_lecturebooks_skjc);
        this.setDefaultTextButton(this.createTabButton(buttonName), buttonName, lectureBookList);
    }

    @Override
    public void addShareItem() {
        TeacherShareView teacherShareList = new TeacherShareView(this.getActivity2(), this, animateEnabled);
        String buttonName = ResourceUtils2.getString(R.string.title_teacher_share);
        this.setDefaultTextButton(this.createTabButton(buttonName), buttonName, teacherShareList);
    }

    /**
     * The module's action type is mapped to a paid-book type, and the module name is used as the
     * tab text.
     */
    @Override
    public void addModuleItem(CustomConfigResponse.ModulesBean module) {
        CustomModuleSection moduleBookList = new CustomModuleSection(this.activity, this, true, module.moduleId, module.moduleName, PaidBookTypeConstant.getPaidBookType(module.moduleActionType));
        this.setDefaultTextButton(this.createTabButton(module.moduleName), module.moduleName, moduleBookList);
    }

    /**
     * Three levels, like setupGroupTabs: group picker, share picker for the chosen group, then
     * folder contents. Each back listener moves up one level by swapping visibility. The tab is
     * set through setTextWithTab with the group picker as its content.
     */
    @Override
    public void showAllGroups() {
        GroupPicker groupPicker = new GroupPicker(this, true);
        SharePickerList sharePickerList = new SharePickerList(this, this, false, (iActivityListenerCreator) this.getIntent().getSerializableExtra("kActivityLisstenerCreator"), animateEnabled);
        ShareFolderList shareFolderList = new ShareFolderList(this, this, false, animateEnabled);
        sharePickerList.setShareSelectListener(new ShareSelectHandler() {
            @Override
            public boolean onShareSelected(SShare share, ShareMeta shareMeta, FinishCallback callback) {
                shareFolderList.setTitle(share.title);
                showInClientIfDetached(shareFolderList);
                sharePickerList.getView().setVisibility(View.GONE);
                shareFolderList.setVisibility(View.VISIBLE);
                if (share.isFolder()) {
                    shareFolderList.setFolderId(share.mediaId);
                } else if (share.isCoursewareGroup()) {
                    shareFolderList.setCoursewareId(share.mediaId);
                }
                return false;
            }
        });
        // Unlike setupGroupTabs, picking a group here sets no title on the next list.
        groupPicker.setGroupSelectListener(new GroupSelectListener() {
            @Override
            public void onSelectGroup(SGroupInfo group) {
                showInClientIfDetached(sharePickerList);
                groupPicker.getView().setVisibility(View.GONE);
                sharePickerList.setVisibility(View.VISIBLE);
                sharePickerList.setGroupId(group.id);
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> groups) {
            }

            @Override
            public void onSelectGroupList(List selectedGroups, List carbonCopyGroups, List memberGroups) {
                GroupSelectListenerKt.onSelectGroupList(this, selectedGroups, carbonCopyGroups, memberGroups);
            }

            @Override
            public void onSelectGroupWithSelectedMembers(SGroupInfo group, UserGroupList userList) {
                GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, group, userList);
            }
        });

        shareFolderList.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                sharePickerList.getView().setVisibility(View.VISIBLE);
                shareFolderList.setVisibility(View.GONE);
            }
        });

        sharePickerList.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                groupPicker.getView().setVisibility(View.VISIBLE);
                sharePickerList.setVisibility(View.GONE);
            }
        });

        String titleStr = ResourceUtils2.getString(R.string.button_bjnr);
        TextView button = this.createTabButton(titleStr).button;
        showView(button, shareFolderList);
        showView(button, sharePickerList);
        this.setTextWithTab(button, titleStr, groupPicker);
    }

    /**
     * Search variant with no group level. The share picker, given searchText, is the tab's
     * content, and choosing a share opens its folder list. Back from the folder list returns to
     * the picker.
     */
    @Override
    public void selectGroup(final String searchText) {
        final SharePickerList sharePickerList = new SharePickerList(this, this, true,
                (iActivityListenerCreator) this.getIntent().getSerializableExtra("kActivityLisstenerCreator"), animateEnabled);
        sharePickerList.setSearchText(searchText);
        ShareFolderList shareFolderList = new ShareFolderList(this, this, false, animateEnabled);
        sharePickerList.setShareSelectListener(new ShareSelectHandler() {
            @Override
            public boolean onShareSelected(SShare share, ShareMeta shareMeta, FinishCallback callback) {
                showInClientIfDetached(shareFolderList);
                sharePickerList.getView().setVisibility(View.GONE);
                shareFolderList.setVisibility(View.VISIBLE);
                if (share.isFolder()) {
                    shareFolderList.setFolderId(share.mediaId);
                } else if (share.isCoursewareGroup()) {
                    shareFolderList.setCoursewareId(share.mediaId);
                }
                return false;
            }
        });

        shareFolderList.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                sharePickerList.getView().setVisibility(View.VISIBLE);
                shareFolderList.setVisibility(View.GONE);
            }
        });

        String titleStr = ResourceUtils2.getString(R.string.button_bjnr);
        TextView button = this.createTabButton(titleStr).button;
        showView(button, shareFolderList);
        this.setTextWithTab(button, titleStr, sharePickerList);
    }

    /**
     * Starts directly at a group's share list named tabName, with no group picker. Only the course
     * list has a back listener, so the share list is the top level here.
     */
    @Override
    public void selectTeachGroup(String tabName) {
        GroupShareList groupShareList = new GroupShareList(this, this, true, presenter.activeOrigin, animateEnabled);
        groupShareList.groupName = tabName;
        groupShareList.setExamPaperEnabled(presenter.parameter.hasExaminationPaper);
        ShareCourseList shareCourseList = new ShareCourseList(this, this, animateEnabled);

        groupShareList.setShareSelectListener(new ShareSelectHandler() {
            @Override
            public boolean onShareSelected(SShare share, ShareMeta shareMeta, FinishCallback callback) {
                showInClientIfDetached(shareCourseList);
                // The meta and id are set before folder mode is switched on, which is the reverse
                // of the order in setupGroupTabs.
                shareCourseList.setMeta(shareMeta);
                if (share.isFolder()) {
                    shareCourseList.setFolderId(share.mediaId);
                } else if (share.isCoursewareGroup()) {
                    shareCourseList.setCoursewareId(share.mediaId);
                }
                shareCourseList.setFolderMode(true);
                shareCourseList.setVisibility(View.VISIBLE);
                groupShareList.getView().setVisibility(View.GONE);
                return false;
            }
        });

        shareCourseList.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                groupShareList.setVisibility(View.VISIBLE);
                shareCourseList.getView().setVisibility(View.GONE);
            }
        });

        String titleStr = ResourceUtils2.getString(R.string.button_bjnr);
        TextView tempTabButton = this.createTabButton(titleStr).button;
        showView(tempTabButton, shareCourseList);
        this.setTextWithTab(tempTabButton, titleStr, groupShareList);
    }

    /**
     * This only builds the panel. No tab button appears until addSelfMadeItem is called, and addSelfMadeItem
     * needs this method to have run first.
     */
    @Override
    public void setDefaultSelectType(int countEveryPage) {
        this.ugcPanel = new ContentSwitcher(this);
        // countEveryPage is the page size handed to the UGC list. The UGC section refreshes
        // through refreshUgcPanel.
        MediaListSection ugcSection = new MediaListSection(this, eMyMediaQueryType.ugc, true, countEveryPage, this, this, this.ugcPanel, this.presenter.onlySearchBook, () -> SelectBookDialogActivity.this.refreshUgcPanel(), true);
        this.ugcPanel.addSection(ugcSection);
    }

    /**
     * Registers the panel built by setDefaultSelectType under the given name. Without that earlier
     * call, ugcPanel is null here.
     */
    @Override
    public void addSelfMadeItem(String ugcItem) {
        this.setDefaultTextButton(this.createTabButton(ugcItem), ugcItem, this.ugcPanel);
    }

    /**
     * The courseware presenter receives its own panel so that it can change what that panel shows.
     */
    @Override
    public void addSchoolCourseWare() {
        this.schoolCoursewarePanel = new ContentSwitcher(this.getActivity2());
        CoursewareListPresenter coursewareList = new CoursewareListPresenter(this.getActivity2(), this, this.schoolCoursewarePanel, animateEnabled);
        this.schoolCoursewarePanel.addSection(coursewareList);
        String schoolCoursewareStoreName = ResourceUtils2.getString(R.string.title_school_courseware_store);
        this.setDefaultTextButton(this.createTabButton(schoolCoursewareStoreName), schoolCoursewareStoreName, this.schoolCoursewarePanel);
    }

    /**
     * Restores the startup value before the base class releases its resources. finish and
     * onDestroy make the same write.
     */
    @Override
    protected void clearResources() {
        AppConfig.setStartupValue(StartupHelper.resolveStartup());
        super.clearResources();
    }

    /**
     * Picks the use type in three steps: the default is workcell, it becomes course when the
     * creator produces a SelectContent, and fromTeachFlow overrides both with offlineclasses. For
     * example, a SelectContent creator with fromTeachFlow true ends up as offlineclasses.
     */
    @Override
    public void addRecentHistory() {
        this.homeworkPanel = new ContentSwitcher(this);
        eUseType useType = eUseType.workcell;
        // The creator extra may be absent, as in addAgcTab; then the default is kept.
        iActivityListenerCreator listenerCreator = (iActivityListenerCreator) this.getIntent().getSerializableExtra("kActivityLisstenerCreator");
        // create() is called here only to test the type of the listener it produces. That instance
        // is not kept.
        if (listenerCreator != null && listenerCreator.create(this.resultHelper) instanceof SelectContent) {
            useType = eUseType.course;
        }

        if (this.presenter.parameter.fromTeachFlow) {
            useType = eUseType.offlineclasses;
        }

        // Sets homeworkPanel, which later paper and question sections receive. Those built before
        // this call receive null instead.
        MediaListSection homeworkSection = new MediaListSection(this, useType, this, this, this.homeworkPanel, () -> this.refreshHomeworkPanel(), this.presenter.parameter.fromTeachFlow, (b) -> this.onSelectionToggled(b), true);
        this.homeworkPanel.addSection(homeworkSection);
        String workcellName = ResourceUtils2.getString(R.string.button_zjsy);
        this.setDefaultTextButton(this.createTabButton(workcellName), workcellName, this.homeworkPanel);
    }

    /**
     * Takes the last expand-material area in the template, from any of the three roles, and uses
     * its name as the tab text. With no such area the method returns without adding a tab.
     * showContent is not read.
     */
    @Override
    public void addBookCategories(boolean showContent) {
        List<AreasModel> areas = AppConfig.AppFlags.customConfig.template.areas;
        SelectBookCreateHomework.Parameter homeworkParameter = null;
        AreasModel expandArea = null;
        List<SubassemblyBean> subassemblies = null;
        if (areas != null) {
            // the last matching area wins
            for (AreasModel area : areas) {
                eAreaType areaType = area.areaType;
                if (areaType != eAreaType.manage_expandMaterial && areaType != eAreaType.tea_expandMaterial
                        && areaType != eAreaType.stu_expandMaterial) {
                    continue;
                }
                subassemblies = area.subassemblys;
                expandArea = area;
            }
        }
        if (expandArea == null) {
            return;
        }
        View itemView = this.scrollView.inflateButton(this, this.getCategoryLayoutId());
        this.expandMaterialArrow = (ImageView) itemView.findViewById(R.id.category_manage_arrow);
        this.expandMaterialName = expandArea.getName();
        ButtonGroup buttonGroup = new CategoryItemView(itemView);
        buttonGroup.button.setTag(this.expandMaterialArrow);
        this.tzjcPanel = new ContentSwitcher(this);
        this.setDefaultTextButton(buttonGroup, expandArea.getName(), this.tzjcPanel);
        Serializable creatorExtra = this.getIntent().getSerializableExtra("kActivityLisstenerCreator");
        // Playlist mode is switched on only when the creator extra is the playlist parameter type.
        boolean addToPlaylist = creatorExtra instanceof SelectLessonsAddToPlayerlist.Parameter;
        if (creatorExtra instanceof SelectBookCreateHomework.Parameter) {
            // Reads the same extra a second time, already known to be a
            // SelectBookCreateHomework.Parameter from the instanceof check above.
            homeworkParameter = (SelectBookCreateHomework.Parameter) this.getIntent()
                    .getSerializableExtra("kActivityLisstenerCreator");
        }
        boolean fullContent = true;
        if (homeworkParameter != null) {
            eTaskType taskType = homeworkParameter.taskType;
            // Record and exam homework tasks get the reduced content view. Every other task type,
            // and launches without a homework parameter, keep full content.
            if (eTaskType.record == taskType || eTaskType.exam == taskType) {
                fullContent = false;
            }
        }
        if (subassemblies != null && subassemblies.size() != 0) {
            // homeworkPanel is null here unless addRecentHistory ran earlier. groupCreator is set
            // only by createAltFavItem. Both are passed on exactly as they are at this moment.
            ExpandMaterialList expandMaterialList = new ExpandMaterialList(subassemblies, false, this.presenter.parameter.eFrom, this, this, this, this.homeworkPanel, this.groupCreator, animateEnabled);
            expandMaterialList.setAddToPlaylist(addToPlaylist);
            expandMaterialList.setFullContent(fullContent);
            this.tzjcPanel.addSection(expandMaterialList);
            buttonGroup.button.setOnTouchListener(expandMaterialList.getTouchListener());
        } else {
            this.showTzjcNoData();
        }
    }

    /**
     * Splits the created object into its share and group listener roles. One object can fill both
     * roles, and either can be null. The tab is added only when subject or general courseware is
     * configured.
     */
    @Override
    public void addAgcTab() {
        iActivityListenerCreator creator = (iActivityListenerCreator) this.getIntent().getSerializableExtra("kActivityLisstenerCreator");
        ShareSelectListener shareListener;
        AgcSelectListener groupListener;
        if (creator != null) {
            Object created = creator.create(this.resultHelper);
            groupListener = created instanceof AgcSelectListener ? (AgcSelectListener) created : null;
            shareListener = created instanceof ShareSelectListener ? (ShareSelectListener) created : null;
        } else {
            shareListener = null;
            groupListener = null;
        }
        if (AppConfig.subjectConfig.hasSubjectCourseWare() || AppConfig.subjectConfig.hasGeneralCourseWare()) {
            this.creationPanel = new ContentSwitcher(this.getActivity2());
            CoursewareSource coursewareSource = new CoursewareSource(this.getActivity2(), false, false, shareListener, groupListener, this.creationPanel, animateEnabled);
            this.creationPanel.addSection(coursewareSource);
            String buttonName = ResourceUtils2.getString(R.string.description_creation_courseware);
            this.setDefaultTextButton(this.createTabButton(buttonName), buttonName, this.creationPanel);
        }
    }

    @Override
    public void addHaiMaBook() {
        // The panel refreshes itself through the anonymous Refreshable. homeworkPanel is passed as
        // it stands, which is null if addRecentHistory has not run.
        ContentSwitcher switchContent = new ContentSwitcher(this);
        ListDataSource<Paper> paperSource = PaperSources.homeworkPapers(this.activity);
        String title = ResourceUtils2.getString(R.string.button_hmkt);
        switchContent.addSection(new MediaListSection(this, title, paperSource, this, this, this.homeworkPanel, new Refreshable() {
            @Override
            public void refresh() {
                switchContent.refresh();
            }
        }, animateEnabled));
        this.setDefaultTextButton(this.createTabButton(title), title, switchContent);
    }

    @Override
    public void addMathTab() {
        // Same structure as addHaiMaBook, with the math paper source and title.
        ContentSwitcher switchContent = new ContentSwitcher(this);
        ListDataSource<Paper> paperSource = PaperSources.mathPapers(this.activity);
        String title = ResourceUtils2.getString(R.string.title_mathematical);
        switchContent.addSection(new MediaListSection(this, title, paperSource, this, this, this.homeworkPanel, new Refreshable() {
            @Override
            public void refresh() {
                switchContent.refresh();
            }
        }, animateEnabled));
        this.setDefaultTextButton(this.createTabButton(title), title, switchContent);
    }

    /**
     * Unlike addSpecialTab, the type name is null. The tab text depends on membership through
     * getSyncTitleId, which refreshTabs matches against.
     */
    @Override
    public void addPublicMaterial() {
        View itemView = this.scrollView.inflateButton(this, this.getCategoryLayoutId());
        CategoryShareView categoryShareView = new CategoryShareView(this.getActivity2(), "", "", true, this.presenter.onlySearchBook, null, this, animateEnabled);
        ButtonGroup buttonGroup = new CategoryItemView(itemView);
        ImageView arrow = (ImageView) itemView.findViewById(R.id.category_manage_arrow);
        this.syncLearningArrow = arrow;
        buttonGroup.button.setTag(arrow);
        this.setDefaultTextButton(buttonGroup, ResourceUtils2.getString(this.getSyncTitleId()), categoryShareView);
        buttonGroup.button.setOnTouchListener(categoryShareView.getTouchListener());
    }

    /**
     * Restores the startup value before the activity finishes, covering the close paths that call
     * finish().
     */
    @Override
    public void finish() {
        AppConfig.setStartupValue(StartupHelper.resolveStartup());
        super.finish();
    }

    /**
     * Registers the tab with an empty readPanel, then fills it in place. addReadAreaTab needs
     * readPanel to exist, so this order is required.
     */
    @Override
    public void addBookArea() {
        View itemView = this.scrollView.inflateButton(this, this.getCategoryLayoutId());
        this.ydqArrow = (ImageView) itemView.findViewById(R.id.category_manage_arrow);
        ButtonGroup buttonGroup = new CategoryItemView(itemView);
        buttonGroup.button.setTag(this.ydqArrow);
        this.readPanel = new ContentSwitcher(this);
        this.setDefaultTextButton(buttonGroup, ResourceUtils2.getString(R.string.button_ydq), this.readPanel);
        this.addReadAreaTab(buttonGroup);
    }

    @Override
    public void addAiReadTogether() {
        ContentSwitcher switchContent = new ContentSwitcher(this);
        ListDataSource paperSource = PaperSources.aiReadPapers(this.activity);
        String title = ResourceUtils2.getString(R.string.button_ai_read_together);
        // The method reference refreshes only this panel.
        switchContent.addSection(new MediaListSection(this, title, paperSource, this, this, this.homeworkPanel,
                switchContent::refresh, animateEnabled));
        this.setDefaultTextButton(this.createTabButton(title), title, switchContent);
    }

    @Override
    public void addHaiMaKnight() {
        // Receives homeworkPanel as it is at this call, which is null unless addRecentHistory ran
        // earlier.
        HomeQuestionSection sequenceList = new HomeQuestionSection(this, this, this, this.homeworkPanel, animateEnabled);
        String title = ResourceUtils2.getString(R.string.button_hmqsxl);
        this.setDefaultTextButton(this.createTabButton(title), title, sequenceList);
    }

    /**
     * Every tab registered this way gets the two left-button dialog backgrounds and the fixed -3
     * arguments. content must not be null.
     */
    @Override
    public void setDefaultTextButton(ButtonGroup buttonGroup, String text, @NonNull ListItem content) {
        buttonGroup.button.setText(text);
        this.showButton(buttonGroup, -3, -3, R.drawable.left_btn_dialog_normal_bg, R.drawable.left_btn_dialog_selected_bg, content, null);
    }

    /**
     * Inflates the row and starts the load. The tab's text and content are set in the response
     * handler, not here.
     */
    @Override
    public void addActionItem(eMainItemActionType type) {
        View itemView = this.scrollView.inflateButton(this, this.getCategoryLayoutId());
        CategoryItemView viewHolder = new CategoryItemView(itemView);
        ImageView arrow = (ImageView) itemView.findViewById(R.id.category_manage_arrow);
        viewHolder.button.setTag(arrow);
        this.loadMainItemCategories(viewHolder, arrow, type);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizing is applied once the window is attached, and again on each later attach.
        applyDialogSize(getWindow(), this.activity);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout resource is set before super.onCreate. Title views are looked up only after
        // super.onCreate returns.
        setLayoutRes(R.layout.activity_offline_split_base);
        super.onCreate(bundle);
        initTitleViews();
    }

    @Override
    protected void onDestroy() {
        // Restores the startup value, then clears the static callback map and resets the four
        // static flags, so a later launch starts with none of this instance's state.
        AppConfig.setStartupValue(StartupHelper.resolveStartup());
        super.onDestroy();
        SelectBookActivity_H.activityListenerMap.clear();
        SelectBookActivity_H.redirectActivityName = null;
        SelectBookActivity_H.liveReturnFlag = false;
        SelectBookActivity_H.newIntentReceived = false;
        SelectBookActivity_H.shouldRefresh = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when an existing instance is brought to the front, for example by the
        // REORDER_TO_FRONT flag set in launchFromActivity.
        super.onNewIntent(intent);
        LSLogUtils.d("SelectBookDialogActivity", "SelectBookDialogActivity onNewIntent");
        AppConfig.appFlags.activityTracker.register(this);
        SelectBookActivity_H.newIntentReceived = true;
        // Posts event 156 with no payload to the app's event center so that other listeners learn
        // a new intent arrived.
        AppConfig.AppFlags.eventCenter.post(156, null);
        // If a redirect class name is stored, that activity is brought to the front. A name that
        // does not resolve to a class is printed and ignored. The name is kept until onDestroy.
        if (!TextUtils.isEmpty(SelectBookActivity_H.redirectActivityName)) {
            try {
                Intent returnIntent = new Intent(this, Class.forName(SelectBookActivity_H.redirectActivityName));
                returnIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(returnIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void addExaminationPaper() {
        // The exam paper tab reacts only when the finger lifts. Returning false lets the button
        // handle the touch normally as well.
        View itemView = this.scrollView.inflateButton(this, this.getCategoryLayoutId());
        ButtonGroup buttonGroup = new CategoryItemView(itemView);
        ExamPaperList examPaperList = new ExamPaperList(this.getActivity2(), this, true);
        this.setDefaultTextButton(buttonGroup, ResourceUtils2.getString(R.string.description_exampaper_library), examPaperList);
        buttonGroup.button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    examPaperList.onTabClicked(touchedView);
                }
                return false;
            }
        });
    }

    @Override
    public void addBigCat() {
        // Like the other paper sections, it receives homeworkPanel in whatever state it is at this
        // call.
        BigCatSection catList = new BigCatSection(this, this, this, this.homeworkPanel, animateEnabled);
        String title = ResourceUtils2.getString(R.string.title_big_cat);
        this.setDefaultTextButton(this.createTabButton(title), title, catList);
    }

    @Override
    public ListItem createAltFavItem() {
        // Both listeners are reset on each call, so a listener kept from an earlier call never
        // survives into the new CourseContentList.
        this.courseCreator = null;
        this.groupCreator = null;

        // The creator extra may be absent, as in addAgcTab; then both stay null.
        // The created object may be a MediaSelectListener, a AgcSelectListener, both, or neither.
        iActivityListenerCreator listenerCreator = (iActivityListenerCreator) this.getIntent().getSerializableExtra("kActivityLisstenerCreator");
        Object creator = listenerCreator == null ? null : listenerCreator.create(this.getResultHelper());
        if (creator instanceof MediaSelectListener) {
            this.courseCreator = (MediaSelectListener) creator;
        }

        if (creator instanceof AgcSelectListener) {
            this.groupCreator = (AgcSelectListener) creator;
        }

        return new CourseContentList(this.getActivity2(), this.courseCreator, this.groupCreator);
    }

    @Override
    public void showGroups(boolean hideSelectedIds) {
        // true gives the three-level group tab from setupGroupTabs, and false gives the
        // share-picker variant from showAllGroups.
        if (hideSelectedIds) {
            this.setupGroupTabs();
        } else {
            this.showAllGroups();
        }
    }

    @Override
    public void addConfigItem(String bookType) {
        // bookType maps to the display name used as the tab text and the section title. The raw
        // type selects the paper source.
        String bookTypeName = PaidBookTypeConstant.getPaidBookTypeName(bookType);
        ContentSwitcher switchContent = new ContentSwitcher(this);
        ListDataSource paperSource = PaperSources.paidBookPapers(this.activity, bookType);
        MediaListSection paperSection = new MediaListSection(this, bookTypeName, paperSource, this, this, this.homeworkPanel, () -> refreshPanel(switchContent), animateEnabled);
        switchContent.addSection(paperSection);
        this.setDefaultTextButton(this.createTabButton(bookTypeName), bookTypeName, switchContent);
    }

    @Override
    public void addChampionBook() {
        // Same special tab as addHulala, with a different type key and button text.
        this.addSpecialTab("Champion_Book", ResourceUtils2.getString(R.string.button_champion_book));
    }

    @Override
    public void addHulala() {
        this.addSpecialTab("Hulala_Book", ResourceUtils2.getString(R.string.button_hulala_content));
    }

    @Override
    public ListItem createFavItem() {
        // Favorites list with 0 as its count argument, unlike the UGC list, which takes its count
        // from setDefaultSelectType.
        return new FavoritesSection(this, eMyMediaQueryType.favorites, true, 0, this, this, animateEnabled);
    }

    @Override
    public void refreshTabs() {
        // Maps a tab click or hide back to that tab's arrow by comparing the button text with the
        // known titles in a fixed order: sync, hulala and champion share one arrow, then read
        // area, then dubbing, then book list items, the expand-material name and the series title.
        // Widgets that are not Buttons are ignored.
        this.getTabBar().setItemActionListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View widget, ListItem titleItem) {
                if(widget instanceof Button){
                    String title = ((Button) widget).getText().toString();
                    // The titles are resolved when the click happens, so the sync title follows
                    // the membership state at that moment.
                    if(ResourceUtils2.getString(getSyncTitleId()).equals(title)
                            || ResourceUtils2.getString(R.string.button_hulala_content).equals(title)
                            || ResourceUtils2.getString(R.string.button_champion_book).equals(title)){
                        setArrowVisibility(syncLearningArrow, true);
                    } else if(ResourceUtils2.getString(R.string.button_ydq).equals(title)){
                        setArrowVisibility(ydqArrow, true);
                    } else if(ResourceUtils2.getString(R.string.button_sppy).equals(title)){
                        setArrowVisibility(sppyArrow, true);
                    } else {
                        if(titleItem instanceof BookListItem){
                            BookListItem bookListItem = (BookListItem) titleItem;
                            setArrowVisibility(bookListItem.getArrowView(), true);
                        } else if(expandMaterialName != null && title.equals(expandMaterialName)){
                            setArrowVisibility(expandMaterialArrow,true);
                        } else if(seriesTitle != null && title.equals(seriesTitle)){
                            setArrowVisibility(seriesArrow,true);
                        }
                    }
                }
            }

            @Override
            public void onHide(View widget, ListItem titleItem) {
                if(widget instanceof Button){
                    String title = ((Button) widget).getText().toString();
                    if(ResourceUtils2.getString(getSyncTitleId()).equals(title)
                            || ResourceUtils2.getString(R.string.button_hulala_content).equals(title)
                            || ResourceUtils2.getString(R.string.button_champion_book).equals(title)){
                        setArrowVisibility(syncLearningArrow, false);
                    } else if(ResourceUtils2.getString(R.string.button_ydq).equals(title)){
                        setArrowVisibility(ydqArrow, false);
                    } else if(ResourceUtils2.getString(R.string.button_sppy).equals(title)){
                        setArrowVisibility(sppyArrow, false);
                    } else {
                        if(titleItem instanceof BookListItem){
                            BookListItem bookListItem = (BookListItem) titleItem;
                            setArrowVisibility(bookListItem.getArrowView(), false);
                        } else if(expandMaterialName != null && title.equals(expandMaterialName)){
                            setArrowVisibility(expandMaterialArrow,false);
                        } else if(seriesTitle != null && title.equals(seriesTitle)){
                            setArrowVisibility(seriesArrow,false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Public wrapper around selectTab so that the selection callback in onSelectionToggled can
     * switch tabs by index.
     */
    public void selectTab2(int index) {
        this.selectTab(index);
    }

    @Override
    public ListItem createRecordProductItem() {
        // Preview content list for recorded products. It takes this activity in three roles, like
        // the other sections.
        return new PreviewContentList(this.getActivity2(), this, this, animateEnabled);
    }

    @Override
    protected SelectBookPresenter createPresenter() {
        return new SelectBookPresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
