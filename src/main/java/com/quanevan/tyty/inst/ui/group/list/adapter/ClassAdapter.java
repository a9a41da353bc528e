/*
 * Binds each SGroupInfo to a card row in a draggable RecyclerView list, showing the photo, manager
 * name, title, student count, linked courses, chat badges and, in selectable mode, a select icon.
 * Row behaviour depends on the GroupListController passed to setSelectConfig. It decides the
 * in-class mark, the fast-link button and whether a course-area tap opens or selects the row. It
 * must be set before any row is bound, because convert calls it directly. Taps go out through
 * GroupActionListener and FastLinkListener. Selection state lives in selectedGroups, which is
 * pre-filled from the config's defaults, and in addedGroups, whose rows show as selected but
 * disabled.
 */
package com.quanevan.tyty.inst.ui.group.list.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.SelectableAdapter;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.group.list.GroupListController;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRadiusCardView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import tracker.ClickTracker;

import util.FontUtils;
import util.UserNameUtils;
import state.AppState;
import res.ResourceUtils2;

public class ClassAdapter extends BaseItemDraggableAdapter<SGroupInfo, BaseViewHolder> implements SelectableAdapter {

    /**
     * Row callbacks: onOpen fires when the course area of a row with linked courses is tapped.
     * onSelect fires when a row with no courses is tapped outside fast-link mode, and only while
     * the config allows managing classes.
     */
    public interface GroupActionListener {
        void onSelect(SGroupInfo group, int position);

        void onOpen(SGroupInfo group, int position);
    }

    /**
     * Fired by the fast-link button, which is wired only for rows with no linked courses while the
     * config is in fast-link mode.
     */
    public interface FastLinkListener {
        void onFastLinkClick(SGroupInfo group, int position);
    }

    /**
     * The same list is handed to the superclass as its data, and getItemCount reads its size.
     */
    private List<SGroupInfo> groups;
    private Activity activity;
    private GroupActionListener groupListener;//列表操作监听
    private FastLinkListener fastLinkListener;//快速关联监听
    private boolean showChat;
    private SCourseArgu courseArgu;
    /**
     * Groups registered through addGroups. isInGroupList matches against their ids.
     */
    private List<SGroupInfo> addedGroups = new ArrayList<>();
    private boolean selectable;
    /**
     * Caller-supplied list that setSelectConfig appends defaults to, so the caller's list is
     * changed in place. isSelectedGroup matches against it by id.
     */
    private List<SGroupInfo> selectedGroups;
    private GroupListController selectConfig;
    /**
     * Tab index checked against the config's getNoFastLinkTabs list to decide fast-link
     * visibility. It starts at tab 0.
     */
    private int selectedIndex = 0;//当前已选tab

    public ClassAdapter(Activity activity, List<SGroupInfo> groups, boolean showChat, boolean selectable, List<SGroupInfo> selectedGroups, SCourseArgu courseArgu) {
        super(R.layout.item_manage_class, groups);
        this.activity = activity;
        this.groups = groups;
        this.showChat = showChat;
        this.selectable = selectable;
        this.selectedGroups = selectedGroups;
        this.courseArgu = courseArgu;
    }

    /**
     * Linear scan by id. Duplicates in the list do no harm, since the first match returns true.
     */
    public boolean isSelectedGroup(String id) {
        for (SGroupInfo selectedGroup : selectedGroups) {
            if (selectedGroup.id.equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on every bind, including recycled views. That is why each view whose state depends on
     * the item is either reset first or set on both branches here.
     */
    @Override
    protected void convert(BaseViewHolder holder, final SGroupInfo classGroupItem) {
        ImageView imageView = holder.getView(R.id.grid_cell_full_photo);
        ImageView cellFilter = holder.getView(R.id.grid_cell_full_photo_filter);//班级头像阴影
        ImageView cellAuthorImage = holder.getView(R.id.grid_cell_author_image);
        AutoRadiusCardView studentCount = holder.getView(R.id.ac_student_count);
        ImageView inTheClass = holder.getView(R.id.grid_cell_in_the_class);
        ImageView inTheClassBg = holder.getView(R.id.grid_cell_in_the_class_bg);
        TextView cellAuthor = holder.getView(R.id.grid_cell_author);
        AutoRelativeLayout relativeLayout = holder.getView(R.id.grid_cell_record_show_layout);
        AutoLinearLayout courseLayout = holder.getView(R.id.ll_course);
        TextView cellTitle = holder.getView(R.id.grid_cell_title);
        TextView courseTitle = holder.getView(R.id.grid_cell_course_title);
        ImageView courseImage = holder.getView(R.id.grid_cell_course_image);
        TextView fastLink = holder.getView(R.id.grid_cell_class_fastLink);
        ImageView select = holder.getView(R.id.select_btn);
        TextView chatBubble = holder.getView(R.id.cell_record_show_red_dot);
        TextView cellCount = holder.getView(R.id.grid_cell_class_number_bottom);
        ImageView cellCountImage = holder.getView(R.id.grid_cell_class_number_image);
        TextView tvAssociatedTag = holder.getView(R.id.tv_associated_tag);

        // Shows the linked tag when any of the group's courses has the same id as the adapter's
        // course. With no courseArgu or no course list, the tag stays hidden.
        boolean isBookRel = false;
        if (courseArgu != null && classGroupItem.getCourses() != null) {
            for (SCourseArgu courseArgu1 : classGroupItem.getCourses()) {
                if (courseArgu1.id.equals(courseArgu.id)) {
                    isBookRel = true;
                    break;
                }
            }
        }
        tvAssociatedTag.setVisibility(isBookRel ? View.VISIBLE : View.GONE);

        // 展示隐藏控制
        courseImage.setVisibility(View.VISIBLE);
        courseTitle.setVisibility(View.VISIBLE);

        // Fixes the row height at 196 design units, converted to pixels by the screen scaler.
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppContext.flags.screen.getScaler().toPx(196)));

        AppContext.imageLoader.displayImage(classGroupItem.photoUrl, imageView, R.drawable.ls_group_avatar);

        // 创建者名字
        SUser user = classGroupItem.manager;
        if (user != null) {
            cellAuthor.setText(UserNameUtils.getDisplayName(user));
        } else {
            cellAuthor.setText("-");
        }

        cellTitle.setText(classGroupItem.title);

        // 班级人数
        cellCountImage.setVisibility(View.VISIBLE);
        // Shown as count over capacity; for example, 12 students of 40 gives "12/40".
        cellCount.setText(String.format("%s/%s", classGroupItem.studentCount, classGroupItem.studentMaxCount));

        // 老师看不到
        studentCount.setVisibility(AppContext.session.isTeacher() ? View.GONE : View.VISIBLE);

        // Reset the shade and the in-class marks first, because a recycled view may still show
        // them from the previous item.
        cellFilter.setImageDrawable(null);
        inTheClass.setVisibility(View.GONE);
        inTheClassBg.setVisibility(View.GONE);
        cellFilter.setVisibility(View.GONE);
        // The mark needs both the config to allow it and the group's sidInGroup flag.
        boolean isInClass = selectConfig.showInClassMark() && classGroupItem.sidInGroup;
        if (isInClass) {
            inTheClass.setVisibility(View.VISIBLE);
            inTheClassBg.setVisibility(View.VISIBLE);
            cellFilter.setVisibility(View.VISIBLE);
            ResourceUtils2.setImage(cellFilter,R.drawable.shape_inclass_tag_filter);
        }
        // 课程列表和查看按钮显示判断
        boolean isShowQk = selectConfig.canManageClasses() && !selectable; //管理界面
        bindCourseText(classGroupItem.getCourses(), courseTitle, isShowQk, courseLayout);
        // 课程列表点击回调
        courseLayout.setOnClickListener(null);
        if (classGroupItem.getCourses() != null && classGroupItem.getCourses().size() > 0) {
            setFastLinkVisibility(fastLink,cellFilter,View.GONE);
            courseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);

                    if (groupListener != null) {
                        groupListener.onOpen(classGroupItem, holder.getAdapterPosition());
                    }
                }
            });

        } else {//未关联展示关联按钮
            if (selectConfig.isFastLinkMode()) {
                List<Integer> isShowUm = selectConfig.getNoFastLinkTabs();
                // Hidden on tabs listed by getNoFastLinkTabs. For example, with list [1, 2] and
                // selectedIndex 0 the button shows; with selectedIndex 1 it is hidden.
                boolean show = isShowUm != null && isShowUm.size() > 0 && isShowUm.contains(selectedIndex);
                if (show) {
                    setFastLinkVisibility(fastLink,cellFilter,View.GONE);
                } else {
                    setFastLinkVisibility(fastLink,cellFilter,View.VISIBLE);
                }

                fastLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);

                        if (fastLinkListener != null) {
                            fastLinkListener.onFastLinkClick(classGroupItem, holder.getAdapterPosition());
                        }
                    }
                });
            } else {
                // Outside fast-link mode, tapping the course area of an unlinked row selects it,
                // but only when the config allows managing classes.
                setFastLinkVisibility(fastLink,cellFilter,View.GONE);
                if (selectConfig.canManageClasses()) {
                    courseLayout.setOnClickListener(view -> onRowSelectClick(classGroupItem, holder, view));
                }
            }
        }
        if (showChat) {
            // Badges are cleared first because the view may still carry another group's badges.
            // Unread counts bind by the chat group id, mentions by the group id.
            AppContext.flags.chatHelper.clearBadge(chatBubble);
            AppContext.flags.chatHelper.unreadBadge.bind(chatBubble, classGroupItem.hxGroupId, true, true); // 消息
            AppContext.flags.chatHelper.mentionBadge.bind(chatBubble, classGroupItem.id, true);// @我的
        }
        if (selectable) {
            // The select icon hides where the fast-link button takes its place (see
            // shouldHideSelect) or when sidInGroup is set.
            if (shouldHideSelect(classGroupItem) || classGroupItem.sidInGroup) {
                select.setVisibility(View.GONE);
            } else {
                select.setVisibility(View.VISIBLE);
            }
            // Groups already added show the selected icon but cannot be toggled. Other rows are
            // enabled and show selected or unselected according to selectedGroups.
            if (isInGroupList(classGroupItem)) {
                ResourceUtils2.setImage(select, R.drawable.ls_icon_send);
                FontUtils.setEnabled(select, false);
            } else {
                FontUtils.setEnabled(select, true);
                if (isSelectedGroup(classGroupItem.id)) {
                    ResourceUtils2.setImage(select, R.drawable.ls_icon_send);
                } else {
                    ResourceUtils2.setImage(select, R.drawable.ls_icon_send_n);
                }
            }
        }
    }

    /**
     * True exactly when the row has no courses, fast-link mode is on and the current tab is not in
     * getNoFastLinkTabs. This is the same case in which convert shows the fast-link button.
     */
    public boolean shouldHideSelect(SGroupInfo classGroupItem) {
        if (classGroupItem.getCourses() == null || classGroupItem.getCourses().size() == 0) {
            List<Integer> isShowUm = selectConfig.getNoFastLinkTabs();
            boolean show = isShowUm != null && isShowUm.size() > 0 && isShowUm.contains(selectedIndex);
            if (selectConfig != null && selectConfig.isFastLinkMode() && !show) {
                return true;
            }
        }
        return false;
    }

    /**
     * Showing the button also shows the shade with the fast-link drawable, replacing any in-class
     * shade. Hiding it leaves the shade untouched, so an in-class shade set earlier stays.
     */
    public void setFastLinkVisibility(TextView fastLink,ImageView cellFilter,int visibility){
        fastLink.setVisibility(visibility);
        if(visibility == View.VISIBLE){
            cellFilter.setVisibility(visibility);
            ResourceUtils2.setImage(cellFilter,R.drawable.shape_fastlink_filter);
        }
    }

    private void onRowSelectClick(SGroupInfo item, BaseViewHolder holder, View view) {
        ClickTracker.onClick(view);

        if (groupListener != null) {
            groupListener.onSelect(item, holder.getAdapterPosition());
        }

    }


    /**
     * The course area is always visible. The text is the course title for one course, a formatted
     * count for two or more, the link text when allowed, or the empty text otherwise; for example,
     * 3 courses fills 3 into description_ggl.
     */
    private void bindCourseText(List<SCourseArgu> courseArguList, TextView courseTitle, boolean isLoadCourse, AutoLinearLayout courseLayout) {
        // 课程不存在时或者列表加载全部情况处理
        courseLayout.setVisibility(View.VISIBLE);
        if (courseArguList != null && courseArguList.size() > 0) {
            if (courseArguList.size() > 1) {
                courseTitle.setText(String.format(ResourceUtils2.getString(R.string.description_ggl), courseArguList.size()));
            } else {
                courseTitle.setText(courseArguList.get(0).title);
            }
        } else if (isLoadCourse && (AppState.canViewAllClasses() || AppState.canManageClasses())) {
            courseTitle.setText(ResourceUtils2.getString(R.string.description_glkc));
        } else {
            courseTitle.setText(ResourceUtils2.getString(R.string.description_wu));
        }
    }

    @Override
    public boolean isInGroupList(SGroupInfo item) {
        if (addedGroups != null && addedGroups.size() > 0) {
            for (SGroupInfo g : addedGroups) {
                if (item.id.equals(g.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the controller that convert depends on and appends the config's default selected
     * groups to selectedGroups. Calling it again appends them again, which isSelectedGroup
     * tolerates.
     */
    @Override
    public void setSelectConfig(GroupListController config) {
        selectConfig = config;

        if (config != null && config.selectClassConfig != null) {
            SelectClassConfig selectClassConfig = config.selectClassConfig;
            if (selectedGroups != null && selectClassConfig.getDefSelectGroupList() != null) {
                selectedGroups.addAll(selectClassConfig.getDefSelectGroupList());
            }
        }
    }

    @Override
    public void addGroups(List<SGroupInfo> groups) {
        // Appends without removing duplicates. Already-bound rows reflect the change only when
        // convert runs for them again.
        addedGroups.addAll(groups);
    }

    /**
     * 设置快速关联监听
     *
     * @param listener
     */
    @Override
    public void setFastLinkListener(FastLinkListener listener) {
        this.fastLinkListener = listener;
    }

    /**
     * 设置班级点击事件监听
     *
     * @param listener
     */
    @Override
    public void setGroupListener(GroupActionListener listener) {
        groupListener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts only the group list, which is also the superclass data.
        return groups.size();
    }
}
