/*
 * Portrait personal-center screen that fills a scrolling side list with entries, each pairing a
 * title button with a subview that the split-screen base class shows when that entry is selected.
 * When started with an open tag, it builds one entry for that tag and returns. Otherwise the
 * entries depend on login state, on whether the user is a guest, teacher or school user, on the
 * subject config flags and on the intent's friends flag. Config indices of 1 or -1 decide whether
 * the my-content and study-status entries are added early or late in the sequence. The first entry
 * is selected either at the end of onCreate or on the first window focus, guarded by initialized.
 * refresh() broadcasts a content refresh and reloads the my-content switcher when one was built.
 */
package com.quanevan.tyty.qpinst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.apppages.model.eMineItemActionType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.commonqp.ui.base.SubviewSplitActivityPort;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.mine.CollectionSubview;
import com.quanevan.tyty.inst.ui.mine.MakeBySelfSubview;
import com.quanevan.tyty.inst.ui.user.MyInfoSubview;
import com.quanevan.tyty.qpinst.activity.main.mode.UserCenterItem;
import com.quanevan.tyty.qpinst.ui.mine.MyBooksSubviewPort;
import com.quanevan.tyty.inst.ui.user.mine.GuestInfoSubview;

import friends.FriendsSubview;

import playlist.FavContentList;
import playlist.HistoryPlayList;

import callback.ResultCallback;
import buttons.CategoryItemView;

import users.UserProvider;

import usercenter.BookMarkSubview;
import usercenter.DiarySubview;
import usercenter.ExerciseSubview;
import usercenter.HistoryExerciseSubview;
import usercenter.PaperSubview;
import usercenter.ProductSubview;

import refresh.Refreshable;

import u4.ContentSwitcher;

import study.StudyStatusSubview;

import xp.ResourceUtils2;

import y8.ActionKeys;

public class UserCenterPortActivity extends SubviewSplitActivityPort implements Refreshable {

    /**
     * These extras are read in onCreate, but start() writes only the open tag, so a caller that
     * wants a friends entry or a preselected item must put the other two extras itself.
     */
    private static String EXTRA_HAS_FRIENDS = ".HasFriends";
    private static String EXTRA_ITEM = "item";
    private static String EXTRA_OPEN_TAG = ".OpenTag";

    /**
     * While this is true, infoSetting takes the path with a left margin of 32.
     */
    private static boolean withTopMargin = true;
    /**
     * Item from the intent; its index and action type decide which entry is selected first and
     * whether that selection waits for window focus.
     */
    private UserCenterItem centerItem;

    /**
     * Any non-null value makes onCreate build a single entry through showSubviewForTag instead of
     * the full list.
     */
    public enum eOpenTag {
        infoSetting,
        starContent,
        studyRecord,
    }

    /**
     * Receives every entry button; it is looked up in onCreate before any entry is created.
     */
    private ScrollContainer scrollView;
    /**
     * Kept as a field so the bookRefresh listener can reload it; it stays null when no share entry
     * was built.
     */
    private CollectionSubview shareSubview;
    /**
     * Non-null only for non-trial teachers with own content enabled; refresh() skips it otherwise.
     */
    private ContentSwitcher myContentSubview;
    /**
     * Set once the first entry has been selected, so onWindowFocusChanged makes that selection at
     * most once, and only when onCreate left it undone.
     */
    boolean initialized = false;
    /**
     * Builds the one entry for an open tag: sets the title, sets the content margins and adds a
     * single item button bound to its subview. scrollView must already be set.
     */
    private void showSubviewForTag(eOpenTag openTag) {
        switch (openTag) {
            case infoSetting: {
                // Zero margins here; the path below uses margin 32.
                if (!withTopMargin) {
                    int resId = R.string.button_wdxx;
                    setSimpleTitle(ResourceUtils2.getString(resId));
                    getSubviewManager().setMargins(0, 0, 0, 0);
                    GuestInfoSubview subview = new GuestInfoSubview(activity);
                    CategoryItemView titleView = (CategoryItemView) scrollView.createItemView(this);
                    addSubviewResButton(titleView, resId, subview);
                    break;
                }

                int resId = R.string.button_wdxx;
                setSimpleTitle(ResourceUtils2.getString(resId));
                // The same left margin of 32 is used by the other two tags.
                getSubviewManager().setMargins(32, 0, 0, 0);
                GuestInfoSubview subview = new GuestInfoSubview(activity);
                CategoryItemView titleView = (CategoryItemView) scrollView.createItemView(this);
                addSubviewResButton(titleView, resId, subview);
            }
            break;

            case starContent: {
                int collectionTitle = R.string.title_my_collection;
                setSimpleTitle(ResourceUtils2.getString(collectionTitle));
                getSubviewManager().setMargins(32, 0, 0, 0);

                // The subview is handed the title-bar button labelled button_s_chu, which is
                // created next.
                MyBooksSubviewPort subview = new MyBooksSubviewPort(this);
                TextView titleView = addDefaultTitleButton(ResourceUtils2.getString(R.string.button_s_chu), 12);
                subview.setTitleView(titleView);
                CategoryItemView categoryItemView = (CategoryItemView) scrollView.createItemView(this);
                addSubviewResButton(categoryItemView, collectionTitle, subview);
                // The collection red dot is attached to this entry's view.
                AppContext.flags.dots.collectionRedDot.bindEntry(categoryItemView.view);

                // A bookRefresh event reloads this subview's list.
                putListener(ActionKeys.bookRefresh, (i, o) -> refreshBooks(subview, i, o));
            }
            break;

            case studyRecord: {
                setSimpleTitle(ResourceUtils2.getString(R.string.title_zjxx));
                getSubviewManager().setMargins(32, 0, 0, 0);
                // The title icon is created first because BookMarkSubview receives it at
                // construction.
                ImageView iconView = addTitleIcon(R.drawable.icon_clean_portrait);
                addSubviewResButton(scrollView.createItemView(this), R.string.button_ydsq, new BookMarkSubview(this, iconView,true));
            }
            break;
        }
    }

    /**
     * Puts only the open tag in the intent, so the new screen builds one entry, and index 0 is
     * selected when its window first gains focus.
     */
    public static void start(Context context,eOpenTag openTag) {
        Intent intent = new Intent(context, UserCenterPortActivity.class);
        intent.putExtra(EXTRA_OPEN_TAG, openTag);
        context.startActivity(intent);
    }

    @Override
    public void refresh() {
        AppContext.flags.events.post(ActionKeys.contentRefresh, null);
        if(myContentSubview != null){
            myContentSubview.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras give false and null: no friends entry, and index 0 as the first
        // selection.
        boolean hasFriends = getIntent().getBooleanExtra(EXTRA_HAS_FRIENDS, false);

        centerItem = (UserCenterItem) getIntent().getSerializableExtra(EXTRA_ITEM);
        // A null tag leads to the full list; a non-null tag takes the single-entry path.
        eOpenTag openTag = (eOpenTag) getIntent().getSerializableExtra(EXTRA_OPEN_TAG);


        showLeftButtonList();

        // This lookup must come before any createItemView call, including the calls in
        // showSubviewForTag.
        scrollView = (ScrollContainer) findViewTyped(R.id.scrollview);


        // The early return skips the default title and the initial selection and leaves
        // initialized false. With centerItem null, as after start(), window focus later selects
        // index 0.
        if (openTag != null) {
            showSubviewForTag(openTag);
            return;
        }

        setSimpleTitle(ResourceUtils2.getString(R.string.description_personal_center));


        // 我的信息设置
        if (AppContext.session.isLoggedIn()) {
            // In attainment style, teachers get MyInfoSubview and everyone else gets
            // GuestInfoSubview. Guests get no further entries.
            if (AppContext.subjectConfig.isAttainmentStyle()) {
                if (AppContext.appSession.isTeacher()) {
                    MyInfoSubview subview = new MyInfoSubview(activity);
                    addSubviewResButton((CategoryItemView) scrollView.createItemView(this), R.string.button_wdxx, subview);
                } else {
                    GuestInfoSubview subview = new GuestInfoSubview(activity);
                    addSubviewResButton((CategoryItemView) scrollView.createItemView(this), R.string.button_wdxx, subview);
                }

                // Non-guests next get favourites and play history as text-titled entries, then
                // bookmarks when the config has them.
                if (!AppContext.appSession.isGuest()) {
                    // 收藏内容
                    final FavContentList starContent = new FavContentList(activity);

                    addSubviewTextButton((CategoryItemView) scrollView.createItemView(this), ResourceUtils2.getString(R.string.button_scnr_shou), starContent);

                    // 播放历史
                    HistoryPlayList historySubview = new HistoryPlayList(activity);
                    addSubviewTextButton((CategoryItemView) scrollView.createItemView(this), ResourceUtils2.getString(R.string.description_title_bfls), historySubview);


                    if (AppContext.subjectConfig.hasBookMark) {
                        addSubviewResButton(scrollView.createItemView(this), R.string.button_ydsq, new BookMarkSubview(this));
                    }
                }

            } else {
                if (AppContext.appSession.isTeacher()) {
                    MyInfoSubview subview = new MyInfoSubview(activity);
                    addSubviewResButton((CategoryItemView) scrollView.createItemView(this), R.string.button_wdxx, subview);
                } else {
                    GuestInfoSubview subview = new GuestInfoSubview(activity);
                    addSubviewResButton((CategoryItemView) scrollView.createItemView(this), R.string.button_wdxx, subview);
                }

                // This whole branch needs enterMainSuccess, a non-guest session and a style other
                // than WaterMelon. Otherwise only the info entry exists.
                if (AppContext.kidsSetting.enterMainSuccess && !AppContext.appSession.isGuest() && !AppContext.subjectConfig.isWaterMelonStyle()) {
                    //我的书籍
                    if (AppContext.appSession.isTeacher() && !AppContext.isTrialMode()) {
                        // Uses the institution's own-content flag only when the config flag is off. Example: config
                        // false with the institution's flag true gives true; config true gives false here, but
                        // the check below still passes through the config flag.
                        boolean hasMyContent = AppContext.subjectConfig.hasMyContent ? false : AppContext.appSession.institution.hasUgc;


                        // Either the config flag or the institution flag enables own content; if
                        // both are false, no own-content entry is added here or further down.
                        if (AppContext.subjectConfig.hasMyContent || hasMyContent) {
                            // The switcher and its helper are built whenever own content is
                            // enabled, whatever the index, so refresh() can reach them; the later
                            // block reuses this instance.
                            myContentSubview = new ContentSwitcher(this);
                            MakeBySelfSubview helper = new MakeBySelfSubview(this, myContentSubview, this);
                            myContentSubview.setHelper(helper);
                            // Index 1 adds the entry here, near the top; -1 adds it further down,
                            // after the share entry; any other value adds no own-content entry.
                            if (AppContext.subjectConfig.getIndexOfMyContent() == 1) {
                                addSubviewResButton(scrollView.createItemView(this), R.string.button_zzjc, myContentSubview);
                            }
                        }
                    }
                    //学习成绩
                    if (AppContext.appSession.isSchoolUser()) {
                        // The provider converts the session account to an SUser on each call. The
                        // subview is built even when the index is not 1 and is then left unused.
                        StudyStatusSubview courseProgressSubview = new StudyStatusSubview(this, AppContext.appSession.account.userId, new UserProvider() {
                            @Override
                            public SUser getUser() {
                                return AppContext.appSession.account.toSUser();
                            }
                        });
                        // Index 1 places study status here; -1 places it after the exercise
                        // entries; any other value leaves it out.
                        if (AppContext.subjectConfig.getIndexOfLearnSattus() == 1) {
                            addSubviewResButton(scrollView.createItemView(this), R.string.button_xxcj, courseProgressSubview);
                        }
                    }

                    // 我的作品
                    if (AppContext.subjectConfig.myMaterialLibrary != null) {
                        if (AppContext.appSession.isSchoolUser()) {
                            ProductSubview productsSubview = new ProductSubview(this);

                            CategoryItemView categoryItemView = (CategoryItemView) scrollView.createItemView(this);

                            // Teachers with solutions see the button_jjzp title; everyone else sees
                            // button_wdzp_work.
                            if (AppContext.subjectConfig.hasSolutions && AppContext.appSession.isTeacher()) {
                                addSubviewResButton(categoryItemView, R.string.button_jjzp, productsSubview);
                            } else {
                                addSubviewResButton(categoryItemView, R.string.button_wdzp_work, productsSubview);
                            }

                            if (AppContext.appSession.isSchoolUser()) {
                                AppContext.flags.dots.productRedDot.bindEntry(categoryItemView.view);
                                // Without solutions, two more product dots are bound to the same
                                // entry view.
                                if (!AppContext.subjectConfig.hasSolutions) {
                                    AppContext.flags.dots.extraProductRedDot.bindEntry(categoryItemView.view);
                                    AppContext.flags.dots.productNoticeRedDot.bindEntry(categoryItemView.view);
                                }
                            }
                        }
                    } else {
                        ProductSubview productsSubview = new ProductSubview(this);

                        CategoryItemView categoryItemView = (CategoryItemView) scrollView.createItemView(this);
                        // The title becomes button_jjzp for a teacher when dubbing is off or
                        // solutions are on. In every other case it stays button_wdzp_work.
                        int productTitle = R.string.button_wdzp_work;
                        if (!AppContext.subjectConfig.hasDubbing() && AppContext.appSession.isTeacher()) {
                            productTitle = R.string.button_jjzp;
                        }
                        // Example: a teacher with dubbing on and solutions off keeps
                        // button_wdzp_work; turning dubbing off alone changes it to button_jjzp.
                        if (AppContext.subjectConfig.hasSolutions && AppContext.appSession.isTeacher()) {
                            productTitle = R.string.button_jjzp;
                        }
                        addSubviewResButton(categoryItemView, productTitle, productsSubview);

                        // The dots are bound the same way as in the material-library case.
                        if (AppContext.appSession.isSchoolUser()) {
                            AppContext.flags.dots.productRedDot.bindEntry(categoryItemView.view);
                            if (!AppContext.subjectConfig.hasSolutions) {
                                AppContext.flags.dots.extraProductRedDot.bindEntry(categoryItemView.view);
                                AppContext.flags.dots.productNoticeRedDot.bindEntry(categoryItemView.view);
                            }
                        }
                    }
                    // 我的日记
                    if (AppContext.appSession.isSchoolUser()) {
                        addSubviewResButton(scrollView.createItemView(this), R.string.description_czrj, new DiarySubview(getActivity2()));
                    }

                    if (AppContext.appSession.isSchoolUser()) {
                        SubjectModelConfig subjectModelConfig = AppContext.subjectConfig;
                        // A merged paper and quiz config gives one history entry; otherwise paper
                        // and quiz entries are added separately, each behind its own flag.
                        if (subjectModelConfig.hasMergePagerQuiz) {
                            //历史答题
                            addSubviewResButton(scrollView.createItemView(this), R.string.title_ztjl, new HistoryExerciseSubview(getActivity2()));
                        } else {
                            //我的试卷
                            if (subjectModelConfig.hasExaminationPaper())
                                addSubviewResButton(scrollView.createItemView(this), R.string.title_my_paper, new PaperSubview(getActivity2()));
                            //我的随堂练习
                            if (AppContext.subjectConfig.hasQuiz) {
                                addSubviewResButton(scrollView.createItemView(this), R.string.button_to_my_exercises, new ExerciseSubview(getActivity2()));
                            }
                        }
                    }

                    // 学习成绩
                    if (AppContext.appSession.isSchoolUser()) {
                        // A new subview is built here because the one above is local to its block;
                        // only index -1 adds it at this position.
                        StudyStatusSubview courseProgressSubview = new StudyStatusSubview(this, AppContext.appSession.account.userId, new UserProvider() {
                            @Override
                            public SUser getUser() {
                                return AppContext.appSession.account.toSUser();
                            }
                        });
                        if (AppContext.subjectConfig.getIndexOfLearnSattus() == -1) {
                            addSubviewResButton(scrollView.createItemView(this), R.string.button_xxcj, courseProgressSubview);
                        }
                    }


                    // The friends entry uses its own inflated layout, which holds an arrow image
                    // and a large red-dot view.
                    if (hasFriends) {
                        View categoryView = scrollView.inflateButton(this, R.layout.container_category_manage_port);
                        final ImageView arrowView = (ImageView) categoryView.findViewById(R.id.category_manage_arrow);
                        CategoryItemView itemView = new CategoryItemView(categoryView);
                        int titleRes = R.string.button_wdpy;
                        FriendsSubview friendsSubview = new FriendsSubview(getActivity2());

                        addSubviewResButton(itemView, titleRes, friendsSubview);

                        // Swaps the arrow image with the subview's state: white arrows when
                        // arrowDown is true, black arrows otherwise.
                        friendsSubview.setOnStateListener(new FriendsSubview.OnStateListener() {
                            @Override
                            public void onState(boolean arrowDown) {
                                ResourceUtils2.setImage(arrowView, arrowDown ? R.drawable.ls_sort_right_white_arrows : R.drawable.ls_sort_right_black_arrows);
                            }
                        });
                        friendsSubview.attachView(categoryView);

                        // 红点
                        TextView reddotImage = (TextView) categoryView.findViewById(R.id.tab_reddot_big);
                        // The red dot is updated per group only when new messages exist. With unread
                        // friend messages it is bound regardless.
                        if (FriendsSubview.shouldShowRedDot()) {
                            for (SGroupInfo group : FriendsSubview.getGroups()) {
                                AppContext.flags.chat.badges.showUnreadCount(reddotImage, group.hxGroupId, false, true);
                            }
                        }
                        if (AppContext.appSession.hasFriendUnread()) {
                            AppContext.flags.dots.friendsDot.bind(reddotImage);
                        }
                    }
                    // The share entry appears if favourites are on, or for a school user when a
                    // material library exists and sharing is on. Example: hasFavContent false,
                    // library set, sharing on and a school user gives the button_teacher_share
                    // title.
                    if (AppContext.subjectConfig.hasFavContent || ((AppContext.subjectConfig.myMaterialLibrary != null) && AppContext.subjectConfig.hasShareToOther && AppContext.appSession.isSchoolUser())) {
                        // 分享按钮
                        shareSubview = new CollectionSubview(activity);
                        CategoryItemView itemView = (CategoryItemView) scrollView.createItemView(this);
                        addSubviewResButton(itemView, AppContext.subjectConfig.hasFavContent ? R.string.button_scnr_shou : R.string.button_teacher_share, shareSubview);
                        AppContext.flags.dots.collectionRedDot.bindEntry(itemView.view);
                        // 刷新
                        putListener(ActionKeys.bookRefresh, new ResultCallback() {
                            @Override
                            public void onResult(int status, Object data) {
                                if (shareSubview != null) {
                                    shareSubview.reload();
                                }

                            }
                        });

                    }
                    if (AppContext.appSession.isTeacher() && !AppContext.isTrialMode()) {
                        // Repeats the own-content test from above so that the -1 position can add
                        // the entry here.
                        boolean hasMyContent = AppContext.subjectConfig.hasMyContent ? false : AppContext.appSession.institution.hasUgc;


                        if (AppContext.subjectConfig.hasMyContent || hasMyContent) {
                            // The switcher built above is kept, so refresh() reloads the one shown.
                            if (myContentSubview == null) {
                                myContentSubview = new ContentSwitcher(this);
                                MakeBySelfSubview helper = new MakeBySelfSubview(this, myContentSubview, this);
                                myContentSubview.setHelper(helper);
                            }
                            if (AppContext.subjectConfig.getIndexOfMyContent() == -1) {
                                addSubviewResButton(scrollView.createItemView(this), R.string.button_zzjc, myContentSubview);
                            }
                        }
                    }

                    //绑定
                    if (AppContext.subjectConfig.hasBookMark) {
                        addSubviewResButton(scrollView.createItemView(this), R.string.button_ydsq, new BookMarkSubview(this));
                    }
                }
            }
        } else {
            // A logged-out user gets one text-titled share entry, or no entries at all in
            // WaterMelon style; index 0 is still selected below.
            if (!AppContext.subjectConfig.isWaterMelonStyle()) {
                // 分享按钮
                shareSubview = new CollectionSubview(activity);
                addSubviewTextButton(scrollView.createItemView(this), ResourceUtils2.getString(R.string.button_yxznr), shareSubview);
            }
        }
        // With no item, index 0 is selected now; a non-friends item selects its own index now; a
        // friends item is left to onWindowFocusChanged. Example: a friends item with index 3
        // selects nothing here, and index 3 on first focus.
        if(centerItem == null){
            setCurrentIndex(0);
            initialized = true;
        }else{
            if(centerItem.actionType != eMineItemActionType.FriendsSubview){
                setCurrentIndex(centerItem.index);
                initialized = true;
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Completes a deferred first selection on the first focus gain. With no item it picks 0,
        // which covers the open-tag path; with a friends item it picks that item's index. Once
        // initialized is set, later focus changes do nothing.
        if (hasFocus && !initialized) {
            if(centerItem == null){
                setCurrentIndex(0);
                initialized = true;
            }else{
                if(centerItem.actionType == eMineItemActionType.FriendsSubview){
                    setCurrentIndex(centerItem.index);
                    initialized = true;
                }
            }
        }

    }

    /**
     * Ignores status and data and only reloads the given subview's list.
     */
    private static void refreshBooks(MyBooksSubviewPort subview, int status, Object data) {
        subview.refreshList();
    }




}
