/*
 * Shows a split screen for one shared homework item, with its name, date and setter's name on the
 * left and tabbed pages on the right. onCreate copies the Intent extras into fields, then
 * initViews fills the left panel from them, and then the tab buttons are built from the same
 * values, so the extras must be read before either step. The first tab always shows the homework
 * list for the share. A second tab with the class-wide view is added only for teachers, and tab 0
 * is selected once all tabs exist.
 */
package com.quanevan.tyty.inst.ui.group.homework;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import screen.DensityUtils;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.HorizontalScrollButtonsView;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TextMoreView;

import tracking.ClickTracker;

import layout.LayoutSelector;
import dialog.ConfirmDialog;

import owner.OwnerKey;

import resources.ResourceUtils2;

import utils.FontUtils;

import workcell.ClassSituationPage;
import homework.HomeworkListPage;

public class GroupHomeworkStatusActivity extends SubviewSplitActivity {
    /**
     * Extra keys read in onCreate; the value under dataKey is the date shown in the left panel.
     */
    public static String groupIdKey = "GroupID";
    public static String shareIdKey = "ShareId";
    public static String workCellNameKey = "workCellName";
    public static String dataKey = "Data";
    public static String usernameKey = "Username";

    private String shareId;
    private String workCellName;
    private String date;
    private String userName;
    private String groupId;

    private TextView nameTv, timeTv, userTv;

    private void initViews() {
        // LayoutSelector.select picks one of two layouts. On non-phone layouts the title control
        // is then inflated into the snapShot_auto stub, which must happen before the views below
        // are looked up.
        inflateLeftLayout(LayoutSelector.select(R.layout.view_left_button_list, R.layout.view_left_title_control_port));

        if (!AppContext.isPhoneLayout()) {
            ViewStub vs = (ViewStub) findViewTyped(R.id.snapShot_auto);
            vs.setLayoutResource(R.layout.view_left_title_control);
            vs.inflate();
        }

        nameTv = (TextView) findViewTyped(R.id.sub_name_tv);
        timeTv = (TextView) findViewTyped(R.id.sub_time_tv);
        userTv = (TextView) findViewTyped(R.id.sub_user_tv);
        setTextWithSkin(nameTv, R.string.description_zymc_sub);
        setTextWithSkin(timeTv, R.string.description_bzsj_stx);
        setTextWithSkin(userTv, R.string.description_bzr_stx);
        // The name row is made visible only when a name was passed and is limited to two lines.
        // Tapping it opens a confirm dialog with the full name only when the view reports
        // isShowMore.
        if (null != workCellName) {
            TextMoreView stv = (TextMoreView) findViewTyped(R.id.name_more_tv);
            stv.setVisibility(View.VISIBLE);
            stv.setMaxLines(2);
            stv.setTextAttrs(LayoutSelector.select(R.color.ls_color_gray,
                    R.color.ls_new_color_main), R.dimen.text_content_title_font);
            stv.setText(workCellName);
            stv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            stv.setOnclick(v -> {
                ClickTracker.onClick(v);
                if (stv.isShowMore()) {
                    ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.setMessage(workCellName);
                    dialog.setConfirmText(R.string.button_q_ding);
                    dialog.show();
                }
            });
        }
        // The date and user rows keep their layout text when the matching extra is missing.
        if (null != date) {
            ((TextView) findViewById(R.id.time_tv)).setText(DateUtils.dateFormat.formatDate(date));
        }
        if (null != userName) {
            ((TextView) findViewById(R.id.user_tv)).setText(userName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shareId = bundle.getString(shareIdKey);
            workCellName = bundle.getString(workCellNameKey);
            date = bundle.getString(dataKey);
            userName = bundle.getString(usernameKey);
            groupId = bundle.getString(groupIdKey);
        }
        initViews();


        // On phone layouts the container is treated as a horizontal button strip. The 32dp left
        // padding, with clipping to padding turned off, lets buttons scroll through the padded
        // area instead of being cut at its edge.
        ScrollContainer scrollView = (ScrollContainer) findViewTyped(R.id.scrollview);
        if (AppContext.isPhoneLayout()) {
            ((HorizontalScrollButtonsView) scrollView).setVisibility(View.VISIBLE);
            ((HorizontalScrollButtonsView) scrollView).setPadding(DensityUtils.dpToPx(32), 0, 0, 0);
            ((HorizontalScrollButtonsView) scrollView).setClipToPadding(false);
            getTabBar().setMargins(0, 0, 0, 0);
        }
        setDefaultTextButtonRes(scrollView.createBlankButton(this), R.string.button_wdzy, new HomeworkListPage(getActivity2(),
                workCellName, new OwnerKey(shareId), AppContext.AppSession.currentUser.toSUser(), HomeworkListPage.HomeworkListOptions.withTitle(ResourceUtils2.getString(R.string.title_my_homework_detail)).enableCorrection().enableComment().useDefaultBackground(!supportsSkin())));
        // Only teachers get the second tab, so for other users tab 0 is the sole tab.
        if (AppContext.isTeacher())
            setDefaultTextButton(scrollView.createBlankButton(this),
                    ResourceUtils2.getString(R.string.button_all_situation_in_class), new ClassSituationPage(getActivity2(), shareId, workCellName, groupId));
        FontUtils.applyFont(this, clientLayout);
        FontUtils.applyFont(this, leftLayout);
        if (!supportsSkin()) {
            setClientBackgroundColor(R.color.ls_new_color_bg);
        }
        // Selecting must come after the buttons are added so that index 0 refers to the homework
        // list tab.
        selectTab(0);
        setHeaderTitle(ResourceUtils2.getString(R.string.description_wcqk));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
