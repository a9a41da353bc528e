/*
 * Builds a deprecated work-wall screen as a column of tab buttons in a scroll container, each tied
 * to a page that fills the content area when its tab is selected. onCreate adds the tabs in a
 * fixed order: star works, class works (only when the user has a group or may pick one),
 * whole-school works, personal works and friend works (both left out when subjects are
 * switchable), and teacher works, then selects the first tab. Pages that react to touches are kept
 * in touchListeners and told of every ACTION_DOWN that reaches onTouch. The optional subject
 * switcher is shared by several pages and is reset in clearResources.
 */
package com.quanevan.tyty.inst.ui.recordshow;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cd.PracticePresenter;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eCrowdScope;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.SwitchSubjectControl;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.list.GroupSelectList;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;

import ej.MineWorkPage;
import ej.PrivateWorkPage;
import ej.StarWorkPage;
import ej.TeacherWorkPage;

import java.util.ArrayList;
import java.util.List;

import u4.ContentSwitcher;

import xp.ResourceUtils2;

@Deprecated
public class RecordShowActivity extends SubviewSplitActivity implements View.OnTouchListener {
    /**
     * Supplies each tab button through createBlankButton.
     */
    private ScrollContainer scrollView;

    /**
     * Class works board for the most recently picked group; each group pick replaces it, and
     * onDestroy releases it.
     */
    private BoardPageManager activeFragment;

    /**
     * Null unless the session allows subject switching; the star, school and teacher pages receive
     * it as it is, null included.
     */
    private SwitchSubjectControl subjectControl;
    // 需要注册事件的windows

    private List<PracticePresenter> touchListeners = new ArrayList<>();

    /**
     * Opens RecordShowActivity_V2, not this class.
     */
    public static void launchV2(BaseActivity activity) {
        Intent intent = new Intent(activity, RecordShowActivity_V2.class);
        activity.startActivity(intent);
    }

    @Override
    protected void clearResources() {
        if (subjectControl != null) {
            // Resets the switcher for the RecordShow action before the base class clears its own
            // resources.
            subjectControl.reset(SwitchSubjectControl.eActionType.RecordShow);
        }
        super.clearResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLeftButtonListAdaptive();
        scrollView = findViewById(R.id.scrollview);

        // This is the only place subjectControl is set, so every later use must cope with a null
        // value.
        if (AppContext.session.isSubjectSwitchable()) {
            //初始化切换条
            subjectControl = SwitchSubjectControl.getInstance().init(getActivity2(),
                    findViewTyped(R.id.base_view_parentview),
                    SwitchSubjectControl.eActionType.RecordShow);
        }
        //明星榜
        StarWorkPage starPage = new StarWorkPage(activity, subjectControl);
        setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.button_mxzp), starPage);
        touchListeners.add(starPage);

        //同学作品
        if (AppContext.flags.groupCount <= 1 && !AppContext.session.isParent() && !AppContext.session.isTeacher()) {
            if (AppContext.flags.groupCount == 1) {
                activeFragment = new BoardPageManager.Builder(activity, AppContext.flags.singleGroup.getID()).build(eCrowdScope.group);
                activeFragment.setTitle(ResourceUtils2.getString(R.string.title_txzp));
                setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.button_txzp), activeFragment);
            }
        } else {
            // The switcher starts with the group list, and each board built from a pick is pushed
            // on top of it.
            ContentSwitcher switcher = new ContentSwitcher(this);

            GroupSelectList groupList = new GroupSelectList(this);

            groupList.setGroupSelectListener(new GroupSelectListener() {
                @Override
                public void onSelectGroup(SGroupInfo groupInfo) {
                    // Hides the list, builds a new group-scope board for the picked group and
                    // shows it through the switcher. The board's right-hand action hides it and
                    // shows the list again, so another group can be picked.
                    groupList.setVisibility(View.GONE);

                    activeFragment = new BoardPageManager.Builder(activity, groupInfo.getID()).build(eCrowdScope.group);
                    activeFragment.setTitle(ResourceUtils2.getString(R.string.title_txzp));
                    activeFragment.setOnRightClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activeFragment.setVisibility(View.GONE);
                            groupList.setVisibility(View.VISIBLE);
                        }
                    });
                    switcher.push(activeFragment);
                }

                @Override
                public void onSelectGroupList(List<SGroupInfo> list) {
                }
            });

            switcher.push(groupList);
            setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.button_txzp), switcher);
        }

        //全校作品
        BoardPageManager scoolFragment = new BoardPageManager.Builder(activity, AppContext.session.group.groupId, subjectControl).build(eCrowdScope.all);
        scoolFragment.setTitle(ResourceUtils2.getString(R.string.title_qxzp));
        setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.button_qxzp), scoolFragment);
        touchListeners.add(scoolFragment);

        if (!isSwitchEnabled()) {
            // Leaders get the private works page and everyone else the mine page, both under the
            // same button text.
            if (AppContext.session.isLeader()) {
                PrivateWorkPage privateWorkPage = new PrivateWorkPage(activity);
                setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.button_wdzp_mine), privateWorkPage);
                touchListeners.add(privateWorkPage);
            } else {
                MineWorkPage mineWorkPage = new MineWorkPage(activity);
                setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.button_wdzp_mine), mineWorkPage);
                touchListeners.add(mineWorkPage);
            }
        }

        //老师
        TeacherWorkPage teacherWorkPage = new TeacherWorkPage(activity, subjectControl);
        setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.button_lszp), teacherWorkPage);
        touchListeners.add(teacherWorkPage);

        if (!isSwitchEnabled()) {
            // The friends-scope board is built without a group ID.
            BoardPageManager commentFragment = new BoardPageManager.Builder(activity).build(eCrowdScope.friends);
            commentFragment.setTitle(ResourceUtils2.getString(R.string.title_pyzp));
            setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.button_pyzp), commentFragment);
            touchListeners.add(commentFragment);
        }

        //默认选中第一个

        selectTab(0);

    }

    @Override
    protected void onDestroy() {

        // The list is cleared and nulled so the pages are no longer held once the activity ends.
        if (touchListeners != null) {
            touchListeners.clear();
            touchListeners = null;
        }
        if (activeFragment != null) {
            activeFragment.release();
            activeFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a press triggers notification; moves and releases are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (PracticePresenter listener : touchListeners) {
                if (listener != null)
                    listener.onTouchDown();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }

    /**
     * Same test that decided whether subjectControl was created, so switchable sessions lose the
     * personal and friend tabs.
     */
    private boolean isSwitchEnabled() {
        return AppContext.session.isSubjectSwitchable();
    }
}
