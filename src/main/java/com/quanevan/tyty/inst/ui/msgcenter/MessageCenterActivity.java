package com.quanevan.tyty.inst.ui.msgcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.DubData;
import com.quanevan.tyty.common.tools.SwitchSubjectControl;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import buttons.CategoryItemView;

import notice.CourseNoticeHelper;
import notice.InstNoticeHelper;
import notice.JoinNoticeHelper;
import notice.LeaveNoticeHelper;
import notice.SalerNoticeHelper;

import friend.FriendNoticeHelper;

import subview.ItemListView;
import subview.ListItem;

import workcell.WorkcellNoticeHelper;

import resource.ResourceUtils2;

public class MessageCenterActivity extends SubviewSplitActivity {

    private SalerNoticeHelper salerNotice;
    private InstNoticeHelper instNotice;
    private InstNoticeHelper classNotice;
    private CourseNoticeHelper courseNotice;
    private LeaveNoticeHelper leaveNotice;
    private JoinNoticeHelper joinNotice;
    private FriendNoticeHelper friendNotice;
    private WorkcellNoticeHelper workcellNotice;
    private WorkcellNoticeHelper othersNotice;

    private SwitchSubjectControl switchSubjectControl;

    private static String hasFriendsExtra = ".HasFriends";


    public static void startWithNotice(BaseActivity activity, String notice, boolean hasFriends) {
        Intent intent = new Intent(activity, MessageCenterActivity.class);
        intent.putExtra("fromnotice", notice);
        intent.putExtra(hasFriendsExtra, hasFriends);
        activity.startActivity(intent);
    }

    public static void start(BaseActivity activity, boolean hasFriends) {
        Intent intent = new Intent(activity, MessageCenterActivity.class);
        intent.putExtra(hasFriendsExtra, hasFriends);
        activity.startActivity(intent);
    }

    private void refreshInstNotice(DubData.Selection callback) {
        if (instNotice != null) {
            instNotice.refresh();
        }
    }

    @Override
    protected void clearResources() {
        if (switchSubjectControl != null) {
            switchSubjectControl.reset(SwitchSubjectControl.eActionType.MessageCenter);
        }
        super.clearResources();
    }

    private ScrollContainer scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLeftButtonListAdaptive();

        String fromNotice = getIntent().getStringExtra("fromnotice");
        boolean friendAvaiable = getIntent().getBooleanExtra(hasFriendsExtra, false) && AppContext.user.institution.hasFriend;

        scrollView = findViewById(R.id.scrollview);

        if (AppContext.user.isInst()) {
            CategoryItemView cv = new CategoryItemView(scrollView.inflateButton(MessageCenterActivity.this, R.layout.tab_button_message));
            setDefaultTextButton(cv, ResourceUtils2.getString(R.string.title_wdtz), salerNotice = new SalerNoticeHelper(getActivity2(), eMomentType.clue_notice, eTargetType.user));
            AppContext.managers.dots.typeDots.bind(eDotType.saler_notice, cv.dotView);

            if (AppContext.user.getSubjectCount() > 0) {
                switchSubjectControl = SwitchSubjectControl.getInstance().init(getActivity2(), findViewTyped(R.id.base_view_parentview), SwitchSubjectControl.eActionType.MessageCenter);
                switchSubjectControl.setCallback(listener -> MessageCenterActivity.this.refreshInstNotice(listener));
            }
        }

        if ((!AppContext.user.isInst() || AppContext.user.getSubjectCount() > 0) && !AppContext.style.isAttainmentStyle()) {
            CategoryItemView cv = new CategoryItemView(scrollView.inflateButton(MessageCenterActivity.this, R.layout.tab_button_message));
            setTextButtonWithLabel(cv, ResourceUtils2.getString(R.string.button_xxtz),
                    instNotice = new InstNoticeHelper(getActivity2(), eMomentType.inst_notice, eTargetType.institution, switchSubjectControl), "school_notice");
            AppContext.managers.dots.typeDots.bind(eDotType.inst_notice, cv.dotView);
        }

        if (AppContext.style.isAttainmentStyle()) {
            if (!AppContext.user.isInst() && shouldShowSalerNotice()) {
                CategoryItemView cv = new CategoryItemView(scrollView.inflateButton(MessageCenterActivity.this, R.layout.tab_button_message));
                setDefaultTextButton(cv, ResourceUtils2.getString(R.string.title_xstx), salerNotice = new SalerNoticeHelper(getActivity2(), eMomentType.clue_notice, eTargetType.user));
                AppContext.managers.dots.typeDots.bind(eDotType.saler_notice, cv.dotView);
            }
        } else {
            if (!AppContext.user.isInst()) {
                if (!AppContext.style.isWaterMelonStyle()) {
                    // 班级通知
                    CategoryItemView cv = new CategoryItemView(scrollView.inflateButton(MessageCenterActivity.this, R.layout.tab_button_message));
                    setTextButtonWithLabel(cv, ResourceUtils2.getString(R.string.button_class_notice),
                            classNotice = new InstNoticeHelper(getActivity2(), eMomentType.class_notice, eTargetType.inst_class, switchSubjectControl),"class_Notice");
                    AppContext.managers.dots.typeDots.bind(eDotType.class_notice, cv.dotView);
                }

                if (!AppContext.style.isWaterMelonStyle()) {
                    CategoryItemView cv = new CategoryItemView(scrollView.inflateButton(MessageCenterActivity.this, R.layout.tab_button_message));
                    setDefaultTextButton(cv, ResourceUtils2.getString(R.string.button_zytx), workcellNotice = new WorkcellNoticeHelper(MessageCenterActivity.this,"workcellNotice"));
                    AppContext.managers.dots.workcellDot.bind(cv.dotView);
                    AppContext.managers.dots.workcellDot.refresh();
                }

                if (!AppContext.style.isWaterMelonStyle()) {
                    CategoryItemView cv = new CategoryItemView(scrollView.inflateButton(MessageCenterActivity.this, R.layout.tab_button_message));
                    setDefaultTextButton(cv, ResourceUtils2.getString(R.string.button_course_reminder), courseNotice = new CourseNoticeHelper(getActivity2(), "courseNotice"));

                    AppContext.managers.dots.typeDots.bind(eDotType.lecture_add, cv.dotView);
                    AppContext.managers.dots.typeDots.bind(eDotType.lecture_start, cv.dotView);
                    AppContext.managers.dots.typeDots.bind(eDotType.lecture_done, cv.dotView);
                    AppContext.managers.dots.typeDots.bind(eDotType.reserve_course, cv.dotView);
                    AppContext.managers.dots.typeDots.bind(eDotType.cancel_reserve_course, cv.dotView);
                    AppContext.managers.dots.typeDots.bind(eDotType.reserve_course_time_change, cv.dotView);
                    AppContext.managers.dots.typeDots.bind(eDotType.reserve_course_teacher_change, cv.dotView);
                    AppContext.managers.dots.typeDots.bind(eDotType.reserve_course_teacher_time_change, cv.dotView);
                }
                // 请假提醒
                if (AppContext.user.isParent() || AppContext.user.isAdmin()) {
                    CategoryItemView cv = new CategoryItemView(scrollView.inflateButton(MessageCenterActivity.this, R.layout.tab_button_message));
                    setDefaultTextButton(cv, ResourceUtils2.getString(R.string.title_leave_reminder), leaveNotice = new LeaveNoticeHelper(getActivity2(), "leaveNotice"));
                    AppContext.managers.dots.typeDots.bind(eDotType.leave_remind, cv.dotView);
                }
                // 加入通知
                if (AppContext.user.isTeacher() || AppContext.user.isManager()) {

                    CategoryItemView cv = new CategoryItemView(scrollView.inflateButton(MessageCenterActivity.this, R.layout.tab_button_message));
                    setDefaultTextButton(cv, ResourceUtils2.getString(R.string.title_join_remind), joinNotice = new JoinNoticeHelper(MessageCenterActivity.this, "applyToJoinNotice"));
                    AppContext.managers.dots.typeDots.bind(eDotType.join_inst, cv.dotView);
                }

                if (shouldShowSalerNotice()) {
                    CategoryItemView cv = new CategoryItemView(scrollView.inflateButton(MessageCenterActivity.this, R.layout.tab_button_message));
                    setDefaultTextButton(cv, ResourceUtils2.getString(R.string.title_xstx), salerNotice = new SalerNoticeHelper(getActivity2(), eMomentType.clue_notice, eTargetType.user));
                    AppContext.managers.dots.typeDots.bind(eDotType.saler_notice, cv.dotView);
                }

                if (friendAvaiable && !AppContext.style.isWaterMelonStyle()) {
                    CategoryItemView cv = new CategoryItemView(scrollView.inflateButton(MessageCenterActivity.this, R.layout.tab_button_message));
                    setDefaultTextButton(cv, ResourceUtils2.getString(R.string.button_hyqq), friendNotice = new FriendNoticeHelper(getActivity2()));
                    AppContext.managers.dots.friendsDot.bind(cv.dotView);
                    AppContext.managers.dots.friendsDot.refresh();
                }

                CategoryItemView cv = new CategoryItemView(scrollView.inflateButton(MessageCenterActivity.this, R.layout.tab_button_message));
                setDefaultTextButton(cv, ResourceUtils2.getString(R.string.button_qtxx), othersNotice = new WorkcellNoticeHelper(MessageCenterActivity.this, "othersNotice"));
                AppContext.managers.dots.otherInfoDot.bind(cv.dotView);
                AppContext.managers.dots.otherInfoDot.refresh();
            }
        }

        if (TextUtils.isEmpty(fromNotice)) {
            selectTab(0);
        } else {
            selectTabByName(fromNotice);
        }

        AppContext.managers.dots.typeDots.clear(eDotType.inst_notice);

        getTabBar().setItemActionListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View view, ListItem item) {
                MessageCenterActivity.this.onSubviewChange(view);
            }

            @Override
            public void onHide(View tabView, ListItem item) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (salerNotice != null) {
            salerNotice.release();
            salerNotice = null;
        }
        if (instNotice != null) {
            instNotice.release();
            instNotice = null;
        }
        if (classNotice != null) {
            classNotice.release();
            classNotice = null;
        }
        if (courseNotice != null) {
            courseNotice.release();
            courseNotice = null;
        }
        if (friendNotice != null) {
            friendNotice.release();
            friendNotice = null;
        }
        if (workcellNotice != null) {
            workcellNotice.release();
            workcellNotice = null;
        }
        if (othersNotice != null) {
            othersNotice.release();
            othersNotice = null;
        }
    }

    public void onSubviewChange(View view) {
        if (view instanceof Button) {
            Button b = (Button) view;
            String notice = b.getText().toString();

            if (ResourceUtils2.getString(R.string.title_wdtz).equals(notice)) {
                if (AppContext.managers.dots.typeDots.getCount(eDotType.saler_notice) > 0) {
                    if (salerNotice != null) {
                        salerNotice.refresh();
                    }
                }
            } else if (ResourceUtils2.getString(R.string.button_xxtz).equals(notice)) {
                if (AppContext.managers.dots.typeDots.getCount(eDotType.inst_notice) > 0) {
                    if (instNotice != null) {
                        instNotice.refresh();
                    }
                }
            } else if (ResourceUtils2.getString(R.string.button_class_notice).equals(notice)) {
                if (AppContext.managers.dots.typeDots.getCount(eDotType.class_notice) > 0) {
                    if (classNotice != null) {
                        classNotice.refresh();
                    }
                }
            } else if (ResourceUtils2.getString(R.string.button_zytx).equals(notice)) {
                if (AppContext.managers.dots.workcellDot.getCount() > 0) {
                    if (workcellNotice != null) {
                        workcellNotice.refresh();
                    }
                }
            } else if (ResourceUtils2.getString(R.string.button_course_reminder).equals(notice)) {
                if (AppContext.managers.dots.typeDots.getCount(eDotType.lecture_add)
                        + AppContext.managers.dots.typeDots.getCount(eDotType.lecture_start)
                        + AppContext.managers.dots.typeDots.getCount(eDotType.lecture_done)
                        + AppContext.managers.dots.typeDots.getCount(eDotType.reserve_course)
                        + AppContext.managers.dots.typeDots.getCount(eDotType.cancel_reserve_course)
                        + AppContext.managers.dots.typeDots.getCount(eDotType.reserve_course_time_change)
                        + AppContext.managers.dots.typeDots.getCount(eDotType.reserve_course_teacher_change)
                        + AppContext.managers.dots.typeDots.getCount(eDotType.reserve_course_teacher_time_change) > 0) {
                    if (courseNotice != null) {
                        courseNotice.refresh();
                    }
                }
            } else if (ResourceUtils2.getString(R.string.title_xstx).equals(notice)) {
                if (AppContext.managers.dots.typeDots.getCount(eDotType.saler_notice) > 0) {
                    if (salerNotice != null) {
                        salerNotice.refresh();
                    }
                }
            } else if (ResourceUtils2.getString(R.string.button_hyqq).equals(notice)) {
                if (AppContext.managers.dots.friendsDot.getCount() > 0) {
                    if (friendNotice != null) {
                        friendNotice.refresh();
                    }
                }
            } else if (ResourceUtils2.getString(R.string.button_qtxx).equals(notice)) {
                if (AppContext.managers.dots.otherInfoDot.getCount() > 0) {
                    if (othersNotice != null) {
                        othersNotice.refresh();
                    }
                }
            } else if (ResourceUtils2.getString(R.string.title_join_remind).equals(notice)) {
                if (AppContext.managers.dots.typeDots.getCount(eDotType.join_inst) > 0) {
                    if (joinNotice != null) {
                        joinNotice.refresh();
                    }
                }
            } else if (ResourceUtils2.getString(R.string.title_leave_reminder).equals(notice)) {
                if (AppContext.managers.dots.typeDots.getCount(eDotType.leave_remind) > 0) {
                    if (leaveNotice != null) {
                        leaveNotice.refresh();
                    }
                }
            }
        }
    }

    public boolean shouldShowSalerNotice() {
        return AppContext.user.isTeacher() || AppContext.user.isSales();
    }
}
