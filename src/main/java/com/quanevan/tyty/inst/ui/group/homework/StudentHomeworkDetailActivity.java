/*
 * Shows a student's view of one shared homework item as two switchable menu pages: the homework
 * detail page and the class-wide status list. Callers start it through launch or launchForSerial,
 * which copy fields from an SShare into Intent extras. onCreate reads them back into fields and
 * creates the two-entry menu, and then setupViews builds both pages from those same fields. Tab
 * clicks select the page and, once that page is ready, move it to currentPosition.
 */
package com.quanevan.tyty.inst.ui.group.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eWorkcellStatus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import owner.OwnerKey;

import resources.ResourceUtils2;

import utils.UserNameUtils;

import workcell.StatusListPage;

public class StudentHomeworkDetailActivity extends HeaderTopMenuActivity {

    /**
     * Extra keys shared by both launch methods and onCreate; "timeId", "InitDate" and "TaskCover"
     * are written and read as literals instead.
     */
    public static String groupIdKey = "GroupID";
    public static String shareIdKey = "ShareId";
    public static String workCellNameKey = "workCellName";
    public static String dataKey = "Data";
    public static String endDateKey = "EndDate";
    public static String usernameKey = "Username";
    public static String serialKey = "Serial";
    public long currentPosition;

    private String shareId;
    private String workCellName;
    private String data;
    private String endDate;
    private String timeId;
    private String userName;
    private String groupId;
    private String taskCover;
    private HomeworkDetailPage detailPage;
    private StatusListPage statusPage;
    private String initDate;
    private boolean serial;
    private String today;
    /**
     * The plain launch leaves out the serial flag, the start and end dates and InitDate, so
     * onCreate sees false and nulls for them.
     */
    public static void launch(BaseActivity activity, SShare share, String groupId) {
        Intent intent = new Intent(activity, StudentHomeworkDetailActivity.class);
        intent.putExtra(groupIdKey, groupId);
        intent.putExtra(shareIdKey, share.shareId);
        intent.putExtra(workCellNameKey, share.title);
        intent.putExtra("timeId", share.date);
        intent.putExtra(usernameKey, UserNameUtils.getDisplayName(share.user));
        intent.putExtra("TaskCover", share.snapshotUrl);
        activity.startActivity(intent);
    }

    public static void launchForSerial(BaseActivity activity, SShare share, String groupId) {
        Intent intent = new Intent(activity, StudentHomeworkDetailActivity.class);
        intent.putExtra(shareIdKey, share.shareId);// shareId
        intent.putExtra(serialKey, true);
        intent.putExtra(groupIdKey, groupId);
        intent.putExtra(workCellNameKey, share.title);// name
        // InitDate is sent only when the share is not ongoing; for an ongoing share initDate stays
        // null, and both pages receive that null.
        if (eWorkcellStatus.ongoing != share.workcellStatus
                ) {
            intent.putExtra("InitDate", share.startDateTime);// InitDate
        }
        intent.putExtra("timeId", share.date);//date
        intent.putExtra(endDateKey, share.endDateTime);//endDate
        intent.putExtra("TaskCover", share.snapshotUrl);
        intent.putExtra(usernameKey, UserNameUtils.getDisplayName(share.user));
        // dataKey carries the start date time, the same value sent as InitDate above.
        intent.putExtra(dataKey, share.startDateTime);
        activity.startActivity(intent);
    }

    private void setupViews() {
        detailPage = new HomeworkDetailPage(activity, userName, taskCover, serial, data, endDate, timeId,
                workCellName, new OwnerKey(shareId), AppContext.AppSession.currentUser.toSUser(),
                HomeworkDetailPage.HomeworkDetailOptions
                        .withTitle(ResourceUtils2.getString(R.string.title_my_homework_detail))
                        .enableReview()
                        .setInitDate(initDate)
                        .build()
        );
        // An extra full-size FrameLayout is appended to the root layout before the pages are added
        // to the menu.
        ViewGroup layout = (FrameLayout) getActivity2().findViewTyped(R.id.base_root_layout);
        FrameLayout lastLayout = new FrameLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lastLayout.setLayoutParams(layoutParams);
        layout.addView(lastLayout);
        statusPage = new StatusListPage(getActivity2());
        statusPage.setup(shareId, userName, workCellName, data, endDate, timeId, initDate, groupId, serial);
        addMenuItem(detailPage);
        addMenuItem(statusPage);
        // Index 0 is the detail page because it was added first.
        selectMenuItem(0);
        getMenuModel().getTabMenu().setOnItemClickListener((view, position) -> onItemClicked(view, position));
    }

    private void onItemClicked(View v, int pos) {
        selectMenuIndex(pos);
        // On the detail tab with a positive currentPosition, the detail page is located and the
        // method returns. In every other case, including the detail tab at position 0, the status
        // page is located, and only once it reports isReady.
        if (pos == 0) {
            if (currentPosition > 0) {
                if (detailPage.isReady) {
                    detailPage.locate(currentPosition);
                }
                return;
            }
        }
        if (statusPage.isReady) {
            statusPage.locate(currentPosition);
        }
    }

    public StudentHomeworkDetailActivity() {
        this.today = DateUtils.dateFormat.getTodayString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // serial defaults to false when the extra is absent, as with the plain launch.
            serial = bundle.getBoolean(serialKey, false);
            shareId = bundle.getString(shareIdKey);
            workCellName = bundle.getString(workCellNameKey);
            data = bundle.getString(dataKey);
            endDate = bundle.getString(endDateKey);
            timeId = bundle.getString("timeId");
            userName = bundle.getString(usernameKey);
            groupId = bundle.getString(groupIdKey);
            initDate = bundle.getString("InitDate");
            taskCover = bundle.getString("TaskCover");
        }

        // The two titles fix the menu order used by selectMenuItem and onItemClicked: detail
        // first, class status second.
        createSelectableMenu(ResourceUtils2.getString(R.string.title_wdzy),
                ResourceUtils2.getString(R.string.button_all_situation_in_class));

        // setupViews must run after the extras are read and the menu is created, since it passes
        // the fields into both pages and adds them to that menu.
        setupViews();
    }

}
