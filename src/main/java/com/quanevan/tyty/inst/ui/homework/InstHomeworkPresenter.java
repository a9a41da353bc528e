/*
 * Presenter for the teacher's assigned-homework list. It holds the list filters (keyword, status
 * key, workcell type, query scope, done status) and sends them on each page load. Server callbacks
 * are routed through ResponseChecker2 before they reach the HomeworkView. Editing an assignment
 * goes through updateAssignment: both dates are normalized, then validateDateRange checks them
 * against each other and against now, possibly moves the start forward, and calls updateWorkcell.
 * Only after the server accepts does the local SShareAssignment get the new values. Status is
 * stored as a key string, and helpers convert it to and from a 0–4 index and a localized label.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AssignedSharesResponse;
import com.quanevan.service.social.model.AssignedWorkcellDetailResponse;
import com.quanevan.service.social.model.SGroupWorkcellArgu;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.social.model.SWorkcellDetail;
import com.quanevan.service.social.model.SerialDaysResponse;
import com.quanevan.service.social.model.course.eAssignType;
import com.quanevan.service.social.model.eQueryScope;
import com.quanevan.service.social.model.eWorkcellDoneStatus;
import com.quanevan.service.social.model.eWorkcellStatus;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.ActivityChecker;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.ResponseException;
import y9.DateFormatUtils;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.PunchCardruleDialog;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;

import upload.AssignedSharesCallback;
import upload.ResultCallback2;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import state.AppState;

import views.HomeworkView;

import resource.ResourceUtils2;

import user.UserNameUtils;

public class InstHomeworkPresenter extends BasePresenter<HomeworkView> {

    /**
     * Defaults to onlyMyself; the constructor replaces it only when given a non-null scope.
     */
    public eQueryScope queryScope = eQueryScope.onlyMyself;
    public eWorkcellDoneStatus doneStatus = eWorkcellDoneStatus.all;
    public String selectedScope;
    /**
     * Index i of the UI status list maps to statusKeys[i - 1]. Index 0 means no status filter.
     */
    private final String[] statusKeys = new String[]{"publishing", "ongoing", "done", "expired"};
    private final String[] scopeLabels = new String[]{ResourceUtils2.getString(R.string.description_sameclass), ResourceUtils2.getString(R.string.description_onlymyself)};
    private String keyword = null;
    /**
     * A null status or keyword is sent as-is to fetchAssignedShares.
     */
    private String status = null;
    private eWorkcellType workcellType;

    /**
     * selectedScope is derived once here: scopeLabels[1] for onlyMyself, otherwise scopeLabels[0].
     * setQueryScope later changes queryScope only.
     */
    public InstHomeworkPresenter(eWorkcellType type, eQueryScope ownerEnum) {
        workcellType = type;
        if (null != ownerEnum) {
            queryScope = ownerEnum;
        }
        selectedScope = queryScope == eQueryScope.onlyMyself ? scopeLabels[1] : scopeLabels[0];
    }

    /**
     * The callback runs only when the check passes. On failure it is never invoked.
     */
    private static void handleSerialDays(ResultCallback2<Integer> callback, SerialDaysResponse serialDaysResponse, Exception e) {
        if (ResponseChecker2.check(serialDaysResponse, e, ResourceUtils2.getString(R.string.description_hqxlzyts))) {
            callback.onResult(serialDaysResponse.days);
        }
    }

    /**
     * The callback is invoked exactly once: either with the shares and a null error, or with null
     * shares and a ResponseException built from the response and exception.
     */
    private static void handleAssignedShares(AssignedSharesCallback<List<SShareAssignment>, ResponseException> callback, AssignedSharesResponse response, Exception e) {
        if (ResponseChecker2.check(response, e, ResourceUtils2.getString(R.string.description_hqsj))) {
            callback.onResult(response.shares, null);
        } else {
            callback.onResult(null, new ResponseException(response, e));
        }
    }

    /**
     * Loading is dismissed before the check, so it also closes on failure. The rule dialog gets
     * the time range as "start-end" and the first publishTo entry, so publishTo must not be empty.
     * It also gets a flag for more than one target and a count: the publishTo size for per-person
     * assignments, otherwise 1.
     */
    private void showWorkcellDetail(BaseActivity activity, AssignedWorkcellDetailResponse response, Exception ex) {
        activity.dismissLoading();
        if (ResponseChecker2.check(activity, response, ex, ResourceUtils2.getString(R.string.tst_q_qiu))) {
            SWorkcellDetail workcell = response.workcellDetail;
            if (workcell == null) return;
            PunchCardruleDialog.RuleInfo ruleInfo = new PunchCardruleDialog.RuleInfo(workcell.title,
                    workcell.getDateTimeFormat(true) + "-" + workcell.getDateTimeFormat(false), workcell.publishUser.nickname,
                    workcell.publishUser.photourl, workcell.publishTo.get(0), workcell.publishTo.size() > 1, workcell.snapshoturl,
                    workcell.workcellType, workcell.assignType, workcell.assignType == eAssignType.person ? workcell.publishTo.size() : 1);
            ruleInfo.setShared(true);
            getView().showPunchCardRule(ruleInfo, PunchCardruleDialog.Type.teacher);
        }
    }

    /**
     * The local share is changed only after the server accepts the save, so a failed save leaves
     * the list showing the old values.
     */
    private void onAssignmentUpdated(SShareAssignment share, String newTitle, String newStart, String newEnd, boolean hasLateTask, BaseResponse response, Exception ex) {
        if (ResponseChecker2.check(response, ex, ResourceUtils2.getString(R.string.description_xgzy))) {
            share.title = newTitle;
            share.startDateTime = newStart;
            share.endDateTime = newEnd;
            share.hasSupportLateTask = hasLateTask;
            getView().onAssignmentUpdated(share);
            getView().showToast(String.format("%s%s", ResourceUtils2.getString(R.string.button_x_gai), ResourceUtils2.getString(R.string.message_tst_success)));
        }
    }

    /**
     * For an ongoing assignment the start time is passed as null. The request date is the end date
     * for expired assignments and today's "yyyy-MM-dd" date otherwise.
     */
    private DataItem toDataItem(SShareAssignment share) {
        String startDateTime = eWorkcellStatus.ongoing == share.workcellStatus ? null : share.startDateTime;
        DataItem dataItem = new DataItem(share.id, share.title, share.workcellType, share.date, share.endDateTime,
                startDateTime, UserNameUtils.getDisplayName(share.user), share.user.userId,
                share.completedNum, share.undoneNum)
                .withMediaId(share.mediaId)
                .withCoverUrl(share.snapshotUrl)
                .withDuration(share.totalDays)
                .withDesc(share.desc);
        dataItem.setHasSupportLateTask(share.hasSupportLateTask);
        dataItem.setStartDate(share.startDateTime);
        if (eWorkcellStatus.expired == share.workcellStatus) {
            dataItem.requestDate = share.endDateTime;
        } else {
            dataItem.requestDate = DateFormatUtils.formatToday("yyyy-MM-dd");
        }
        return dataItem;
    }

    /**
     * A value that already parses in the full format is returned unchanged. A minute-precision
     * value is reformatted in the full format, with the milliseconds taken from originalDate, or 0
     * if that does not parse. A value that fits neither format is also returned unchanged.
     */
    private String normalizeDateTime(String proposedDate, String originalDate) {
        try {
            DateUtils.dateTimeFormatAlt.parseCalendar(proposedDate);
        } catch (ParseException e) {
            // Not in the full format: parse at minute precision and keep the original milliseconds
            try {
                Calendar cal = DateUtils.dateMinuteFormat.parseCalendar(proposedDate);
                int ms = getMillisecond(originalDate);
                cal.set(Calendar.MILLISECOND, ms);
                return DateUtils.dateTimeFormatAlt.formatCalendar(cal);
            } catch (ParseException e1) {
                LSLogUtils.d(e1);
            }
        }
        return proposedDate;
    }

    /**
     * Any parse failure is only logged, and no update is sent. The start must be strictly before
     * the end, and the end strictly after now. Example: now 10:00, first argument 10:30, startDate
     * 09:50. Then now+1 is 10:01, the first argument is after it and startDate is before it, so
     * the start becomes 10:01 and is shown through onTaskInfoText.
     */
    private void validateDateRange(String startDateTime, SShareAssignment share, String newTitle, String startDate, String endDate, boolean hasLateTask) {
        try {
            Calendar startCal = DateUtils.dateMinuteFormat.parseCalendar(startDateTime);
            Calendar startCalendar = DateUtils.dateMinuteFormat.parseCalendar(startDate);
            Calendar endCalendar = DateUtils.dateMinuteFormat.parseCalendar(endDate);

            if (startCalendar.after(endCalendar) || startCalendar.equals(endCalendar)) {
                getView().showToast(ResourceUtils2.getString(R.string.message_tst_end_must_greater_start_again));
                return;
            }

            Calendar now = Calendar.getInstance();
            if (now.after(endCalendar) || now.equals(endCalendar)) {
                getView().showToast(ResourceUtils2.getString(R.string.message_tst_end_must_greater_current_again));
                return;
            }

            // A start moved into the past is pushed to one minute from now
            now.add(Calendar.MINUTE, 1);
            if (startCal.after(now) && startCalendar.before(now)) {
                startDate = normalizeDateTime(DateUtils.dateMinuteFormat.formatCalendar(now), share.startDateTime);
                getView().onTaskInfoText(startDate);
            }
            updateWorkcell(share, newTitle, startDate, endDate, hasLateTask);
        } catch (ParseException e) {
            LSLogUtils.d(e);
        }
    }

    /**
     * Returns 0 for any failure, including unparseable or null input.
     */
    private int getMillisecond(String isoDate) {
        try {
            Calendar calendar = DateUtils.dateTimeFormatAlt.parseCalendar(isoDate);
            return calendar.get(Calendar.MILLISECOND);
        } catch (Exception e) {
            LSLogUtils.d(e);
        }
        return 0;
    }

    /**
     * All three handled types open the same task detail. Any other type, or null, does nothing.
     */
    public void openAssignment(SShareAssignment share) {
        eWorkcellType type = share.workcellType;
        if (type == null) return;
        switch (type) {
            case plan:
            case custom:
                getView().openTaskDetail(share);
                break;
            case serial:
                getView().openTaskDetail(share);
                break;
        }
    }

    /**
     * Only the keyword setter triggers a reload. The status and scope setters just store the value
     * for the next load.
     */
    public void setKeyword(String search) {
        keyword = search;
        getView().reload();
    }

    /**
     * Valid indexes are 0–4, and index 3 gives "done". Any other index is outside statusKeys and
     * throws.
     */
    public void setStatusIndex(int index) {
        if (index == 0) {
            status = null;
        } else {
            status = statusKeys[index - 1];
        }
    }

    /**
     * The progress shown here is dismissed in showWorkcellDetail whatever the result.
     */
    public void loadWorkcellDetail(BaseActivity activity, String workcellId) {
        activity.setProgressVisible(true);
        ServiceApi.workcellService.getWorkcellDetail(workcellId, (response, ex) -> showWorkcellDetail(activity, response, ex));
    }

    /**
     * currentDate becomes validateDateRange's first argument, the one compared with now+1 minute.
     */
    public void updateAssignment(String currentDate, SShareAssignment share, String newTitle, String startDateTime, String endDateTime, boolean hasLateTask) {
        String resolvedStart = normalizeDateTime(startDateTime, share.startDateTime);
        String resolvedEnd = normalizeDateTime(endDateTime, share.endDateTime);
        validateDateRange(currentDate, share, newTitle, resolvedStart, resolvedEnd, hasLateTask);
    }

    /**
     * The save is skipped only when title, start and end are all empty. If any one is set, all
     * three are sent as given.
     */
    public void updateWorkcell(SShareAssignment share, String newTitle, String startDateTime, String endDateTime, boolean hasLateTask) {
        if (TextUtils.isEmpty(newTitle) && TextUtils.isEmpty(startDateTime) && TextUtils.isEmpty(endDateTime)) {
            return;
        }
        SGroupWorkcellArgu arg = new SGroupWorkcellArgu();
        arg.shareId = share.id;
        arg.startDate = startDateTime;
        arg.endDate = endDateTime;
        arg.title = newTitle;
        arg.hasSupportLateTask = hasLateTask;
        ServiceApi.workcellService.saveWorkcell(arg, (response, ex) ->
                onAssignmentUpdated(share, newTitle, startDateTime, endDateTime, hasLateTask, response, ex));
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns true unless some non-null item
     * has item type 2. For example, [type 1, null, type 2] gives false. Null entries are skipped.
     */
    public boolean containsNoLateItem(List<SShareAssignment> shares) {
        if (shares == null || shares.isEmpty()) return false;
        boolean hasLateItem = false;
        for (int i = 0; i < shares.size(); i++) {
            SShareAssignment item = shares.get(i);
            if (item != null) {
                hasLateItem = item.getItemType() == 2;
                if (hasLateItem) break;
            }
        }
        return !hasLateItem;
    }

    /**
     * An invalid activity stops here silently. Otherwise the activity is not used further.
     */
    public void showAssignment(BaseActivity activity, SShareAssignment share) {
        if (!ActivityChecker.isValid(activity)) return;
        DataItem dataItem = toDataItem(share);
        getView().openCheckHomework(dataItem);
    }

    /**
     * The inverse of setStatusIndex: each key maps to its position plus one, and a null, empty or
     * unknown key maps to 0.
     */
    public int getStatusIndex() {
        String key = status;
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        if (key.equals(statusKeys[0])) return 1;
        if (key.equals(statusKeys[1])) return 2;
        if (key.equals(statusKeys[2])) return 3;
        if (key.equals(statusKeys[3])) return 4;
        return 0;
    }

    /**
     * Compares against the localized labels. The "all" label and any unknown label both give null,
     * meaning no filter. The label must not be null.
     */
    public String statusFromLabel(String label) {
        if (label.equals(ResourceUtils2.getString(R.string.description_q_bu))) return null;
        if (label.equals(ResourceUtils2.getString(R.string.description_wks))) return statusKeys[0];
        if (label.equals(ResourceUtils2.getString(R.string.description_jxz))) return statusKeys[1];
        if (label.equals(ResourceUtils2.getString(R.string.description_ywj))) return statusKeys[2];
        if (label.equals(ResourceUtils2.getString(R.string.description_ygq))) return statusKeys[3];
        return null;
    }

    private void refreshIfNeeded(boolean shouldRefresh) {
        if (shouldRefresh) {
            getView().reload();
        }
    }

    private void notifyCountIfNeeded(int index, boolean shouldNotify) {
        if (shouldNotify) {
            getView().onAssignmentRemoved(index);
        }
    }

    public void setQueryScope(eQueryScope scope) {
        queryScope = scope;
    }

    public void setStatusFromLabel(String label) {
        status = statusFromLabel(label);
    }

    public boolean canEdit(String userId) {
        return AppState.isAdmin() || AppContext.session.canEdit(userId);
    }

    public void loadSerialDays(String shareId, ResultCallback2<Integer> callback) {
        ServiceApi.shareApi.fetchWorkcellDays(shareId, (response, e) -> handleSerialDays(callback, response, e));
    }

    /**
     * After the dialog, a true result reloads the whole list.
     */
    public void showShareDialog(BaseActivity activity, SShareAssignment share) {
        com.quanevan.tyty.common.model.ShareDialogUtils.show(activity, share.id, share.title, shouldRefresh -> refreshIfNeeded(shouldRefresh));
    }

    /**
     * This variant reports the given list position through onAssignmentRemoved instead of
     * reloading.
     */
    public void showShareDialogAt(BaseActivity activity, SShareAssignment share, int position) {
        com.quanevan.tyty.common.model.ShareDialogUtils.show(activity, share.id, share.title, shouldNotify -> notifyCountIfNeeded(position, shouldNotify));
    }

    /**
     * Sends the signed-in user's id with the current filters. The result comes back through
     * handleAssignedShares.
     */
    public void loadAssignments(int offset, int limit, AssignedSharesCallback<List<SShareAssignment>, ResponseException> callback) {
        ServiceApi.shareApi.fetchAssignedShares(AppContext.session.userInfo.userId, offset, limit,
                keyword, status, workcellType, queryScope, doneStatus,
                (response, e) -> handleAssignedShares(callback, response, e));
    }
}
