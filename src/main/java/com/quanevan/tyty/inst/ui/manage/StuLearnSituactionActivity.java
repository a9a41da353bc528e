/*
 * Builds a split screen of learning-record tabs for the signed-in user, each tab being a button in
 * the vertical scroll list tied to a subview and a string key. Which tabs exist depends on session
 * flags (school user, friends) and subject config flags. They are added in a fixed order:
 * exercises or papers, past review, study status, friends, collection, bookmarks. The launch
 * extras decide the layout and the opening tab: startWithTab uses a layout without the left list
 * and selects a tab by its key, while startWithFriends keeps the default layout and selects the
 * first tab added.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.quanevan.tyty.inst.ui.mine.CollectionSubview;

import callback.ResultCallback;

import buttons.ButtonGroup;
import buttons.CategoryItemView;

import users.UserProvider;

import usercenter.BookMarkSubview;
import usercenter.ExerciseSubview;
import usercenter.HistoryExerciseSubview;
import usercenter.PaperSubview;

import friends.FriendsSubview;

import study.StudyStatusSubview;

import resources.ResourceUtils2;

import actions.ActionKeys;

/*
 * 学习情况 Activity
 */
public class StuLearnSituactionActivity extends SubviewSplitActivity {

    /**
     * Set only when the collection tab is created, so the refresh listener can reach it through
     * getCollectionView(); it stays null otherwise.
     */
    private CollectionSubview collectionView;
    /**
     * Intent extra key for the friends flag, written by startWithFriends and read in onCreate.
     */
    private static String hasFriendsExtra = ".HasFriends";
    /**
     * The scrollable button list found in the layout; every tab button below is created from it.
     */
    private VerticalScrollButtonsView scrollButtons;

    /**
     * Only asks for the friends tab; onCreate shows it only if the institution also allows
     * friends.
     */
    public static void startWithFriends(Activity activity, boolean hasFriends) {
        Intent intent = new Intent(activity, StuLearnSituactionActivity.class);
        intent.putExtra(StuLearnSituactionActivity.hasFriendsExtra, hasFriends);
        activity.startActivity(intent);
    }

    /**
     * tabName must equal one of the keys given to setTextButtonWithLabel(Res) in onCreate, such as
     * "study_status" or "collection", for selectTabByName to find it.
     */
    public static void startWithTab(Activity activity, String tabName) {
        Intent intent = new Intent(activity, StuLearnSituactionActivity.class);
        intent.putExtra("from_my_features", true);
        intent.putExtra("selectTabKey", tabName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate(), so the no-left-list layout is already set when the base
        // class's onCreate runs.
        final boolean fromFeature = getIntent().getBooleanExtra("from_my_features", false);
        if (fromFeature) {
            setLayoutRes(R.layout.activity_split_no_left_base);
        }
        super.onCreate(savedInstanceState);

        inflateLeftButtonListAdaptive();

        boolean hasfriends = getIntent().getBooleanExtra(hasFriendsExtra, false);
        // Both must hold: an extra of true with institution.hasFriend false still leaves out the
        // friends tab.
        boolean hasFriends = (hasfriends && AppContext.session.institution.hasFriend);
        final String selectTabKey = getIntent().getStringExtra("selectTabKey");

        this.scrollButtons = findViewTyped(R.id.scrollview);
        // A merged paper/quiz config gives one history tab in place of the separate paper and quiz
        // tabs. Otherwise each of those two is added only if its own flag is set, so a school user
        // gets zero to two tabs here and other users none.
        if (AppContext.session.isSchoolUser()) {
            if (AppContext.subjectConfig.hasMergePagerQuiz) {
                ButtonGroup btn1 = this.scrollButtons.createBlankButton(this);
                HistoryExerciseSubview subview1 = new HistoryExerciseSubview(getActivity2());
                setTextButtonWithLabelRes(btn1, R.string.title_ztjl, subview1, "history_exercise");
            } else {
                if (AppContext.subjectConfig.hasExaminationPaper()) {
                    ButtonGroup btn1 = this.scrollButtons.createBlankButton(this);
                    PaperSubview subview1 = new PaperSubview(getActivity2());
                    setTextButtonWithLabelRes(btn1, R.string.title_my_paper, subview1, "my_task");
                }

                if (AppContext.subjectConfig.hasQuiz) {
                    ButtonGroup btn2 = this.scrollButtons.createBlankButton(this);
                    ExerciseSubview subview2 = new ExerciseSubview(getActivity2());
                    setTextButtonWithLabelRes(btn2, R.string.button_to_my_exercises, subview2, "my_exercise");
                }
            }
        }

        if (AppContext.session.isSchoolUser()) {
            // Past lectures of the current user with status done; its header is hidden.
            final PreviousReviewSubview learnSituationSubview = new PreviousReviewSubview(getActivity2(),
                    AppContext.session.user.userId, eLectureStatus.done, null, null, false);
            learnSituationSubview.setHeaderVisible(false);
            ButtonGroup buttonGroup = this.scrollButtons.createBlankButton(this);
            // The feature-launch mode is passed on to the subview, as it is for the study status
            // and bookmark tabs.
            if (fromFeature) {
                learnSituationSubview.setFromFeatures();
            }
            setTextButtonWithLabel(buttonGroup, ResourceUtils2.getString(R.string.button_wqhg), learnSituationSubview, "diary");
        }

        // The provider converts the session profile on each getUser() call, so the subview sees
        // the profile as it is at that moment rather than when the tab was built.
        StudyStatusSubview learnStatusSubview = new StudyStatusSubview(this, AppContext.session.user.userId, fromFeature, new UserProvider() {
            @Override
            public SUser getUser() {
                return AppContext.session.profile.toSUser();
            }
        });
        ButtonGroup buttonGroup4 = this.scrollButtons.createBlankButton(this);
        setTextButtonWithLabelRes(buttonGroup4, R.string.button_xxcj, learnStatusSubview, "study_status");


        // The friends entry uses the container_category_manage layout, which holds the arrow and
        // big red dot views looked up below, wrapped in a CategoryItemView so it acts as a tab
        // button.
        if (hasFriends) {
            View friendsView = this.scrollButtons.inflateButton(this, R.layout.container_category_manage);
            final ImageView arrowView = (ImageView) friendsView.findViewById(R.id.category_manage_arrow);
            ButtonGroup buttonGroup5 = new CategoryItemView(friendsView);
            FriendsSubview friendsSubview = new FriendsSubview(getActivity2());
            setTextButtonWithLabelRes(buttonGroup5, R.string.button_wdpy, friendsSubview, "my_friends");
            // Swaps the arrow drawable when the subview reports its state: white when up, black
            // otherwise.
            friendsSubview.setOnStateListener(new FriendsSubview.OnStateListener() {
                @Override
                public void onState(boolean up) {
                    ResourceUtils2.setImage(arrowView, up ? R.drawable.ls_sort_right_white_arrows : R.drawable.ls_sort_right_black_arrows);
                }
            });
            friendsSubview.attachView(friendsView);
            TextView reddotview = (TextView) friendsView.findViewById(R.id.tab_reddot_big);

            // Every group's unread count is bound to the same red dot view, one call per group.
            if (FriendsSubview.shouldShowRedDot()) {
                for (SGroupInfo groupInfo : FriendsSubview.getGroups()) {
                    AppContext.managers.chat.badges.showUnreadCount(reddotview, groupInfo.hxGroupId, false, true);
                }
            }
            // A separate friend-unread flag binds the friends dot to that same view.
            if (AppContext.session.hasFriendUnread()) {
                AppContext.managers.dots.friendsDot.bind(reddotview);
            }

        }

        // Shown when favourite content is on, or for school users when a material library exists
        // and sharing is on. The label follows hasFavContent, so a library plus sharing without
        // favourites gives the teacher share label.
        if (AppContext.subjectConfig.hasFavContent || (AppContext.subjectConfig.myMaterialLibrary != null && AppContext.subjectConfig.hasShareToOther && AppContext.session.isSchoolUser())) {
            this.collectionView = new CollectionSubview(activity, fromFeature);
            CategoryItemView buttonGroup6 = (CategoryItemView) this.scrollButtons.createBlankButton(this);
            setTextButtonWithLabelRes(buttonGroup6, AppContext.subjectConfig.hasFavContent ? R.string.button_scnr_shou : R.string.button_teacher_share, this.collectionView, "collection");
            AppContext.flags.dots.collectionRedDot.bindEntry(buttonGroup6.itemView);
            // When a COLLECTION_REFRESH action arrives, the collection subview reloads.
            putListener(ActionKeys.COLLECTION_REFRESH, new ResultCallback() {
                @Override
                public void onResult(int responseCode, Object responseObject) {
                    if (getCollectionView() != null) {
                        getCollectionView().reload();
                    }
                }
            });
        }

        if (AppContext.subjectConfig.hasBookMark) {
            BookMarkSubview bookMarksSubview = new BookMarkSubview(this);
            if (fromFeature) {
                bookMarksSubview.setFromMyFeatures();
            }
            ButtonGroup buttonGroup7 = this.scrollButtons.createBlankButton(this);
            setTextButtonWithLabelRes(buttonGroup7, R.string.button_ydsq, bookMarksSubview, "read_book_marks");
        }


        // Feature launches select the tab by key; for example, startWithTab(a, "diary") opens on
        // the past review tab. Other launches select index 0, the first tab added above, which
        // varies with the flags.
        if (fromFeature) {
            selectTabByName(selectTabKey);
        } else {
            selectTab(0);
        }

        // The list container is made visible only for feature launches.
        if (fromFeature) {
            setListContainerVisible(true);
        }
    }

    /**
     * Accessor the refresh listener uses to reach the collection subview.
     */
    CollectionSubview getCollectionView() {
        return collectionView;
    }
}
