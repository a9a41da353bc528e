/*
 * Builds the tab column of a content picker and the page shown behind each tab. The add methods
 * each create a page, often as the root of a ContentSwitcher stack, and bind it to a tab through
 * addSubviewTextButton, so tabs appear in the order those methods run. Several pages share stacks
 * held in fields: coursewarePage, allContentPage, ugcPage and learningPage are read by other
 * methods, so the methods that create them must run first. The ydq, series-courses and action-item
 * tabs fill their stacks only when a share-service request answers, with either a category page or
 * an empty-content page. finish() pops the ugc, all-content and class-content stacks one level at
 * a time before the screen closes, and refreshTabs recolours the tab arrows as tabs are selected
 * or left.
 */
package com.quanevan.tyty.qpinst.ui.select.media;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.apppages.model.CustomConfigResponse;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eMyMediaQueryType;
import com.quanevan.service.social.model.AmuseLearnCategoriesResponse;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eUseType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eApplyType;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eSourceType;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.inst.ui.select.media.SelectBookCreateHomework;
import com.quanevan.tyty.inst.ui.select.media.SelectLessonsAddToPlayerlist;
import selectsection.ExpandMaterialSection;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.BookCategoryView;
import com.quanevan.tyty.inst.ui.books.CoursewareListPresenter;
import com.quanevan.tyty.inst.ui.books.EmptyContentView;
import com.quanevan.tyty.inst.ui.books.MaterialListController;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.tyty.inst.ui.group.list.GroupListView;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.media.SelectContentActivity_V;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;
import com.quanevan.tyty.inst.ui.select.media.subview.DubbingViewHolder;
import com.quanevan.tyty.inst.ui.select.media.subview.LiveContentSubview;

import hj.AgcSelectListener;
import selection.MediaSelectListener;
import selection.ShareSelectListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import upload.FinishCallback;
import views.SelectBookView;

import selectsection.BigCatSection;
import selectsection.DocumentFactory;
import contentview.CategoryListView;
import selectsection.ContentSection;
import selectsection.AmuseCategorySection;
import selectsection.CategoryShareView;
import contentview.SeriesCourseView;
import selectsection.CoursewareSource;
import selectsection.ExamPaperSection;
import selectsection.HomeQuestionSection;
import selectsection.GroupFolderView;
import selectsection.GroupSection;
import selectsection.GroupShareSection;
import contentview.LectureBooksView;
import selectsection.LessonSection;
import selectsection.ShareFolderView;
import selectsection.PaperSources;
import selectsection.ShareItem;
import contentview.TeacherShareView;
import selectsection.FavoritesSection;

import n1.ClickTracker;

import buttons.ButtonGroup;

import custommodule.CustomModuleSection;

import selectsection.MediaListSection;

import refresh.Refreshable;

import u4.ContentSwitcher;
import subview.ItemListView;
import subview.ListItem;

import xp.ResourceUtils2;

/**
 * Binds SelectBookView as the view type and SelectBookPresenter as the presenter of the base
 * picker activity. It also implements Refreshable, and its refresh() pops the all-content stack.
 */
public class SelectBookActivity_V
        extends SelectContentActivity_V<SelectBookView, SelectBookPresenter>
        implements Refreshable, SelectBookView {

    /**
     * Arrow icons that refreshTabs recolours: ydqArrowImage for the ydq tab, sppyArrowImage for
     * the sppy tab, and bookArrowImage for the tbxjc, hulala and champion tabs. setArrowHighlight
     * skips any of them while it is null.
     */
    private ImageView ydqArrowImage;
    private ImageView sppyArrowImage;
    private ImageView bookArrowImage;
    /**
     * Stack of the series-courses tab. addSmartClassBook creates it empty, and
     * onCourseCategoriesLoaded pushes its first page once the category request returns.
     */
    private ContentSwitcher seriesCoursesPage;
    /**
     * Stack of the class-content tab. selectTeachGroup, selectGroup, showAllGroups and addGroupTab
     * each replace it with a new stack, so the last of them to run owns the field. The share
     * handlers and finish() act on that stack.
     */
    private ContentSwitcher learningPage;
    /**
     * Book list made by createAltFavItem. The select-all toggle reloads it; before
     * createAltFavItem runs it stays null and the toggle only changes its own label.
     */
    private ContentSection bookListPage;

    /**
     * Stack of the ydq tab, created by addBookArea. onBookCategoriesLoaded and the no-argument
     * showEmptyPage push into it, so they need addBookArea to have run.
     */
    private ContentSwitcher ydqPage;
    /**
     * Stack of the Chinese tab, holding the DocumentFactory root that addChineseTab pushes.
     */
    private ContentSwitcher chinesePage;
    /**
     * Stack of the self-made tab. setDefaultSelectType fills it and addSelfMadeItem attaches it to
     * a tab. While it holds more than one page, finish() pops it before any other stack.
     */
    private ContentSwitcher ugcPage;
    /**
     * Stack of the all-content tab from addSchoolMaterial; addSectionTitle tabs are bound to this
     * same stack. refresh() and finish() pop it.
     */
    private ContentSwitcher allContentPage;
    /**
     * Stack of the courseware-creation tab. It exists only when addAgcTab finds courseware enabled
     * in the subject config.
     */
    private ContentSwitcher coursewareCreationPage;

    /**
     * Stack of the school courseware store tab, rooted in the CoursewareListPresenter page.
     */
    private ContentSwitcher schoolStorePage;
    /**
     * Stack of the recent-history tab from addRecentHistory. It is also handed to the math,
     * AI-read, HaiMa, config, big-cat, knight and expand-material pages, and dismissMainPage pops
     * it.
     */
    private ContentSwitcher coursewarePage;
    /**
     * Stack of the English tab, rooted in a titled DocumentFactory page.
     */
    private ContentSwitcher englishPage;

    @Override
    protected SelectBookPresenter createPresenter() {
        return new SelectBookPresenter();
    }

    /**
     * Empty: a search-visibility request has no effect on this screen.
     */
    public void setSearchVisible(boolean sv) {
    }

    @Override
    public void addFavItem(String title, ListItem page) {
        // The favourite page is bound directly to its tab, with no ContentSwitcher of its own.
        addSubviewTextButton(buildTabTitle(title), title, page);
    }

    @Override
    public void addSectionTitle(String title) {
        // Reuses the all-content switcher, so addSchoolMaterial must run first or this tab gets a
        // null page.
        addSubviewTextButton(buildTabTitle(title), title, allContentPage);
    }

    @Override
    public void refreshTabs() {
        // A single listener serves the whole tab column. It matches tabs by button text against
        // localised strings, so editing one of those string resources changes which arrow lights.
        getSubviewManager().setItemActionListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View child, ListItem item) {
                // Only Button children carry a title to compare; any other child view leaves every
                // arrow unchanged.
                if (child instanceof Button) {
                    String title = ((Button) child).getText().toString();
                    // The tbxjc, hulala and champion tabs all share bookArrowImage. Any other tab
                    // falls back to the arrow its book category page owns.
                    if (ResourceUtils2.getString(R.string.button_tbxjc).equals(title)
                            || ResourceUtils2.getString(R.string.button_hulala_content).equals(title)
                            || ResourceUtils2.getString(R.string.button_champion_book).equals(title)) {
                        setArrowHighlight(bookArrowImage, true);
                    } else if (ResourceUtils2.getString(R.string.button_ydq).equals(title)) {
                        setArrowHighlight(ydqArrowImage, true);
                    } else if (ResourceUtils2.getString(R.string.button_sppy).equals(title)) {
                        setArrowHighlight(sppyArrowImage, true);
                    } else if (item instanceof BookCategoryView) {
                        setArrowHighlight(((BookCategoryView) item).getArrowView(), true);
                    }
                }
            }

            @Override
            public void onHide(View unselected, ListItem item) {
                // Mirror of onItemClick: the tab being left has the same arrow set back to the
                // dark icon, using the same title tests in the same order.
                if (unselected instanceof Button) {
                    String title = ((Button) unselected).getText().toString();
                    if (ResourceUtils2.getString(R.string.button_tbxjc).equals(title)
                            || ResourceUtils2.getString(R.string.button_hulala_content).equals(title)
                            || ResourceUtils2.getString(R.string.button_champion_book).equals(title)) {
                        setArrowHighlight(bookArrowImage, false);
                    } else if (ResourceUtils2.getString(R.string.button_ydq).equals(title)) {
                        setArrowHighlight(ydqArrowImage, false);
                    } else if (ResourceUtils2.getString(R.string.button_sppy).equals(title)) {
                        setArrowHighlight(sppyArrowImage, false);
                    } else if (item instanceof BookCategoryView) {
                        setArrowHighlight(((BookCategoryView) item).getArrowView(), false);
                    }
                }
            }
        });
    }

    @Override
    public void selectTab(int index) {
        setCurrentIndex(index);
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // No key is handled here; every key goes to the base activity unchanged.
        return super.onKeyDown(keyCode, event);
    }

    //子页面未退回首层时先逐层返回，否则关闭界面
    @Override
    public void finish() {
        // The stacks are checked in a fixed order: ugc, then all-content, then class-content. Only
        // the first stack deeper than one page pops on each call. Example: with ugcPage at 2 pages
        // and allContentPage at 3, one call hides the list and pops ugcPage to its root, and the
        // next call pops allContentPage.
        if (ugcPage != null && ugcPage.size() > 1) {
            // A size of 2 means this pop returns to the root page, so the list is hidden first.
            // Deeper pops leave the list shown.
            if (ugcPage.size() == 2)
                setListVisible(false);
            ugcPage.pop();
        } else if (allContentPage != null && allContentPage.size() > 1) {
            // Unlike the other two stacks, popping the all-content stack never changes list
            // visibility.
            allContentPage.pop();
        } else if (learningPage != null && learningPage.size() > 1) {
            if (learningPage.size() == 2)
                setListVisible(false);
            learningPage.pop();
        } else {
            // Every stack is at its root or absent, so the screen really closes.
            super.finish();
        }
    }

    private void setArrowHighlight(ImageView imageView, boolean highlight) {
        // Shows the white arrow when highlighted and the black one otherwise; a null view is
        // ignored.
        if (imageView != null) {
            Drawable drawable = ResourceUtils2.getDrawable(highlight ? R.drawable.ls_sort_right_white_arrows : R.drawable.ls_sort_right_black_arrows);
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void initContent() {
        // Hands the launching intent to the presenter. The add methods below consult
        // presenter.parameter and presenter.onlySearchBook.
        presenter.initWithIntent(getIntent());
        // Removes the client area's padding so the tab pages fill it.
        clientLayout.setPadding(0, 0, 0, 0);

        // Adds the select-all toggle to the title bar. It starts with the all-selected label, and
        // onSelectAllClicked flips that label and its selected state.
        final TextView selectAll = addDefaultTitleButton(ResourceUtils2.getString(R.string.button_all_selected), 12);
        selectAll.setOnClickListener((View v) -> onSelectAllClicked(selectAll, v));

        // Select-all is shown only while the book list (ContentSection) is the bound page and is hidden for every
        // other tab.
        getSubviewManager().setOnTabChangeListener((String title, ListItem item) -> updateSelectAllVisibility(selectAll, title, item));
    }

    private ButtonGroup buildTabTitle(String title) {
        // Every tab gets a blank button of the tab column; the text lives in the button label.
        return scrollView.createBlankButton(this);
    }

    /**
     * Static helper: for the exam show type it hides the given view and returns true, so a caller
     * can tell the view was removed. Any other type leaves the view untouched and returns false.
     */
    public static boolean hideViewForExam(eShowSelectType showType, final View view) {
        if (showType == eShowSelectType.eExam) {
            view.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void onSelectAllClicked(TextView selectAll, View v) {
        // Records the click before the state changes.
        ClickTracker.onClick(v);
        // Flips the selected state. The label then reads the cancel string while the toggle is
        // selected and the all-selected string otherwise.
        selectAll.setSelected(!selectAll.isSelected());
        ResourceUtils2.setText(selectAll, selectAll.isSelected() ? R.string.button_q_xiao : R.string.button_all_selected);
        // bookListPage exists only after createAltFavItem has run.
        if (bookListPage != null) {
            // The list reloads after every toggle, in either direction.
            bookListPage.loadData();
        }
    }

    private static void updateSelectAllVisibility(TextView selectAll, String title, ListItem p) {
        // Any ContentSection page counts, not only bookListPage; the tab title passed in plays no
        // part in the decision.
        if (p instanceof ContentSection) {
            selectAll.setVisibility(View.VISIBLE);
        } else {
            selectAll.setVisibility(View.GONE);
        }
    }

    //英语资源
    @Override
    public void addEnglishTab() {
        // The button is created and attached before the DocumentFactory root is pushed. The root
        // page is then given the same English title as the tab.
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(R.string.title_english));
        englishPage = new ContentSwitcher(this);
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(R.string.title_english), englishPage);
        // The string key and presenter.onlySearchBook go to DocumentFactory unchanged.
        DocumentFactory englishPageNew = new DocumentFactory(getActivity2(), this, "Child_English", presenter.onlySearchBook);
        englishPageNew.setTitle(ResourceUtils2.getString(R.string.title_english));
        englishPage.push(englishPageNew);
    }

    //语文资源
    @Override
    public void addChineseTab() {
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(R.string.title_chinese));
        chinesePage = new ContentSwitcher(this);
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(R.string.title_chinese), chinesePage);
        // Same flow as the English tab, except that the root page gets no title of its own.
        DocumentFactory page = new DocumentFactory(getActivity2(), this, "Child_Chinese", presenter.onlySearchBook);
        chinesePage.push(page);
    }

    //数学资源
    @Override
    public void addMathTab() {
        // Local stack, not kept in a field, so finish() never pops it; only the page's own refresh
        // callback does.
        ContentSwitcher pageSwicher = new ContentSwitcher(this);
        int title_mathematical = R.string.title_mathematical;
        ListDataSource<Paper> listDataSource = PaperSources.mathPapers(activity);
        // coursewarePage is read when this page is built. If addRecentHistory has not run yet, the
        // page keeps null even after that tab is added later. The same holds for every other page
        // built with coursewarePage.
        MediaListSection page = new MediaListSection(this, ResourceUtils2.getString(title_mathematical), listDataSource, this, this, coursewarePage, new Refreshable() {
            @Override
            public void refresh() {
                // The Refreshable handed to the page pops this tab's local stack, not
                // coursewarePage.
                pageSwicher.pop();
            }
        });
        pageSwicher.push(page);
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(title_mathematical));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(title_mathematical), pageSwicher);
    }


    @Override
    public void addAiReadTogether() {
        ContentSwitcher pageSwicher = new ContentSwitcher(this);
        int buttonLabel = R.string.button_ai_read_together;
        // A raw ListDataSource, unlike the typed Paper source in addMathTab; the page takes it the
        // same way.
        ListDataSource listDataSource = PaperSources.aiReadPapers(activity);
        Refreshable refreshable = new Refreshable() {
            @Override
            public void refresh() {
                pageSwicher.pop();
            }
        };
        // Same shape as addMathTab: a local stack with a MediaListSection root whose refresh pops
        // that stack.
        MediaListSection page = new MediaListSection(this, ResourceUtils2.getString(buttonLabel), listDataSource, this, this, coursewarePage, refreshable);
        pageSwicher.push(page);
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(buttonLabel));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(buttonLabel), pageSwicher);
    }

    @Override
    public void addHaiMaKnight() {
        // Bound straight to the tab without a ContentSwitcher. coursewarePage is passed as it is
        // at this moment.
        HomeQuestionSection page = new HomeQuestionSection(this, this, this, coursewarePage);
        int tab_hmqsxl = R.string.button_hmqsxl;
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(tab_hmqsxl));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(tab_hmqsxl), page);
    }

    @Override
    public void addConfigItem(String bookType) {
        // The tab label is the display name looked up for the paid book type, and the same type
        // picks the paper source. Each call therefore yields one tab for one type.
        String buttonLabel = PaidBookTypeConstant.getPaidBookTypeName(bookType);
        ContentSwitcher pageSwicher = new ContentSwitcher(this);
        ListDataSource listDataSource = PaperSources.paidBookPapers(activity, bookType);
        // The close lambda goes through dismissPage, popping this tab's local stack.
        MediaListSection page = new MediaListSection(this, buttonLabel, listDataSource, this, this, coursewarePage, () -> dismissPage(pageSwicher));
        pageSwicher.push(page);
        ButtonGroup buttonGroup = buildTabTitle(buttonLabel);
        addSubviewTextButton(buttonGroup, buttonLabel, pageSwicher);
    }

    private static void dismissPage(ContentSwitcher pageSwitcher) {
        pageSwitcher.pop();
    }

    /**
     * Handles share clicks from GroupSection pages. It pushes a folder page onto learningPage,
     * shows the list, sets the share item and opens the share. A share that is neither a folder
     * nor a courseware group leaves the pushed page without content. It always returns false, and
     * it needs learningPage to have been created by selectTeachGroup or addGroupTab.
     */
    private boolean handleMemberShare(final SShare share, final ShareItem shareTarget, final FinishCallback finishCallback) {
        ShareFolderView memberSharePage = new ShareFolderView(this, this);
        learningPage.push(memberSharePage);
        setListVisible(true);

        // Unlike handleFolderShare, this page also receives the share item, before the folder or
        // group is opened.
        memberSharePage.setShareItem(shareTarget);
        if (share.isFolder()) {
            memberSharePage.openFolder(share.mediaId);
        } else if (share.isCoursewareGroup()) {
            memberSharePage.openCoursewareGroup(share.mediaId);
        }
        return false;
    }

    @Override
    public void addModuleItem(CustomConfigResponse.ModulesBean module) {
        // The module id, name and the paid book type mapped from its action type all come from the
        // config module. The tab label is the module name.
        CustomModuleSection page = new CustomModuleSection(activity, this, true, module.moduleId, module.moduleName, PaidBookTypeConstant.getPaidBookType(module.moduleActionType));
        addSubviewTextButton(buildTabTitle(module.moduleName), module.moduleName, page);
    }

    @Override
    public void selectTeachGroup(String loadUserDef) {
        // A new stack replaces whatever learningPage held, so later member-share clicks push onto
        // this one.
        learningPage = new ContentSwitcher(this);
        GroupSection groupPage = new GroupSection(this, this, true, isMultiSelect());
        // The class name is set before the page is pushed and shown.
        groupPage.groupName = loadUserDef;
        // Whether exam papers are offered comes from the presenter's parameters.
        groupPage.setHasExaminationPaper(presenter.parameter.hasExaminationPaper);
        // Share clicks on this group page open through handleMemberShare on the same stack.
        groupPage.setShareClickListener(this::handleMemberShare);

        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(R.string.button_bjnr));
        // As in addEnglishTab, the tab is attached before the root page is pushed.
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(R.string.button_bjnr), learningPage);
        learningPage.push(groupPage);
    }

    @Override
    public void addLiveContent() {
        // Live-content page bound directly to its tab.
        LiveContentSubview page = new LiveContentSubview(this, this);
        int title_living_zbkj = R.string.title_living_zbkj;
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(title_living_zbkj));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(title_living_zbkj), page);
    }

    @Override
    public void addLectureBook() {
        // The lecture id from the presenter's parameters is passed to the lecture-books page.
        LectureBooksView lecturebookPage = new LectureBooksView(this, presenter.parameter.lectureId, this);
        int title_show_lecturebooks_skjc = R.string.title_show_lecturebooks_skjc;
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(title_show_lecturebooks_skjc));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(title_show_lecturebooks_skjc), lecturebookPage);
    }


    @Override
    public void setDefaultSelectType(int groupId) {
        ugcPage = new ContentSwitcher(this);
        // No button is added here; addSelfMadeItem attaches this stack under a title. The close
        // action goes through onUgcPageClosed so list visibility matches finish().
        MediaListSection page = new MediaListSection(this, eMyMediaQueryType.ugc, true, groupId, this, this, ugcPage, presenter.onlySearchBook, () -> onUgcPageClosed());
        ugcPage.push(page);
    }

    /**
     * Same rule as finish() for the ugc stack: a pop from 2 pages back to the root hides the list
     * first.
     */
    private void onUgcPageClosed() {
        if (ugcPage.size() == 2)
            setListVisible(false);
        ugcPage.pop();
    }

    @Override
    public void addSelfMadeItem(String buttonTitle) {
        // Needs setDefaultSelectType to have run first, or the button is bound to a null page.
        addSubviewTextButton(buildTabTitle(buttonTitle), buttonTitle, ugcPage);
    }

    @Override
    public void addSchoolMaterial() {
        allContentPage = new ContentSwitcher(getActivity2());
        int tab_qbnr = R.string.button_qbnr;
        // The controller receives the string "0", the qbnr title, the search flag and the
        // all-content stack whose root it becomes.
        MaterialListController page = new MaterialListController(getActivity2(), "0", ResourceUtils2.getString(R.string.title_qbnr), true, presenter.onlySearchBook, this, allContentPage, this);
        allContentPage.push(page);
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(tab_qbnr));
        // Tabs added by addSectionTitle reuse this same stack.
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(tab_qbnr), allContentPage);
    }


    @Override
    public void addRecentHistory() {
        // Created before its page so that pages built later with coursewarePage get a real stack.
        coursewarePage = new ContentSwitcher(this);
        // Defaults to workcell use, and switches to course use when the listener built from the
        // intent is a SelectContent.
        eUseType useType = eUseType.workcell;
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        // create builds a listener from resultHelper only so its type can be tested; the result is
        // not kept.
        if (creator.create(resultHelper) instanceof SelectContent) {
            useType = eUseType.course;
        }
        // Closing the root calls dismissMainPage, which pops coursewarePage.
        MediaListSection page = new MediaListSection(this, useType, this, this, coursewarePage, () -> SelectBookActivity_V.this.dismissMainPage());
        coursewarePage.push(page);
        int tab_zjsy = R.string.button_zjsy;
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(tab_zjsy));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(tab_zjsy), coursewarePage);
    }

    @Override
    public void addAgcTab() {
        AgcSelectListener selectListener = null;
        ShareSelectListener shareSelectListener = null;
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        // Both listeners stay null when the intent carries no creator, and the page is then built
        // with null listeners.
        if (creator != null) {
            Object observable = creator.create(resultHelper);
            if (observable instanceof ShareSelectListener) {
                shareSelectListener = (ShareSelectListener) observable;
            }
            // The two checks are independent, so an object implementing both interfaces fills both
            // listeners.
            if (observable instanceof AgcSelectListener) {
                selectListener = (AgcSelectListener) observable;
            }
        }
        // The tab exists only when the subject config offers subject or general courseware;
        // otherwise coursewareCreationPage stays null.
        if (AppConfig.subjectConfig.hasSubjectCourseWare() || AppConfig.subjectConfig.hasGeneralCourseWare()) {
            coursewareCreationPage = new ContentSwitcher(getActivity2());
            // The page gets both listeners and its own stack, so it sits at that stack's root.
            CoursewareSource page = new CoursewareSource(getActivity2(), ResourceUtils2.getString(R.string.description_creation_courseware), false, false, shareSelectListener, selectListener, coursewareCreationPage);
            coursewareCreationPage.push(page);
            int title_creation_courseware = R.string.description_creation_courseware;
            ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(title_creation_courseware));
            addSubviewTextButton(buttonGroup, ResourceUtils2.getString(title_creation_courseware), coursewareCreationPage);
        }
    }

    @Override
    public void addHaiMaBook() {
        ContentSwitcher pageSwicher = new ContentSwitcher(this);
        // Same pattern as addMathTab, using the homework paper source and the hmkt title.
        ListDataSource<Paper> listDataSource = PaperSources.homeworkPapers(activity);
        int title_hmkt = R.string.button_hmkt;
        MediaListSection page = new MediaListSection(this, ResourceUtils2.getString(title_hmkt), listDataSource, this, this, coursewarePage, new Refreshable() {
            @Override
            public void refresh() {
                pageSwicher.pop();
            }
        });
        pageSwicher.push(page);
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(title_hmkt));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(title_hmkt), pageSwicher);
    }

    //课件页返回上一层
    private void dismissMainPage() {
        // Pops one level off the recent-history stack; it is the close action of that stack's root
        // page.
        coursewarePage.pop();
    }

    private void loadMainItemPage(eMainItemActionType actionType) {
        // The progress shown here is dismissed first in onMainItemsLoaded, whether the request
        // succeeds or fails.
        showProgressOnUi();
        // The tab for this action type is added inside the callback, not here, so it lands after
        // any tabs added before the callback runs.
        ServiceApi.shareService.fetchPaidBookCategories(actionType, (response, error) -> onMainItemsLoaded(actionType, response, error));
    }

    private void onMainItemsLoaded(eMainItemActionType actionType, AmuseLearnCategoriesResponse response, Exception error) {
        this.dismissLoading();
        // ResponseChecker2.check receives the category-fetch failure message. A null activity also
        // sends control to the empty-page branch.
        if (ResponseChecker2.check(getActivity2(), response, error, ResourceUtils2.getString(R.string.message_tst_hqfl)) && activity != null) {
            // Only the list's emptiness matters; the categories themselves are not handed to the
            // page.
            List<LSCategory> categoriesBeans = response.categories;
            if (categoriesBeans != null && categoriesBeans.size() != 0) {

                iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
                // The page is built before the switch from the action type and the intent's
                // listener creator, so an action type with no case below builds a page that is
                // never attached.
                AmuseCategorySection categoryListPage = new AmuseCategorySection(getActivity2(), actionType, "", "", true, null, this, creator);
                // Three action types get a tab here, each with its own title string; the page is
                // the same kind in every case.
                switch (actionType) {
                    case amuseLearn:
                        int tab_amuseLearn = R.string.title_amuse_learn;
                        ButtonGroup buttonGroup1 = buildTabTitle(ResourceUtils2.getString(tab_amuseLearn));
                        addSubviewTextButton(buttonGroup1, ResourceUtils2.getString(tab_amuseLearn), categoryListPage);
                        break;
                    case loveWithWord:
                        int tab_loveWithWord = R.string.btn_love_with_word;
                        ButtonGroup buttonGroup2 = buildTabTitle(ResourceUtils2.getString(tab_loveWithWord));
                        addSubviewTextButton(buttonGroup2, ResourceUtils2.getString(tab_loveWithWord), categoryListPage);
                        break;
                    case attainment:
                        int tab_attainment = R.string.title_attainment_book;
                        ButtonGroup buttonGroup3 = buildTabTitle(ResourceUtils2.getString(tab_attainment));
                        addSubviewTextButton(buttonGroup3, ResourceUtils2.getString(tab_attainment), categoryListPage);
                        break;
                }

                // After the categories arrive, the first tab is made current.
                setCurrentIndex(0);
            } else {
                // The empty page goes to a tab of this action type, not to ydqPage.
                showActionEmptyPage(actionType);
            }
        } else {
            showActionEmptyPage(actionType);
        }
    }

    private void showActionEmptyPage(eMainItemActionType actionType) {
        ContentSwitcher page = new ContentSwitcher(this);
        // The tab title for the action type comes from ActionTypeChecks.
        String title = ActionTypeChecks.getTitle(actionType);
        addSubviewTextButton(buildTabTitle(title), title, page);
        // The tab still appears, holding only the empty-content page.
        showEmptyPage(page);
    }

    private void loadCourseCategories() {
        showProgressOnUi();
        // The response is handled in onCourseCategoriesLoaded.
        ServiceApi.shareService.fetchCategoryPage(0, 0, false, (response, error) -> onCourseCategoriesLoaded(response, error));
    }

    private void onCourseCategoriesLoaded(CategoriesResponse response, Exception error) {
        this.dismissLoading();
        if (ResponseChecker2.check(getActivity2(), response, error, ResourceUtils2.getString(R.string.message_tst_hqfl)) && activity != null) {
            // The list is only checked for emptiness; SeriesCourseView receives the intent's
            // listener creator instead.
            List<LSCategory> categoriesBeans = response.categories;
            if (categoriesBeans != null && categoriesBeans.size() != 0) {
                iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
                SeriesCourseView categoryPage = new SeriesCourseView(getActivity2(), "", "", true, null, this, creator);
                // Pushes into seriesCoursesPage, which addSmartClassBook creates before starting
                // this load.
                seriesCoursesPage.push(categoryPage);
            } else {
                // An empty result and a failed request end the same way: the series stack gets the
                // empty-content page.
                showEmptyPage(seriesCoursesPage);
            }
        } else {
            showEmptyPage(seriesCoursesPage);
        }
    }

    private void loadBookCategories() {
        showProgressOnUi();
        // Same request as loadCourseCategories; only the callback differs.
        ServiceApi.shareService.fetchCategoryPage(0, 0, false, (response, error) -> onBookCategoriesLoaded(response, error));
    }

    private void onBookCategoriesLoaded(CategoriesResponse response, Exception error) {
        this.dismissLoading();
        if (ResponseChecker2.check(getActivity2(), response, error, ResourceUtils2.getString(R.string.message_tst_hqfl)) && activity != null) {
            List<LSCategory> categoriesBeans = response.categories;
            if (categoriesBeans != null && categoriesBeans.size() != 0) {
                // CategoryListView gets the activity and onlySearchBook, not the fetched
                // categories.
                CategoryListView classHeaderRuntime = new CategoryListView(getActivity2(), this, presenter.onlySearchBook);
                // Pushes into ydqPage, which addBookArea creates before starting this load.
                ydqPage.push(classHeaderRuntime);
            } else {
                // Both the empty and the failed paths fill ydqPage with the empty page.
                showEmptyPage();
            }
        } else {
            showEmptyPage();
        }
    }

    private void showEmptyPage() {
        showEmptyPage(ydqPage);
    }

    private void showEmptyPage(ContentSwitcher target) {
        // The header and message are fixed strings, whichever stack receives the page.
        EmptyContentView page = new EmptyContentView(getActivity2(), ResourceUtils2.getString(R.string.button_ydq), ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share));
        // Pushed on top of whatever the stack holds; on a freshly created stack it becomes the
        // root.
        target.push(page);
    }

    @Override
    public void addBookArea() {
        // The tab is attached with an empty stack right away, and the categories request fills it
        // later.
        ydqPage = new ContentSwitcher(this);
        int tab_ydq = R.string.button_ydq;
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(tab_ydq));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(tab_ydq), ydqPage);

        loadBookCategories();
    }

    @Override
    public void addSmartClassBook() {
        eMainItemActionType actionType = eMainItemActionType.seriesCourses;
        ButtonGroup buttonGroup = buildTabTitle(ActionTypeChecks.getTitle(actionType));
        // Created before loadCourseCategories starts, because its callback pushes into this stack.
        seriesCoursesPage = new ContentSwitcher(this);
        addSubviewTextButton(buttonGroup, ActionTypeChecks.getTitle(actionType), seriesCoursesPage);

        loadCourseCategories();
    }

    @Override
    public void addHulala() {
        // A CategoryShareView with a string key. The champion and public tabs use the same view
        // with another key or with null.
        CategoryShareView page = new CategoryShareView(getActivity2(), "", "", true, presenter.onlySearchBook, "Hulala_Book", this);
        // Its title is one of the three that refreshTabs ties to bookArrowImage.
        int tab_tips_2 = R.string.button_hulala_content;
        ButtonGroup buttonGroup1 = buildTabTitle(ResourceUtils2.getString(tab_tips_2));
        addSubviewTextButton(buttonGroup1, ResourceUtils2.getString(tab_tips_2), page);
    }

    @Override
    public void addChampionBook() {
        // Same view as addHulala with a different key; its title also maps to bookArrowImage.
        CategoryShareView page = new CategoryShareView(getActivity2(), "", "", true, presenter.onlySearchBook, "Champion_Book", this);
        int tab_champion_book = R.string.button_champion_book;
        ButtonGroup buttonGroup2 = buildTabTitle(ResourceUtils2.getString(tab_champion_book));
        addSubviewTextButton(buttonGroup2, ResourceUtils2.getString(tab_champion_book), page);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void addExaminationPaper() {
        // Exam-paper page bound straight to its tab.
        ExamPaperSection page = new ExamPaperSection(this, this);
        int exampaper_library = R.string.description_exampaper_library;
        ButtonGroup buttonGroup2 = buildTabTitle(ResourceUtils2.getString(exampaper_library));
        addSubviewTextButton(buttonGroup2, ResourceUtils2.getString(exampaper_library), page);
    }

    @Override
    public void addPublicMaterial() {
        // Passes null as the key where addHulala and addChampionBook pass a name.
        CategoryShareView page = new CategoryShareView(getActivity2(), "", "", true, presenter.onlySearchBook, null, this);
        int tab_tbxjc = R.string.button_tbxjc;
        ButtonGroup buttonGroup2 = buildTabTitle(ResourceUtils2.getString(tab_tbxjc));
        addSubviewTextButton(buttonGroup2, ResourceUtils2.getString(tab_tbxjc), page);
    }

    @Override
    public void addBigCat() {
        // Like the knight tab, it takes coursewarePage as it is at this moment.
        BigCatSection page = new BigCatSection(this, this, this, coursewarePage);
        int title_big_cat = R.string.title_big_cat;
        ButtonGroup buttonGroup2 = buildTabTitle(ResourceUtils2.getString(title_big_cat));
        addSubviewTextButton(buttonGroup2, ResourceUtils2.getString(title_big_cat), page);
    }

    //教师分享
    @Override
    public void addShareItem() {
        // Teacher-share page bound directly to its tab.
        TeacherShareView page = new TeacherShareView(getActivity2(), this);
        int title_teacher_share = R.string.title_teacher_share;
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(title_teacher_share));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(title_teacher_share), page);
    }

    //学校课件
    @Override
    public void addSchoolCourseWare() {
        schoolStorePage = new ContentSwitcher(getActivity2());
        // The courseware list is the root of its own stack and also receives that stack.
        CoursewareListPresenter page = new CoursewareListPresenter(getActivity2(), this, schoolStorePage);
        schoolStorePage.push(page);
        int title_school_courseware = R.string.title_school_courseware_store;
        ButtonGroup buttonGroup2 = buildTabTitle(ResourceUtils2.getString(title_school_courseware));
        addSubviewTextButton(buttonGroup2, ResourceUtils2.getString(title_school_courseware), schoolStorePage);
    }

    @Override
    public void refresh() {
        // Pops one level of the all-content stack, and does nothing before addSchoolMaterial has
        // created it.
        if (allContentPage != null) {
            allContentPage.pop();
        }
    }

    @Override
    public void selectGroup(String seachKey) {
        // Replaces learningPage as selectTeachGroup does, but with a share list whose clicks go to
        // handleFolderShare.
        learningPage = new ContentSwitcher(this);

        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        GroupShareSection shareListPage = new GroupShareSection(this, this, true, creator);
        // The search key is set as the group name of the share list.
        shareListPage.setGroupName(seachKey);
        shareListPage.setShareClickListener(this::handleFolderShare);

        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(R.string.button_bjnr));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(R.string.button_bjnr), learningPage);
        learningPage.push(shareListPage);
    }

    /**
     * Like handleMemberShare, but it uses a GroupFolderView built with false and sets no share
     * item. It also shows the list and always returns false.
     */
    private boolean handleFolderShare(SShare share, final ShareItem shareTarget, final FinishCallback finishCallback) {
        GroupFolderView folderSharePage = new GroupFolderView(this, this, false);
        learningPage.push(folderSharePage);
        setListVisible(true);

        if (share.isFolder()) {
            folderSharePage.openFolder(share.mediaId);
        } else if (share.isCoursewareGroup()) {
            folderSharePage.openCoursewareGroup(share.mediaId);
        }
        return false;
    }

    @Override
    public void showGroups(boolean loadLocalGroup) {
        // true builds the tab from GroupSection pages, and false from GroupShareSection pages.
        if (loadLocalGroup) {
            addGroupTab();
        } else {
            showAllGroups();
        }
    }

    @Override
    public void showAllGroups() {
        // Group-list root; picking a group pushes that group's share list above it.
        learningPage = new ContentSwitcher(this);
        GroupListView groupListPage = new GroupListView(this);
        groupListPage.setGroupSelectListener(new GroupSelectListener() {

            //打开共享内容，不改变列表显示状态
            private boolean openFolderShare(SShare share, ShareItem shareTarget, FinishCallback finishCallback) {
                GroupFolderView folderSharePage = new GroupFolderView(SelectBookActivity_V.this, SelectBookActivity_V.this, false);
                // The folder page goes onto the same learningPage that holds the group list, and
                // the method always returns false.
                learningPage.push(folderSharePage);
                if (share.isFolder()) {
                    folderSharePage.openFolder(share.mediaId);
                } else if (share.isCoursewareGroup()) {
                    folderSharePage.openCoursewareGroup(share.mediaId);
                }
                return false;
            }

            @Override
            public void onSelectGroup(SGroupInfo g) {
                // The listener creator is read again from the intent on each pick.
                iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
                GroupShareSection shareListPage = new GroupShareSection(SelectBookActivity_V.this, SelectBookActivity_V.this, false, creator);
                shareListPage.setShareClickListener((share, shareTarget, finishCallback) -> openFolderShare(share, shareTarget, finishCallback));
                // Push, show the list, then load the group by id, so the page is already on the
                // stack when its load starts.
                learningPage.push(shareListPage);
                setListVisible(true);
                shareListPage.loadGroup(g.id);
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> selectedGroups) {

            }
        });

        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(R.string.button_bjnr));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(R.string.button_bjnr), learningPage);
        learningPage.push(groupListPage);
    }

    private void addGroupTab() {
        // Same flow as showAllGroups, but a pick opens a GroupSection whose share clicks go to
        // handleMemberShare.
        learningPage = new ContentSwitcher(this);
        GroupListView groupListPage = new GroupListView(this);
        groupListPage.setGroupSelectListener(new GroupSelectListener() {

            @Override
            public void onSelectGroup(SGroupInfo g) {
                GroupSection groupSharePage = new GroupSection(SelectBookActivity_V.this, SelectBookActivity_V.this, false, isMultiSelect());
                // Exam-paper availability comes from the presenter's parameters, as in
                // selectTeachGroup.
                groupSharePage.setHasExaminationPaper(presenter.parameter.hasExaminationPaper);
                groupSharePage.setShareClickListener((share, shareTarget, finishCallback) -> handleMemberShare(share, shareTarget, finishCallback));
                learningPage.push(groupSharePage);
                setListVisible(true);
                groupSharePage.loadGroup(g.id);
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> selectedGroups) {

            }
        });

        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(R.string.button_bjnr));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(R.string.button_bjnr), learningPage);
        learningPage.push(groupListPage);
    }

    @Override
    public void addDubbing() {
        // Its title is the sppy string that refreshTabs ties to sppyArrowImage.
        DubbingViewHolder page = new DubbingViewHolder(this, this);
        int tab_sppy = R.string.button_sppy;
        ButtonGroup buttonGroup = buildTabTitle(ResourceUtils2.getString(tab_sppy));
        addSubviewTextButton(buttonGroup, ResourceUtils2.getString(tab_sppy), page);
    }

    @Override
    public void addActionItem(eMainItemActionType actionType) {
        // The tab appears only after loadMainItemPage's request returns.
        loadMainItemPage(actionType);
    }

    @Override
    public ListItem createFavItem() {
        // Favourites page built from the favorites query type, with true and 0 passed to it.
        return new FavoritesSection(this, eMyMediaQueryType.favorites, true, 0, this, this);
    }

    @Override
    public ListItem createRecordProductItem() {
        return new LessonSection(getActivity2(), this, this);
    }

    @Override
    public ListItem createAltFavItem() {
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        // The listener is built once from the result helper and tested against both interfaces
        // independently.
        Object observable = creator.create(getResultHelper());
        MediaSelectListener folderSelectListener = null;
        AgcSelectListener selectListener = null;
        if (observable instanceof MediaSelectListener) {
            folderSelectListener = (MediaSelectListener) observable;
        }
        if (observable instanceof AgcSelectListener) {
            selectListener = (AgcSelectListener) observable;
        }
        // Kept in bookListPage so the select-all toggle can reload it.
        bookListPage = new ContentSection(getActivity2(), folderSelectListener, selectListener);
        return bookListPage;
    }

    /**
     * The expand-material tab, as the pad picker builds it: the modules of the template's
     * expand-material area (only the custom ones when lessons are being modified), less links and
     * books; amuse-learn modules are left out when adding to a class's play list, attainment ones
     * unless the homework is an institution task.
     */
    @Override
    public void addBookCategories(boolean modifyLessons) {
        List<SubassemblyBean> list = new ArrayList<>();
        AreasModel areasModel = null;
        // Modules are collected from every expand-material area. areasModel ends up as the last
        // matching area, and its name titles the tab.
        List<AreasModel> areas = AppContext.appFlags.customConfig.template.areas;
        if (areas != null) {
            for (AreasModel area : areas) {
                if (area.areaType == eAreaType.manage_expandMaterial || area.areaType == eAreaType.tea_expandMaterial || area.areaType == eAreaType.stu_expandMaterial) {
                    areasModel = area;
                    List<SubassemblyBean> subassemblys = area.subassemblys;
                    if (subassemblys != null) {
                        for (SubassemblyBean subassemblyBean : subassemblys) {
                            // With modifyLessons set, only custom-source modules are kept.
                            if (!modifyLessons || subassemblyBean.sourceType == eSourceType.custom) {
                                list.add(subassemblyBean);
                            }
                        }
                    }
                }
            }
        }
        // If no module matched, no tab is added. The list is non-empty only after some area
        // matched, so areasModel is non-null from here on.
        if (list.size() == 0) return;

        Serializable serializable = getIntent().getSerializableExtra("kActivityLisstenerCreator");
        // Adding to a class play list is recognised from the type of the intent extra.
        boolean fromClassAdd = serializable instanceof SelectLessonsAddToPlayerlist.Parameter;
        // Counts as institution homework unless the extra is a create-homework parameter with the
        // record or exam task type. Example: taskType record gives false, and an extra of any
        // other type gives true.
        boolean isInstHomework = true;
        if (serializable instanceof SelectBookCreateHomework.Parameter) {
            SelectBookCreateHomework.Parameter parameter = (SelectBookCreateHomework.Parameter) serializable;
            if (eTaskType.record == parameter.taskType || eTaskType.exam == parameter.taskType) {
                isInstHomework = false;
            }
        }
        List<SubassemblyBean> tempList = new ArrayList<>();
        for (SubassemblyBean subassemblyBean : list) {
            // Drops link, new-link and book modules and the Oxford reading action. Amuse-learn
            // modules then pass only outside class-add, attainment modules only for institution
            // homework, and all others pass.
            if (subassemblyBean.moduleApplyType != eApplyType.link && subassemblyBean.moduleApplyType != eApplyType.newLink && subassemblyBean.moduleApplyType != eApplyType.book &&
                    subassemblyBean.getModuleActionType() != eMainItemActionType.oxfordInterestingReadingCourse) {
                if (subassemblyBean.getModuleActionType() == eMainItemActionType.amuseLearn) {
                    if (!fromClassAdd) tempList.add(subassemblyBean);
                } else if (subassemblyBean.getModuleActionType() == eMainItemActionType.attainment) {
                    if (isInstHomework) tempList.add(subassemblyBean);
                } else {
                    tempList.add(subassemblyBean);
                }
            }
        }

        ContentSwitcher expandMaterialPage = new ContentSwitcher(this);
        // The tab is added even when filtering leaves nothing, in which case it shows an empty
        // stack.
        addSubviewTextButton(buildTabTitle(areasModel.getName()), areasModel.getName(), expandMaterialPage);
        if (tempList.size() > 0) {
            AgcSelectListener agcListener = null;
            iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
            // create runs a second time when the first result is an AgcSelectListener.
            if (creator != null && creator.create(resultHelper) instanceof AgcSelectListener) {
                agcListener = (AgcSelectListener) creator.create(resultHelper);
            }
            // The page receives the collected list, the presenter's source value, coursewarePage
            // and the listener, and is then told the class-add and homework flags.
            ExpandMaterialSection page = new ExpandMaterialSection(list, presenter.parameter.eFrom, this, this, this, coursewarePage, agcListener);
            page.setFromClassAdd(fromClassAdd);
            page.setInstHomework(isInstHomework);
            expandMaterialPage.push(page);
        }
    }
}
