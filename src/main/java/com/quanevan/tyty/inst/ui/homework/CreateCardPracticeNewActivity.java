/*
 * Lets the user assign a workcell to classes or to individual users over a chosen start and end
 * time, then publishes it through ServiceApi.workcellService. start() copies the workcell into an
 * intent, and onCreate picks a layout by workcell type and reads an optional preset group.
 * bindViews then wires the views and listeners, computes the first time range, and fills the form.
 * Picker results arrive through the callbacks for codes 144 and 143, which fill groups or
 * userGroups and refresh the label and submit state. Submitting confirms through SubmitDialog and
 * checks the times. It then makes one batch request for users, or a chain of per-group requests in
 * which each reply triggers the next.
 */
package com.quanevan.tyty.inst.ui.homework;

import toast.ToastUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AssignedResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SGroupWorkcellArguV2;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.user.model.FailItem;
import com.quanevan.service.user.model.GroupUserListMode;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.Assign.AssignConstants;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.dialog.GroupSelectDialog;
import com.quanevan.tyty.inst.ui.homework.dialog.UserSelectDialog;
import com.quanevan.tyty.inst.ui.homework.dialog.SubmitDialog;
import com.quanevan.tyty.inst.ui.select.group.SelectGroupAssignHomework;
import com.quanevan.tyty.inst.ui.select.group.SelectMyClassActivity;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.user.SelectUserInGroupActivity;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameter;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;
import com.quanevan.tyty.inst.ui.select.user.UserList;
import com.zhy.autolayout.AutoLinearLayout;

import callback.ResultCallback;
import faildialog.FailItemDialog;
import picker.DatePickerHelper;
import titlebar.TitleBar;
import titlebar.TitleBar2;
import tracker.ClickTracker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import res.ResourceUtils2;

/**
 * Selection, time range and flags live in fields shared by all listeners; byClass decides which of
 * the two selection lists is read at any moment.
 */
public class CreateCardPracticeNewActivity extends ViewBaseActivity {
    private RoundImageView coverImage;
    private EditText titleEdit;//标题名称
    private TextView daysNumText;//周期天数num
    private ColorFilterTextView startTimeText, endTimeText;//开始时间、结束时间
    private Switch enableSwitch;//允许补交开关

    private AutoLinearLayout classOption;//按班级
    private ImageView classIcon;//在按班级前面的icon
    private AutoLinearLayout studentOption;//按学生
    private ImageView studentIcon;//在按学生前面的icon
    private TextView selectedText;//选择了班级/学生的显示
    private EditText explainEdit;//任务说明
    private EditText noteEdit;//备注

    private ImageView todayIcon;//今天
    private ImageView tomorrowIcon;//明天
    private ImageView weekIcon;//本周
    private ImageView customIcon;//自定义
    private AutoLinearLayout todayOption;
    private AutoLinearLayout tomorrowOption;
    private AutoLinearLayout weekOption;
    private AutoLinearLayout customOption;

    private ColorFiltButton submitButton;

    /**
     * The copy built by start(); its workcellType picks the layout, the time rules in
     * initTimeRange and applyEndDate, and the batch request shape in submitBatch.
     */
    private SWorkcell workcell;

    /**
     * Both ends are sent to the server as formatted strings. startCalendar is first set in
     * bindViews, before initTimeRange reads it.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * Span in days reused by onStartPicked: a new start moves the end to start plus dayCount-1
     * days at 23:59.
     */
    private int dayCount;//天数

    /**
     * Both groups and userGroups can hold data; this flag chooses which one gates the submit
     * button and which submit path runs.
     */
    private boolean byClass = true;//true为按班级，false为按学生

    /**
     * Assigned only in initTimeRange for plan workcells, so saveTimeMode silently does nothing for
     * other workcell types.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Both dialogs are built on first use and then reused, receiving fresh lists through
     * setGroups/setUserGroups.
     */
    private UserSelectDialog userDialog;
    private GroupSelectDialog groupDialog;


    /**
     * Consumed from the front by onGroupPublishResult while a class publish is running, so after a
     * publish it holds only unprocessed groups.
     */
    private List<SGroupInfo> groups = new ArrayList<>();
    /**
     * One entry per source group; the callback for code 143 merges a new result into the entry
     * with the same group id.
     */
    private List<GroupUserListMode> userGroups = new ArrayList<>();
    /**
     * Collects one entry per group whose request failed during the chained publish, shown in
     * FailItemDialog at the end.
     */
    private ArrayList<FailItem> failItems = new ArrayList<FailItem>();
    private String selectedName;//选中的第一个班级/学生名称
    /**
     * Passed to SubmitDialog together with selectedName for the confirmation summary.
     */
    private int selectedCount;//选择了多少个班级和用户id
    /**
     * Set only in onCreate when a group came in the intent; it picks the per-group request shape
     * for serial workcells in submitBatch.
     */
    private boolean hasPresetGroup;// 外部传进来班级


    /**
     * Range is today 00:00 to today 23:59, so dayCount is 1 and the saved mode is 0, matching the
     * default branch in initTimeRange.
     */
    private void selectToday() {
        dayCount = 1;

        ResourceUtils2.setImage(todayIcon, R.drawable.ls_alone_select_p);
        ResourceUtils2.setImage(tomorrowIcon, R.drawable.ls_alone_select_n);
        ResourceUtils2.setImage(weekIcon, R.drawable.ls_alone_select_n);
        ResourceUtils2.setImage(customIcon, R.drawable.ls_alone_select_n);

        startCalendar = createTodayStart();
        endCalendar = calcEndCalendar(startCalendar, 0);

        updateTimeText();
        saveTimeMode(0);
    }

    /**
     * Builds the label from the first group's title, adding a count suffix when several groups are
     * chosen, and updates selectedName and selectedCount for SubmitDialog.
     */
    private void updateGroupLabel() {
        String title = "";
        if (groups != null && groups.size() > 0) {
            title = groups.get(0).title;
            // Titles over 19 chars are cut: a 25-char title shows its first 19 chars followed by
            // "..", and that cut text is also stored as selectedName.
            if (title.length() > 19) {
                title = title.substring(0, 19) + "..";
            }

            selectedName = title;
            selectedCount = groups.size();

            if (groups.size() == 1) {
                selectedText.setText(title);
            } else {
                // With 3 groups the label becomes the first title, the "deng" string, then the
                // formatted group-count string for 3 in parentheses.
                String s = String.format(ResourceUtils2.getString(R.string.title_department_group_count), groups.size());
                title = String.format("%s %s", title, ResourceUtils2.getString(R.string.description_deng)) + "(" + s + ")";

                selectedText.setText(title);
            }
        } else {
            selectedName = null;
            selectedCount = 0;
            ResourceUtils2.setText(selectedText, R.string.button_xzbj);
        }
        // Runs on both branches so the submit button follows every change of the class selection.
        updateSubmitEnabled();
    }

    /**
     * The dialog receives the list at construction and on every later show, so removals it makes
     * and the label stay in step with groups.
     */
    private void showGroupDialog() {
        if (groupDialog == null) {
            groupDialog = new GroupSelectDialog(getActivity2(), groups);
            groupDialog.setListener(new GroupSelectDialog.Listener() {
                @Override
                public void onGroupRemoved(SGroupInfo selectedGroup) {
                    updateGroupLabel();
                    // Once the dialog has nothing left selected it closes; a preset group is kept
                    // in groups because it cannot be removed in this screen.
                    if (groupDialog.getSelectedItems().isEmpty()) {
                        if (presetGroup == null) {
                            groups.clear();
                        }
                        groupDialog.dismissDialog();
                    }
                }

                @Override
                public void onAddClicked() {
                    groupDialog.dismissDialog();
                    // Mode 0 and true open the picker in class mode, passing the current groups as
                    // the existing selection.
                    iActivityListenerCreator<GroupSelectListener> creator = SelectGroupAssignHomework.creator(0, null);
                    SelectMyClassActivity.startSelection(getActivity2(), true, creator, groups);
                }
            });
        } else {
            groupDialog.setGroups(groups);
        }
        groupDialog.show();
    }

    /**
     * Same lazy pattern as showGroupDialog, but for users grouped by source group.
     */
    private void showUserDialog() {
        if (userDialog == null) {
            userDialog = new UserSelectDialog(getActivity2(), userGroups);
            userDialog.setListener(new UserSelectDialog.Listener() {
                @Override
                public void onUserRemoved(SUser selectedUser) {
                    updateUserLabel(userGroups);

                    if (userDialog.getSelectedItems().isEmpty()) {
                        //删除所有选中学生
                        userGroups.clear();
                        userDialog.dismissDialog();
                    }
                }

                @Override
                public void onAddClicked() {
                    userDialog.dismissDialog();
                    // Every user already chosen goes into allUserList so the picker opens with
                    // them preselected.
                    UserList allUserList = new UserList();
                    for (GroupUserListMode gul : userGroups) {
                        List<SUser> list = gul.getUserList();
                        for (SUser user : list) {
                            allUserList.addMultipleUser(user);
                        }
                    }

                    // Without a preset group the user first picks a class in user mode (creator 1,
                    // false); with one, the picker opens directly on the members of that group.
                    if (presetGroup == null) {
                        iActivityListenerCreator<GroupSelectListener> creator = SelectGroupAssignHomework.creator(1, allUserList);
                        SelectMyClassActivity.startSelection(getActivity2(), false, creator, groups);
                    } else {
                        SelectUserParameter param = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eReturnUeer);
                        SelectUserInGroupActivity.startWithGroupTitle(getActivity2(), ResourceUtils2.getString(R.string.title_xzxy),presetGroup.id, presetGroup.title, allUserList, param, null);
                    }


                }
            });
        } else {
            userDialog.setUserGroups(userGroups);
        }
        userDialog.show();
    }

    /**
     * Counts users across all source groups and labels with the first user's nicknameNote, or
     * nickname when the note is empty. For example, groups holding 2 and 3 users give count 5 and
     * a label like "name deng(5 ...)".
     */
    private void updateUserLabel(List<GroupUserListMode> userGroups) {
        int count = 0;
        String name = null;
        if (userGroups != null && userGroups.size() > 0) {
            for (GroupUserListMode gul : userGroups) {
                List<SUser> list = gul.getUserList();
                for (SUser user : list) {
                    count++;
                    if (name == null) {
                        name = TextUtils.isEmpty(user.nicknameNote) ? user.nickname : user.nicknameNote;
                    }
                }
            }

            // Groups that exist but hold no users land here: the placeholder is shown and the
            // method returns before selectedCount, selectedName and the submit state are touched.
            if (name == null) {
                ResourceUtils2.setText(selectedText, R.string.button_xzxy);
                return;
            }
            if (name.length() > 19) {
                name = name.substring(0, 19) + "..";
            }

            selectedCount = count;
            selectedName = name;

            if (count == 1) {
                selectedText.setText(name);
            } else {
                String s = String.format(ResourceUtils2.getString(R.string.title_department_user_count), count);
                // name is reassigned too, but only content is used afterwards.
                String content = name = String.format("%s %s", name, ResourceUtils2.getString(R.string.description_deng)) + "(" + s + ")";

                selectedText.setText(content);
            }
        } else {
            selectedName = null;
            selectedCount = 0;
            ResourceUtils2.setText(selectedText, R.string.button_xzxy);
        }
        updateSubmitEnabled();
    }

    /**
     * Only the seven fields copied below reach the new activity; any other field of the passed
     * workcell is dropped. The clockInActivitiesInlet flag later chooses the success message, and
     * the activityTemplate extra is not set here.
     */
    public static void start(BaseActivity activity, SWorkcell workcell, SGroupInfo presetGroup, boolean clockInActivitiesInlet, ActivityLauncher.ActivityResultCallback callback) {
        SWorkcell workcell2 = new SWorkcell();
        workcell2.days = workcell.days;
        workcell2.title = workcell.title;
        workcell2.desc =workcell. desc;
        workcell2.workcellType =workcell. workcellType;
        workcell2.snapshotUrl = workcell.snapshotUrl;
        workcell2.remark = workcell.remark;
        workcell2.workcellId = workcell.workcellId;

        Intent intent = new Intent(activity, CreateCardPracticeNewActivity.class);
        IntentHelper.putModel(intent, workcell2);
        IntentHelper.putModel(intent, presetGroup);
        intent.putExtra("clockInActivitiesInlet", clockInActivitiesInlet);

        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Stored under AssignConstants.KEY_SELECT_TIME_MODE and read back by initTimeRange for the next plan
     * workcell. Does nothing while prefs is null.
     */
    private void saveTimeMode(int type) {
        if (prefs == null) {
            return;
        }

        // The editor is created once and cached; apply() writes the mode asynchronously.
        if (editor == null) {
            editor = prefs.edit();
        }

        // Values written are 0 today, 1 tomorrow, 6 week and 2 custom, the same keys initTimeRange
        // switches on.
        editor.putInt(AssignConstants.KEY_SELECT_TIME_MODE, type);
        editor.apply();
    }


    /**
     * 发布
     */
    private void submitBatch() {
        // One request covers every selected user; onPublishResult dismisses this loading
        // indicator.
        showLoading();
        SGroupWorkcellArguV2 arg = new SGroupWorkcellArguV2();
        arg.workcellId = workcell.workcellId;
        arg.title = titleEdit.getText().toString();
        // Server-facing strings use dateTimeFormatAlt, while the confirm dialog shows
        // dateMinuteFormat and the screen shows yyyy/MM/dd HH:mm.
        arg.startDate = DateUtils.dateTimeFormatAlt.formatCalendar(startCalendar);
        arg.endDate = DateUtils.dateTimeFormatAlt.formatCalendar(endCalendar);

        if (explainEdit != null) {
            // Description and remark lose all surrogate chars before sending; the title is sent as
            // typed.
            arg.desc = stripEmoji(explainEdit.getText().toString());
        }

        if (noteEdit != null) {
            arg.remark = stripEmoji(noteEdit.getText().toString());
        }

        // Serial workcells with a preset group send one user list per source group. Without one,
        // all user ids are merged without duplicates and tied to the session's institution id.
        if (workcell.workcellType == eWorkcellType.serial) {
            if (hasPresetGroup) {
                for (GroupUserListMode gul : userGroups) {
                    List<String> users = new ArrayList<>();
                    for (SUser user : gul.getUserList()) {
                        users.add(user.userId);
                    }
                    arg.addUsersTypeDataFromGroup(users, gul.groupId);
                }
            } else {
                List<String> users = new ArrayList<>();
                for (GroupUserListMode gul : userGroups) {
                    for (SUser user : gul.getUserList()) {
                        // A user picked through two different groups is sent once; for example,
                        // groups {a,b} and {b,c} give [a,b,c].
                        if (!users.contains(user.userId)) {
                            users.add(user.userId);
                        }
                    }
                }
                arg.addUsersTypeDataFromInst(users, AppContext.session.inst.id);
            }
        } else {
            // Non-serial workcells always send per-group lists, so a user chosen in two groups
            // appears in both.
            for (GroupUserListMode gul : userGroups) {
                List<String> users = new ArrayList<>();
                for (SUser user : gul.getUserList()) {
                    users.add(user.userId);
                }

                arg.addUsersTypeDataFromGroup(users, gul.groupId);
            }
        }


        // A missing switch in the layout counts as late submission not allowed.
        arg.hasSupportLateTask = enableSwitch != null ? enableSwitch.isChecked() : false;

        ServiceApi.workcellService.assignWorkcell(arg, this::onPublishResult);
    }

    /**
     * Sends one group; no loading is shown here because submitWorkcell shows it once and
     * onGroupPublishResult hides it after the last group.
     */
    private void submitToGroup(final SGroupInfo group) {
        SGroupWorkcellArguV2 arg = new SGroupWorkcellArguV2();
        arg.workcellId = workcell.workcellId;
        arg.title = titleEdit.getText().toString();

        arg.startDate = DateUtils.dateTimeFormatAlt.formatCalendar(startCalendar);
        arg.endDate = DateUtils.dateTimeFormatAlt.formatCalendar(endCalendar);

        if (explainEdit != null) {
            arg.desc = stripEmoji(explainEdit.getText().toString());
        }

        if (noteEdit != null) {
            arg.remark = stripEmoji(noteEdit.getText().toString());
        }

        arg.setSingleGroupTypeData(group.id);
        arg.hasSupportLateTask = enableSwitch != null ? enableSwitch.isChecked() : false;

        // The lambda captures the group so the reply handler can remove exactly this group and
        // move on to the next one.
        ServiceApi.workcellService.assignWorkcell(arg, (response, exception) -> onGroupPublishResult(group, response, exception));
    }

    // 过滤掉代理对字符（如表情）
    private String stripEmoji(String text) {
        // Both halves of every surrogate pair are dropped, so any character outside the Basic
        // Multilingual Plane vanishes; "a😀b" becomes "ab".
        StringBuilder sb = new StringBuilder();
        char currentChar;
        for (int i = 0; i < text.length(); i++) {
            currentChar = text.charAt(i);
            if (isSurrogate(currentChar)) continue;
            sb.append(currentChar);
        }
        return sb.toString();
    }

    /**
     * Returns true if the char is a surrogate
     *
     * @param ch the char to test.
     * @return true if the char is a surrogate
     */
    private boolean isSurrogate(char ch) {
        return Character.isHighSurrogate(ch) || Character.isLowSurrogate(ch);
    }

    /**
     * Enabled needs a non-empty title plus a non-empty list for the current mode; the click
     * handler repeats these checks with toasts.
     */
    private void updateSubmitEnabled() {
        boolean canSubmit = !TextUtils.isEmpty(titleEdit.getText().toString());
        if (byClass) {
            canSubmit = canSubmit && groups != null && groups.size() != 0;
        }
        if (!byClass) {
            canSubmit = canSubmit && userGroups != null && userGroups.size() != 0;
        }
        // setCustomEnable only changes the look; the click listener still runs and checks again.
        submitButton.setCustomEnable(canSubmit);
    }

    private void submitWorkcell() {
        //处理结束时间，小于等于开始时间，return
        if (startCalendar.after(endCalendar) || startCalendar.equals(endCalendar)) {
            ToastUtils.toastShort(getActivity2(), R.string.message_tst_end_must_greater_start_again);
            return;
        }

        //处理当前时间大于等于结束时间，return
        Calendar currentCal = Calendar.getInstance();
        // An end that is already past is refused before any request is built.
        if (currentCal.after(endCalendar) || currentCal.equals(endCalendar)) {
            ToastUtils.toastShort(getActivity2(), R.string.message_tst_end_must_greater_current_again);
            return;
        }

        // A start earlier than one minute from now is moved to now plus one minute; a 00:00 start
        // submitted at 10:15 becomes 10:16 plus the current seconds.
        currentCal.add(Calendar.MINUTE, 1);
        if (startCalendar.before(currentCal)) {
            startCalendar = currentCal;
            updateTimeText();
        }

        if (byClass) {
            showLoading();
            // Starts the per-group chain with the first group; onGroupPublishResult sends the rest
            // one after another.
            submitToGroup(groups.get(0));
        } else {
            submitBatch();
        }
    }

    /**
     * Wraps the picker Date in a Calendar so applyEndDate can compare and format it.
     */
    private void setEndDateFromPicker(Date date) {
        Calendar end = Calendar.getInstance();
        end.setTime(date);
        applyEndDate(end);
    }

    /**
     * Copies start, fixes the time to 23:59 and adds daysFromNow to start's date; seconds and
     * millis come from start. Start day D 00:00 with 6 gives day D+6 23:59.
     */
    private Calendar calcEndCalendar(Calendar start, int daysFromNow) {
        Calendar end = Calendar.getInstance();
        end.setTime(start.getTime());
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.add(Calendar.DATE, daysFromNow);
        return end;
    }

    /**
     * Hour and minute are zeroed but seconds and milliseconds keep the current clock values.
     */
    private Calendar createTodayStart() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        return start;
    }

    /**
     * Seven days from today 00:00 to today+6 at 23:59, saved as mode 6.
     */
    private void selectWeek() {
        dayCount = 7;

        ResourceUtils2.setImage(todayIcon, R.drawable.ls_alone_select_n);
        ResourceUtils2.setImage(tomorrowIcon, R.drawable.ls_alone_select_n);
        ResourceUtils2.setImage(weekIcon, R.drawable.ls_alone_select_p);
        ResourceUtils2.setImage(customIcon, R.drawable.ls_alone_select_n);

        startCalendar = createTodayStart();
        endCalendar = calcEndCalendar(startCalendar, dayCount - 1);

        updateTimeText();
        saveTimeMode(6);
    }

    private void updateTimeText() {
        // Formats in the device's default time zone and locale.
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        startTimeText.setText(format.format(startCalendar.getTime()));
        endTimeText.setText(format.format(endCalendar.getTime()));
    }

    // 初始化起止时间
    private void initTimeRange() {
        // Only plan workcells restore the last saved time mode; any unknown stored value falls
        // back to today.
        if (workcell.workcellType == eWorkcellType.plan) {
            prefs = getSharedPreferences("setting", MODE_PRIVATE);
            int type = prefs.getInt(AssignConstants.KEY_SELECT_TIME_MODE, 0);

            // Only the custom branch keeps this end: selectCustom does not touch the calendars, so
            // custom restores as today 00:00 to tomorrow 23:59 with dayCount 2.
            endCalendar = calcEndCalendar(startCalendar, 1);

            switch (type) {
                case 1:
                    selectTomorrow();
                    break;
                case 6:
                    selectWeek();
                    break;
                case 2:
                    this.dayCount = type;
                    selectCustom();
                    break;
                default:
                    selectToday();
                    break;
            }
            endTimeText.setEnabled(true);
            ResourceUtils2.setBackground(endTimeText, R.drawable.edit_box_bg2);
        } else {
            // Other workcells take their length from workcell.days. With 21 days the end is day
            // D+20 at 23:59; 0 days puts the end before the start, and submitWorkcell then refuses
            // it.
            dayCount = workcell.days;
            endCalendar = calcEndCalendar(startCalendar, dayCount - 1);

            ResourceUtils2.setBackground(endTimeText, R.drawable.edit_box_bg2);
            updateTimeText();
        }
    }

    /**
     * Range is tomorrow 00:00 to tomorrow 23:59, saved as mode 1.
     */
    private void selectTomorrow() {
        dayCount = 1;

        ResourceUtils2.setImage(todayIcon, R.drawable.ls_alone_select_n);
        ResourceUtils2.setImage(tomorrowIcon, R.drawable.ls_alone_select_p);
        ResourceUtils2.setImage(weekIcon, R.drawable.ls_alone_select_n);
        ResourceUtils2.setImage(customIcon, R.drawable.ls_alone_select_n);

        startCalendar = createTodayStart();
        // dayCount is 1 here, so this moves the start one day forward.
        startCalendar.add(Calendar.DATE, dayCount);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        endCalendar = calcEndCalendar(startCalendar, 0);
        updateTimeText();
        saveTimeMode(1);
    }

    private void bindListeners() {
        // 注册选班级结果回调
        putListener(144, new ResultCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int requestCode, Object intentData) {
                List<SGroupInfo> selectedGroups = (List<SGroupInfo>) intentData;
                if (groups != null && selectedGroups != null) {
                    // 过滤重复项
                    if (workcell.workcellType == eWorkcellType.plan) {
                        for (ListIterator<SGroupInfo> iter = selectedGroups.listIterator(); iter.hasNext(); ) {
                            SGroupInfo selected = iter.next();
                            for (SGroupInfo existing : groups) {
                                if (existing.id.equals(selected.id)) {
                                    // The iterator removes the picked group in place, which
                                    // changes the list that addAll appends below.
                                    iter.remove();
                                }
                            }
                        }
                    } else {
                        groups.clear();
                    }
                }
                groups.addAll(selectedGroups);
                updateGroupLabel();

                // Refreshes the dialog if it is open so it matches the merged list.
                if (groupDialog != null && groupDialog.isShowing()) {
                    groupDialog.setGroups(groups);
                }
            }
        });

        // 注册选学生结果回调
        putListener(143, new ResultCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int requestCode, Object intentData) {
                // Choosing users discards any class selection unless the group was preset.
                if (presetGroup == null) {
                    groups.clear();
                }
                GroupUserListMode gul = (GroupUserListMode) intentData;
                int index = -1;
                boolean groupIdAlreadySelected = false;
                if (gul != null) {
                    for (int i = 0; i < userGroups.size(); i++) {
                        GroupUserListMode ugl = userGroups.get(i);
                        // Merges with an existing entry for the same group id. If the entry holds
                        // a,b and the result holds b,c, the entry ends with a,b,c.
                        if (ugl.getGroupId().equals(gul.getGroupId())) {
                            groupIdAlreadySelected = true;
                            index = i;

                            List<SUser> alreadySelectedUserList = ugl.getUserList();
                            List<SUser> newlySelectedUserList = gul.getUserList();

                            // 过滤重复项
                            for (ListIterator<SUser> iterator = newlySelectedUserList.listIterator(); iterator.hasNext(); ) {
                                SUser existingUser = iterator.next();
                                for (SUser alreadyExistingUser : alreadySelectedUserList) {
                                    if (existingUser.userId.equals(alreadyExistingUser.userId)) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }

                    if (index > -1) {
                        userGroups.get(index).getUserList().addAll(gul.getUserList());
                    }

                    // A group id not seen before is added as a new entry.
                    if (!groupIdAlreadySelected) {
                        userGroups.add(gul);
                    }
                    updateUserLabel(userGroups);

                    if (userDialog != null && userDialog.isShowing()) {
                        userDialog.setUserGroups(userGroups);
                    }
                }
            }
        });


        // 标题变化时刷新发布按钮状态
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the button state in step with the title, including the setText in
                // fillFromWorkcell, which runs after this watcher is registered.
                updateSubmitEnabled();
            }
        });


        // 发布按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (TextUtils.isEmpty(titleEdit.getText().toString())) {
                    ToastUtils.toastShort(getActivity2(), R.string.message_tst_input_name);
                    return;
                }
                if (byClass && (groups == null || groups.size() == 0)) {
                    ToastUtils.toastShort(getActivity2(), R.string.message_tst_pls_select_class);
                    return;
                }

                if (!byClass && (userGroups == null || userGroups.size() == 0)) {
                    ToastUtils.toastShort(getActivity2(), R.string.description_select_stus);
                    return;
                }
                // The confirmation shows the current title, times, first selected name,
                // late-submission flag, mode and count; only confirming starts submitWorkcell.
                SubmitDialog dialog = new SubmitDialog(
                        getActivity2(),
                        titleEdit.getText().toString(),
                        workcell,
                        DateUtils.dateMinuteFormat.formatCalendar(startCalendar),
                        DateUtils.dateMinuteFormat.formatCalendar(endCalendar),
                        selectedName,
                        enableSwitch != null ? enableSwitch.isChecked() : false,
                        byClass, selectedCount);

                dialog.setListener(new SubmitDialog.SubmitDialogListener() {
                    @Override
                    public void onConfirm() {
                        submitWorkcell();
                    }
                });

                dialog.show();
            }
        });

        // 开始时间
        startTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showStartPicker();
            }
        });

        // 结束时间
        endTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showEndPicker();
            }
        });

        // 选择班级or小组
        selectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With classes chosen the list dialog opens, except when the group was preset,
                // because a preset class cannot be changed. With none chosen the class picker
                // opens.
                ClickTracker.onClick(v);
                if (byClass) {
                    if (groups != null && groups.size() > 0) {
                        //已经存在班级，外部传入的班级不可修改
                        if (presetGroup == null) {
                            showGroupDialog();
                        }
                    } else {
                        // Inside this branch byClass is true, so mode 0 and true are passed.
                        iActivityListenerCreator<GroupSelectListener> creator = SelectGroupAssignHomework.creator(byClass ? 0 : 1, null);
                        SelectMyClassActivity.startSelection(getActivity2(), byClass, creator, groups);
                    }
                } else {
                    //已选择学生
                    if (userGroups != null && userGroups.size() > 0) {
                        showUserDialog();
                    } else {
                        // userGroups is empty in this branch, so allUserList stays empty and the
                        // picker opens with nothing preselected.
                        UserList allUserList = new UserList();
                        for (GroupUserListMode gul : userGroups) {
                            List<SUser> list = gul.getUserList();
                            for (SUser user : list) {
                                allUserList.addMultipleUser(user);
                            }
                        }

                        if (presetGroup != null) {
                            SelectUserParameter param = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eReturnUeer);

                            SelectUserInGroupActivity.startWithGroupTitle(getActivity2(), ResourceUtils2.getString(R.string.title_xzxy),presetGroup.id, presetGroup.title, allUserList, param, null);

                        } else {
                            iActivityListenerCreator<GroupSelectListener> creator = SelectGroupAssignHomework.creator(byClass ? 0 : 1, allUserList);
                            SelectMyClassActivity.startSelection(getActivity2(), byClass, creator, groups);

                        }
                    }
                }
            }
        });


        // 按班级
        classOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Switching to classes discards the chosen users.
                byClass = true;
                if (userGroups != null) {
                    userGroups.clear();
                }

                ResourceUtils2.setImage(classIcon, R.drawable.ls_alone_select_p);
                ResourceUtils2.setImage(studentIcon, R.drawable.ls_alone_select_n);

                if (groups == null || groups.size() == 0) {
                    ResourceUtils2.setText(selectedText, R.string.button_xzbj);
                } else {
                    // A preset group is shown by its full title with count 1, without the
                    // truncation and count suffix that updateGroupLabel applies.
                    if (presetGroup != null && groups.size() > 0) {
                        selectedText.setText(groups.get(0).title);
                        selectedName = groups.get(0).title;

                        selectedCount = 1;
                        updateSubmitEnabled();
                    } else {
                        updateGroupLabel();
                    }
                }
            }
        });

        // 按学生
        studentOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // byClass is set before updateUserLabel so the submit check inside it looks at
                // userGroups.
                byClass = false;

                updateUserLabel(userGroups);

                ResourceUtils2.setImage(classIcon, R.drawable.ls_alone_select_n);
                ResourceUtils2.setImage(studentIcon, R.drawable.ls_alone_select_p);

                // Classes picked earlier are dropped unless preset, since this mode sends users
                // only.
                if (presetGroup == null && groups != null) {
                    groups.clear();
                }
            }
        });

        // Each time-mode row is wired only when bindViews found it in the current layout.
        if (todayOption != null) {
            todayOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    selectToday();
                }
            });
        }


        if (tomorrowOption != null) {
            tomorrowOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    selectTomorrow();
                }
            });
        }


        if (weekOption != null) {
            weekOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    selectWeek();
                }
            });
        }

        if (customOption != null) {
            customOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    selectCustom();
                }
            });
        }
    }

    /**
     * Changes no dates: callers set startCalendar/endCalendar first, and this only marks custom,
     * enables both time fields, redraws the text and saves mode 2.
     */
    private void selectCustom() {
        ResourceUtils2.setImage(todayIcon, R.drawable.ls_alone_select_n);
        ResourceUtils2.setImage(tomorrowIcon, R.drawable.ls_alone_select_n);
        ResourceUtils2.setImage(weekIcon, R.drawable.ls_alone_select_n);
        ResourceUtils2.setImage(customIcon, R.drawable.ls_alone_select_p);

        endTimeText.setEnabled(true);
        ResourceUtils2.setBackground(endTimeText, R.drawable.edit_box_bg2);

        startTimeText.setEnabled(true);
        ResourceUtils2.setBackground(startTimeText, R.drawable.edit_box_bg2);
        updateTimeText();
        saveTimeMode(2);
    }

    /**
     * Order matters: startCalendar must exist before initTimeRange uses it, and fillFromWorkcell
     * runs last so daysNumText shows the dayCount that initTimeRange set.
     */
    private void bindViews() {
        coverImage = (RoundImageView) findViewTyped(R.id.iv_cover);
        titleEdit = (EditText) findViewTyped(R.id.card_title_edit);
        daysNumText = (TextView) findViewTyped(R.id.card_days_num_edit);
        startTimeText = (ColorFilterTextView) findViewTyped(R.id.tv_start_btn_text);
        endTimeText = (ColorFilterTextView) findViewTyped(R.id.tv_end_text);
        enableSwitch = (Switch) findViewTyped(R.id.switch_enable_state);

        classOption = (AutoLinearLayout) findViewTyped(R.id.rb_group_class);
        classIcon = (ImageView) findViewTyped(R.id.iv_class);
        studentOption = (AutoLinearLayout) findViewTyped(R.id.rb_group_stu);
        studentIcon = (ImageView) findViewTyped(R.id.iv_stu);
        selectedText = (TextView) findViewTyped(R.id.tv_select);
        explainEdit = (EditText) findViewTyped(R.id.card_explain_edit);
        noteEdit = (EditText) findViewTyped(R.id.note_info_et);

        todayIcon = (ImageView) findViewTyped(R.id.iv_today);
        tomorrowIcon = (ImageView) findViewTyped(R.id.iv_tomarrow);
        weekIcon = (ImageView) findViewTyped(R.id.iv_week);
        customIcon = (ImageView) findViewTyped(R.id.iv_custom);
        todayOption = (AutoLinearLayout) findViewTyped(R.id.rb_today);
        tomorrowOption = (AutoLinearLayout) findViewTyped(R.id.rb_tomorrow);
        weekOption = (AutoLinearLayout) findViewTyped(R.id.rb_week);
        customOption = (AutoLinearLayout) findViewTyped(R.id.rb_custom);

        startCalendar = createTodayStart();
        bindListeners();

        initTimeRange();
        fillFromWorkcell();
    }

    /**
     * On failure ResponseChecker2 handles the message and the screen stays open. On success event
     * 33 is sent, RESULT_OK is set and the activity closes.
     */
    private void onPublishResult(AssignedResponse response, Exception exception) {
        dismissLoading();

        if (!ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.message_tst_bzzy), false)) {
            return;
        }

        ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(isClockInInlet ? R.string.message_tst_published_successfully : R.string.message_tst_assignworkcelltogroup_sethomeworksuccess), Toast.LENGTH_SHORT).show();
        AppContext.global.notifier.sendEvent(33, null);

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Called once per group. The handled group is removed, any failure is recorded, and the next
     * group is sent while groups is not empty. For groups A, B, C where only B fails, A and C are
     * assigned and the dialog lists B.
     */
    private void onGroupPublishResult(SGroupInfo group, AssignedResponse response, Exception exception) {
        groups.remove(group);

        boolean succ = ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.message_tst_bzzy), false);
        if (!succ) {
            // The reason is the server message when a response exists, else the exception message,
            // else an empty string.
            failItems.add(new FailItem(group.title, response != null ? response.message : (exception != null ? exception.getMessage() : "")));
        }

        if (groups.size() > 0) {
            submitToGroup(groups.get(0));
        } else {
            dismissLoading();

            if (failItems.size() == 0) {
                ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(isClockInInlet ? R.string.message_tst_published_successfully : R.string.message_tst_assignworkcelltogroup_sethomeworksuccess), Toast.LENGTH_SHORT).show();
                AppContext.global.notifier.sendEvent(33, null);

                setResult(RESULT_OK);
                finish();
            } else {
                (new FailItemDialog(getActivity2(), failItems, ResourceUtils2.getString(R.string.message_dia_some_class_assign_failed), new FailItemDialog.FailItemBinder() {

                    @Override
                    public void bindItem(ViewHolderBase holder, int position, FailItem data) {
                        TextView nameTxt = holder.itemView.findViewById(R.id.text_name);
                        nameTxt.setText(data.mName + ResourceUtils2.getString(R.string.message_dia_the_class_assign_failed));

                        TextView repsonTxt = holder.itemView.findViewById(R.id.text_reson);
                        repsonTxt.setText(ResourceUtils2.getString(R.string.description_failed_reason_sub) + data.mReson);
                    }
                })).setDismissListener(new FailItemDialog.DismissListener() {

                    @Override
                    public void onDismiss() {
                        AppContext.global.notifier.sendEvent(33, null);
                        finish();
                    }
                }).show();
            }
        }
    }

    private void onStartPicked(Date date, View v) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar todayDate = Calendar.getInstance();
        // Integer division truncates toward zero, so a pick less than a full day before now gives
        // 0 and is accepted; only picks at least 24 hours back are refused.
        long days = (selectedDate.getTimeInMillis()
                - todayDate.getTimeInMillis())
                / 86400000L;
        if (days < 0) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_start_must_later_current_again), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        startCalendar = selectedDate;
        // The end follows the new start while keeping the span. With dayCount 7 and a start on day
        // D, the end becomes day D+6 at 23:59.
        endCalendar = calcEndCalendar(selectedDate, dayCount - 1);
        selectCustom();
    }

    private void applyEndDate(Calendar selectedDate) {
        Calendar todayDate = Calendar.getInstance();

        // Compares full instants, so an end later today is accepted.
        if (selectedDate.before(todayDate)) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_end_must_greater_current_again));
            return;
        }

        // Counts calendar days between the two date-only strings, so the times of day do not
        // affect the difference.
        long dayDiff = (long) DateUtils.dateFormat.daysBetween(
                DateUtils.dateFormat.formatCalendar(startCalendar),
                DateUtils.dateFormat.formatCalendar(selectedDate));
        int days = Integer.parseInt(String.valueOf(dayDiff));
        // Serial workcells cannot span more days than workcell.days; with 7 days the largest
        // allowed difference is 6.
        if (days > workcell.days - 1 && workcell.workcellType == eWorkcellType.serial) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_must_less_task_total_day));
            return;
        }
        // Start day D with the end on day D+4 gives days 4, so dayCount becomes 5 and 5 is shown.
        dayCount = days + 1;
        endCalendar = selectedDate;

        if (daysNumText != null) {
            daysNumText.setText(String.valueOf(days + 1));
        }

        updateTimeText();
        selectCustom();
    }

    private void showEndPicker() {
        // Both branches open the picker on the current end date and end up in
        // setEndDateFromPicker.
        if (isTemplate && workcell.workcellType == eWorkcellType.serial) {
            DatePickerHelper.showWithDate(getActivity2(), "", endCalendar.get(Calendar.YEAR),
                    endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH),
                    this::onEndPickedSerial);
            return;
        }

        DatePickerHelper.showWithDate(getActivity2(), "", endCalendar.get(Calendar.YEAR),
                endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH),

                this::onEndPicked);
    }

    private void showStartPicker() {
        // Opens on the current start date; Calendar.MONTH is passed as read, zero-based.
        DatePickerHelper.showWithDate(getActivity2(), "", startCalendar.get(Calendar.YEAR),
                startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH),

                this::onStartPicked);
    }

    private void onEndPickedSerial(Date date, View v) {
        setEndDateFromPicker(date);
    }

    private void onEndPicked(Date date, View v) {
        setEndDateFromPicker(date);
    }

    /**
     * Read from the extra set by start(); it selects which success message both result handlers
     * show.
     */
    private boolean isClockInInlet;// 是否从打卡活动入口进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTemplate = getIntent().getBooleanExtra("activityTemplate", false);
        isClockInInlet = getIntent().getBooleanExtra("clockInActivitiesInlet", false);

        // The plan layout is chosen only for a plan workcell; a missing workcell gets the standard
        // layout.
        if ((workcell = IntentHelper.getModel(getIntent(), SWorkcell.class)) != null
                && workcell.workcellType == eWorkcellType.plan) {
            setContentLayout(R.layout.activity_publish_tasks_plan_new);
        } else {
            setContentLayout(R.layout.activity_publish_tasks_new);
        }

        // A group from the intent becomes the sole class selection and cannot be removed in this
        // screen.
        if ((presetGroup = IntentHelper.getModel(getIntent(), SGroupInfo.class)) != null) {
            groups = new ArrayList<>();
            groups.add(presetGroup);
            hasPresetGroup = true;
        }

        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_szdkrwjs));
        setTitleBar(titleBar);
        // submitButton must exist before bindViews, because bindListeners attaches its click
        // handler and updateSubmitEnabled uses it.
        submitButton = titleBar.addButton(R.string.description_assign);

        bindViews();
        // Sets the first enabled state once title and any preset group are in place.
        updateSubmitEnabled();
    }

    /**
     * Read only in showEndPicker, together with the serial type.
     */
    private boolean isTemplate;
    /**
     * When non-null, class selection is fixed to this group and user picking goes straight to its
     * members.
     */
    private SGroupInfo presetGroup;//外部传入的班级

    private void fillFromWorkcell() {
        if (workcell != null) {
            // Loads the cover from snapshotUrl, with the check-in cover drawable as placeholder.
            BitmapUtils2.loadImage(workcell.snapshotUrl, 0, R.drawable.ls_check_in_activity_cover, coverImage, getActivity2());
            titleEdit.setText(workcell.title);
            if (daysNumText != null) {
                // Shows the dayCount computed by initTimeRange, which runs earlier in bindViews.
                daysNumText.setText(String.valueOf(dayCount));
            }
            if (explainEdit != null) {
                explainEdit.setText(workcell.desc);
            }
            if (noteEdit != null) {
                noteEdit.setText(workcell.remark);
            }

            updateTimeText();

            // A preset group fills the label and summary data directly with count 1, since no
            // picker callback runs for it.
            if (presetGroup != null && hasPresetGroup) {
                selectedText.setText(presetGroup.title);

                selectedName = groups.get(0).title;
                selectedCount = 1;
            }
        }
    }
}
