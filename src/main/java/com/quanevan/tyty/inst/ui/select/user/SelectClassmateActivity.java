/*
 * Builds a tabbed screen for picking users: the first tab shows users through a ServiceCallback,
 * and an optional second tab lists classes whose selection opens a per-class user picker. start
 * packs the optional user list, the selection parameter and the "kHasClass" flag into the Intent,
 * and onCreate reads them back with the same keys and types. The parameter builds a
 * SelectUserDelegate bound to resultHelper, which gets the user list and, with a title chosen from
 * the lecture type, drives the first tab. When the per-class picker reports success, its data
 * becomes this activity's result and the screen closes.
 */
package com.quanevan.tyty.inst.ui.select.user;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.customView.SingleCategoryButtonHolder;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.list.GroupListView;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;

import java.util.List;

import utils.ResourceUtils2;

public class SelectClassmateActivity extends SubviewSplitActivity {
    private UserList userList;
    private SelectUserParameter selectParameter;
    /**
     * Starts as true; onCreate overwrites it from the "kHasClass" extra, which also falls back to
     * true when absent.
     */
    private boolean hasClass = true;

    public static void start(BaseActivity context, UserList teachers, SelectUserParameter selectParameter, boolean hasClass, ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent intent = new Intent(context, SelectClassmateActivity.class);
        // Only a non-null list is stored, while the selection parameter is always stored; onCreate
        // calls methods on the parameter it reads back, so callers must pass a usable one.
        if (teachers != null) {
            IntentHelper.putParam(intent, teachers);
        }
        IntentHelper.putParam(intent, selectParameter);
        intent.putExtra("kHasClass", hasClass);
        context.startActivityWithCallback(intent, resultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userList = IntentHelper.getParam(getIntent(), UserList.class);

        inflateLeftButtonList();
        ScrollContainer scrollContainer = (ScrollContainer) rootView.findViewById(R.id.scrollview);
        SingleCategoryButtonHolder buttonGallery = (SingleCategoryButtonHolder) scrollContainer.createSingleCategoryButton(this);

        selectParameter = IntentHelper.getParam(getIntent(), SelectUserParameter.class);
        hasClass = getIntent().getBooleanExtra("kHasClass", true);

        // The delegate is built with this activity's resultHelper and handed the user list taken
        // from the Intent before the tabs are filled.
        SelectUserDelegate configuration = selectParameter.create(resultHelper);
        configuration.setUserList(userList);
        // The title stays empty unless the parameter has a course param with a lecture type:
        // one_to_many_live formats a title with the institution's liveStudentUpperLimit, and any
        // other lecture type gets a fixed title.
        String title = "";
        if (selectParameter.getCourseParam() != null && selectParameter.getCourseParam().lectureType != null) {
            eLectureType lectureType = selectParameter.getCourseParam().lectureType;
            if (lectureType == eLectureType.one_to_many_live) {
                title = String.format(ResourceUtils2.getString(R.string.title_arrange_one_to_many_select_users_enq_s), AppContext.AppSession.institution.liveStudentUpperLimit);
            } else {
                title = ResourceUtils2.getString(R.string.title_arrange_course_select_users);
            }
        }

        ServiceCallback callback = new ServiceCallback(getActivity2(), title, configuration, selectParameter);

        setDefaultTextButton(buttonGallery, ResourceUtils2.getString(R.string.button_syxy), callback);

        // The class tab is added only when hasClass is true; a single group pick opens that
        // group's picker, while a pick of a group list does nothing.
        if(hasClass) {
            SingleCategoryButtonHolder groupButtonHolder = (SingleCategoryButtonHolder) scrollContainer.createSingleCategoryButton(this);

            GroupListView groupListView = new GroupListView(getActivity2());
            groupListView.setGroupSelectListener(new GroupSelectListener() {
                @Override
                public void onSelectGroup(SGroupInfo group) {
                    openGroupUserSelection(group);
                }

                @Override
                public void onSelectGroupList(List<SGroupInfo> groups) {

                }
            });
            setDefaultTextButton(groupButtonHolder, ResourceUtils2.getString(R.string.button_student_in_class), groupListView);
        }

        // The users tab is set up first, so it is the one shown on entry.
        selectTab(0);
    }

    /**
     * The group picker gets the same user list and parameter; only when the callback's first
     * argument equals RESULT_OK is its data passed on as this result and this screen finished,
     * otherwise it stays open.
     */
    private void openGroupUserSelection(SGroupInfo group) {
        SelectUserInGroupActivity.start(getActivity2(), group.getID(), userList, selectParameter, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
                if (requestCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }


}
