/*
 * Abstract base for the add-user flows, which add an existing or a new user, with or without a
 * time limit. Subclasses implement those UI and service steps, while this class holds the shared
 * settings and the validity, role and time helpers. A validity type and end date pass through
 * changeViewWithDate and applyValidity, which normalize them before getDays and the getters read
 * them. updateRole and setValidDate call the social and user services and hand the results back
 * through callbacks. The constructor reads the session institution's payment flags, so that
 * institution must be set when a subclass is created.
 */
package com.quanevan.tyty.inst.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import toast.ToastUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserInfoResponse;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.SInstApplicant;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.SUserTimeArgu;
import com.quanevan.service.user.model.eTimeDurType;
import com.quanevan.service.user.model.eTimeType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.manage.validily.ValidityConfig;
import com.quanevan.tyty.inst.ui.manage.validily.ValidityUtils;

import appstate.AppState;
import roles.RoleTextFormatter;

import java.io.Serializable;
import java.util.List;

import resources.ResourceUtils2;

/**
 * 用户信息
 * <p>
 * 配置：是否有添加用户时间配置，是否有角色设置配置
 * 动作：修改用户名，选择班级，修改角色
 * 提示：角色修改提示操作，用户时间修改提示操作
 * <p>
 * 添加用户
 * |__添加已有用户
 *    |__添加已有用户带时间
 * |__添加新用户
 *    |__添加新用户带时间
 */

public abstract class AddUserQPUtils implements Serializable {
    /**
     * Receives the command, the user result and any error from addUser.
     */
    public interface UserInfoCallback {
        void onResult(String cmd, UserInfoResponse userResult, Exception e);
    }

    /**
     * Whether the flow adds a teacher. It is set by addUser(boolean, …) and flipped by
     * changeAddType.
     */
    protected boolean mAddTeacher;

    // view
    protected viewhelper.ViewHelper mViewHelper;
    // 申请信息
    protected SInstApplicant mApplicant;
    // 用户
    protected SUser mUser;

    // 相关配置
    protected eGroupRole mGroupRole = eGroupRole.groupMember;
    protected boolean isNewMember = false;
    protected boolean enableRole = true;
    protected boolean enableRoleTip = true;
    protected boolean enableUserValidTip = true;
    /**
     * Starts at no limit with the default end date. Within this class only applyValidity changes
     * this and mEndDate.
     */
    protected eValidityType mValidityType = eValidityType.noLimit;
    protected String mEndDate = ValidityUtils.defaultEndDate;
    /**
     * True when either payment flag on the session institution is set.
     */
    protected boolean tytyPayment;
    protected boolean isChanged;

    public boolean getIsAddTeacher() {
        return mAddTeacher;
    }

    public AddUserQPUtils() {
        MyInstitution myInst = AppConfig.AppSession.institution;
        tytyPayment = myInst.isTytyPayment || myInst.isInstPayment;
        isChanged = false;
    }


    /**
     * Returns ResponseChecker2's verdict unchanged, so subclasses all check responses the same
     * way.
     */
    protected boolean checkResponse(Context context, BaseResponse response, Exception e, String message) {
        return ResponseChecker2.check(context, response, e, message);
    }

    public boolean isNewMember() {
        return isNewMember;
    }

    /**
     * Stores the teacher flag before delegating, so the abstract addUser can read mAddTeacher.
     */
    public void addUser(boolean addTeacher, BaseActivity activity, UserInfoCallback callback) {
        this.mAddTeacher = addTeacher;
        addUser(activity, callback);
    }

    public abstract void initContent();

    public abstract void changeUserName();

    public abstract void selectClass(String clazz);

    public abstract void changeValid();

    public abstract void addExistUser(BaseActivity activity, String cmd, upload.ResultCallback2<Intent> callback);

    public abstract void addExistUserWithTime(BaseActivity activity, String cmd, upload.ResultCallback2<Intent> callback);

    public abstract void addUser(BaseActivity activity, UserInfoCallback callback);

    public abstract void setViewHelper(viewhelper.ViewHelper viewHelper);

    /**
     * When the validity feature is off, every input becomes no limit with the default end date.
     * When it is on, a null type becomes no limit with the default date. A custom date that is not
     * before the default end date switches the type to no limit but keeps the given date string.
     * applyValidity then runs its own checks on the result.
     */
    public void changeViewWithDate(eValidityType type, String date_String) {
        if (AppState.isValidityEnabled()) {
            if (type == null) {
                type = eValidityType.noLimit;
                date_String = ValidityUtils.defaultEndDate;
            } else if (type == eValidityType.custom) {
                if (!DateUtils.dateFormat.isBefore(date_String, ValidityUtils.defaultEndDate)) {
                    type = eValidityType.noLimit;
                }
            }
            applyValidity(type, date_String);
        } else {
            applyValidity(eValidityType.noLimit, ValidityUtils.defaultEndDate);
        }
    }

    public void onBackPressed() {

    }

    public abstract void addNewUser(BaseActivity activity, String realName, String mobile, String remark, upload.ResultCallback2<Intent> callback);

    public abstract void addNewUserWithTime(BaseActivity activity, String realName, String mobile, String remark, upload.ResultCallback2<Intent> callback);

    /**
     * showAddResult runs when the service responds, with the same activity, role and callback.
     */
    protected void updateRole(Activity activity, SUser user, eGroupRole groupRole, upload.FinishCallback callback) {
        ServiceApi.socialService.setUserRole(user.userId, groupRole.toString(), (response, e) -> showAddResult(activity, groupRole, callback, response, e));
    }

    public void changeAddType() {
        mAddTeacher = !mAddTeacher;
    }

    public eValidityType getValidityType() {
        return mValidityType;
    }

    public String getEndDate() {
        return mEndDate;
    }

    /**
     * Returns 0 when the type is null or the end date is empty, even for types that never read the
     * date. Types that need a date count the days until mEndDate; the others return their fixed
     * day count.
     */
    public int getDays() {
        int day = 0;
        if (mValidityType != null && !TextUtils.isEmpty(mEndDate)) {
            if (mValidityType.needFormat()) {
                day = DateUtils.dateFormat.daysUntil(mEndDate);
            } else {
                day = mValidityType.toDays();
            }
        }
        return day;
    }

    public abstract void createUser(String nickName, String mobile, String realName, String identityId,
                                    ValidityConfig validityType, String endDate,
                                    int days, String mSelectedGroupId, List<String> tags,
                                    ResponseCallback<AuthResponse> serviceCallback);

    /**
     * Shows a toast naming the role, reporting success or failure, then calls onFinish with the
     * check result in both cases, so callback must not be null.
     */
    private static void showAddResult(Activity activity, eGroupRole groupRole, upload.FinishCallback callback, BaseResponse response, Exception e) {
        boolean result = ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_setting));
        if (result) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_add) + " " + RoleTextFormatter.format(groupRole, null, 0) + ResourceUtils2.getString(R.string.message_tst_success), Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_add) + " " + RoleTextFormatter.format(groupRole, null, 0) + ResourceUtils2.getString(R.string.message_tst_fail), Toast.LENGTH_SHORT).show();
        }
        callback.onFinish(result);
    }

    public void enableRole(boolean enable) {
        this.enableRole = enable;
    }

    public void enableRoleTip(boolean enable) {
        this.enableRoleTip = enable;
    }

    public void enableUserValidTip(boolean enable) {
        this.enableUserValidTip = enable;
    }

    public void setApplicantData(SInstApplicant applicantData) {
        this.mApplicant = applicantData;
    }

    /**
     * The parameters shadow the fields. The custom-date check reads the incoming type, not the
     * currently stored this.mValidityType.
     */
    private void applyValidity(eValidityType mValidityType, String mEndDate) {
        // A custom type whose end date fails ValidityUtils.isValidEndDate falls back to no limit
        // with the default date. Any other non-null type keeps the date it was given.
        if (mValidityType == null) {
            mValidityType = eValidityType.noLimit;
            mEndDate = ValidityUtils.defaultEndDate;
        } else if (//有效期自定义时的判断
                (mValidityType == eValidityType.custom) &&
                        !ValidityUtils.isValidEndDate(mEndDate)
                ) {
            mValidityType = eValidityType.noLimit;
            mEndDate = ValidityUtils.defaultEndDate;
        }
        this.mValidityType = mValidityType;
        this.mEndDate = mEndDate;
    }

    /**
     * Packs the user, time type, duration type, end date and duration into one request. A null
     * callback just drops the response.
     */
    public final void setValidDate(String userId, String userName, String endDate, eTimeType timeType, eTimeDurType timeDurType, int duration, ResponseCallback<BaseResponse> callback) {
        SUserTimeArgu timeArgu = new SUserTimeArgu(userId);
        timeArgu.timeType = timeType;
        timeArgu.timeDurType = timeDurType;
        timeArgu.endDate = endDate;
        timeArgu.duration = duration;
        ServiceApi.userService.setUserTime(timeArgu, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception e) {
                if (callback != null) {
                    callback.onResponse(response, e);
                }
            }
        });

    }

    /**
     * Returns true when today falls inside the user's validity: no start date and an end not
     * before today's start, a start not after today with an end not before it, or a start not
     * after today with no end. With both dates null it returns false.
     */
    @Deprecated
    public final boolean unneedSetStart(SUser user) {
        boolean todayBeforeEnd = false;
        if (user.startDate == null && user.endDate != null) {
            if (DateUtils.dateFormat.isNotAfter(DateUtils.dateFormat.getTodayStart(), user.endDate)) {
                todayBeforeEnd = true;
            }
        }
        boolean oneTimeValid = false;
        if (user.startDate != null && user.endDate != null &&
                DateUtils.dateFormat.isNotAfter(user.startDate, DateUtils.dateFormat.getTodayStart()) &&
                DateUtils.dateFormat.isNotAfter(DateUtils.dateFormat.getTodayStart(), user.endDate)) {
            oneTimeValid = true;
        }
        boolean foreverLongValid = false;
        if (user.startDate != null &&
                DateUtils.dateFormat.isNotAfter(user.startDate, DateUtils.dateFormat.getTodayStart())
                && user.endDate == null) {
            foreverLongValid = true;
        }
        return todayBeforeEnd || oneTimeValid || foreverLongValid;
    }
}
