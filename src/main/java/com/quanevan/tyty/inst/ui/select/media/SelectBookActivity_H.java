/*
 * Builds a content picker screen with a column of category buttons, each bound to a content
 * section that shows when its button is chosen. initContent hands the launch Intent to
 * SelectBookPresenter, and the overridden add and create methods each inflate a button and pair it
 * with a ListItem or ContentSwitcher. Several tabs fetch their categories from ServiceApi and fill
 * their switcher in the callback, falling back to an empty-content page. Some tabs share switchers
 * created by other add methods, so the order of those calls matters. Static launch helpers pack
 * the selection parameter, listener creator and flags into the Intent, and static fields
 * coordinate a return from SyroRoActivity through onNewIntent until onDestroy resets them.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import buttons.ButtonGroup;
import buttons.CategoryItemView;

import clicktrack.ClickTracker;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.CustomConfigResponse;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eApplyType;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.apppages.model.eSourceType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.eMyMediaQueryType;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.AmuseLearnCategoriesResponse;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eUseType;
import com.quanevan.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.BookCategoryView;
import selectsection.CategoryShareView;
import com.quanevan.tyty.inst.ui.books.CoursewareListPresenter;
import com.quanevan.tyty.inst.ui.books.EmptyContentView;
import com.quanevan.tyty.inst.ui.books.MaterialListController;
import com.quanevan.tyty.inst.ui.books.SyncLearningCategoryView;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.tyty.inst.ui.group.list.GroupListView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;
import com.quanevan.tyty.inst.ui.select.media.subview.LiveContentSubview;
import com.quanevan.tyty.inst.ui.select.media.subview.DubbingViewHolder;
import com.quanevan.tyty.inst.ui.select.media.subview.SelectSubview;

import custommodule.CustomModuleSection;

import fontutil.FontUtils;

import hj.AgcSelectListener;
import selection.MediaSelectListener;
import selection.ShareSelectListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import refresh.Refreshable;

import resutil.ResourceUtils2;

import selectsection.AmuseCategorySection;
import selectsection.BigCatSection;
import selectsection.ContentSection;
import selectsection.CoursewareSource;
import selectsection.DocumentFactory;
import selectsection.ExamPaperSection;
import selectsection.ExpandMaterialSection;
import selectsection.FavoritesSection;
import selectsection.GroupFolderView;
import selectsection.GroupSection;
import selectsection.GroupShareSection;
import selectsection.HomeQuestionSection;
import contentview.LectureBooksView;
import selectsection.LessonSection;
import selectsection.MediaListSection;
import selectsection.PaperSources;
import contentview.CategoryListView;
import contentview.SeriesCourseView;
import selectsection.ShareFolderView;
import selectsection.ShareItem;
import contentview.TeacherShareView;

import views.SelectBookView;

import p4.StartupHelper;

import u4.ContentSwitcher;
import subview.ItemListView;
import subview.ListItem;

import upload.FinishCallback;

/**
 * Acts both as the SelectBookView handed to most sections as their host and as the Refreshable
 * whose refresh reloads the all-content tab.
 */
public class SelectBookActivity_H extends SelectContentActivity_H<SelectBookView, SelectBookPresenter> implements Refreshable, SelectBookView {


    @Override
    protected SelectBookPresenter createPresenter() {
        return new SelectBookPresenter();
    }

    /**
     * Returns true only for eExam, whether or not a view was given, so callers can use the result
     * to learn the type matched. With isExamHidden true the view becomes GONE and frees its space;
     * otherwise it becomes INVISIBLE and keeps its place.
     */
    public static boolean applyExamVisibility(eShowSelectType showSelectType, View view) {
        if (showSelectType == eShowSelectType.eExam) {
            if (view != null) {
                view.setVisibility(AppContext.isExamHidden() ? View.GONE : View.INVISIBLE);
            }
            return true;
        }

        return false;
    }

    /**
     * Same contract as applyExamVisibility for eVideo, except the view is always made INVISIBLE
     * and never GONE.
     */
    public static boolean applyVideoVisibility(eShowSelectType showSelectType, View view) {
        if (showSelectType == eShowSelectType.eVideo) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            return true;
        }

        return false;
    }

    /**
     * When the caller is SyroRoActivity, the result callback is also stored in the static
     * activityListenerMap under that class name, and REORDER_TO_FRONT brings an existing instance
     * forward. The return from live then arrives through onNewIntent rather than a fresh onCreate.
     * MultiSelectKey is not set on this path.
     */
    public static void launch(BaseActivity activity, iActivityListenerCreator listenerCreator, SelectBookPresenter.Parameter parameter, eActiveOrigin activeOrigin, ActivityLauncher.ActivityResultCallback listener) {
        Intent intent = new Intent(activity, SelectBookActivity_H.class);
        if (listenerCreator != null) {
            intent.putExtra("kActivityLisstenerCreator", listenerCreator);
        }
        // Classes are compared by name, so only the exact SyroRoActivity class matches, not a
        // subclass.
        if (activity.getClass().getName().equals(SyroRoActivity.class.getName())) {
            // The map holds one callback per caller class name, so a second launch from the same
            // live screen replaces the first callback. onDestroy clears the whole map.
            activityListenerMap.put(activity.getClass().getName(), listener);
            intent.putExtra("from_live_type", SyroRoActivity.class.getName());
            intent.putExtra("from_activity_name", activity.getClass().getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        // On this path isOnlySearchBook is always false, and ActiveOriginKey is set only here; the
        // other launch helpers never pass an active origin.
        intent.putExtra("showKey", parameter);
        intent.putExtra("ActiveOriginKey", activeOrigin);
        intent.putExtra("isOnlySearchBook", false);
        activity.startActivityWithCallback(intent, listener);
    }

    /**
     * Shorthand for a single-select launch with the full set of tabs: both multiSelect and
     * onlySearchBook are false.
     */
    public static void launchSimple(BaseActivity activity, iActivityListenerCreator listenerCreator, SelectBookPresenter.Parameter parameter, ActivityLauncher.ActivityResultCallback listener) {
        launchMultiSelect(activity, listenerCreator, parameter, false, false, listener);
    }

    /**
     * Single-select launch in which the caller decides whether only book search is offered.
     */
    public static void launchOnlySearch(BaseActivity activity, boolean onlySearchBook, iActivityListenerCreator listenerCreator, SelectBookPresenter.Parameter parameter, ActivityLauncher.ActivityResultCallback listener) {
        launchMultiSelect(activity, listenerCreator, parameter, false, onlySearchBook, listener);
    }

    /**
     * Always records the caller's class name as from_activity_name but, unlike launch, adds no
     * REORDER_TO_FRONT flag and stores nothing in activityListenerMap, so each call starts a new
     * screen with the callback given here.
     */
    public static void launchMultiSelect(BaseActivity activity, iActivityListenerCreator listenerCreator, SelectBookPresenter.Parameter parameter, boolean multiSelect, boolean onlySearchBook, ActivityLauncher.ActivityResultCallback listener) {
        Intent intent = new Intent(activity, SelectBookActivity_H.class);
        if (listenerCreator != null) {
            intent.putExtra("kActivityLisstenerCreator", listenerCreator);
        }
        intent.putExtra("from_activity_name", activity.getClass().getName());
        intent.putExtra("showKey", parameter);
        intent.putExtra("MultiSelectKey", multiSelect);
        intent.putExtra("isOnlySearchBook", onlySearchBook);
        activity.startActivityWithCallback(intent, listener);
    }

    /**
     * Like launchMultiSelect but adds the isFromAddJc flag and does not write from_activity_name.
     */
    public static void launchFromAddJc(BaseActivity activity, iActivityListenerCreator listenerCreator, SelectBookPresenter.Parameter parameter, boolean multiSelect, boolean onlySearchBook, boolean isFromAddJc, ActivityLauncher.ActivityResultCallback listener) {
        Intent intent = new Intent(activity, SelectBookActivity_H.class);
        if (listenerCreator != null) {
            intent.putExtra("kActivityLisstenerCreator", listenerCreator);
        }
        intent.putExtra("isFromAddJc", isFromAddJc);
        intent.putExtra("showKey", parameter);
        intent.putExtra("MultiSelectKey", multiSelect);
        intent.putExtra("isOnlySearchBook", onlySearchBook);
        activity.startActivityWithCallback(intent, listener);
    }

    /**
     * Static, so these values are shared by every instance and outlive a single screen until
     * onDestroy resets them. Only launch writes to the map, and only for SyroRoActivity callers.
     */
    public static HashMap<String, ActivityLauncher.ActivityResultCallback> activityListenerMap = new HashMap<>();
    /**
     * Set by onCloseClick when liveReturnFlag is true, and reset to false in onDestroy.
     */
    public static boolean shouldRefresh = false;
    /**
     * Read by onNewIntent; an empty or null value means no redirect, because TextUtils.isEmpty
     * treats both the same.
     */
    public static String redirectActivityName = "";
    public static boolean liveReturnFlag = false;
    /**
     * Becomes true each time onNewIntent runs and returns to false only in onDestroy.
     */
    public static boolean newIntentReceived = false;

    /**
     * Replaces the tab bar's item listener so that a button's arrow uses the light icon while its
     * tab is open and the dark icon once it is hidden. Buttons are matched by their text, tried in
     * order: the learning, Hulala and Champion titles share syncLearnArrow, then ydq, sppy, any
     * BookCategoryView, the expand-material name and the series title. For example, choosing the
     * button whose text equals the button_sppy string lights sppyArrow.
     */
    @Override
    public void refreshTabs() {
        getTabBar().setItemActionListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View titleView, ListItem item) {

                // Only Button title views take part; any other view type leaves every arrow
                // unchanged.
                if (titleView instanceof Button) {

                    String title = ((Button) titleView).getText().toString();

                    // getLearningTitleId is used so the compared text matches the label
                    // addPublicMaterial gave that button, which depends on membership.
                    if (ResourceUtils2.getString(getLearningTitleId()).equals(title) || ResourceUtils2.getString(R.string.button_hulala_content).equals(title) || ResourceUtils2.getString(R.string.button_champion_book).equals(title)) {
                        setArrowState(syncLearnArrow, true);
                    } else if (ResourceUtils2.getString(R.string.button_ydq).equals(title)) {
                        setArrowState(readAreaArrow, true);
                    } else if (ResourceUtils2.getString(R.string.button_sppy).equals(title)) {
                        setArrowState(sppyArrow, true);
                    } else if (item instanceof BookCategoryView) {
                        setArrowState(((BookCategoryView) item).getArrowView(), true);
                    } else if (expandMaterialName != null && title.equals(expandMaterialName)) {
                        setArrowState(expandMaterialArrow, true);
                    } else if (seriesTitle != null && title.equals(seriesTitle)) {
                        setArrowState(seriesArrow, true);
                    }
                }
            }

            @Override
            public void onHide(View titleView, ListItem item) {
                // Mirrors onItemClick with the same matching order, setting the chosen arrow back
                // to the dark icon.
                if (titleView instanceof Button) {
                    String title = ((Button) titleView).getText().toString();

                    if (ResourceUtils2.getString(getLearningTitleId()).equals(title) || ResourceUtils2.getString(R.string.button_hulala_content).equals(title) || ResourceUtils2.getString(R.string.button_champion_book).equals(title)) {
                        setArrowState(syncLearnArrow, false);
                    } else if (ResourceUtils2.getString(R.string.button_ydq).equals(title)) {
                        setArrowState(readAreaArrow, false);
                    } else if (ResourceUtils2.getString(R.string.button_sppy).equals(title)) {
                        setArrowState(sppyArrow, false);
                    } else if (item instanceof BookCategoryView) {
                        setArrowState(((BookCategoryView) item).getArrowView(), false);
                    } else if (expandMaterialName != null && title.equals(expandMaterialName)) {
                        setArrowState(expandMaterialArrow, false);
                    } else if (seriesTitle != null && title.equals(seriesTitle)) {
                        setArrowState(seriesArrow, false);
                    }
                }
            }
        });
    }

    /**
     * Assigned by addPublicMaterial, addBookArea and addDubbing; a tab that was never built leaves
     * its arrow null, which setArrowState ignores.
     */
    private ImageView syncLearnArrow;
    private ImageView readAreaArrow;
    private ImageView sppyArrow;

    /**
     * The startup value is recomputed before the base teardown, then all static coordination state
     * is reset so the next launch starts from defaults. redirectActivityName becomes null rather
     * than empty, which onNewIntent treats as no redirect.
     */
    @Override
    protected void onDestroy() {
        AppContext.setStartupValue(StartupHelper.resolveStartup());
        super.onDestroy();
        activityListenerMap.clear();
        redirectActivityName = null;
        liveReturnFlag = false;
        newIntentReceived = false;
        shouldRefresh = false;
    }

    /**
     * Runs when launch's REORDER_TO_FRONT brings this existing instance forward. It registers the
     * screen with the activity tracker again, sets newIntentReceived and posts event code 156 with
     * no payload before any redirect.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LSLogUtils.d("SelectBookActivity_H", "SelectBookActivity_H onNewIntent");
        AppContext.appFlags.activityTracker.register(this);
        newIntentReceived = true;
        AppContext.appFlags.eventCenter.post(156, null);
        // When a redirect class name is stored, that activity is brought to the front by name. Any
        // failure, such as a name that does not resolve to a class, is printed and this screen
        // simply stays shown.
        if (!TextUtils.isEmpty(redirectActivityName)) {
            try {
                Intent ixt = new Intent(SelectBookActivity_H.this, Class.forName(redirectActivityName));
                ixt.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(ixt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The progress indicator shown here is dismissed first thing in onAmuseCategoriesLoaded,
     * whatever the outcome.
     */
    private void loadMainItemCategories(final CategoryItemView group, final ImageView arrow, eMainItemActionType actionType) {
        showProgressOnUi();

        ServiceApi.shareService.fetchPaidBookCategories(actionType, (r, e) -> onAmuseCategoriesLoaded(arrow, actionType, group, r, e));
    }

    /**
     * Handles the paid-book category response for one action item. The arrow is made VISIBLE when
     * the response reports hasmore and GONE otherwise; for example hasmore false hides it even
     * though categories were found. Only amuseLearn, loveWithWord and attainment get a button
     * title and section bound here, and selectTab(0) then returns the selection to the first tab.
     */
    private void onAmuseCategoriesLoaded(final ImageView arrow, eMainItemActionType type, CategoryItemView group, AmuseLearnCategoriesResponse r, Exception e) {
        dismissLoading();
        // A failed response or a screen already gone (activity == null) both end with an empty
        // page in this item's own tab, and no category section is built.
        if (!ResponseChecker2.checkResponse(r, e, ResourceUtils2.getString(R.string.message_tst_hqfl), false, false) || activity == null) {
            LSLogUtils.d("AmuseLearnCategories " + type + ": resp.message : " + (r != null ? r.message : null));
            showActionEmpty(group, type);
            return;
        }
        final List<LSCategory> categories = r.categories;
        // A null or empty category list is treated the same as a failed call and ends in the empty
        // page.
        if (categories == null || categories.size() == 0) {
            showActionEmpty(group, type);
        } else {
            if (r.hasmore) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }
            // getSerializableExtra returns null when the launch passed no creator, and that null
            // is handed on to the section as is.
            iActivityListenerCreator activityListenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
            AmuseCategorySection categorySection = new AmuseCategorySection(getActivity2(), type, "", "", true, null, SelectBookActivity_H.this, activityListenerCreator);
            switch (type) {
                case amuseLearn:
                    setDefaultTextButton(group, ResourceUtils2.getString(R.string.title_amuse_learn), categorySection);
                    break;
                case loveWithWord:
                    setDefaultTextButton(group, ResourceUtils2.getString(R.string.btn_love_with_word), categorySection);
                    break;
                case attainment:
                    setDefaultTextButton(group, ResourceUtils2.getString(R.string.title_attainment_book), categorySection);
                    break;
                default:
                    break;
            }

            selectTab(0);
            group.button.setOnTouchListener(categorySection.getTouchListener());
        }
    }

    /**
     * The button title comes from ActionTypeChecks for the type, and the same title heads the
     * empty page, so an empty tab still shows which item it belongs to.
     */
    private void showActionEmpty(CategoryItemView group, eMainItemActionType type) {
        ContentSwitcher section = new ContentSwitcher(this);
        String title = ActionTypeChecks.getTitle(type);
        setDefaultTextButton(group, title, section);
        addEmptySection(section, title);
    }

    /**
     * Every empty page uses the same no-content message, only the heading changes with the title
     * given.
     */
    private void addEmptySection(ContentSwitcher contentSwitcher, String title) {
        EmptyContentView section = new EmptyContentView(getActivity2(), title, ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
        contentSwitcher.addSection(section);
    }

    /**
     * itemTitle is the category key handed to CategoryShareView, such as "Champion_Book" or
     * "Hulala_Book", while titleId is already the display text shown on the button. The arrow is
     * made visible and stored as the button's tag, and the section supplies the button's touch
     * listener.
     */
    private void addCategoryItem(String itemTitle, String titleId) {

        View item = scrollView.inflateButton(this, getCategoryLayoutId());

        CategoryShareView section = new CategoryShareView(getActivity2(), "", "", true, presenter.onlySearchBook, itemTitle, this);

        CategoryItemView group = new CategoryItemView(item);
        ImageView categoryManageArrow = (ImageView) item.findViewById(R.id.category_manage_arrow);
        if (categoryManageArrow != null) {
            categoryManageArrow.setVisibility(View.VISIBLE);
        }
        FontUtils.applyFont(group.button);
        group.button.setTag(categoryManageArrow);
        setDefaultTextButton(group, titleId, section);

        group.button.setOnTouchListener(section.getCategoryTouchListener());
    }

    /**
     * Favourite tabs get a fresh plain button and go through the same styling as every other tab.
     */
    @Override
    public void addFavItem(String categoryTitle, ListItem item) {
        setDefaultTextButton(createButton(categoryTitle), categoryTitle, item);
    }

    /**
     * Every tab button passes through here: text, left-aligned and vertically centred, with
     * scaledSize(20) horizontal padding on both sides, then the base showButton with white and
     * gray colours, the default and selected backgrounds, and the item to show.
     */
    @Override
    public void setDefaultTextButton(ButtonGroup group, String title, @NonNull ListItem item) {
        group.button.setText(title);
        group.button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        group.button.setPadding(AppContext.appFlags.metrics.getLayoutMetrics().scaledSize(20), 0, AppContext.appFlags.metrics.getLayoutMetrics().scaledSize(20), 0);
        super.showButton(group, ResourceUtils2.getColor(R.color.white), ResourceUtils2.getColor(R.color.ls_color_gray), R.drawable.btn_default,
                R.drawable.left_btn_select_bg, item, null);
    }

    /**
     * The text set here is set again by setDefaultTextButton; this helper adds no arrow handling,
     * so callers that need an arrow inflate the layout themselves.
     */
    private ButtonGroup createButton(String title) {
        View item = scrollView.inflateButton(this, getCategoryLayoutId());

        ButtonGroup group = new CategoryItemView(item);

        group.button.setText(title);

        FontUtils.applyFont(group.button);

        return group;
    }

    /**
     * Unlike the other arrow tabs, the arrow's visibility is left to the layout until the category
     * response sets it from hasmore.
     */
    @Override
    public void addActionItem(eMainItemActionType amusemenLearn) {
        View item = scrollView.inflateButton(this, getCategoryLayoutId());

        CategoryItemView group = new CategoryItemView(item);
        ImageView arrow = (ImageView) item.findViewById(R.id.category_manage_arrow);
        FontUtils.applyFont(group.button);
        group.button.setTag(arrow);
        loadMainItemCategories(group, arrow, amusemenLearn);
    }

    /**
     * Created in addChineseTab before the request is sent, so the callback always has a switcher
     * to add either the categories or the empty page to.
     */
    private ContentSwitcher chineseSection;

    @Override
    public void addChineseTab() {
        View item = scrollView.inflateButton(this, getCategoryLayoutId());

        ButtonGroup group = new CategoryItemView(item);

        ImageView categoryManageArrow = (ImageView) item.findViewById(R.id.category_manage_arrow);
        if (categoryManageArrow != null) {
            categoryManageArrow.setVisibility(View.VISIBLE);
        }

        FontUtils.applyFont(group.button);

        group.button.setTag(categoryManageArrow);

        chineseSection = new ContentSwitcher(this);

        setDefaultTextButton(group, ResourceUtils2.getString(R.string.title_chinese), chineseSection);

        loadChineseCategories(group);
    }

    /**
     * Categories are requested under the "Child_Chinese" key; the reply is handled on
     * onChineseCategoriesLoaded.
     */
    private void loadChineseCategories(final ButtonGroup group) {
        showProgressOnUi();

        ServiceApi.shareService.getCategories(0, 0, "Child_Chinese", (r, e) -> onChineseCategoriesLoaded(group, r, e));
    }

    /**
     * On success a DocumentFactory for "Child_Chinese" fills the switcher and provides the
     * button's touch listener; a failed call, a gone screen or an empty list all add the empty
     * page instead, and the button keeps no special touch listener.
     */
    private void onChineseCategoriesLoaded(ButtonGroup group, CategoriesResponse r, Exception e) {

        dismissLoading();
        if (!ResponseChecker2.checkResponseWithContext(
                getActivity2(),
                r,
                e,
                ResourceUtils2.getString(R.string.message_tst_hqfl))
                || activity == null) {
            showChineseEmpty();
            return;
        }
        final List<LSCategory> categories = r.categories;
        if (categories == null || categories.size() == 0) {
            showChineseEmpty();
        } else {
            DocumentFactory categorySections = new DocumentFactory(getActivity2(), SelectBookActivity_H.this, "Child_Chinese", presenter.onlySearchBook);

            chineseSection.addSection(categorySections);

            group.button.setOnTouchListener(categorySections.getTouchListener());

            dismissLoading();
        }
    }

    /**
     * The empty page is headed with the button_ydq string rather than the Chinese title.
     */
    private void showChineseEmpty() {
        EmptyContentView emptySection = new EmptyContentView(getActivity2(), ResourceUtils2.getString(R.string.button_ydq), ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
        chineseSection.addSection(emptySection);
    }

    /**
     * Created in addEnglishTab before loading, for the same reason as chineseSection.
     */
    private ContentSwitcher englishSection;

    @Override
    public void addEnglishTab() {
        View item = scrollView.inflateButton(this, getCategoryLayoutId());

        ButtonGroup group = new CategoryItemView(item);
        ImageView arrow = (ImageView) item.findViewById(R.id.category_manage_arrow);
        if (arrow != null) {
            arrow.setVisibility(View.VISIBLE);
        }
        FontUtils.applyFont(group.button);
        group.button.setTag(arrow);
        englishSection = new ContentSwitcher(this);
        setDefaultTextButton(group, ResourceUtils2.getString(R.string.title_english), englishSection);

        loadEnglishCategories(group);
    }

    private void loadEnglishCategories(ButtonGroup group) {
        showProgressOnUi();

        ServiceApi.shareService.getCategories(0, 0, "Child_English", (r, e) -> onEnglishCategoriesLoaded(group, r, e));
    }

    /**
     * Works like the Chinese handler with the "Child_English" key, except the category section is
     * also given the English title.
     */
    private void onEnglishCategoriesLoaded(ButtonGroup group, CategoriesResponse r, Exception e) {
        dismissLoading();
        if (!ResponseChecker2.checkResponseWithContext(
                getActivity2(),
                r,
                e,
                ResourceUtils2.getString(R.string.message_tst_hqfl))
                || activity == null) {
            showEnglishEmpty();
            return;
        }
        final List<LSCategory> categories = r.categories;
        if (categories == null || categories.size() == 0) {
            showEnglishEmpty();
        } else {
            DocumentFactory categorySections = new DocumentFactory(getActivity2(), SelectBookActivity_H.this, "Child_English", presenter.onlySearchBook);
            categorySections.setTitle(ResourceUtils2.getString(R.string.title_english));
            englishSection.addSection(categorySections);
            group.button.setOnTouchListener(categorySections.getTouchListener());
            dismissLoading();
        }
    }

    private void showEnglishEmpty() {
        EmptyContentView emptySection = new EmptyContentView(getActivity2(), ResourceUtils2.getString(R.string.button_ydq), ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
        englishSection.addSection(emptySection);
    }

    /**
     * The presenter reads the launch Intent before the tab listener exists, so tab changes are
     * only observed after that set-up. Items that are not switchers, empty switchers and switchers
     * whose first section is not a MediaListSection are left alone.
     */
    @Override
    public void initContent() {
        presenter.initWithIntent(getIntent());
        getTabBar().setOnTabChangeListener((title, item) -> {
            // Reload the first list of the zjsy tab when it is shown
            if (item instanceof ContentSwitcher) {
                List<ListItem> listItems = ((ContentSwitcher) item).getSections().getItems();
                if (!listItems.isEmpty() && listItems.get(0) instanceof MediaListSection) {
                    if (ResourceUtils2.getString(R.string.button_zjsy).equals(((MediaListSection) listItems.get(0)).getTitle()))
                        ((MediaListSection) listItems.get(0)).loadData();
                }
            }
        });
    }

    /**
     * One layout serves every left-hand button; it holds the category_manage_arrow view that the
     * arrow tabs look up.
     */
    private int getCategoryLayoutId() {
        return R.layout.container_category_manage_item;
    }

    /**
     * The base close handling runs first; shouldRefresh is raised only when liveReturnFlag is
     * already true, and is otherwise left as it was.
     */
    @Override
    public void onCloseClick() {
        super.onCloseClick();
        if (liveReturnFlag) {
            shouldRefresh = true;
        }
    }


    /**
     * Given to the ugc list as its refresh callback, so a refresh from inside the list reloads the
     * whole ugc switcher.
     */
    private void refreshUgcSection() {
        ugcSection.reload();
    }

    private ContentSwitcher ugcSection;

    @Override
    public void setDefaultSelectType(int
                                      categoryTitleId) {
        // ugcSection is assigned here, so setDefaultSelectType must run before addSelfMadeItem. Otherwise the
        // item button is bound to a null switcher.
        ugcSection = new ContentSwitcher(this);
        // The list queries the ugc media type and receives the switcher itself, so it can push
        // further sections onto the same tab.
        MediaListSection ugcList = new MediaListSection(this, eMyMediaQueryType.ugc, true, categoryTitleId, this, this, ugcSection, presenter.onlySearchBook, () -> refreshUgcSection());
        ugcSection.addSection(ugcList);
    }

    @Override
    public void addSelfMadeItem(String sectionTitle) {

        setDefaultTextButton(createButton(sectionTitle), sectionTitle, ugcSection);
    }


    /**
     * Each call returns a new favourites section with 0 as its title id; nothing is cached.
     */
    @Override
    public ListItem createFavItem() {
        return new FavoritesSection(this, eMyMediaQueryType.favorites, true, 0, this, this);
    }

    /**
     * Builds the class tab in three levels: the group list bound to the button, then the group
     * section, then the share folder view. The two inner levels are registered on the same button
     * with showView, and navigation between levels only switches which content view is visible.
     */
    private void initGroupSection() {

        GroupListView groupList = new GroupListView(this);
        GroupSection exactGroupSection2 = new GroupSection(this, this, false, isMultiSelect());
        exactGroupSection2.setHasExaminationPaper(presenter.parameter.hasExaminationPaper);
        ShareFolderView exactShareSection = new ShareFolderView(this, this);
        groupList.setGroupSelectListener(new GroupSelectListener() {
            @Override
            public void onSelectGroup(SGroupInfo groupInfo) {
                exactGroupSection2.setGroupTitle(groupInfo.title);

                showInClientIfDetached(exactGroupSection2);
                groupList.getContentView().setVisibility(View.GONE);
                exactGroupSection2.setContentVisibility(View.VISIBLE);
                exactGroupSection2.loadGroup(groupInfo.id);
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> groupList) {

            }
        });


        exactGroupSection2.setShareClickListener(new ShareClickListener() {
            @Override
            public boolean onShareClick(final SShare share, final ShareItem shareItem, FinishCallback callback) {


                exactShareSection.setTitle(share.title);
                showInClientIfDetached(exactShareSection);
                exactGroupSection2.getContentView().setVisibility(View.GONE);
                exactShareSection.setContentVisibility(View.VISIBLE);
                exactShareSection.setBackVisible(true);
                exactShareSection.setShareItem(shareItem);
                if (share.isFolder()) {
                    exactShareSection.openFolder(share.mediaId);
                } else if (share.isCoursewareGroup()) {
                    exactShareSection.openCoursewareGroup(share.mediaId);
                }

                return false;
            }
        });


        // Back from the group level reveals the list again and hides the group section.
        exactGroupSection2.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                groupList.getContentView().setVisibility(View.VISIBLE);
                exactGroupSection2.setContentVisibility(View.GONE);
            }
        });

        // Back from the folder level returns to the group section.
        exactShareSection.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                exactShareSection.getContentView().setVisibility(View.GONE);
                exactGroupSection2.setContentVisibility(View.VISIBLE);
            }
        });

        final int titleId = R.string.button_bjnr;

        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));

        // Both inner views are registered before setDefaultTextButton binds the group list as the
        // button's main item.
        showView(group.button, exactGroupSection2);
        showView(group.button, exactShareSection);
        setDefaultTextButton(group, ResourceUtils2.getString(titleId), groupList);
    }

    @Override
    public void addSmartClassBook() {
        View item = scrollView.inflateButton(this, getCategoryLayoutId());

        CategoryItemView group = new CategoryItemView(item);

        // seriesArrow and seriesTitle are set here and used by the title-based arrow matching in
        // refreshTabs.
        seriesArrow = (ImageView) item.findViewById(R.id.category_manage_arrow);

        seriesArrow.setVisibility(View.VISIBLE);

        FontUtils.applyFont(group.button);

        group.button.setTag(seriesArrow);

        // The same title drives both the button text and the empty page heading when the series
        // list comes back empty.
        seriesTitle = ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses);

        seriesSection = new ContentSwitcher(this);

        setDefaultTextButton(group, seriesTitle, seriesSection);

        loadSeriesCategories(group);
    }

    private ContentSwitcher seriesSection;
    private ImageView seriesArrow;
    private String seriesTitle;

    /**
     * Loading starts right after the button is bound, so the tab shows the empty switcher until
     * onSeriesLoaded fills it.
     */
    private void loadSeriesCategories(CategoryItemView group) {
        showProgressOnUi();

        ServiceApi.courseService.getSeriesList(0, 0, (r, e) -> onSeriesLoaded(group, r, e));
    }

    /**
     * A failed call, a gone screen, or a null or empty series list all add the empty page headed
     * with the series title; only a non-empty list adds the SeriesCourseView and its touch
     * listener.
     */
    private void onSeriesLoaded(final CategoryItemView group, SeriesResponse rsp, Exception e) {
        dismissLoading();
        if (!ResponseChecker2.checkResponseWithContext(
                getActivity2(),
                rsp,
                e,
                ResourceUtils2.getString(R.string.message_tst_hqfl))
                || activity == null) {
            addEmptySection(seriesSection, ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses));
            return;
        }
        if (rsp.getSeriesList() == null || rsp.getSeriesList().isEmpty()) {
            addEmptySection(seriesSection, ActionTypeChecks.getTitle(eMainItemActionType.seriesCourses));
            return;
        } else {
            iActivityListenerCreator activityListenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
            SeriesCourseView categorySections = new SeriesCourseView(getActivity2(), "", "", true, null, SelectBookActivity_H.this, activityListenerCreator);
            seriesSection.addSection(categorySections);
            group.button.setOnTouchListener(categorySections.getTouchListener());
        }
    }

    /**
     * The live section is bound directly to the button, with no switcher around it.
     */
    @Override
    public void addLiveContent() {
        LiveContentSubview livingSection = new LiveContentSubview(this, SelectBookActivity_H.this);

        final int titleId = R.string.title_living_zbkj;
        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));

        setDefaultTextButton(group, ResourceUtils2.getString(titleId), livingSection);
    }

    /**
     * The courseware presenter receives the switcher it sits in, so it can push further pages onto
     * this tab.
     */
    @Override
    public void addSchoolCourseWare() {
        schoolCoursewareSection = new ContentSwitcher(this.getActivity2());
        CoursewareListPresenter currentCoursewareListPresenter = new CoursewareListPresenter(this.getActivity2(), SelectBookActivity_H.this, schoolCoursewareSection);

        schoolCoursewareSection.addSection(currentCoursewareListPresenter);
        final int titleId = R.string.title_school_courseware_store;
        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));

        setDefaultTextButton(group, ResourceUtils2.getString(titleId), schoolCoursewareSection);
    }

    private ContentSwitcher schoolCoursewareSection;

    /**
     * The lecture books shown are those of the lectureId carried in the launch parameter.
     */
    @Override
    public void addLectureBook() {
        LectureBooksView lectureBooks = new LectureBooksView(SelectBookActivity_H.this, presenter.parameter.lectureId, SelectBookActivity_H.this);

        final int titleId = R.string.title_show_lecturebooks_skjc;
        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));

        setDefaultTextButton(group, ResourceUtils2.getString(titleId), lectureBooks);
    }

    /**
     * zjsySection is created here and handed to several later tabs, so this must run before
     * addBookCategories, addHaiMaKnight, addBigCat, addHaiMaBook, addMathTab, addAiReadTogether
     * and addConfigItem; otherwise they receive null. The listener creator extra must be present,
     * because create is called on it without a check.
     */
    @Override
    public void addRecentHistory() {
        zjsySection = new ContentSwitcher(this);
        // The source type starts as workcell, becomes course when the created listener is a
        // SelectContent, and becomes offlineclasses whenever fromTeachFlow is set, overriding
        // course. For example, a SelectContent listener with fromTeachFlow true ends as
        // offlineclasses.
        eUseType sourceType = eUseType.workcell;
        iActivityListenerCreator activityListenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        Object listener = activityListenerCreator.create(this.resultHelper);
        if (listener instanceof SelectContent) {
            sourceType = eUseType.course;

        }
        if (presenter.parameter.fromTeachFlow) {
            sourceType = eUseType.offlineclasses;
        }
        // The list's refresh reloads the whole zjsy switcher, and its selection callback goes to
        // onSelectTab, which moves to tab index 1 unless the choice was continuous.
        MediaListSection subjectSection = new MediaListSection(SelectBookActivity_H.this, sourceType, SelectBookActivity_H.this, SelectBookActivity_H.this, zjsySection, new Refreshable() {
            @Override
            public void refresh() {
                zjsySection.reload();
            }
        }, presenter.parameter.fromTeachFlow, s -> SelectBookActivity_H.this.onSelectTab(s), false);

        zjsySection.addSection(subjectSection);
        final int titleId = R.string.button_zjsy;

        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));
        setDefaultTextButton(group, ResourceUtils2.getString(titleId), zjsySection);
    }

    private ContentSwitcher zjsySection;

    /**
     * allContentSection is created here; refresh and addSectionTitle both rely on it, so this must
     * run before addSectionTitle.
     */
    @Override
    public void addSchoolMaterial() {
        allContentSection = new ContentSwitcher(this.getActivity2());
        // The controller starts at the "0" root under the qbnr title and, through the switcher it
        // receives, can push deeper levels onto this tab.
        MaterialListController currentCoursewareListPresenter = new MaterialListController(this.getActivity2(), "0", ResourceUtils2.getString(R.string.title_qbnr), true, presenter.onlySearchBook, SelectBookActivity_H.this, allContentSection, SelectBookActivity_H.this);

        allContentSection.addSection(currentCoursewareListPresenter);
        final int titleId = R.string.button_qbnr;
        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));

        setDefaultTextButton(group, ResourceUtils2.getString(titleId), allContentSection);

    }

    @Override
    public void refresh() {
        // The all-content section exists only if addSchoolMaterial ran, hence the null check.
        if (allContentSection != null)
            allContentSection.reload();
    }

    @Override
    public void addSectionTitle(String name) {
        // addSchoolMaterial must run first; otherwise this button is bound to a null switcher.
        setDefaultTextButton(createButton(name), name, allContentSection);
    }

    private ContentSwitcher allContentSection;

    /**
     * Collects the subassemblies of every expand-material area, keeping only custom-source ones
     * when modifyLessons is true. If several areas match, the last one supplies the button name.
     * For example, two matching areas with three entries each and modifyLessons false give a list
     * of six, named after the second area.
     */
    @Override
    public void addBookCategories(boolean modifyLessons) {
        List<SubassemblyBean> list = new ArrayList<>();
        AreasModel areasModel = null;
        List<AreasModel> areas = AppContext.appFlags.customConfig.template.areas;
        if (areas != null) {
            for (AreasModel area : areas) {
                if (area.areaType == eAreaType.manage_expandMaterial || area.areaType == eAreaType.tea_expandMaterial || area.areaType == eAreaType.stu_expandMaterial) {
                    areasModel = area;

                    List<SubassemblyBean> subassemblys = area.subassemblys;
                    if (subassemblys != null) {
                        if (!modifyLessons) {
                            list.addAll(subassemblys);
                        } else {
                            for (SubassemblyBean subassemblyBean : subassemblys) {
                                if (subassemblyBean.sourceType == eSourceType.custom) {
                                    list.add(subassemblyBean);
                                }
                            }
                        }
                    }

                }
            }
        }
        // With nothing collected no button is created, and expandMaterialName stays null for
        // refreshTabs.
        if (list.size() == 0) return;

        View item = scrollView.inflateButton(this, getCategoryLayoutId());
        expandMaterialArrow = (ImageView) item.findViewById(R.id.category_manage_arrow);
        if (expandMaterialArrow != null) {
            expandMaterialArrow.setVisibility(View.VISIBLE);
        }
        // A non-empty list means at least one area matched, so areasModel is set here.
        expandMaterialName = areasModel.getName();

        ButtonGroup group = new CategoryItemView(item);

        FontUtils.applyFont(group.button);

        group.button.setTag(expandMaterialArrow);

        expandMaterialSection = new ContentSwitcher(this);

        setDefaultTextButton(group, areasModel.getName(), expandMaterialSection);

        // The creator extra is told apart by its type: a SelectLessonsAddToPlayerlist.Parameter
        // marks an add from a class, and a SelectBookCreateHomework.Parameter whose task type is
        // record or exam turns isInstHomework off.
        Serializable serializable = getIntent().getSerializableExtra("kActivityLisstenerCreator");
        boolean fromClassAdd = serializable instanceof SelectLessonsAddToPlayerlist.Parameter;
        SelectBookCreateHomework.Parameter parameter = null;
        if (serializable instanceof SelectBookCreateHomework.Parameter) {
            parameter = (SelectBookCreateHomework.Parameter) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        }
        boolean isInstHomework = true;
        if (parameter != null) {
            if (eTaskType.record == parameter.taskType || eTaskType.exam == parameter.taskType) {
                isInstHomework = false;
            }
        }
        // Drops link, newLink and book apply types and the oxford reading action; amuseLearn
        // entries stay only when not adding from a class, and attainment entries only for
        // institution homework. For example, with fromClassAdd true a list of one amuseLearn entry
        // leaves tempList empty.
        List<SubassemblyBean> tempList = new ArrayList<>();
        for (SubassemblyBean subassemblyBean : list) {
            if (subassemblyBean.moduleApplyType != eApplyType.link && subassemblyBean.moduleApplyType != eApplyType.newLink && subassemblyBean.moduleApplyType != eApplyType.book &&
                    subassemblyBean.getModuleActionType() != eMainItemActionType.oxfordInterestingReadingCourse) {
                if (subassemblyBean.getModuleActionType() == eMainItemActionType.amuseLearn) {
                    if (!fromClassAdd) {
                        tempList.add(subassemblyBean);
                    }
                } else if (subassemblyBean.getModuleActionType() == eMainItemActionType.attainment) {
                    if (isInstHomework) {
                        tempList.add(subassemblyBean);
                    }
                } else {
                    tempList.add(subassemblyBean);
                }
            }
        }

        // The filtered tempList decides only whether the section is added at all; when it is empty
        // the button exists but its switcher stays empty and it gets no touch listener.
        if (tempList.size() > 0) {
            // optionalListener is set in createAltFavItem, so it is null here unless that ran
            // first.
            ExpandMaterialSection expandMaterialSectionPresenter = new ExpandMaterialSection(list, presenter.parameter.eFrom, SelectBookActivity_H.this, SelectBookActivity_H.this, this, zjsySection, optionalListener);
            expandMaterialSectionPresenter.setFromClassAdd(fromClassAdd);
            expandMaterialSectionPresenter.setInstHomework(isInstHomework);

            expandMaterialSection.addSection(expandMaterialSectionPresenter);

            group.button.setOnTouchListener(expandMaterialSectionPresenter.getExpandTouchListener());
        }
    }

    /**
     * These three are set only by addBookCategories and read by refreshTabs to match the button by
     * its name.
     */
    private ContentSwitcher expandMaterialSection;
    private ImageView expandMaterialArrow;
    private String expandMaterialName;

    @Override
    public void addHaiMaKnight() {
        // The section receives zjsySection, so addRecentHistory must already have run.
        HomeQuestionSection homeQuestionPresenter = new HomeQuestionSection(this, this, SelectBookActivity_H.this, zjsySection);

        final int titleId = R.string.button_hmqsxl;
        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));
        setDefaultTextButton(group, ResourceUtils2.getString(titleId), homeQuestionPresenter);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void addExaminationPaper() {
        // The exam button is full width and its touch behaviour comes from the exam section; no
        // arrow is stored in its tag.
        View item = scrollView.inflateButton(this, getCategoryLayoutId());
        CategoryItemView group = new CategoryItemView(item);
        group.setFullWidth(true);

        ExamPaperSection examPaper = new ExamPaperSection(getActivity2(), SelectBookActivity_H.this);
        setDefaultTextButton(group, ResourceUtils2.getString(R.string.description_exampaper_library), examPaper);

        group.button.setOnTouchListener(examPaper.getExamTouchListener());

    }

    @Override
    public void addShareItem() {
        // The teacher share view is bound directly, with no switcher around it.
        TeacherShareView teacherShare = new TeacherShareView(getActivity2(), this);

        final int titleId = R.string.title_teacher_share;
        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));

        setDefaultTextButton(group, ResourceUtils2.getString(titleId), teacherShare);
    }

    @Override
    public void addBigCat() {
        // Like addHaiMaKnight, this relies on zjsySection already existing.
        BigCatSection bigCatPresenter = new BigCatSection(this, this, this, zjsySection);

        final int titleId = R.string.title_big_cat;
        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));

        setDefaultTextButton(group, ResourceUtils2.getString(titleId), bigCatPresenter);
    }

    /**
     * Each paper tab gets its own switcher whose refresh reloads only that switcher, while
     * zjsySection is still passed to the list.
     */
    @Override
    public void addHaiMaBook() {
        ContentSwitcher contentSwitcher = new ContentSwitcher(this);
        ListDataSource<Paper> papers = PaperSources.homeworkPapers(this.activity);
        MediaListSection homeworkPresenter = new MediaListSection(SelectBookActivity_H.this, ResourceUtils2.getString(R.string.button_hmkt), papers, SelectBookActivity_H.this, SelectBookActivity_H.this, zjsySection, new Refreshable() {
            @Override
            public void refresh() {
                contentSwitcher.reload();
            }
        });

        contentSwitcher.addSection(homeworkPresenter);
        final int titleId = R.string.button_hmkt;
        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));
        setDefaultTextButton(group, ResourceUtils2.getString(titleId), contentSwitcher);
    }

    /**
     * Same pattern as addHaiMaBook, using the math paper source and title.
     */
    @Override
    public void addMathTab() {
        ContentSwitcher contentSwitcher = new ContentSwitcher(this);
        ListDataSource<Paper> papers = PaperSources.mathPapers(this.activity);
        MediaListSection mathPresenter = new MediaListSection(SelectBookActivity_H.this, ResourceUtils2.getString(R.string.title_mathematical), papers, SelectBookActivity_H.this, SelectBookActivity_H.this, zjsySection, new Refreshable() {
            @Override
            public void refresh() {
                contentSwitcher.reload();
            }
        });

        contentSwitcher.addSection(mathPresenter);

        final int titleId = R.string.title_mathematical;
        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));
        setDefaultTextButton(group, ResourceUtils2.getString(titleId), contentSwitcher);
    }

    /**
     * Sets syncLearnArrow, which refreshTabs uses for the learning, Hulala and Champion titles
     * alike; unlike the other arrow tabs, its visibility is left to the layout.
     */
    @Override
    public void addPublicMaterial() {
        View item = scrollView.inflateButton(this, getCategoryLayoutId());
        CategoryShareView subAmuseCategoryPresenter = new SyncLearningCategoryView(getActivity2(), "", "", true, presenter.onlySearchBook, null, SelectBookActivity_H.this);

        CategoryItemView group = new CategoryItemView(item);
        syncLearnArrow = (ImageView) item.findViewById(R.id.category_manage_arrow);
        FontUtils.applyFont(group.button);

        group.button.setTag(syncLearnArrow);
        setDefaultTextButton(group, ResourceUtils2.getString(getLearningTitleId()), subAmuseCategoryPresenter);

        group.button.setOnTouchListener(subAmuseCategoryPresenter.getCategoryTouchListener());
    }

    /**
     * Members see the synchronous learning title and everyone else the tbxjc title; refreshTabs
     * calls this again, so both places always agree.
     */
    private int getLearningTitleId() {
        if (AppContext.appSession.isMember()) {
            return R.string.synchronous_learning;
        }
        return R.string.button_tbxjc;
    }

    /**
     * The startup value is recomputed in clearResources, finish and onDestroy alike, so it is
     * updated whichever of these runs, possibly more than once.
     */
    @Override
    protected void clearResources() {
        AppContext.setStartupValue(StartupHelper.resolveStartup());
        super.clearResources();
    }

    @Override
    public void finish() {
        AppContext.setStartupValue(StartupHelper.resolveStartup());
        super.finish();
    }

    /**
     * The read-area list is taken from the first area type that returns one, tried as manage, then
     * tea, then stu. Entries become categories unless their apply type is link, newLink or book.
     * For example, three entries of which one is a link give two categories and the tab is built;
     * if all three are links nothing is shown.
     */
    @Override
    public void addBookArea() {
        List<SubassemblyBean> subassemblyBeanList = AppContext.appFlags.customConfig.template.getSubassemblyListByAreaType(eAreaType.manage_readArea);
        if (subassemblyBeanList == null) {
            subassemblyBeanList = AppContext.appFlags.customConfig.template.getSubassemblyListByAreaType(eAreaType.tea_readArea);
        }
        if (subassemblyBeanList == null) {
            subassemblyBeanList = AppContext.appFlags.customConfig.template.getSubassemblyListByAreaType(eAreaType.stu_readArea);
        }
        List<LSCategory> categories = new ArrayList<>();
        if (subassemblyBeanList != null && subassemblyBeanList.size() > 0) {
            for (SubassemblyBean subassemblyBean : subassemblyBeanList) {
                LSCategory category = new LSCategory();
                category.title = subassemblyBean.getItemTitle();
                category.id = subassemblyBean.moduleId;
                if (subassemblyBean.moduleApplyType != eApplyType.link && subassemblyBean.moduleApplyType != eApplyType.newLink && subassemblyBean.moduleApplyType != eApplyType.book) {
                    categories.add(category);
                }
            }
        }
        if (subassemblyBeanList != null && subassemblyBeanList.size() != 0 && categories.size() != 0) {
            View item = scrollView.inflateButton(this, getCategoryLayoutId());
            readAreaArrow = (ImageView) item.findViewById(R.id.category_manage_arrow);
            if (readAreaArrow != null) {
                readAreaArrow.setVisibility(View.VISIBLE);
            }

            ButtonGroup group = new CategoryItemView(item);

            FontUtils.applyFont(group.button);

            group.button.setTag(readAreaArrow);

            readAreaSection = new ContentSwitcher(this);

            // The title comes from the last read-area entry in the areas list, whatever its role
            // prefix, and falls back to the button_ydq string when none is found.
            List<AreasModel> areas = AppContext.appFlags.customConfig.template.areas;
            AreasModel areasModel = null;
            if (areas != null) {
                for (AreasModel area : areas) {
                    if (area.areaType == eAreaType.manage_readArea || area.areaType == eAreaType.tea_readArea || area.areaType == eAreaType.stu_readArea) {
                        areasModel = area;
                    }
                }
            }
            if (areasModel != null) {
                setDefaultTextButton(group, areasModel.getName(), readAreaSection);
            } else {
                setDefaultTextButton(group, ResourceUtils2.getString(R.string.button_ydq), readAreaSection);
            }
            addPracticeSection(group);
        }
    }

    /**
     * Assigned only in addBookArea before addPracticeSection, which adds into it.
     */
    private ContentSwitcher readAreaSection;

    @Override
    public void addModuleItem(CustomConfigResponse.ModulesBean moduleBean) {

        // The paid-book type is derived from the module's action type, and the module id and name
        // come straight from the config bean.
        CustomModuleSection customModulePresenter = new CustomModuleSection(activity, SelectBookActivity_H.this, true, moduleBean.moduleId, moduleBean.moduleName, PaidBookTypeConstant.getPaidBookType(moduleBean.moduleActionType));

        setDefaultTextButton(createButton(moduleBean.moduleName), moduleBean.moduleName, customModulePresenter);
    }

    /**
     * Must run after readAreaSection is assigned; the category list both fills the tab and
     * supplies the button's touch listener.
     */
    private void addPracticeSection(ButtonGroup group) {
        CategoryListView practicePresenter = new CategoryListView(getActivity2(), SelectBookActivity_H.this, presenter.onlySearchBook);

        readAreaSection.addSection(practicePresenter);

        group.button.setOnTouchListener(practicePresenter.getTouchListener());
    }

    /**
     * Builds the class tab for a single named group: the share section is the main item and the
     * folder view the inner level. Uses setTextWithTab instead of setDefaultTextButton, so the
     * left-aligned styling applied there is not applied here.
     */
    @Override
    public void selectGroup(String title) {
        GroupShareSection exactShareSectionPresenter = new GroupShareSection(this, this, true, (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator"));

        exactShareSectionPresenter.setGroupName(title);

        GroupFolderView exactGroupSection = new GroupFolderView(this, SelectBookActivity_H.this, false);

        exactShareSectionPresenter.setShareClickListener(new ShareClickListener() {
            @Override
            public boolean onShareClick(final SShare share, final ShareItem shareItem, FinishCallback callback) {
                showInClientIfDetached(exactGroupSection);
                exactShareSectionPresenter.getContentView().setVisibility(View.GONE);
                exactGroupSection.setContentVisibility(View.VISIBLE);
                if (share.isFolder()) {
                    exactGroupSection.openFolder(share.mediaId);
                } else if (share.isCoursewareGroup()) {
                    exactGroupSection.openCoursewareGroup(share.mediaId);
                }
                return false;
            }
        });


        exactGroupSection.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                exactShareSectionPresenter.getContentView().setVisibility(View.VISIBLE);
                exactGroupSection.setContentVisibility(View.GONE);
            }
        });

        final int titleId = R.string.button_bjnr;

        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));

        showView(group.button, exactGroupSection);
        setTextWithTab(group.button, ResourceUtils2.getString(titleId), exactShareSectionPresenter);
    }

    /**
     * Group tab for one teaching group whose name is set directly on the section; the share folder
     * view is its only inner level.
     */
    @Override
    public void selectTeachGroup(String title) {
        GroupSection exactGroupSection2 = new GroupSection(this, this, true, isMultiSelect());
        exactGroupSection2.groupName = title;
        exactGroupSection2.setHasExaminationPaper(presenter.parameter.hasExaminationPaper);
        ShareFolderView exactShareSection = new ShareFolderView(this, this);

        exactGroupSection2.setShareClickListener(new ShareClickListener() {
            @Override
            public boolean onShareClick(final SShare share, final ShareItem shareItem, FinishCallback callback) {

                showInClientIfDetached(exactShareSection);
                exactShareSection.setShareItem(shareItem);
                if (share.isFolder()) {
                    exactShareSection.openFolder(share.mediaId);
                } else if (share.isCoursewareGroup()) {
                    exactShareSection.openCoursewareGroup(share.mediaId);
                }
                exactShareSection.setBackVisible(true);
                exactShareSection.setContentVisibility(View.VISIBLE);
                exactGroupSection2.getContentView().setVisibility(View.GONE);
                return false;
            }
        });

        exactShareSection.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                exactGroupSection2.setContentVisibility(View.VISIBLE);
                exactShareSection.getContentView().setVisibility(View.GONE);
            }
        });

        final int titleId = R.string.button_bjnr;

        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));

        showView(group.button, exactShareSection);
        setTextWithTab(group.button, ResourceUtils2.getString(titleId), exactGroupSection2);
    }

    /**
     * Same paper-tab pattern as addHaiMaBook, using the AI read-together source; the raw
     * ListDataSource type is passed unchanged.
     */
    @Override
    public void addAiReadTogether() {
        ContentSwitcher contentSwitcher = new ContentSwitcher(this);
        ListDataSource papers = PaperSources.aiReadPapers(this.activity);
        MediaListSection homeworkPresenter = new MediaListSection(SelectBookActivity_H.this, ResourceUtils2.getString(R.string.button_ai_read_together), papers, SelectBookActivity_H.this, SelectBookActivity_H.this, zjsySection,
                () -> contentSwitcher.reload());
        contentSwitcher.addSection(homeworkPresenter);
        final int titleId = R.string.button_ai_read_together;
        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));
        setDefaultTextButton(group, ResourceUtils2.getString(titleId), contentSwitcher);
    }

    @Override
    public void addChampionBook() {
        // The first argument is the category key and the second the button text, as
        // addCategoryItem expects.
        addCategoryItem("Champion_Book", ResourceUtils2.getString(R.string.button_champion_book));
    }

    @Override
    public void addDubbing() {
        // The dubbing view supplies the button's touch listener, and sppyArrow is stored for
        // refreshTabs but left at the layout's default visibility.
        SelectSubview dubbingHomework = new DubbingViewHolder(this, this);

        View item = scrollView.inflateButton(this, getCategoryLayoutId());

        ButtonGroup group = new CategoryItemView(item);
        sppyArrow = (ImageView) item.findViewById(R.id.category_manage_arrow);

        FontUtils.applyFont(group.button);

        group.button.setTag(sppyArrow);

        setDefaultTextButton(group, ResourceUtils2.getString(R.string.button_sppy), dubbingHomework);

        group.button.setOnTouchListener(dubbingHomework.getTouchListener());
    }

    /**
     * Builds the class selector in three levels: group list, then the group's share section, then
     * the folder view for a chosen share. Both back actions step one level up by switching content
     * visibility.
     */
    @Override
    public void showAllGroups() {
        GroupListView groupList = new GroupListView(this);
        GroupShareSection exactShareSection2 = new GroupShareSection(this, this, false, (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator"));
        GroupFolderView exactGroupSection = new GroupFolderView(this, this, false);
        exactShareSection2.setShareClickListener(new ShareClickListener() {
            @Override
            public boolean onShareClick(final SShare share, final ShareItem shareItem, FinishCallback callback) {


                exactGroupSection.setTitle(share.title);
                showInClientIfDetached(exactGroupSection);
                exactShareSection2.getContentView().setVisibility(View.GONE);
                exactGroupSection.setContentVisibility(View.VISIBLE);

                if (share.isFolder()) {
                    exactGroupSection.openFolder(share.mediaId);
                } else if (share.isCoursewareGroup()) {
                    exactGroupSection.openCoursewareGroup(share.mediaId);
                }
                return false;
            }
        });

        groupList.setGroupSelectListener(new GroupSelectListener() {
            @Override
            public void onSelectGroup(SGroupInfo groupInfo) {
                exactShareSection2.setGroupTitle(groupInfo.title);

                showInClientIfDetached(exactShareSection2);
                groupList.getContentView().setVisibility(View.GONE);
                exactShareSection2.setContentVisibility(View.VISIBLE);
                exactShareSection2.loadGroup(groupInfo.id);
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> groupList) {

            }
        });

        exactGroupSection.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                exactShareSection2.getContentView().setVisibility(View.VISIBLE);
                exactGroupSection.setContentVisibility(View.GONE);
            }
        });

        exactShareSection2.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                groupList.getContentView().setVisibility(View.VISIBLE);
                exactShareSection2.setContentVisibility(View.GONE);
            }
        });

        final int titleId = R.string.button_bjnr;

        ButtonGroup group = createButton(ResourceUtils2.getString(titleId));

        showView(group.button, exactGroupSection);
        showView(group.button, exactShareSection2);
        setDefaultTextButton(group, ResourceUtils2.getString(titleId), groupList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutRes(R.layout.activity_select_book);
        super.onCreate(savedInstanceState);
        // Adds 10dp of padding above and below the button column; turning off clipToPadding lets
        // rows scroll through that padding instead of being cut at it.
        scrollView.getScrollView().setPadding(0, AppContext.appFlags.metrics.getBase().dp(10), 0, AppContext.appFlags.metrics.getBase().dp(10));
        scrollView.getScrollView().setClipToPadding(false);
    }

    /**
     * Only assigned when courseware is available, so it stays null otherwise.
     */
    private ContentSwitcher kJianSection;

    /**
     * The created listener may implement both callback types, so each is checked on its own. With
     * no creator in the Intent both stay null and are passed as null. The tab is only built when
     * subject or general courseware exists.
     */
    @Override
    public void addAgcTab() {
        iActivityListenerCreator listenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        ShareSelectListener sistn = null;
        AgcSelectListener mediaCallback = null;


        if (listenerCreator != null) {
            Object result = listenerCreator.create(resultHelper);
            if (result instanceof AgcSelectListener) {
                mediaCallback = (AgcSelectListener) result;
            }

            if (result instanceof ShareSelectListener) {
                sistn = (ShareSelectListener) result;
            }
        }

        if (AppContext.courseware.hasSubjectCourseWare() || AppContext.courseware.hasGeneralCourseWare()) {
            kJianSection = new ContentSwitcher(getActivity2());
            CoursewareSource kJianSource = new CoursewareSource(getActivity2(), ResourceUtils2.getString(R.string.title_k_jian), false, false, sistn, mediaCallback, kJianSection);
            final int titleId = R.string.title_k_jian;
            kJianSection.addSection(kJianSource);

            ButtonGroup group = createButton(ResourceUtils2.getString(titleId));
            setDefaultTextButton(group, ResourceUtils2.getString(titleId), kJianSection);
        }
    }

    /**
     * Both fields are cleared first, so a call never keeps listeners from an earlier call. The
     * result may satisfy both checks and fill both fields. optionalListener is later handed to the
     * expand-material section, which is why this must run before addBookCategories for that
     * section to get a listener.
     */
    @Override
    public ListItem createAltFavItem() {
        mediaCallback = null;
        optionalListener = null;

        iActivityListenerCreator activityListenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        Object result = activityListenerCreator.create(getResultHelper());
        if (result instanceof MediaSelectListener) {
            mediaCallback = (MediaSelectListener) result;
        }
        if (result instanceof AgcSelectListener) {
            optionalListener = (AgcSelectListener) result;
        }

        return new ContentSection(getActivity2(), mediaCallback, optionalListener);
    }

    /**
     * Filled only by createAltFavItem and null until it runs.
     */
    private MediaSelectListener mediaCallback;
    private AgcSelectListener optionalListener;

    @Override
    public ListItem createRecordProductItem() {
        return new LessonSection(getActivity2(), SelectBookActivity_H.this, SelectBookActivity_H.this);
    }


    /**
     * Public entry to selectTab, used by onSelectTab.
     */
    public void switchTab(int position) {
        selectTab(position);
    }

    @Override
    public void showGroups(boolean groupMode) {
        // true builds the class list with its share and folder levels (initGroupSection); false
        // builds the class selector (showAllGroups).
        if (groupMode) {
            initGroupSection();
        } else {
            showAllGroups();
        }
    }

    /**
     * A continuous selection keeps the current tab; any other moves to tab index 1.
     */
    private void onSelectTab(boolean isContinuous) {
        if (!isContinuous) {
            switchTab(1);
        }
    }

    /**
     * Used as the paid-book list's refresh callback; closing simply reloads the switcher.
     */
    private static void closeSection(ContentSwitcher contentSwitcher) {
        contentSwitcher.reload();
    }

    /**
     * The raw name picks the paper source, while the button and list title use the display name
     * derived from it, for example a config name mapped by PaidBookTypeConstant to its paid-book
     * type name.
     */
    @Override
    public void addConfigItem(String name) {
        String paidBookType = PaidBookTypeConstant.getPaidBookTypeName(name);
        ContentSwitcher paidBookSection = new ContentSwitcher(SelectBookActivity_H.this);
        ListDataSource papers = PaperSources.paidBookPapers(this.activity, name);
        MediaListSection PaidBookPresenter = new MediaListSection(SelectBookActivity_H.this, paidBookType, papers, SelectBookActivity_H.this, SelectBookActivity_H.this, zjsySection,
                () -> closeSection(paidBookSection));
        paidBookSection.addSection(PaidBookPresenter);

        ButtonGroup group = createButton(paidBookType);
        setDefaultTextButton(group, paidBookType, paidBookSection);
    }

    @Override
    public void addHulala() {
        addCategoryItem("Hulala_Book", ResourceUtils2.getString(R.string.button_hulala_content));
    }

    /**
     * Tolerates a null arrow, so tabs that were never built are skipped; selected shows the light
     * icon, otherwise the dark one.
     */
    private void setArrowState(ImageView arrow, boolean isSelected) {
        if (arrow != null) {
            arrow.setImageDrawable(ResourceUtils2.getDrawable(isSelected ? R.drawable.ls_arrow_light_icon : R.drawable.ls_arrow_dark_icon));
        }
    }

    /**
     * Adds no handling of its own; every key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
