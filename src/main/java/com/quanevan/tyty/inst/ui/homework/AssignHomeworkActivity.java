/*
 * Homework management screen with a column of tab buttons on the left, each paired with a content
 * view that selectTab switches to. Normally the tabs are published homework, pending assignment
 * records (which carry a check-task badge) and the personal template. When the intent sets
 * ClassHomeworkSubview, only the personal template tab is added first. An institutional template
 * tab is always appended last. The selectedTableTag extra picks the tab that opens, and finish
 * releases the personal template fragment.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanevan.common.app.eLan;
import com.quanevan.service.apppages.model.ePreSetType;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import buttons.CategoryItemView;

import res.ResourceUtils2;

public class AssignHomeworkActivity extends SubviewSplitActivity {
    /**
     * Read from the "groupId" extra and handed to both template fragments; it stays null when the
     * extra is absent.
     */
    protected String groupId = null;
    /**
     * Assigned as a side effect of addTemplateTab and released in finishTemplate.
     */
    MineTemplateFragment templateHomework;

    public static void start(Context context) {

        Intent intent = new Intent(context, AssignHomeworkActivity.class);
        context.startActivity(intent);

    }

    /**
     * onCreate maps the tag to a tab index.
     */
    public static void startWithTag(Context context, String tag) {

        Intent intent = new Intent(context, AssignHomeworkActivity.class);
        intent.putExtra("selectedTableTag", tag);
        context.startActivity(intent);


    }

    private SGroupInfo groupInfo;

    @Override
    public void finish() {
        // The template fragment is released before the activity finishes.
        finishTemplate();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupInfo = IntentUtils.getObject(getIntent(), SGroupInfo.class);

        LSLogUtils.point(ePreSetType.homework.toString());


        inflateLeftButtonListAdaptive();

        ScrollContainer container = leftLayout.findViewById(R.id.scrollview);


        // Must be read before any tab is built, because the template fragments receive groupId
        // when they are constructed.
        groupId = getIntent().getStringExtra("groupId");
        int selectedIndex = 0;

        if (!getIntent().getBooleanExtra("ClassHomeworkSubview", false)) {

            // With the Chinese language setting a blank button is used; otherwise an adjustable
            // button is used.
            setDefaultTextButton(AppContext.KidsSetting2.language == eLan.ch ? container.createBlankButton(this) : container.createDefaultAdjustableButton(this), ResourceUtils2.getString(R.string.button_ybzzy), new PublishedHomeworkFragment(getActivity2()));

            CategoryItemView unFinishedBtn = (CategoryItemView) container.createBlankButton(this);
            setDefaultTextButton(unFinishedBtn, ResourceUtils2.getString(R.string.button_dpzy), new AssignmentRecordsView(getActivity2(), null));


            eDotType dotType = eDotType.check_task;
            // Binds the check-task badge to the pending-records button so that its dot follows
            // that flag.
            AppContext.AppFlags.dots.typeDots.bind(dotType, unFinishedBtn.dotView);


            addTemplateTab(container);

            String selectedTableTag = getIntent().getStringExtra("selectedTableTag");
            // In this branch the tab order is 0 published, 1 pending records, 2 personal template,
            // 3 institutional. "publishTask" and "taskCompletion" both open tab 2. "taskClockIn"
            // and any unrecognised tag fall back to tab 0.
            if (!TextUtils.isEmpty(selectedTableTag)) {
                if (selectedTableTag.equals("publishedTasks")) {
                    selectedIndex = 0;
                } else if (selectedTableTag.equals("taskComments")) {
                    selectedIndex = 1;
                } else if (selectedTableTag.equals("taskCompletion")) {
                    selectedIndex = 2;
                } else if (selectedTableTag.equals("publishTask")) {
                    selectedIndex = 2;
                } else if (selectedTableTag.equals("operationTemplate")) {
                    selectedIndex = 3;
                } else if (selectedTableTag.equals("taskClockIn")) {
                    selectedIndex = 0;
                }
            }
        } else {
            // In subview mode the personal template is tab 0 and the institutional template is tab
            // 1.
            addTemplateTab(container);
            selectedIndex =0;
        }


        setDefaultTextButton(AppContext.KidsSetting2.language == eLan.ch ? container.createBlankButton(this) : container.createDefaultAdjustableButton(this), ResourceUtils2.getString(R.string.institutional_template),
                new InstTemplateFragment(getActivity2(), groupId, groupInfo));

        selectTab(selectedIndex);


        setHeaderTitle(ResourceUtils2.getString(R.string.title_homewrok_manage));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 添加普通类型的模板 tag
     */
    protected void addTemplateTab(ScrollContainer container) {
        // Builds the tab and stores its fragment in templateHomework in the same statement, which
        // finishTemplate depends on.
        setTextButtonWithLabel(container.createBlankButton(this), ResourceUtils2.getString(R.string.my_template),
                templateHomework = new MineTemplateFragment(activity, groupId, groupInfo), "publishTask");
    }


    /**
     * Every onCreate path calls addTemplateTab, so templateHomework is set whenever finish runs
     * after onCreate.
     */
    protected void finishTemplate() {
        templateHomework.release();
    }
}
