/*
 * Shows either a school library of music and course collections in title-bar tabs, or the contents
 * of one inner courseware collection, and routes every title-bar button to whichever subview is
 * current. onCreate reads the extras written by the static starters and builds the title bar. It
 * then creates the subviews, the manage menu and the create button in that order, because the
 * later steps ask getCurrentSubview which subview is shown. Management actions set the current
 * subview's integer view mode (1 delete, 2 share, 5 move, 6 sort, 0 back to normal) and show or
 * hide the confirm, search and create buttons to match; confirm hands the selection back to that
 * subview. The editor and selection flows started here post event 27 on the app event bus when
 * they report back.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModel;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TabMenuTop;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.mine.InnerCoursewareSubview;
import com.quanevan.tyty.inst.ui.mine.SchoolCommonCourseSubview;
import com.quanevan.tyty.inst.ui.mine.SchoolCommonMusicSubview;
import com.quanevan.tyty.inst.ui.select.media.SelectAgc2CoursewareGroup;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcGroupsActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcMusicCourse;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcToSchoolCommon;
import com.quanevan.tyty.inst.ui.select.media.SelectMusicCourseActivity_H;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectMusicCoursePresenter;

import titlebar.MultiOptionTitleBar;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import java.util.ArrayList;
import java.util.List;

import share.ShareHelper;

import subview.ItemListView;
import subview.ListItem;

import groupui.ExamPaperSource;
import groupui.ExamPaperSubview;
import groupui.GroupTabHost;

import courseware.CoursewareAdder;

import resources.ResourceUtils2;

import tracking.ClickTracker;

public class MusicCourseActivity extends ViewBaseActivity implements GroupTabHost {

    private boolean isInnerCourseware;//课件数据来自于内部课件
    private String coursewareTitle;
    private String coursewareId;//课件数据来自于内部课件，课件的courseId
    private eAgcType agcType;//课件数据来自于内部课件，课件的courseId对应的课件类型
    private String coverUrl;// 课件的封面URl
    private boolean showCreateItem;//sub view是否显示 新建项 item
    /**
     * One builder is shared by every menu method below. Each of them calls clear() before adding
     * items, so every call replaces the previous item set rather than appending to it.
     */
    private SheetMenuBuilder.Builder menuBuilder;
    /**
     * Created in onCreate from the courseware title or the header titles. Its option count decides
     * between a single subview attached without tabs and subviews placed in tabs.
     */
    private MultiOptionTitleBar titleBar;

    // start parameter
    private String[] headerTitles;
    private boolean onlyShowSongLibrary;//只显示 歌曲库
    private boolean showClassData;//是否显示班级内数据
    /**
     * When true, the music subview goes into title option 0 and the course subview into option 1,
     * side by side.
     */
    private boolean showTogether;
    /**
     * A non-null value puts the screen in class group mode. The manage spinner is hidden, admins,
     * managers and teachers in library mode get add and delete buttons on the title bar, and an
     * exam paper tab can be added.
     */
    private SGroupInfo classGroupInfo;
    private boolean showSearch;//显示搜索
    private boolean isShowMyUpload;//来自我的上传数据
    /**
     * Passed only to the inner courseware subview's parameters.
     */
    private Paper folderPaper;
    // end parameter

    private SheetMenuControllerView manageButton = null;
    private ColorFiltButton searchButton;
    private ColorFiltButton confirmButton;//确定
    /**
     * Stays null unless addCreateButton creates it, which is why every visibility change checks it
     * first.
     */
    private ColorFiltButton createButton;
    /**
     * Created in setupSubviews in every mode, even when a single subview is attached straight to
     * the layout, so getCurrentSubview can fall back to it.
     */
    private ItemListView itemListView;

    /**
     * Set only when library mode creates a music subview. onSubviewChanged reads this field rather
     * than its subview argument.
     */
    private SchoolCommonMusicSubview musicSubview;
    private SchoolCommonCourseSubview courseSubview;
    /**
     * Created in both inner-courseware branches of setupSubviews. getShowType, setShowType,
     * confirmSelection and onSearchClick call it directly whenever isInnerCourseware is true.
     */
    private InnerCoursewareSubview innerCoursewareSubview;

    private ExamPaperSubview examPaperSubview;

    /**
     * Set when the title bar has a single option and the subview is attached without tabs.
     * getCurrentSubview returns it before asking itemListView.
     */
    private ListItem singleSubview;
    private boolean initialized = false;

    /**
     * Writes every extra that readIntent reads except the header titles, the song-only flag, the
     * side-by-side flag and the class-data flag, so those take readIntent's defaults. agcType and
     * the group and paper objects travel as Serializable extras and are cast back in readIntent.
     */
    public static void startInnerCourseware(BaseActivity activity, boolean isInnerCourseware, String courseWareTitle, String courseId, eAgcType agcType, String coverUrl, boolean subviewShowCreateItem, boolean showSearch, SGroupInfo mClassGroupInfo, boolean isShowMyUpload,Paper mPaper) {
        Intent intent = new Intent(activity, MusicCourseActivity.class);
        intent.putExtra("KinnerCourseware", isInnerCourseware);
        intent.putExtra("KinnerCoursewareTitle", courseWareTitle);
        intent.putExtra("KCoursewareId", courseId);
        intent.putExtra("KAgcType", agcType);
        intent.putExtra("KCoverUrl", coverUrl);
        intent.putExtra("KSubviewShowCreateItem", subviewShowCreateItem);
        intent.putExtra("KShowSearch", showSearch);
        intent.putExtra("KClassGroupInfo", mClassGroupInfo);
        intent.putExtra("KShowMyUpdload", isShowMyUpload);
        intent.putExtra("KPaper",mPaper);
        activity.startActivity(intent);
    }

    /**
     * Library mode with only titles and the song flag. Every other extra falls back to
     * readIntent's defaults: the create item and search are on, there is no class group, and
     * my-upload mode is off.
     */
    public static void startLibrary(BaseActivity activity, String[] headerTitles, boolean onlyShowSong) {
        Intent intent = new Intent(activity, MusicCourseActivity.class);
        intent.putExtra("KHeaderTitles", headerTitles);
        intent.putExtra("KShowSongLibrary", onlyShowSong);
        activity.startActivity(intent);
    }

    /**
     * Same as startLibrary plus the my-upload flag. That flag later decides whether teachers get
     * the editable menu and the create button, and whether admins get the add and sort entries.
     */
    public static void startLibraryWithUploads(BaseActivity activity, String[] headerTitles, boolean onlyShowSong, boolean isShowMyUpload) {
        Intent intent = new Intent(activity, MusicCourseActivity.class);
        intent.putExtra("KHeaderTitles", headerTitles);
        intent.putExtra("KShowSongLibrary", onlyShowSong);
        intent.putExtra("KShowMyUpdload", isShowMyUpload);
        activity.startActivity(intent);
    }

    /**
     * Class-group mode. showTogether expects two header titles, music then course.
     */
    public static void startForGroup(BaseActivity activity, String[] headerTitles, boolean showTogether, SGroupInfo mClassGroupInfo, boolean showClassData, boolean subviewShowCreateItem, boolean showSearch, boolean isShowMyUpload) {
        // Leaves the inner-courseware extra unset, so readIntent yields false and setupSubviews
        // always takes the library branch for this starter.
        Intent intent = new Intent(activity, MusicCourseActivity.class);
        intent.putExtra("KHeaderTitles", headerTitles);
        intent.putExtra("KShowTogether", showTogether);
        intent.putExtra("KClassGroupInfo", mClassGroupInfo);
        intent.putExtra("KShowClassData", showClassData);
        intent.putExtra("KSubviewShowCreateItem", subviewShowCreateItem);
        intent.putExtra("KShowSearch", showSearch);
        intent.putExtra("KShowMyUpdload", isShowMyUpload);
        activity.startActivity(intent);
    }

    /**
     * Adds a title-bar toggle between normal mode 0 and delete mode 1 on the current subview.
     * setupManageMenu adds it only in class group mode.
     */
    private void addGroupDeleteButton() {
        ColorFiltButton bitViewButton2 = this.titleBar.addButton(ResourceUtils2.getString(R.string.button_s_chu), R.dimen.spinner_2_length_w);
        bitViewButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // 切换删除模式
                if (getShowType() == 0) {
                    ResourceUtils2.setText(bitViewButton2, R.string.button_q_xiao);
                    setViewVisible(confirmButton, false);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    setShowType(1);
                } else {
                    setShowType(0);
                    ResourceUtils2.setText(bitViewButton2, R.string.button_s_chu);
                    setViewVisible(confirmButton, false);
                    setViewVisible(searchButton, true);
                    if (createButton != null) {
                        setViewVisible(createButton, true);
                    }
                }
            }
        });
    }

    /**
     * Adds a title-bar toggle for share mode 2, visible only when SubjectModel.canShare() is true.
     * setupManageMenu uses it for teachers browsing non-upload data in place of the manage
     * spinner.
     */
    private void addShareButton() {
        ColorFiltButton bitViewButton3 = this.titleBar.addButton(ResourceUtils2.getString(R.string.button_f_xiang), R.dimen.spinner_2_length_w);
        setViewVisible(bitViewButton3, SubjectModel.canShare());
        bitViewButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // 切换分享模式
                if (getShowType() == 0) {
                    // Share mode shows confirm because the chosen items are submitted through
                    // confirmSelection.
                    setViewVisible(confirmButton, true);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    ResourceUtils2.setText(bitViewButton3, R.string.button_q_xiao);
                    setShowType(2);
                } else {
                    // Leaving share mode restores the label, hides confirm and brings search and
                    // create back.
                    setShowType(0);
                    ResourceUtils2.setText(bitViewButton3, R.string.button_f_xiang);
                    setViewVisible(confirmButton, false);
                    setViewVisible(searchButton, true);
                    if (createButton != null) {
                        setViewVisible(createButton, true);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because the title bar, subviews and menus below all read the fields it
        // fills.
        readIntent();

        if (isInnerCourseware) {              //课件显示独立的 标头
            // An empty or null title falls back to the default school music string, so the
            // single-mode bar always has one option.
            if (!TextUtils.isEmpty(coursewareTitle)){
                titleBar = new MultiOptionTitleBar(new String[]{coursewareTitle});
            }else {
                titleBar = new MultiOptionTitleBar(new String[]{ResourceUtils2.getString(R.string.button_school_muisc)});
            }
            titleBar.setSingleMode(true);
        } else {
            // In library mode, supplied header titles are used as given. A null or empty array
            // yields two default titles, music then course.
            if (headerTitles != null && headerTitles.length > 0) {
                titleBar = new MultiOptionTitleBar(headerTitles);
            } else {
                titleBar = new MultiOptionTitleBar(new String[]{ResourceUtils2.getString(R.string.button_school_muisc), ResourceUtils2.getString(R.string.title_school_common_course)});
            }

            // Single mode is set only when exactly one title is supplied; the two default titles
            // keep their tabs.
            if (headerTitles != null && headerTitles.length == 1) {
                titleBar.setSingleMode(true);
            }
        }

        setTitleBar(titleBar);

        // The search and confirm buttons must exist before setupSubviews, because the
        // subview-change listener it installs updates their labels and visibility.
        addSearchButtons(titleBar);

        // Subviews come before setupManageMenu and addCreateButton, which both choose their
        // buttons from getCurrentSubview.
        setupSubviews(titleBar);

        setupManageMenu(titleBar);

        addCreateButton();
    }

    /**
     * An empty override, so a refresh request does nothing in this activity.
     */
    @Override
    public void refresh() {

    }

    private boolean hasExamPaperTab() {
        // Compares the last option's title with the exam paper string exactly, so the exam tab is
        // recognized only when the caller passes that string as the last header title. Example:
        // titles music, course, exam paper make option 2 match.
        return titleBar.getTitle(titleBar.getOptionCount()-1).equals(ResourceUtils2.getString(R.string.title_exampaper));
    }

    /**
     * Used for teachers in inner-courseware mode. In library mode the same rule is applied inline
     * in setupManageMenu.
     */
    private void hideManageButtonForGroup(){
        if (classGroupInfo != null){
            setViewVisible(manageButton,false);
        }
    }

    private void addSearchButtons(MultiOptionTitleBar libraryTitleBar) {
        // Adds search first, then confirm. Confirm starts hidden and is shown later by the share
        // and move entries.
        searchButton = libraryTitleBar.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        confirmButton = libraryTitleBar.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);

        setViewVisible(confirmButton, false);
        setViewVisible(searchButton, showSearch);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                confirmSelection();
            }
        });
        // The search button's label and effect belong to the current subview. onSearchClick passes
        // the button over and rebuilds the menu from the callback.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onSearchClick((ColorFiltButton) v);
            }
        });
    }

    /**
     * 初始化子view
     *
     * @param libraryTitleBar
     */
    private void setupSubviews(MultiOptionTitleBar libraryTitleBar) {
        // ItemListView maps each title-bar option view to a subview, and select(position) from the
        // tab menu switches between them.
        FrameLayout layout = inflateFrameContainer();
        itemListView = new ItemListView(layout);

        // The music and course subviews get identical settings copied from the intent extras. Only
        // the inner courseware subview receives the courseware id, type and folder paper.
        SchoolCommonMusicSubview.Parameter parameter = new SchoolCommonMusicSubview.Parameter();
        parameter.mShowCreateItem = showCreateItem;
        parameter.mShowClassData = showClassData;
        parameter.mClassGroupInfo = classGroupInfo;
        parameter.showSearch = showSearch;
        parameter.isShowMyUpload = isShowMyUpload;

        SchoolCommonCourseSubview.Parameter parameter1 = new SchoolCommonCourseSubview.Parameter();
        parameter1.mShowCreateItem = showCreateItem;
        parameter1.mShowClassData = showClassData;
        parameter1.mClassGroupInfo = classGroupInfo;
        parameter1.showSearch = showSearch;
        parameter1.isShowMyUpload = isShowMyUpload;

        InnerCoursewareSubview.Parameter parameter2 = new InnerCoursewareSubview.Parameter();
        parameter2.mCoursewareId = coursewareId;
        parameter2.mAgcType = agcType;
        parameter2.mClassGroupInfo = classGroupInfo;
        parameter2.isShowMyUpload = isShowMyUpload;
        parameter2.folderPaper = folderPaper;

        // In inner mode, a single option attaches the subview straight to the layout and remembers
        // it as singleSubview. Otherwise the subview becomes tab 0 and tab clicks select by
        // position.
        if (isInnerCourseware) {
            if (libraryTitleBar.getOptionCount() == 1) {
                innerCoursewareSubview = new InnerCoursewareSubview(activity, parameter2);
                innerCoursewareSubview.attachTo(layout);
                singleSubview = innerCoursewareSubview;
            } else {
                innerCoursewareSubview = new InnerCoursewareSubview(activity, parameter2);
                itemListView.addSubview(libraryTitleBar.getOptionView(0), -2, -2, innerCoursewareSubview);
                libraryTitleBar.getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        itemListView.select(position);
                    }
                });
            }
        } else {
            // Library subviews are built only when the user has a material library. Without one,
            // the instanceof checks for music and course elsewhere match nothing, so modes,
            // confirm and create do nothing.
            if (AppContext.userInfo.myMaterialLibrary != null) {
                if (showTogether) {//sub view contain music view + course view
                    // Side-by-side mode needs at least two title options, since the course subview
                    // is bound to option 1.
                    this.musicSubview = new SchoolCommonMusicSubview(getActivity2(), parameter);
                    itemListView.addSubview(libraryTitleBar.getOptionView(0), -2, -2, this.musicSubview);
                    this.courseSubview = new SchoolCommonCourseSubview(getActivity2(), parameter1);
                    itemListView.addSubview(libraryTitleBar.getOptionView(1), -2, -2, this.courseSubview);

                    libraryTitleBar.getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            itemListView.select(position);
                        }
                    });
                } else {
                    if (onlyShowSongLibrary) {//sub view only song library
                        // Follows the same single-versus-tabbed rule as the inner branch: one
                        // option attaches directly, while more options put the music subview in
                        // tab 0.
                        if (libraryTitleBar.getOptionCount() == 1) {
                            this.musicSubview = new SchoolCommonMusicSubview(getActivity2(), parameter);
                            this.musicSubview.attachTo(layout);
                            singleSubview = this.musicSubview;
                        } else {
                            this.musicSubview = new SchoolCommonMusicSubview(getActivity2(), parameter);
                            itemListView.addSubview(libraryTitleBar.getOptionView(0), -2, -2, this.musicSubview);
                            libraryTitleBar.getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    itemListView.select(position);
                                }
                            });
                        }
                    } else {//sub view only course view
                        // The course-only case mirrors the song-only case with a course subview.
                        if (libraryTitleBar.getOptionCount() == 1) {
                            courseSubview = new SchoolCommonCourseSubview(getActivity2(), parameter1);
                            courseSubview.attachTo(layout);
                            singleSubview = courseSubview;
                        } else {
                            courseSubview = new SchoolCommonCourseSubview(getActivity2(), parameter1);
                            itemListView.addSubview(libraryTitleBar.getOptionView(0), -2, -2, courseSubview);
                            libraryTitleBar.getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    itemListView.select(position);
                                }
                            });
                        }
                    }
                }
            }
        }

        // An exam paper tab is added only in class group mode, when the user has exam papers and
        // the last title is the exam paper string, and it binds to the last option view. Example:
        // three titles with both subviews put music, course and exam papers at positions 0, 1 and
        // 2.
        if (classGroupInfo != null && AppContext.userInfo.hasExaminationPaper() && hasExamPaperTab()) {
            ExamPaperSource examPaperSource = new ExamPaperSource(getActivity2(),classGroupInfo.id,classGroupInfo.title);
            examPaperSubview = new ExamPaperSubview(getActivity2(), classGroupInfo,examPaperSource, false);
            examPaperSubview.setHost(this);
            // The source pushes loaded data to the subview through the subview's own listener, so
            // the subview must exist before this line.
            examPaperSource.setDataListener(examPaperSubview.getDataListener());
            itemListView.addSubview(libraryTitleBar.getOptionView(libraryTitleBar.getOptionCount() - 1), -2, -2, examPaperSubview);

            // With a single option there are no tabs to click, so no listener is set here.
            if(libraryTitleBar.getOptionCount() > 1){
                libraryTitleBar.getTabMenu().setOnItemClickListener(new TabMenuTop.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        itemListView.select(position);
                    }
                });
            }
        }


        // Shows the first tab. In single-subview mode the current subview still comes from
        // singleSubview.
        itemListView.select(0);

        // Registered after select(0), so the initial selection cannot reach onSubviewChanged. That
        // method uses menuBuilder and manageButton, which setupManageMenu creates only later.
        itemListView.setOnSubviewChangedListener((title, subview) -> onSubviewChanged(title, subview));

    }

    // 管理按钮及其菜单
    private void setupManageMenu(MultiOptionTitleBar libraryTitleBar) {
        // In inner mode only teachers get the manage spinner, and it is hidden again in group
        // mode. For others manageButton stays null, and onSearchClick's inner callback returns
        // early on that.
        if (isInnerCourseware) {
            if (AppContext.account.isTeacher()) {
                manageButton = libraryTitleBar.addSpinner(false, R.dimen.spinner_6_length_w);
                manageButton.setText(ResourceUtils2.getString(R.string.button_g_li));
                hideManageButtonForGroup();
            }else{
                setViewVisible(manageButton, false);
            }
        } else {
            // Library mode always creates the spinner so the menus have an anchor, but hides it
            // for students and in class group mode.
            manageButton = libraryTitleBar.addSpinner(false, R.dimen.spinner_6_length_w);
            manageButton.setText(ResourceUtils2.getString(R.string.button_g_li));
            if (AppContext.account.isStudent() || classGroupInfo != null) {
                setViewVisible(manageButton, false);
            }
        }

        // content option
        menuBuilder = new SheetMenuBuilder.Builder();

        // Builds the content menu for the role. Teachers in inner mode get the courseware menu,
        // and other roles there get none.
        if (isInnerCourseware) {
            if (AppContext.account.isTeacher()) {
                showInnerCoursewareMenu(menuBuilder, manageButton);
            }
        } else {
            // For admins and managers, group mode replaces the spinner with add and delete
            // buttons; otherwise they get the full admin menu.
            if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                if (classGroupInfo != null) {
                    addGroupAddButton();
                    addGroupDeleteButton();
                }else{
                    showAdminMenu(menuBuilder, manageButton);
                }
            } else if (AppContext.account.isTeacher()) {
                if (classGroupInfo != null){
                    setViewVisible(manageButton,false);
                    addGroupAddButton();
                    addGroupDeleteButton();
                }else{
                    ListItem subview = getCurrentSubview();
                    if (subview instanceof SchoolCommonMusicSubview){
                        if (((SchoolCommonMusicSubview) subview).isMyUploadMode()) {
                            showEditableMenu(menuBuilder, manageButton);
                        } else {
                            setViewVisible(manageButton, false);
                            addShareButton();
                        }
                    }else if (subview instanceof SchoolCommonCourseSubview){
                        if (((SchoolCommonCourseSubview) subview).isMyUploadMode()) {
                            showEditableMenu(menuBuilder, manageButton);
                        } else {
                            setViewVisible(manageButton, false);
                            addShareButton();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the teacher menu for one inner courseware: modify, add (if materials can be added),
     * move, share (if sharing is allowed), delete, sort (not in my-upload mode) and cancel. Modify
     * and add restore the normal buttons and open another screen without changing the mode. Move
     * and share show confirm, while delete and sort hide it.
     */
    private void showInnerCoursewareMenu(SheetMenuBuilder.Builder builder, SheetMenuControllerView anchorView) {
        builder.clear();
        builder.addItem(getModifyTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, true);
                if (createButton != null) {
                    setViewVisible(createButton, true);
                }

                editCourseware();
            }
        });

        if (SubjectModel.canAddMaterial()) {
            builder.addItem(ResourceUtils2.getString(R.string.button_t_jia), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, false);
                    setViewVisible(searchButton, true);
                    if (createButton != null) {
                        setViewVisible(createButton, true);
                    }
                    addToCourseware();
                }
            });
        }

        builder.addStyledItem(ResourceUtils2.getString(R.string.button_move), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setViewVisible(confirmButton, true);
                setViewVisible(searchButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }
                setShowType(5);
            }
        });

        if (SubjectModel.canShare()) {
            builder.addStyledItem(ResourceUtils2.getString(R.string.button_f_xiang), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, true);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    setShowType(2);
                }
            });
        }

        builder.addStyledItem(ResourceUtils2.getString(R.string.button_s_chu), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }
                setShowType(1);
            }
        });

        if (!isShowMyUpload) {
            builder.addStyledItem(ResourceUtils2.getString(R.string.button_p_xu), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, false);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    setShowType(6);
                }
            });
        }

        // Cancel always resets mode 0 and restores search and create. The chain then sets the
        // scaled margin and the manage title and shows the menu against the anchor.
        builder.addCancelItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setShowType(0);
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, true);
                if (createButton != null) {
                    setViewVisible(createButton, true);
                }
            }
        }).setMargin(AppContext.app.screen.margin().scaleY(5))
                .setTitle(ResourceUtils2.getString(R.string.button_g_li)).
                show(getActivity2(), anchorView).build();
    }

    /**
     * Variant used while the inner subview reports an active search. Here modify shows confirm and
     * hides search instead of restoring them, add hides search, and there is no sort entry. Move,
     * share, delete and cancel behave as in the normal menu.
     */
    private void showInnerCoursewareSearchMenu(SheetMenuBuilder.Builder builder, SheetMenuControllerView anchorView) {
        builder.clear();
        builder.addItem(getModifyTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setViewVisible(confirmButton, true);
                setViewVisible(searchButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }

                editCourseware();
            }
        });

        if (SubjectModel.canAddMaterial()) {
            builder.addItem(ResourceUtils2.getString(R.string.button_t_jia), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, false);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    addToCourseware();
                }
            });
        }

        builder.addStyledItem(ResourceUtils2.getString(R.string.button_move), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setViewVisible(confirmButton, true);
                setViewVisible(searchButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }
                setShowType(5);
            }
        });

        if (SubjectModel.canShare()) {
            builder.addStyledItem(ResourceUtils2.getString(R.string.button_f_xiang), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, true);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    setShowType(2);
                }
            });
        }
        builder.addStyledItem(ResourceUtils2.getString(R.string.button_s_chu), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }
                setShowType(1);
            }
        }).addCancelItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setShowType(0);
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, true);
                if (createButton != null) {
                    setViewVisible(createButton, true);
                }
            }
        }).setMargin(AppContext.app.screen.margin().scaleY(5)).setTitle(ResourceUtils2.getString(R.string.button_g_li)).
                show(getActivity2(), anchorView).build();
    }

    /**
     * Menu shown while a library search is active. Admins and managers get move, delete and share,
     * and everyone else gets share only; share still depends on canShare.
     */
    private void showSearchMenu(SheetMenuBuilder.Builder builder, SheetMenuControllerView anchorView) {
        builder.clear();
        // The builder is shared, so a dismiss callback set by an earlier menu is removed here;
        // this menu sets none.
        builder.setOnDismissListener(null);
        if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
            builder.addStyledItem(ResourceUtils2.getString(R.string.button_move), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, true);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    setShowType(5);
                }
            }).addStyledItem(ResourceUtils2.getString(R.string.button_s_chu), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, false);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    setShowType(1);
                }
            });

            if (SubjectModel.canShare()) {
                builder.addStyledItem(ResourceUtils2.getString(R.string.button_f_xiang), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        setViewVisible(confirmButton, true);
                        setViewVisible(searchButton, false);
                        if (createButton != null) {
                            setViewVisible(createButton, false);
                        }
                        setShowType(2);
                    }
                });
            }
        } else {
            if (SubjectModel.canShare()) {
                builder.addStyledItem(ResourceUtils2.getString(R.string.button_f_xiang), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        setViewVisible(confirmButton, true);
                        setViewVisible(searchButton, false);
                        if (createButton != null) {
                            setViewVisible(createButton, false);
                        }
                        setShowType(2);
                    }
                });
            }
        }

        builder.addCancelItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setShowType(0);
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, true);
                if (createButton != null) {
                    setViewVisible(createButton, true);
                }
            }
        }).setMargin(AppContext.app.screen.margin().scaleY(5))
                .setTitle(ResourceUtils2.getString(R.string.button_g_li)).
                show(getActivity2(), anchorView).build();
    }

    /**
     * Used for teachers after a library search ends. It offers share (if allowed) and cancel.
     */
    private void showShareOnlyMenu(SheetMenuBuilder.Builder builder, SheetMenuControllerView anchorView) {
        builder.clear();
        builder.setOnDismissListener(null);

        if (SubjectModel.canShare()) {
            builder.addStyledItem(ResourceUtils2.getString(R.string.button_f_xiang), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, true);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    setShowType(2);
                }
            });
        }

        builder.addCancelItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setShowType(0);
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, true);
                if (createButton != null) {
                    setViewVisible(createButton, true);
                }
            }
        }).setOnDismissListener(new SheetMenuBuilder.Builder.Callback() {
            @Override
            public void onPrepare() {
                SheetMenuBuilder menu = builder.getBuilder();
                if (menu != null) {
                    if (menu.getTitles() != null) {
                        if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                            menu.getTitles()[0] = (getCreateTitle());
                        }
                        menu.dismiss();
                    }
                }
            }
        }).setMargin(AppContext.app.screen.margin().scaleY(5))
                .setTitle(ResourceUtils2.getString(R.string.button_g_li)).show(getActivity2(), anchorView).build();
    }

    /**
     * 可编辑数据的管理菜单
     *
     * @param builder
     * @param anchorView
     */
    private void showEditableMenu(SheetMenuBuilder.Builder builder, SheetMenuControllerView anchorView) {
        // Teacher menu for their own uploads: create first, then move, share (if allowed), delete
        // and cancel. Create restores the normal buttons and opens the collection editor, and the
        // other entries set modes 5, 2 and 1.
        builder.clear();
        builder.setOnDismissListener(null);

        builder.addItem(getCreateTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, true);
                if (createButton != null) {
                    setViewVisible(createButton, true);
                }

                createCollection(isShowMyUpload);
            }
        }).addStyledItem(ResourceUtils2.getString(R.string.button_move), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setViewVisible(confirmButton, true);
                setViewVisible(searchButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }
                setShowType(5);
            }
        });

        if (SubjectModel.canShare()) {
            builder.addStyledItem(ResourceUtils2.getString(R.string.button_f_xiang), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, true);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    setShowType(2);
                }
            });
        }

        builder.addStyledItem(ResourceUtils2.getString(R.string.button_s_chu), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }
                setShowType(1);
            }
        }).addCancelItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setShowType(0);
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, true);
                if (createButton != null) {
                    setViewVisible(createButton, true);
                }
            }
        }).setOnDismissListener(new SheetMenuBuilder.Builder.Callback() {
            @Override
            public void onPrepare() {
                SheetMenuBuilder menu = builder.getBuilder();
                if (menu != null) {
                    if (menu.getTitles() != null) {
                        if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                            menu.getTitles()[0] = (getCreateTitle());
                        }
                        menu.dismiss();
                    }
                }
            }
        }).setMargin(AppContext.app.screen.margin().scaleY(5))
                .setTitle(ResourceUtils2.getString(R.string.button_g_li)).show(getActivity2(), anchorView).build();
    }

    private void editCourseware() {
        // Opens the collection editor on the current courseware, choosing the music category for
        // music_score and the courseware category for any other or null type. On a result, the
        // selected tab (option 0 when there is no tab menu) is renamed, and the new title and
        // cover are stored so the next edit starts from them. Event 27 is then posted.
        ShareHelper.showCollectionEditor(getActivity2(), coursewareId, coursewareTitle, coverUrl, new AssignedSharesCallback<String, String>() {
            @Override
            public void onResult(String newName, String coverUrl) {
                if (titleBar != null) {
                    TabMenuTop tabMenuTop = titleBar.getTabMenu();
                    titleBar.setOptionText(tabMenuTop != null ? tabMenuTop.getmSelectIndex() : 0, newName);
                }
                coursewareTitle = newName;
                MusicCourseActivity.this.coverUrl = coverUrl;
                AppContext.app.events.post(27, null);
            }
        }, agcType == eAgcType.music_score ? eCategoryType.music_inst_all : eCategoryType.courseware_inst_all, isShowMyUpload);
    }

    /**
     * Admin and manager menu: create, add from library (if materials can be added and not
     * my-upload), move, sort (not my-upload), delete, share (if allowed) and cancel. Create and
     * add keep the mode and restore the normal buttons before opening another screen. Move and
     * share show confirm, while sort and delete hide it.
     */
    private void showAdminMenu(SheetMenuBuilder.Builder builder, SheetMenuControllerView anchorView) {
        builder.clear();
        builder.setOnDismissListener(null);
        builder.addItem(getCreateTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, true);
                if (createButton != null) {
                    setViewVisible(createButton, true);
                }

                createCollection(isShowMyUpload);
            }
        });
        if (SubjectModel.canAddMaterial() && !isShowMyUpload) {
            builder.addItem(ResourceUtils2.getString(R.string.button_t_jia), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, false);
                    setViewVisible(searchButton, true);
                    if (createButton != null) {
                        setViewVisible(createButton, true);
                    }

                    addFromLibrary();
                }
            });
        }

        builder.addStyledItem(ResourceUtils2.getString(R.string.button_move), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setViewVisible(confirmButton, true);
                setViewVisible(searchButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }
                setShowType(5);
            }
        });

        if (!isShowMyUpload) {
            builder.addStyledItem(ResourceUtils2.getString(R.string.button_p_xu), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, false);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    setShowType(6);
                }
            });
        }

        builder.addStyledItem(ResourceUtils2.getString(R.string.button_s_chu), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, false);
                if (createButton != null) {
                    setViewVisible(createButton, false);
                }
                setShowType(1);
            }
        });

        if (SubjectModel.canShare()) {
            builder.addStyledItem(ResourceUtils2.getString(R.string.button_f_xiang), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    setViewVisible(confirmButton, true);
                    setViewVisible(searchButton, false);
                    if (createButton != null) {
                        setViewVisible(createButton, false);
                    }
                    setShowType(2);
                }
            });
        }

        builder.addCancelItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setShowType(0);

                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, true);
                if (createButton != null) {
                    setViewVisible(createButton, true);
                }
            }
        }).setOnDismissListener(new SheetMenuBuilder.Builder.Callback() {
            @Override
            public void onPrepare() {
                SheetMenuBuilder menu = builder.getBuilder();
                if (menu != null) {
                    if (menu.getTitles() != null) {
                        if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                            menu.getTitles()[0] = (getCreateTitle());
                        }
                        menu.dismiss();
                    }
                }
            }
        }).setMargin(AppContext.app.screen.margin().scaleY(5))
                .setTitle(ResourceUtils2.getString(R.string.button_g_li)).show(getActivity2(), anchorView).build();
    }

    /**
     * 群组内的添加按钮
     *
     */
    private void addGroupAddButton() {
        // Group-mode add button, visible only when sharing is allowed. On the exam paper tab it
        // adds a paper; elsewhere it opens the group selection with the type of the current
        // subview.
        ColorFiltButton bitButton1 = titleBar.addButton(ResourceUtils2.getString(R.string.button_t_jia), R.dimen.spinner_2_length_w);
        setViewVisible(bitButton1, SubjectModel.canShare());
        bitButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                addToGroup(getAgcType());
            }
        });
    }


    private void addToCourseware() {
        // Lets the user pick materials for the current courseware. Result 1003 with data carries
        // the chosen Paper list: each is converted to an SCoursewares entry and added through
        // CoursewareAdder, whose callback posts event 27 whether or not it succeeded. Result 1001
        // posts event 27 without adding, and any other code does nothing.
        SelectAgcGroupsActivity.startWithType(getResultHelper(), SelectAgc2CoursewareGroup.createParameter(coursewareId, agcType, isShowMyUpload), new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == 1003 && data != null) {
                    SelectAgc2CoursewareGroup.Parameter parameter = IntentHelper.getParameter(data, SelectAgc2CoursewareGroup.Parameter.class);
                    if (parameter != null) {
                        // A missing or empty list adds nothing and posts no event.
                        if (parameter.mPaperList != null && parameter.mPaperList.size() > 0) {
                            List<SCoursewares> sCoursewaresList = new ArrayList<>();
                            for (Paper paper : parameter.mPaperList) {
                                sCoursewaresList.add(new SCoursewares().fromPaper(paper));
                            }
                            new CoursewareAdder().addToCourseware(getActivity2(), coursewareId, sCoursewaresList, ResourceUtils2.getString(R.string.message_tst_add), isShowMyUpload, new FinishCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    AppContext.app.events.post(27, null);
                                }
                            });
                        }
                    }
                } else if (resultCode == 1001) {
                    AppContext.app.events.post(27, null);
                }
            }
        }, agcType, isShowMyUpload);
    }

    /**
     * 选择教材添加到本地库
     */
    private void addFromLibrary() {
        // Picks library materials into the school category: music_inst_all when getAgcType gives
        // music_score (the music tab, or any tab that is neither music nor course) and
        // courseware_inst_all for the course tab. Result codes are handled as in addToCourseware,
        // but the Paper list is passed on unchanged.
        SelectAgcGroupsActivity.startWithTypeAndFolder(getResultHelper(), SelectAgcToSchoolCommon.createParameter(getAgcType(), true, true), new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == 1003 && data != null) {
                    SelectAgcToSchoolCommon.Parameter parameter = IntentHelper.getParameter(data, SelectAgcToSchoolCommon.Parameter.class);
                    if (parameter != null) {
                        if (parameter.mPaperList != null && parameter.mPaperList.size() > 0) {
                            new CoursewareAdder().addToCategory(getActivity2(), getAgcType() == eAgcType.music_score ? eCategoryType.music_inst_all : eCategoryType.courseware_inst_all, parameter.mPaperList, new FinishCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    AppContext.app.events.post(27, null);
                                }
                            });
                        }
                    }
                } else if (resultCode == 1001) {
                    AppContext.app.events.post(27, null);
                }
            }
        }, getAgcType(), true, true);
    }

    private void createCollection(boolean showGroups) {
        // Opens the collection editor with no id, title or cover, that is, for a new collection,
        // in the category of the current subview; that category is null when the subview is
        // neither music nor course. Any result posts event 27, and its two values are ignored.
        ShareHelper.showCollectionEditor(getActivity2(), null, null, null, new AssignedSharesCallback<String, String>() {
            @Override
            public void onResult(String p1, String p2) {
                AppContext.app.events.post(27, null);
            }
        }, getCategoryType(), showGroups);
    }

    /**
     * Category for new collections: the music tab gives music_inst_all, the course tab gives
     * courseware_inst_all, and anything else (the exam tab or no subview) gives null.
     */
    private eCategoryType getCategoryType() {
        ListItem subview = getCurrentSubview();
        if (subview instanceof SchoolCommonMusicSubview) {
            return eCategoryType.music_inst_all;
        } else if (subview instanceof SchoolCommonCourseSubview) {
            return eCategoryType.courseware_inst_all;
        }

        return null;
    }


    /**
     * The type argument matters only outside the exam tab. Without a class group nothing happens.
     * With one, event 27 is posted only when the selection screen returns RESULT_OK with data.
     */
    private void addToGroup(eAgcType type) {
        ListItem subview = getCurrentSubview();
        if (subview instanceof ExamPaperSubview){
            examPaperSubview.addPaper();
        }else {
            if (classGroupInfo != null) {
                SelectMusicCourseActivity_H.start(getResultHelper(), true, SelectAgcMusicCourse.createForGroup(type, false, classGroupInfo)
                        , new SelectMusicCoursePresenter.Parameter(type, classGroupInfo, true), new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                            AppContext.app.events.post(27, null);
                        }
                    }
                });
            }
        }

    }

    /**
     * Type for selections, picked from the current subview. Anything that is neither music nor
     * course, such as the exam tab or no subview, counts as music_score. Example: the course tab
     * gives tutorial.
     */
    private eAgcType getAgcType() {
        ListItem subview = getCurrentSubview();
        if (subview instanceof SchoolCommonMusicSubview) {
            return eAgcType.music_score;
        } else if (subview instanceof SchoolCommonCourseSubview) {
            return eAgcType.tutorial;
        }

        // root case
        return eAgcType.music_score;
    }

    /**
     * Labels the inner courseware being edited, so it reads the agcType extra rather than the
     * current subview. A tutorial gets the course wording, while music_score, null or any other
     * type gets the music wording.
     */
    private String getModifyTitle() {
        if (agcType == eAgcType.music_score) {
            return String.format(ResourceUtils2.getString(R.string.button_modify_fit_collection_map), ResourceUtils2.getString(R.string.description_music));
        } else if (agcType == eAgcType.tutorial) {
            return String.format(ResourceUtils2.getString(R.string.button_modify_fit_collection_map), ResourceUtils2.getString(R.string.description_course));
        }

        return String.format(ResourceUtils2.getString(R.string.button_modify_fit_collection_map), ResourceUtils2.getString(R.string.description_music));
    }

    /**
     * The create label follows the current tab: music wording for the music subview and as the
     * fallback, course wording for the course subview.
     */
    private String getCreateTitle() {
        ListItem subview = getCurrentSubview();
        if (subview instanceof SchoolCommonMusicSubview) {
            return String.format(ResourceUtils2.getString(R.string.button_create_fit_collection), ResourceUtils2.getString(R.string.description_music));
        } else if (subview instanceof SchoolCommonCourseSubview) {
            return String.format(ResourceUtils2.getString(R.string.button_create_fit_collection), ResourceUtils2.getString(R.string.description_course));
        }

        return String.format(ResourceUtils2.getString(R.string.button_create_fit_collection), ResourceUtils2.getString(R.string.description_music));
    }


    /**
     * Mode read back by the toggles. In inner mode it always comes from innerCoursewareSubview;
     * otherwise it comes from a music or course subview, with 0 for the exam tab or no subview.
     */
    private int getShowType() {
        if (isInnerCourseware) {
            return innerCoursewareSubview.getViewMode();
        }

        ListItem subview = getCurrentSubview();
        if (subview instanceof SchoolCommonMusicSubview) {
            return ((SchoolCommonMusicSubview) subview).getViewMode();
        } else if (subview instanceof SchoolCommonCourseSubview) {
            return ((SchoolCommonCourseSubview) subview).getViewMode();
        }

        return 0;
    }

    /**
     * singleSubview wins when set. Null is returned here only before setupSubviews; after that the
     * answer is whatever itemListView reports.
     */
    private ListItem getCurrentSubview() {
        if (singleSubview != null) {
            return singleSubview;
        }

        if (itemListView != null) {
            return itemListView.getCurrentSubview();
        }

        // root case
        return null;
    }

    /**
     * Confirm submits the selection made in the current mode. Inner mode calls onSubmitClicked,
     * library mode calls onConfirmClick on a music or course subview, and any other subview is
     * left alone.
     */
    private void confirmSelection() {
        if (isInnerCourseware) {
            innerCoursewareSubview.onSubmitClicked();
        } else {
            ListItem subview = getCurrentSubview();
            if (subview instanceof SchoolCommonMusicSubview) {
                ((SchoolCommonMusicSubview) subview).onConfirmClick();
            } else if (subview instanceof SchoolCommonCourseSubview) {
                ((SchoolCommonCourseSubview) subview).onConfirmClick();
            }
        }
    }

    /**
     * Mirrors getShowType: the mode goes to the inner subview or to a music or course subview. On
     * the exam tab or with no subview, the call has no effect.
     */
    private void setShowType(int status) {
        if (isInnerCourseware) {
            innerCoursewareSubview.setViewMode(status);
        } else {
            ListItem subview = getCurrentSubview();
            if (subview instanceof SchoolCommonMusicSubview) {
                ((SchoolCommonMusicSubview) subview).setViewMode(status);
            } else if (subview instanceof SchoolCommonCourseSubview) {
                ((SchoolCommonCourseSubview) subview).setViewMode(status);
            }
        }
    }

    /**
     * The subview owns the search toggle and reports through FinishCallback whether a search is
     * now active, and the manage menu is rebuilt to match. In inner mode, true gives the search
     * variant and false the normal menu.
     */
    private void onSearchClick(ColorFiltButton button) {
        if (isInnerCourseware) {
            innerCoursewareSubview.onLockButtonClicked(button, new FinishCallback() {
                @Override
                public void onFinish(boolean play) {
                    if (menuBuilder == null || manageButton == null) {
                        return;
                    }
                    if (play) {
                        showInnerCoursewareSearchMenu(menuBuilder, manageButton);
                    } else {
                        showInnerCoursewareMenu(menuBuilder, manageButton);
                    }
                }
            });
        } else if (itemListView != null) {
            ListItem subview = getCurrentSubview();
            if (subview instanceof SchoolCommonMusicSubview) {
                SchoolCommonMusicSubview musicView = (SchoolCommonMusicSubview) subview;
                musicView.onTitleButtonClick(button, new FinishCallback() {
                    @Override
                    public void onFinish(boolean showLock) {
                        // While a library search is active, the search menu is shown. When the
                        // search ends, admins and managers get the admin menu and teachers the
                        // share-only menu, and the my-upload check leads to the same choice either
                        // way. Other roles get no new menu.
                        if (showLock) {
                            showSearchMenu(menuBuilder, manageButton);
                        } else {
                            if (!musicView.isMyUploadMode()) {
                                if (menuBuilder != null && manageButton != null) {
                                    if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                                        showAdminMenu(menuBuilder, manageButton);
                                    } else if (AppContext.account.isTeacher()) {
                                        showShareOnlyMenu(menuBuilder, manageButton);
                                    }
                                }
                            } else {
                                if (menuBuilder != null && manageButton != null) {
                                    if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                                        showAdminMenu(menuBuilder, manageButton);
                                    } else if (AppContext.account.isTeacher()) {
                                        showShareOnlyMenu(menuBuilder, manageButton);
                                    }
                                }
                            }
                        }
                    }
                });
            } else if (subview instanceof SchoolCommonCourseSubview) {
                SchoolCommonCourseSubview courseView = (SchoolCommonCourseSubview) subview;
                // The course tab follows the same rules through onLockButtonClick.
                courseView.onLockButtonClick(button, new FinishCallback() {
                    @Override
                    public void onFinish(boolean showLock) {
                        if (showLock) {
                            showSearchMenu(menuBuilder, manageButton);
                        } else {
                            if (!courseView.isMyUploadMode()) {
                                if (menuBuilder != null && manageButton != null) {
                                    if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                                        showAdminMenu(menuBuilder, manageButton);
                                    } else if (AppContext.account.isTeacher()) {
                                        showShareOnlyMenu(menuBuilder, manageButton);
                                    }
                                }
                            } else {
                                if (menuBuilder != null && manageButton != null) {
                                    if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                                        showAdminMenu(menuBuilder, manageButton);
                                    } else if (AppContext.account.isTeacher()) {
                                        showShareOnlyMenu(menuBuilder, manageButton);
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
     * Runs on each tab change after onCreate. It clears the shared menu, rebuilds the admin menu
     * for admins and managers, sets the search label from the new tab's search state, and restores
     * the buttons for that tab's current mode. The exam tab matches neither branch, so only the
     * clear and the arrow reset happen there.
     */
    private void onSubviewChanged(String title, ListItem subview) {
        menuBuilder.clear();
        // The arrow is shown by default, and the mode switch below hides it again for active
        // modes.
        manageButton.setArrowHidden(false);
        if (subview instanceof SchoolCommonMusicSubview) {
            // Uses the musicSubview field, which is the same object as the argument because at
            // most one music subview is created.
            if (musicSubview.isTitleConfirmed()) {
                ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
            } else {
                ResourceUtils2.setText(searchButton, R.string.button_s_suo);
            }

            if (musicSubview.isMyUploadMode()) {
                if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                    showAdminMenu(menuBuilder, manageButton);
                } else {
                    AppContext.account.isTeacher();
                }
            } else {
                if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                    showAdminMenu(menuBuilder, manageButton);
                } else {
                    AppContext.account.isTeacher();
                }
            }

            int mShowType = musicSubview.getViewMode();
            if (mShowType != 0) {
                // Each active mode hides the spinner's arrow and shows the cancel text on it.
                // Confirm is visible only in share (2) and move (5), while search and create stay
                // hidden. Example: returning to a tab left in move mode shows confirm and hides
                // search.
                switch (mShowType) {
                    case 1://删除
                        manageButton.setArrowHidden(true);
                        manageButton.setText(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao));
                        setViewVisible(confirmButton, false);
                        setViewVisible(searchButton, false);
                        if (createButton != null) {
                            setViewVisible(createButton, false);
                        }
                        break;
                    case 2://分享
                        manageButton.setArrowHidden(true);
                        manageButton.setText(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao));
                        setViewVisible(confirmButton, true);
                        setViewVisible(searchButton, false);
                        if (createButton != null) {
                            setViewVisible(createButton, false);
                        }
                        break;
                    case 5://移动
                        manageButton.setArrowHidden(true);
                        manageButton.setText(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao));
                        setViewVisible(confirmButton, true);
                        setViewVisible(searchButton, false);
                        if (createButton != null) {
                            setViewVisible(createButton, false);
                        }
                        break;
                    case 6://排序
                        manageButton.setArrowHidden(true);
                        manageButton.setText(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao));
                        setViewVisible(confirmButton, false);
                        setViewVisible(searchButton, false);
                        if (createButton != null) {
                            setViewVisible(createButton, false);
                        }
                        break;
                }
            } else {
                // Mode 0 resets only confirm and search, following showSearch; create is not
                // touched here.
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, showSearch);
            }
        } else if (subview instanceof SchoolCommonCourseSubview) {
            // When the music subview's search is confirmed, the course subview's search is cleared
            // on switching to the course tab.
            if (musicSubview != null && musicSubview.isTitleConfirmed()) {
                courseSubview.clearSearch();
            }

            // The course tab reads isLocked for the search label, where the music tab reads
            // isTitleConfirmed.
            if (courseSubview.isLocked()) {
                ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
            } else {
                ResourceUtils2.setText(searchButton, R.string.button_s_suo);
            }

            if (courseSubview.isMyUploadMode()) {
                if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                    showAdminMenu(menuBuilder, manageButton);
                } else {
                    AppContext.account.isTeacher();
                }
            } else {
                if (AppContext.account.isAdmin() || AppContext.account.isManager()) {
                    showAdminMenu(menuBuilder, manageButton);
                } else {
                    AppContext.account.isTeacher();
                }
            }
            // Uses the same mapping from mode to buttons as the music tab.
            int mShowType = courseSubview.getViewMode();
            if (mShowType != 0) {
                switch (mShowType) {
                    case 1://删除
                        manageButton.setArrowHidden(true);
                        manageButton.setText(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao));
                        setViewVisible(confirmButton, false);
                        setViewVisible(searchButton, false);
                        if (createButton != null) {
                            setViewVisible(createButton, false);
                        }
                        break;
                    case 2://分享
                        manageButton.setArrowHidden(true);
                        manageButton.setText(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao));
                        setViewVisible(confirmButton, true);
                        setViewVisible(searchButton, false);
                        if (createButton != null) {
                            setViewVisible(createButton, false);
                        }
                        break;
                    case 5://移动
                        manageButton.setArrowHidden(true);
                        manageButton.setText(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao));
                        setViewVisible(confirmButton, true);
                        setViewVisible(searchButton, false);
                        if (createButton != null) {
                            setViewVisible(createButton, false);
                        }
                        break;
                    case 6://排序
                        manageButton.setArrowHidden(true);
                        manageButton.setText(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao));
                        setViewVisible(confirmButton, false);
                        setViewVisible(searchButton, false);
                        if (createButton != null) {
                            setViewVisible(createButton, false);
                        }
                        break;
                }
            } else {
                setViewVisible(confirmButton, false);
                setViewVisible(searchButton, showSearch);
            }
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Defaults apply when an extra is missing: showCreateItem and showSearch are true, every
        // other flag is false, and the strings, arrays, agcType, class group and folder paper are
        // null. The Serializable casts assume each key holds the matching type.
        isInnerCourseware = intent.getBooleanExtra("KinnerCourseware", false);
        coursewareTitle = intent.getStringExtra("KinnerCoursewareTitle");
        headerTitles = intent.getStringArrayExtra("KHeaderTitles");
        coursewareId = intent.getStringExtra("KCoursewareId");
        agcType = (eAgcType) intent.getSerializableExtra("KAgcType");
        coverUrl = intent.getStringExtra("KCoverUrl");
        showCreateItem = intent.getBooleanExtra("KSubviewShowCreateItem", true);
        onlyShowSongLibrary = intent.getBooleanExtra("KShowSongLibrary", false);
        showTogether = intent.getBooleanExtra("KShowTogether", false);
        showClassData = intent.getBooleanExtra("KShowClassData", false);
        showSearch = intent.getBooleanExtra("KShowSearch", true);
        classGroupInfo = (SGroupInfo) intent.getSerializableExtra("KClassGroupInfo");
        isShowMyUpload = intent.getBooleanExtra("KShowMyUpdload", false);
        folderPaper = (Paper) intent.getSerializableExtra("KPaper");
    }

    /**
     * The create button is added only for a teacher with showCreateItem and my-upload mode on, and
     * only if the first shown subview is music or course. In every other case createButton stays
     * null.
     */
    private void addCreateButton() {
        ListItem subview = getCurrentSubview();
        if (showCreateItem) {
            if (AppContext.account.isTeacher()) {
                if (isShowMyUpload) {
                    if (subview instanceof SchoolCommonMusicSubview || subview instanceof SchoolCommonCourseSubview) {
                        createButton = titleBar.addIconButton(ResourceUtils2.getString(R.string.title_main_common_sckj), 0, R.drawable.ls_create_agc_teacher_phone);
                        // The left and right padding are 60 and 20 scaled by the screen scaler.
                        createButton.setPadding(AppContext.app.screen.scaler().scale(60), 0, AppContext.app.screen.scaler().scale(20), 0);
                        createButton.setOnClickListener(view -> onCreateButtonClick(view));
                    }
                }
            }
        }
    }

    /**
     * Routes to the current subview: the music subview opens its create menu entry and the course
     * subview handles onCreateClick. Other subviews, and the case with no itemListView, do
     * nothing.
     */
    private void onCreateButtonClick(View view) {
        ClickTracker.onClick(view);
        if (itemListView != null) {
            ListItem subview = getCurrentSubview();
            if (subview instanceof SchoolCommonMusicSubview) {
                ((SchoolCommonMusicSubview) subview).showCreateMenuEntry();
            } else if (subview instanceof SchoolCommonCourseSubview) {
                ((SchoolCommonCourseSubview) subview).onCreateClick();
            }
        }
    }
}
