/*
 * Lets the user write and send a notice or moment for a group or for the current institution. The
 * two static starters put the target id under "PUBLISHGROUPID" and the moment and target types
 * through IntentUtils; onCreate reads them back before building the views. initViews sets the
 * title and a maxCount from the moment type, then creates a Publisher attached to the frame
 * container. It also wires Clear to publisher.clearContent and Send to onSendClick. Class notices
 * go through a class picker, and every other type sends directly.
 */
package com.quanevan.tyty.inst.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import java.util.ArrayList;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class PublishContentActivity extends ViewBaseActivity {

    public String groupId; // 发布对应的组id
    private eMomentType momentType; // 动态类型
    private eTargetType targetType; // 目标对象类型

    /**
     * Created in initViews, so it is null until onCreate has read the extras.
     */
    Publisher publisher;

    /**
     * For a class notice, when isAllClassesSelected is true this click only calls selectAllClasses,
     * which sends the notice to every class. Otherwise the class picker opens unless sending is disabled. Every other
     * type sends at once.
     */
    private void onSendClick() {
        if (momentType == eMomentType.class_notice) {
            if (publisher.isAllClassesSelected()) {
                publisher.selectAllClasses();
                return;
            }
            if (publisher.isSendDisabled()) {
                return;
            }
            // 如果是班级通告 发出选择对话框
            new ClassSelectDialog(this.getActivity2(), ResourceUtils2.getString(R.string.title_publish_notification_sendto), new ClassSelectDialog.OnClassSelectListener() {
                @Override
                public void onSelected(ArrayList<SGroupInfo> classes) {
                    if (classes != null && classes.size() > 0) {
                        publisher.sendToClasses(classes);
                    } else {
                        showToastSafely(ResourceUtils2.getString(R.string.message_tst_no_select_class));
                    }
                }
            }).show();
        } else {
            publisher.sendMoment();
        }
    }

    private void initViews() {
        String tilteStr = null;
        // Both values depend on the moment type: 1 for either kind of notice and 9 for either kind
        // of moment. A type outside these four leaves the title null and maxCount 0.
        int maxCount = 0;

        if (momentType == eMomentType.inst_notice) {
            tilteStr = ResourceUtils2.getString(R.string.title_publish_notification);
            maxCount = 1;
        } else if (momentType == eMomentType.class_notice) {
            tilteStr = ResourceUtils2.getString(R.string.title_publish_notification);
            maxCount = 1;
        } else if (momentType == eMomentType.class_moment) {
            tilteStr = ResourceUtils2.getString(R.string.title_publish_class_moment);
            maxCount = 9;
        } else if (momentType == eMomentType.inst_moment) {
            tilteStr = ResourceUtils2.getString(R.string.title_publish_school_moment);
            maxCount = 9;
        }

        TitleBar titleBar = new TitleBar2(tilteStr);
        setTitleBar(titleBar);
        titleBar.setBackVisible(true);

        View btnClean = titleBar.addButton(R.string.button_clear);
        View btnSend = titleBar.addButton(R.string.button_f_bu);

        // Publisher needs the id and both types read in onCreate. maxCount is set after
        // attachView, so it is in place before any user action.
        publisher = new Publisher(this, groupId, targetType, momentType);
        publisher.attachView(this.inflateFrameContainer());
        publisher.maxCount = maxCount;

        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                publisher.clearContent();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onSendClick();
            }
        });
    }

    public static void startWithGroup(final ActivityLauncher launcher, final String groupId, eTargetType targetType, eMomentType momentType, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), PublishContentActivity.class);
        intent.putExtra("PUBLISHGROUPID", groupId);
        IntentUtils.putExtra(intent, momentType);
        IntentUtils.putExtra(intent, targetType);
        launcher.startForResult(intent, callback);
    }

    public static void startWithCurrentInst(final ActivityLauncher launcher, ActivityLauncher.ActivityResultCallback callback, eTargetType targetType, eMomentType momentType) {
        Intent intent = new Intent(launcher.getActivity(), PublishContentActivity.class);
        // Uses the session profile's instId as the target, so a profile must be present when this
        // is called.
        intent.putExtra("PUBLISHGROUPID", AppContext.session.profile.instId);
        IntentUtils.putExtra(intent, momentType);
        IntentUtils.putExtra(intent, targetType);
        launcher.startForResult(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("PUBLISHGROUPID");
        momentType = IntentUtils.getExtra(getIntent(), eMomentType.class);
        targetType = IntentUtils.getExtra(getIntent(), eTargetType.class);
        // initViews must come after the extras are read, because it branches on momentType.
        initViews();
    }
}
