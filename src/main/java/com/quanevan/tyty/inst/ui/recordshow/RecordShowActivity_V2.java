/*
 * Builds the work-wall screen as a left column of icon buttons, each bound to a content page,
 * inside a fixed layout with the skin locked. onCreate adds tabs in the same conditional order as
 * RecordShowActivity: star works, class works, whole-school works, personal and friend works when
 * subjects are not switchable, and teacher works; it then selects the first tab. Each button comes
 * from createLeftButton and is registered through the overridden setDefaultTextButton and
 * showButtonWithIcon, which hand it straight to tabBar with fixed selection drawables. Touch-aware
 * pages are collected so onTouch can tell them of each press, and the shared subject switcher is
 * reset when resources are cleared.
 */
package com.quanevan.tyty.inst.ui.recordshow;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cd.PracticePresenter;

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

import buttons.ButtonGroup;

import u4.ContentSwitcher;
import subview.ListItem;

import xp.ResourceUtils2;

public class RecordShowActivity_V2 extends SubviewSplitActivity implements View.OnTouchListener {
    /**
     * Source of the left buttons through createCategoryButton.
     */
    private ScrollContainer scrollView;

    /**
     * Class works board for the last picked group; each pick overwrites it, and onDestroy releases
     * it.
     */
    private BoardPageManager activeFragment;

    /**
     * Null unless the session allows subject switching; the star, school and teacher pages receive
     * it unchanged.
     */
    private SwitchSubjectControl subjectControl;
    // 需要注册事件的windows

    private List<PracticePresenter> touchListeners = new ArrayList<>();

    public RecordShowActivity_V2() {
        // Gives the base class this screen's layout, which holds the scrollview and the other
        // views looked up in onCreate.
        super(R.layout.activity_stu_record_show_layout);
    }

    @Override
    protected void clearResources() {
        if (subjectControl != null) {
            // Resets the switcher for RecordShow before the base class clears its resources.
            subjectControl.reset(SwitchSubjectControl.eActionType.RecordShow);
        }
        super.clearResources();
    }


    @Override
    public void setDefaultTextButton(ButtonGroup button, String tilte, @NonNull ListItem object) {
        // The title argument is ignored. Every tab gets the same transparent background and
        // selection drawable and no click listener, so tabBar alone handles the switch to the
        // page.
        showButtonWithIcon(button, R.drawable.transparent_bg, R.drawable.ls_work_wall_left_item_select, object, null);
    }

    /**
     * The button is made visible before it is registered. Every kind of button is added to
     * tabBar by its text view and cursor.
     */
    @Override
    public void showButtonWithIcon(ButtonGroup button, int shape, int colorRes, @Nullable ListItem fragment, @Nullable View.OnClickListener listener) {

        button.view.setVisibility(View.VISIBLE);

        // Only the button's text view and extra view go to tabBar. The shape, colour and page are
        // passed through unchanged, and the page may be null.
        tabBar.addTextButton(button.textView, button.extraView, shape, colorRes, fragment, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView image = (ImageView) findViewTyped(R.id.base_skin_background_image);

        // Locks the skin and gives the close button this screen's own back image.
        setSkinLocked(true);

        ResourceUtils2.setBackground(closeButton, R.drawable.ls_work_show_new_back);

        scrollView = findViewById(R.id.scrollview);

        // This is the only place subjectControl is set, so the pages and clearResources must
        // handle null.
        if (AppContext.session.isSubjectSwitchable()) {
            //初始化切换条
            subjectControl = SwitchSubjectControl.getInstance().init(getActivity2(),
                    findViewTyped(R.id.base_view_parentview),
                    SwitchSubjectControl.eActionType.RecordShow);
        }
        //明星榜
        StarWorkPage starPage = new StarWorkPage(activity, subjectControl);
        String starTitle = ResourceUtils2.getString(R.string.button_mxzp);
        // Each tab pairs its title with its own icon. The title is used only when the button is
        // built, because setDefaultTextButton discards it.
        ButtonGroup starButton = createLeftButton(starTitle, R.drawable.ls_work_wall_star);
        setDefaultTextButton(starButton, starTitle, starPage);
        touchListeners.add(starPage);

        //同学作品
        if (AppContext.flags.groupCount <= 1 && !AppContext.session.isParent() && !AppContext.session.isTeacher()) {
            if (AppContext.flags.groupCount == 1) {
                activeFragment = new BoardPageManager.Builder(activity, AppContext.flags.singleGroup.getID()).build(eCrowdScope.group);
                activeFragment.setTitle(ResourceUtils2.getString(R.string.title_txzp));


                String txzpTitle = ResourceUtils2.getString(R.string.button_txzp);
                ButtonGroup txzpButton = createLeftButton(txzpTitle, R.drawable.ls_work_wall_class);


                setDefaultTextButton(txzpButton, txzpTitle, activeFragment);
            }
        } else {
            ContentSwitcher switcher = new ContentSwitcher(this);

            GroupSelectList groupList = new GroupSelectList(this);
            // Puts the group list in single-select mode.
            groupList.setSingleSelect(true);

            groupList.setGroupSelectListener(new GroupSelectListener() {
                @Override
                public void onSelectGroup(SGroupInfo groupInfo) {
                    // Hides the list and shows a new group-scope board for the picked group
                    // through the switcher. The board's right-hand action hides it and brings the
                    // list back, so each further pick builds another board and overwrites
                    // activeFragment.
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

            // The list is pushed first, so the class tab shows it until a group is picked.
            switcher.push(groupList);

            String txzpTitle = ResourceUtils2.getString(R.string.button_txzp);
            ButtonGroup txzpButton = createLeftButton(txzpTitle, R.drawable.ls_work_wall_class);
            setDefaultTextButton(txzpButton, txzpTitle, switcher);
        }

        //全校作品
        BoardPageManager scoolFragment = new BoardPageManager.Builder(activity, AppContext.session.group.groupId, subjectControl).build(eCrowdScope.all);
        scoolFragment.setTitle(ResourceUtils2.getString(R.string.title_qxzp));

        String qxzpTitle = ResourceUtils2.getString(R.string.button_qxzp);
        ButtonGroup qxzpButton = createLeftButton(qxzpTitle, R.drawable.ls_work_wall_school);
        setDefaultTextButton(qxzpButton, qxzpTitle, scoolFragment);
        touchListeners.add(scoolFragment);

        if (!isSwitchEnabled()) {
            // Leaders get the private works page and others the mine page, both with the same
            // title and icon.
            if (AppContext.session.isLeader()) {
                PrivateWorkPage privateWorkPage = new PrivateWorkPage(activity);
                String wdzpTitle = ResourceUtils2.getString(R.string.button_wdzp_mine);
                ButtonGroup wdzpButton = createLeftButton(wdzpTitle, R.drawable.ls_work_wall_person);
                setDefaultTextButton(wdzpButton, wdzpTitle, privateWorkPage);
                touchListeners.add(privateWorkPage);
            } else {
                MineWorkPage mineWorkPage = new MineWorkPage(activity);
                String wdzpTitle = ResourceUtils2.getString(R.string.button_wdzp_mine);
                ButtonGroup wdzpButton = createLeftButton(wdzpTitle, R.drawable.ls_work_wall_person);
                setDefaultTextButton(wdzpButton, wdzpTitle, mineWorkPage);
                touchListeners.add(mineWorkPage);
            }
        }

        //老师
        TeacherWorkPage teacherWorkPage = new TeacherWorkPage(activity, subjectControl);
        String lszpTitle = ResourceUtils2.getString(R.string.button_lszp);
        ButtonGroup lszpButton = createLeftButton(lszpTitle, R.drawable.ls_work_wall_teacher);
        setDefaultTextButton(lszpButton, lszpTitle, teacherWorkPage);
        touchListeners.add(teacherWorkPage);

        if (!isSwitchEnabled()) {
            // The friends-scope board needs no group ID.
            BoardPageManager commentFragment = new BoardPageManager.Builder(activity).build(eCrowdScope.friends);
            commentFragment.setTitle(ResourceUtils2.getString(R.string.title_pyzp));
            String pyzpTitle = ResourceUtils2.getString(R.string.button_pyzp);
            ButtonGroup pyzpButton = createLeftButton(pyzpTitle, R.drawable.ls_work_wall_friend);
            setDefaultTextButton(pyzpButton, pyzpTitle, commentFragment);
            touchListeners.add(commentFragment);
        }

        //默认选中第一个

        selectTab(0);

    }

    public ButtonGroup createLeftButton(String titleText, @DrawableRes int icon) {
        // Inflates layout_record_show_left_button with the given title and icon; callers then
        // register the result through setDefaultTextButton.
        return scrollView.createCategoryButton(this, R.layout.layout_record_show_left_button, titleText, icon);
    }

    @Override
    protected void onDestroy() {

        // The list is cleared and nulled so the pages are not held after the activity ends.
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
        // Only a press is broadcast; moves and releases are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (PracticePresenter listener : touchListeners) {
                if (listener != null)
                    listener.onTouchDown();
            }
        }
        // Returning false leaves the event for the touched view to handle.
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
