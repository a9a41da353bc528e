/*
 * Builds the user-centre screen as a vertical list of tab buttons, each tied to a subview,
 * choosing which tabs appear from login state, user role and AppContext.subjectConfig flags.
 * Callers use start or startWithKey, which wait for PermissionHelper's checkPermission callback
 * before launching with a friends flag and an optional tab key. onCreate adds tabs in display
 * order, then, after layout, selects the first tab or the one matching the key and scrolls it into
 * view. Two fields outlive onCreate: the make-by-self ContentSwitcher, which refresh() forwards
 * to, and the collection page, which reloads on collection-change events.
 */
package com.quanevan.tyty.inst.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.VerticalScrollButtonsView;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.manage.PreviousReviewSubview;
import com.quanevan.tyty.inst.ui.mine.CollectionSubview;
import com.quanevan.tyty.inst.ui.mine.MakeBySelfSubview;
import com.quanevan.tyty.inst.ui.user.MyInfoSubview;
import com.quanevan.tyty.inst.ui.user.mine.GuestInfoSubview;

import a5.PermissionHelper;

import actions.ActionKeys;

import buttons.CategoryItemView;

import events.EventListener;

import friends.FriendsSubview;

import playlist.FavContentList;
import playlist.HistoryPlayList;

import refresh.Refreshable;

import resources.ResourceUtils2;

import study.StudyStatusSubview;

import u4.ContentSwitcher;

import usercenter.BookMarkSubview;
import usercenter.DiarySubview;
import usercenter.ExerciseSubview;
import usercenter.HistoryExerciseSubview;
import usercenter.PaperSubview;
import usercenter.ProductSubview;

import users.UserProvider;

public class UserCenterActivity extends SubviewSplitActivity implements Refreshable {

    /**
     * Intent extra keys written by launch and read back in onCreate; the identity extra carries
     * the tab key to open, which onCreate looks up in the tab bar.
     */
    private static String EXTRA_HAS_FRIENDS = ".HasFriends";
    private static String EXTRA_IDENTITY = ".indentity";

    private VerticalScrollButtonsView buttonsView;
    private CollectionSubview collectionPage;
    private ContentSwitcher makeBySelfPage;

    /**
     * Passing no key leaves the extra null, so onCreate takes the empty-key path and selects the
     * first tab.
     */
    public static void start(Activity activity, boolean hasFriend) {
        startWithKey(activity, hasFriend, null);
    }

    public static void startWithKey(final Activity activity, final boolean hasFriend, final String key) {
        // The intent is built and started only inside the permission callback, so nothing opens
        // until checkPermission answers.
        PermissionHelper.getInstance().checkPermission(success -> launch(activity, hasFriend, key, success));
    }

    private static void launch(Activity activity, boolean hasFriend, String key, boolean success) {
        // The activity is started whatever the callback reports; the intent carries the friends
        // flag and the possibly null key.
        Intent intent = new Intent(activity, UserCenterActivity.class);
        intent.putExtra(EXTRA_HAS_FRIENDS, hasFriend);
        intent.putExtra(EXTRA_IDENTITY, key);
        activity.startActivity(intent);
    }

    @Override
    public void refresh() {
        // makeBySelfPage stays null unless onCreate built it, which needs a logged-in teacher
        // outside trial mode with own content or UGC enabled, so for any other user refresh does
        // nothing.
        if (makeBySelfPage != null) {
            makeBySelfPage.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean hasFriends = getIntent().getBooleanExtra(EXTRA_HAS_FRIENDS, false);
        // The friends tab needs both the caller's flag and the institution's hasFriend; a caller
        // passing true for an institution whose hasFriend is false gets no friends tab.
        hasFriends = hasFriends && AppContext.userManager.institution.hasFriend;
        String key = getIntent().getStringExtra(EXTRA_IDENTITY);
        inflateLeftButtonListAdaptive();
        buttonsView = (VerticalScrollButtonsView) findViewTyped(R.id.scrollview);

        // Three tab sets are possible: logged in with attainment style, logged in with any other
        // style, and logged out without watermelon style; a logged-out user with watermelon style
        // gets no tabs.
        if (AppContext.session.isLogin()) {
            // In attainment style, teachers get MyInfoSubview and others GuestInfoSubview under
            // the same label and key, then non-guests also get favourites, play history and, when
            // hasBookMark is set, bookmarks.
            if (AppContext.subjectConfig.isAttainmentStyle()) {
                if (AppContext.userManager.isTeacher()) {
                    final MyInfoSubview myInfoSubview = new MyInfoSubview(activity);
                    setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.button_wdxx, myInfoSubview, "my_info");
                } else {
                    GuestInfoSubview guestInfoSubview = new GuestInfoSubview(activity);
                    setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.button_wdxx, guestInfoSubview, "my_info");
                }

                if (!AppContext.userManager.isGuest()) {
                    FavContentList favContentList = new FavContentList(activity);
                    setTextButtonWithLabel(buttonsView.createBlankButton(this), ResourceUtils2.getString(R.string.button_scnr_shou), favContentList, "collection");

                    HistoryPlayList historyPlayList = new HistoryPlayList(activity);
                    setTextButtonWithLabel(buttonsView.createBlankButton(this), ResourceUtils2.getString(R.string.description_title_bfls), historyPlayList, "history_play");

                    if (AppContext.subjectConfig.hasBookMark) {
                        setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.button_ydsq, new BookMarkSubview(this), "history_read");
                    }
                }
            } else {

                if (AppContext.userManager.isTeacher()) {
                    final MyInfoSubview myInfoSubview = new MyInfoSubview(activity);
                    setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.button_wdxx, myInfoSubview, "my_info");
                } else {
                    GuestInfoSubview guestInfoSubview = new GuestInfoSubview(activity);
                    setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.button_wdxx, guestInfoSubview, "my_info");
                }

                // Everything past the info tab needs the kids-setting main entry to have
                // succeeded, a non-guest user and a non-watermelon style; otherwise only the info
                // tab is shown.
                if (AppContext.kidsSetting.enterMainSuccess && !AppContext.userManager.isGuest() && !AppContext.subjectConfig.isWaterMelonStyle()) {
                    if (AppContext.userManager.isTeacher() && !AppContext.isTrialMode()) {
                        // show equals hasUgc only when hasMyContent is false, so the next test
                        // reduces to hasMyContent or hasUgc; for example hasMyContent false and
                        // hasUgc true gives show true and the page is built.
                        boolean show = AppContext.subjectConfig.hasMyContent ? false : AppContext.userManager.institution.hasUgc;
                        if (AppContext.subjectConfig.hasMyContent || show) {
                            makeBySelfPage = new ContentSwitcher(this);
                            final MakeBySelfSubview makeBySelfSubview = new MakeBySelfSubview(this, makeBySelfPage, this);
                            makeBySelfPage.setCallback(makeBySelfSubview);
                            // The config index picks where the tab sits: 1 places it here near the
                            // top, -1 places it after the bookmarks block further down, and any
                            // other value adds no tab even though the page exists.
                            if (AppContext.subjectConfig.getIndexOfMyContent() == 1) {
                                setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.button_zzjc, makeBySelfPage, "make_by_self");
                            }
                        }
                    }

                    // 学习成绩
                    if (AppContext.userManager.isSchoolUser()) {
                        // A study-status subview is built in two places, but only the one whose
                        // index test passes becomes a tab: index 1 places it here, index -1 places
                        // it lower down.
                        StudyStatusSubview statusSubview = new StudyStatusSubview(this, AppContext.userManager.account.userId, new UserProvider() {
                            @Override
                            public SUser getUser() {
                                return AppContext.userManager.account.toSUser();
                            }
                        }) ;

                        int indexOfLearnSattus = AppContext.subjectConfig.getIndexOfLearnSattus();

                        if (indexOfLearnSattus == 1)
                            setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.button_xxcj, statusSubview, "study_status");
                    }

                    // 我的作品
                    if (AppContext.subjectConfig.myMaterialLibrary != null) {
                        // With a material library, only school users get the works tab, and
                        // teachers see the alternate label only when hasSolutions is set.
                        if (AppContext.userManager.isSchoolUser()) {
                            int labelRes = R.string.button_wdzp_work;
                            ProductSubview productSubview = new ProductSubview(this);
                            CategoryItemView itemView = (CategoryItemView) buttonsView.createBlankButton(this);

                            if (AppContext.subjectConfig.hasSolutions) {
                                if (AppContext.userManager.isTeacher())
                                    labelRes = R.string.button_jjzp;
                            }

                            setTextButtonWithLabelRes(itemView, labelRes,  productSubview, "my_product");

                            if (AppContext.userManager.isSchoolUser()) {
                                // For school users the product dot is always bound to the tab
                                // container; the extra and notice dots are bound only when
                                // hasSolutions is false, so all three can light the same entry.
                                AppContext.managers.dots.productRedDot.bindEntry(itemView.container);
                                if (!AppContext.subjectConfig.hasSolutions) {
                                    AppContext.managers.dots.extraProductRedDot.bindEntry(itemView.container);
                                    AppContext.managers.dots.productNoticeRedDot.bindEntry(itemView.container);
                                }
                            }
                        }
                    } else {
                        // Without a material library, every user reaching this point gets the
                        // works tab; a teacher gets the alternate label if dubbing is off or
                        // solutions are on. A teacher with dubbing on and solutions off keeps the
                        // default label.
                        int labelRes = R.string.button_wdzp_work;
                        ProductSubview productSubview = new ProductSubview(this);
                        CategoryItemView itemView = (CategoryItemView) buttonsView.createBlankButton(this);

                        if (!AppContext.subjectConfig.hasDubbing() && AppContext.userManager.isTeacher())
                            labelRes = R.string.button_jjzp;
                        if (AppContext.subjectConfig.hasSolutions && AppContext.userManager.isTeacher())
                            labelRes = R.string.button_jjzp;
                        setTextButtonWithLabelRes(itemView, labelRes, productSubview, "my_product");

                        if (AppContext.userManager.isSchoolUser()) {
                            AppContext.managers.dots.productRedDot.bindEntry(itemView.container);
                            if (!AppContext.subjectConfig.hasSolutions) {
                                AppContext.managers.dots.extraProductRedDot.bindEntry(itemView.container);
                                AppContext.managers.dots.productNoticeRedDot.bindEntry(itemView.container);
                            }
                        }
                    }

                    // 成长日记
                    if (AppContext.userManager.isSchoolUser() && PermissionHelper.getInstance().isEnabled()) {
                        // The diary tab needs a school user and
                        // PermissionHelper.getInstance().isEnabled() returning true.
                        setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.description_czrj, new DiarySubview(getActivity2()), "diary");
                    }

                    // 练习
                    if (AppContext.userManager.isSchoolUser()) {
                        // hasMergePagerQuiz gives one combined history tab; otherwise the paper
                        // and exercise tabs are each added only when their own flag is set, so
                        // zero, one or two tabs can appear.
                        if (AppContext.subjectConfig.hasMergePagerQuiz) {
                            setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.title_ztjl, new HistoryExerciseSubview(getActivity2()), "history_exercise");
                        } else {
                            if (AppContext.subjectConfig.hasExaminationPaper())
                                setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.title_my_paper, new PaperSubview(getActivity2()), "my_task");
                            if (AppContext.subjectConfig.hasQuiz)
                                setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.button_to_my_exercises, new ExerciseSubview(getActivity2()), "my_exercise");
                        }
                    }
                    // 往期回顾
                    if (AppContext.userManager.isSchoolUser()) {
                        // Built for the current user's id with eLectureStatus.done, and set
                        // disabled before it is added as a tab.
                        PreviousReviewSubview previousReviewSubview = new PreviousReviewSubview(getActivity2(), AppContext.userManager.account.userId, eLectureStatus.done, null, null,false);
                        previousReviewSubview.setEnabled(false);
                        setTextButtonWithLabel(buttonsView.createBlankButton(this), ResourceUtils2.getString(R.string.button_wqhg), previousReviewSubview, "Previous_review");
                    }

                    // 学习成绩
                    if (AppContext.userManager.isSchoolUser()) {
                        StudyStatusSubview statusSubview = new StudyStatusSubview(this, AppContext.userManager.account.userId, new UserProvider() {
                            @Override
                            public SUser getUser() {
                                return AppContext.userManager.account.toSUser();
                            }
                        }) ;

                        int indexOfLearnSattus = AppContext.subjectConfig.getIndexOfLearnSattus();

                        // Lower placement of the study-status tab, used only when the config index
                        // is -1.
                        if (indexOfLearnSattus == -1)
                            setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.button_xxcj, statusSubview, "study_status");
                    }

                    if (hasFriends) {
                        // The friends tab is inflated from its own layout, which holds an arrow
                        // and a red-dot view, then wrapped in a CategoryItemView so it goes
                        // through the same setter as the blank buttons.
                        View categoryManageButton = buttonsView.inflateButton(this, R.layout.container_category_manage);
                        final ImageView arrow = (ImageView) categoryManageButton.findViewById(R.id.category_manage_arrow);
                        CategoryItemView blankCategoryItemView = new CategoryItemView(categoryManageButton);
                        int labelRes = R.string.button_wdpy;
                        FriendsSubview friendsSubview = new FriendsSubview(getActivity2());
                        setTextButtonWithLabelRes(blankCategoryItemView, labelRes, friendsSubview, "my_friends");
                        // The arrow switches between the white and black drawables as the friends
                        // subview reports its on and off state.
                        friendsSubview.setOnStateListener(new FriendsSubview.OnStateListener() {
                            @Override
                            public void onState(boolean isOn) {
                                ResourceUtils2.setImage(arrow, isOn ? R.drawable.ls_sort_right_white_arrows : R.drawable.ls_sort_right_black_arrows);
                            }
                        });
                        friendsSubview.attachView(categoryManageButton);

                        TextView tab_reddot_big = (TextView) categoryManageButton.findViewById(R.id.tab_reddot_big);

                        // The same red-dot text view first gets an unread count for each group
                        // from the chat badges, then the friends dot is bound to it when the user
                        // has friend unreads.
                        if (FriendsSubview.shouldShowRedDot()) {
                            for (SGroupInfo sGroupInfo : FriendsSubview.getGroups()) {
                                AppContext.managers.chat.badges.showUnreadCount(tab_reddot_big, sGroupInfo.hxGroupId, false, true);
                            }
                        }
                        if (AppContext.userManager.hasFriendUnread()) {
                            AppContext.managers.dots.friendsDot.bind(tab_reddot_big);
                        }
                    }
                    // 收藏
                    if (AppContext.subjectConfig.hasFavContent || (AppContext.subjectConfig.myMaterialLibrary != null && AppContext.subjectConfig.hasShareToOther && AppContext.userManager.isSchoolUser())) {

                        collectionPage = new CollectionSubview(activity);
                        CategoryItemView blankCategoryItemView = (CategoryItemView) buttonsView.createBlankButton(this);

                        int labelRes = AppContext.subjectConfig.hasFavContent ? R.string.button_scnr_shou : R.string.button_teacher_share;
                        setTextButtonWithLabelRes(blankCategoryItemView, labelRes, collectionPage, "collection");
                        AppContext.managers.dots.collectionRedDot.bindEntry(blankCategoryItemView.container);
                        // Whenever a COLLECTION_CHANGED event arrives while this activity is
                        // registered, the collection page reloads so its list stays current.
                        putListener(ActionKeys.COLLECTION_CHANGED, new EventListener() {
                            @Override
                            public void onEvent(int what, Object data) {
                                if (collectionPage != null) {
                                    collectionPage.reload();
                                }
                            }
                        });
                    }

                    // The same show rule as above; the page is reused when the earlier block built
                    // it, so refresh() reaches one ContentSwitcher whichever position the tab
                    // took.
                    if (AppContext.userManager.isTeacher() && !AppContext.isTrialMode()) {

                        boolean show = AppContext.subjectConfig.hasMyContent ? false : AppContext.userManager.institution.hasUgc;
                        if (AppContext.subjectConfig.hasMyContent || show) {
                            if (makeBySelfPage == null) {
                                makeBySelfPage = new ContentSwitcher(this);
                                final MakeBySelfSubview makeBySelfSubview = new MakeBySelfSubview(this, makeBySelfPage, this);
                                makeBySelfPage.setCallback(makeBySelfSubview);
                            }
                            if (AppContext.subjectConfig.getIndexOfMyContent() == -1) {
                                setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.button_zzjc, makeBySelfPage, "make_by_self");
                            }
                        }
                    }

                    if (AppContext.subjectConfig.hasBookMark) {
                        setTextButtonWithLabelRes(buttonsView.createBlankButton(this), R.string.button_ydsq, new BookMarkSubview(this), "read_book_marks");
                    }
                }
            }
        } else if (!AppContext.subjectConfig.isWaterMelonStyle()) {
            collectionPage = new CollectionSubview(activity);
            setTextButtonWithLabel(buttonsView.createBlankButton(this), ResourceUtils2.getString(R.string.button_yxznr), collectionPage, "has_download");
        }

        // Selection is posted to the buttons view so it runs after the tabs have been laid out,
        // when child positions and the measured height are known.
        if (TextUtils.isEmpty(key)) {
            buttonsView.post(new Runnable() {
                @Override
                public void run() {
                    selectTab(0);
                }
            });
        } else {
            // A key that matches no tab gives a negative index, which Math.max lifts to 0, so the
            // first tab opens instead.
            final int tabIndex = Math.max(0, getTabBar().indexOf(key));
            buttonsView.post(new Runnable() {
                @Override
                public void run() {
                    selectTab(tabIndex);
                    View tabView = buttonsView.getLayout().getChildAt(tabIndex);
                    // Scrolls only when the tab starts below the visible height; with tab top 900
                    // and a view 600 high it scrolls to 900, with top 300 it stays put.
                    if (tabView != null && tabView.getTop() > buttonsView.getMeasuredHeight()) {
                        buttonsView.smoothScrollTo(0, tabView.getTop());
                    }
                }
            });
        }
    }
}
