/*
 * Holds the shared state and rules behind a window that adds a user or changes a user's role and
 * validity, while subclasses supply the view and the service calls through the abstract methods.
 * The constructor reads the institution's payment flags from the session. The role, user and
 * validity fields set by callers then drive changeViewWithRole, which asks the four permission
 * checks whether the user may be changed and sets the add button, the role row and the validity
 * text on the view helper. Validity is kept as a type and end date pair that applyValidity keeps
 * consistent and getDays turns into a day count. updateRole and setValidDate send changes to the
 * group and user services and report back through callbacks.
 */
package com.quanevan.tyty.inst.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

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
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.manage.validily.ValidityConfig;
import com.quanevan.tyty.inst.ui.manage.validily.ValidityUtils;

import java.io.Serializable;

import upload.FinishCallback;
import upload.ResultCallback2;
import member.AddMemberView;
import resource.ResourceUtils;
import roles.RoleTextFormatter;
import toast.ToastUtils;

public abstract class AddUserUtils implements Serializable {
    /**
     * Add-type flag, flipped by changeAddType, set by the three-argument addUser before it
     * delegates, and read back through getIsAddTeacher.
     */
    protected boolean mAddTeacher;
    /**
     * Defaults to groupMember; changeViewWithRole shows the role row only while it is groupMember
     * and, with no user loaded, uses it to decide whether payment blocks the add button.
     */
    protected eGroupRole mGroupRole = eGroupRole.groupMember;
    protected SInstApplicant mApplicant;
    protected boolean isNewMember = false;
    /**
     * User being edited; when null, changeViewWithRole treats the window as creating a user and
     * decides the add button from mGroupRole alone.
     */
    protected SUser mUser;
    protected boolean enableRole = true;
    protected boolean enableRoleTip = true;
    protected boolean enableUserValidTip = true;
    /**
     * Together with mEndDate this forms the validity pair; getDays returns 0 while mEndDate is
     * null or empty.
     */
    protected eValidityType mValidityType = eValidityType.noLimit;
    protected String mEndDate;
    protected AddMemberView mViewHelper;
    /**
     * When true, changeViewWithRole keeps the add button disabled for plain members.
     */
    public boolean tytyPayment;
    protected boolean isChanged;


    public AddUserUtils() {
        // Captured once here, so later changes to these session flags are not seen by this field,
        // although changeViewWithRole reads the same flags again directly when it picks the
        // validity text.
        tytyPayment = AppContext.session.institution.isTytyPayment || AppContext.session.institution.isInstPayment;
        isChanged = false;
    }

    ///// 是否允许不同模式下操作指定的人 /////////////////////////////
    private boolean isSelectableForInst(SUser user) {
        // Selection is allowed only in institution mode: the super admin and the logged-in user
        // are refused first, then any listed role is accepted, and every other role falls through
        // to false; unlike group and home mode, admins are selectable here.
        if (AppContext.session.isInstMode()) {
            if (user.isSupperAdmin()) {
                return false;   // supperAdmin完全只读
            }

            if (AppContext.session.isCurrentUser(user.userId)) {
                return false;
            }

            if (user.isGroupEducator()) {
                return true;
            }

            if (user.isAdmin()) {
                return true;
            }

            if (user.isGroupHeadTeacher()) {
                return true;
            }

            if (user.isOnlyTeacher()) {
                return true;
            }

            if (user.isMember()) {
                return true;
            }

            if (user.isTrial()) {
                return true;
            }
        }
        return false;
    }

    private boolean isSelectableForGroup(SUser user) {
        // Group mode refuses super admins, admins and the logged-in user before it accepts any of
        // the remaining listed roles.
        if (AppContext.session.isGroupMode()) {
            if (user.isSupperAdmin()) {
                return false;   // supperAdmin完全只读
            }

            if (user.isAdmin()) {
                return false;   // admin完全只读
            }

            if (AppContext.session.isCurrentUser(user.userId)) {
                return false;
            }

            if (user.isOnlyTeacher()) {
                return true;
            }

            if (user.isMember()) {
                return true;
            }

            if (user.isTrial()) {
                return true;
            }

            if (user.isGroupHeadTeacher()) {
                return true;
            }

            if (user.isGroupEducator()) {
                return true;
            }
        }

        return false;
    }

    private boolean isSelectableForHome(SUser user) {
        // Home mode is the strictest of the three checks, because it also refuses group educators.
        if (AppContext.session.isHomeMode()) {
            if (user.isSupperAdmin()) {
                return false;   // supperAdmin完全只读
            }

            if (user.isAdmin()) {
                return false;   // admin完全只读
            }

            if (user.isGroupEducator()) {
                return false;   // 教管完全只读
            }

            if (AppContext.session.isCurrentUser(user.userId)) {
                return false;
            }

            if (user.isOnlyTeacher()) {
                return true;
            }

            if (user.isMember()) {
                return true;
            }

            if (user.isTrial()) {
                return true;
            }

            if (user.isGroupHeadTeacher()) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null type, or a custom type whose end date fails ValidityUtils.isValidEndDate, is replaced
     * by noLimit with the default end date, so this method never stores a custom type with an
     * unusable date. Example: (custom, bad date) becomes (noLimit, defaultEndDate), while (custom,
     * good date) is kept as given.
     */
    private void applyValidity(eValidityType validityType, String endDate) {
        if (validityType == null) {
            validityType = eValidityType.noLimit;
            endDate = ValidityUtils.defaultEndDate;
        } else if (validityType == eValidityType.custom && !ValidityUtils.isValidEndDate(endDate)) {
            validityType = eValidityType.noLimit;
            endDate = ValidityUtils.defaultEndDate;
        }

        mValidityType = validityType;
        mEndDate = endDate;
    }

    /**
     * Roles are editable only in sales mode: the logged-in user is refused, every listed role is
     * accepted, a saler is accepted only when the session's canSalerManage allows it, and any
     * other user or mode gives false.
     */
    private boolean isRoleEditable(SUser user) {
        // 那些模式下可以修改角色
        if (AppContext.session.isSalesMode()) {
            // 当前账号不能修改
            if (AppContext.session.isCurrentUser(user.userId)) {
                return false;
            }

            // 下面的都是可以修改的
            if (user.isSupperAdmin()) {
                return true;
            }

            if (user.isAdmin()) {
                return true;
            }

            if (user.isGroupEducator()) {
                return true;
            }

            if (user.isGroupHeadTeacher()) {
                return true;
            }

            if (user.isOnlyTeacher()) {
                return true;
            }

            if (user.isMember()) {
                return true;
            }

            if (user.isTrial()) {
                return true;
            }

            // saler比较特殊，取决于当前会话是否可管理
            if (user.isSaler()) {
                return AppContext.session.canSalerManage();
            }
        }

        return false;
    }

    /////   接口  /////////////////////////////////////////////////////////////////
    // 设置viewHelper
    public abstract void setViewHelper(AddMemberView viewHelper);

    // 设置申请者的信息
    public void setApplicantData(SInstApplicant applicant) {
        this.mApplicant = applicant;
    }

    // 设置是否启用角色
    public void enableRole(boolean enable) {
        this.enableRole = enable;
    }

    // 设置是否显示角色的提示
    public void enableRoleTip(boolean enable) {
        this.enableRoleTip = enable;
    }

    // 设置是否显示用户有效期的提示
    public void enableUserValidTip(boolean enable) {
        this.enableUserValidTip = enable;
    }

    // 初始化内容
    public abstract void initContent();

    // 添加新用户
    public abstract void addNewUser(BaseActivity activity, String loginName, String role, final ResultCallback2<Intent> authResult);

    // 添加已有用户
    public abstract void addExistUser(BaseActivity activity, String loginName, final ResultCallback2<Intent> authResult);

    // 添加新用户（限制使用时间）
    public abstract void addNewUserWithTime(BaseActivity activity, String loginName, String role, int delayCycle, final ResultCallback2<Intent> authResult);

    // 添加已有用户（限制使用时间）
    public abstract void addExistUserWithTime(BaseActivity activity, String loginName, int delayCycle, final ResultCallback2<Intent> authResult);

    // 切换新用户添加方式
    public void changeAddType() {
        // Toggles rather than sets, so two calls restore the previous add type.
        this.mAddTeacher = !mAddTeacher;
    }

    /**
     * Receives the login name, the user info response and an exception from an add attempt, in the
     * same response-plus-exception shape as ResponseCallback.
     */
    public static interface AddUserCallback {
        void onUserAdded(String loginName, UserInfoResponse response, Exception e);
    }

    // 展示创建用户窗口
    public abstract void addUser(BaseActivity baseActivity, AddUserCallback addUserCallback);

    public void addUser(boolean addTeacher, BaseActivity baseActivity, AddUserCallback addUserCallback) {
        // Stores the flag first so that the delegated two-argument addUser runs with the requested
        // add type already in place.
        this.mAddTeacher = addTeacher;
        addUser(baseActivity, addUserCallback);
    }

    // 更换用户名
    public abstract void changeUserName();

    // 更换角色
    public abstract void changeRole();

    // 展示角色更换提示
    public abstract void showRoleTip();

    // 更换用户有效期
    public abstract void changeValid();

    // 展示用户有效期提示
    public abstract void showUserValidTip();

    public boolean isNewMember() {
        return isNewMember;
    }

    /**
     * No-op by default; subclasses can override it to react to the back key.
     */
    public void onBackPressed() {

    }

    // 选择班级
    public abstract void selectClass(String class_id);

    public boolean getIsAddTeacher() {
        return mAddTeacher;
    }

    ///// 共用 /////////////////////////////////////////////////////
    public abstract void createUser(String userId, String realName, String userType, String loginName, String loginPassword, String email, ValidityConfig validityCon, String mUserEndDate, int validDays,
                                    String avatarImagePath, String avatarImFileId, String rawImageUrl, final ResponseCallback<AuthResponse> callback);

    //更新角色
    public void updateRole(final Activity activity, SUser user, eGroupRole role, final FinishCallback callback) {
        // Sends the role's toString to the group service, and the reply is handled on the callback
        // below.
        ServiceApi.groupService.updateUserRole(user.userId, role.toString(), new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception e) {
                // ResponseChecker2 decides success, and the settings message is passed to it for
                // the failure case.
                boolean isSuccess = ResponseChecker2.check(activity, response, e, ResourceUtils.getString(R.string.message_tst_setting));
                if (isSuccess) {
                    // The toast text is the add prefix, a space, the formatted role name and the
                    // success suffix; the failure branch differs only in its suffix.
                    ToastUtils.makeText(activity, ResourceUtils.getString(R.string.message_tst_add) + " " + RoleTextFormatter.format(role, null, 0) + ResourceUtils.getString(R.string.message_tst_success), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeText(activity, ResourceUtils.getString(R.string.message_tst_add) + " " + RoleTextFormatter.format(role, null, 0) + ResourceUtils.getString(R.string.message_tst_fail), Toast.LENGTH_SHORT).show();
                }
                // Runs for both outcomes, so the caller learns the result either way; callback
                // must therefore be non-null.
                callback.onFinish(isSuccess);
            }
        });
    }

    /**
     * Lets subclasses check responses with the same ResponseChecker2 call that updateRole uses.
     */
    protected boolean checkResponse(Context context, BaseResponse response, Exception e, String message) {
        return ResponseChecker2.check(context, response, e, message);
    }

    /**
     * Does nothing until setViewHelper has supplied a view. With a user loaded, the add button is
     * enabled only if at least one of the four checks allows that user and, when payment is on,
     * the user is not a plain member. Example: a member in institution mode with tytyPayment true
     * gives editEnabled true but currentEnabled false, so the button is disabled; with tytyPayment
     * false it is enabled.
     */
    protected void changeViewWithRole() {
        if (null == mViewHelper)
            return;

        boolean currentEnabled = true;
        if (null != mUser) {
            boolean editEnabled = true;

            boolean editable = isRoleEditable(mUser);
            boolean selectableForInst = isSelectableForInst(mUser);
            boolean selectableForGroup = isSelectableForGroup(mUser);
            boolean selectableForHome = isSelectableForHome(mUser);

            if (!editable && !selectableForInst && !selectableForGroup && !selectableForHome) {
                editEnabled = false;
            }

            currentEnabled = !mUser.isMember();

            mViewHelper.setAddButtonEnabled(editEnabled && (!tytyPayment || currentEnabled));
        } else {
            // With no user loaded, the payment rule applies to the chosen role instead: under
            // payment, groupMember disables the button and any other role enables it.
            currentEnabled = mGroupRole != eGroupRole.groupMember;
            mViewHelper.setAddButtonEnabled(!tytyPayment || currentEnabled);
        }

        // 普通成员时显示角色选择
        if (mGroupRole == eGroupRole.groupMember) {
            mViewHelper.setRoleVisible(true);
        } else {
            mViewHelper.setRoleVisible(false);
        }

        // 设置用户有效期
        if (AppContext.session.institution.isTytyPayment || AppContext.session.institution.isInstPayment) {
            mViewHelper.setValueText(String.format(ResourceUtils.getString(R.string.description_tian_enq_s), AppContext.session.institution.daysDelayPayment));
            mViewHelper.setTipText(ResourceUtils.getString(R.string.description_yhjhr));
        } else {
            initValidity();
        }
    }

    /**
     * Resets the validity pair to no limit with the default end date, but only once a view helper
     * exists; it changes the fields without redrawing the text.
     */
    protected void changeViewWithDate() {
        if (null == mViewHelper)
            return;

        applyValidity(eValidityType.noLimit, ValidityUtils.defaultEndDate);
    }


    /**
     * Copies the time type, duration type, end date and duration into an SUserTimeArgu for the
     * given user and sends it to the user service.
     */
    public final void setValidDate(String userId, String startDate, String endDate, eTimeType eTimeType, eTimeDurType timeDurType, int typeValueNumber, final ResponseCallback<BaseResponse> callback) {
        SUserTimeArgu argu = new SUserTimeArgu(userId);
        argu.timeType = eTimeType;
        argu.timeDurType = timeDurType;
        argu.endDate = endDate;
        argu.duration = typeValueNumber;
        ServiceApi.userService.setUserTime(argu, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception e) {
                // The callback is optional; when it is null the reply is dropped.
                if (null != callback)
                    callback.onResponse(response, e);
            }
        });
    }

    /**
     * True when today lies inside the user's date range and at least one bound is set: no start
     * with today not after the end, both dates with today between them, or a start not after today
     * with no end. When both dates are null it returns false. Example: no start date and an end
     * date of tomorrow gives true.
     */
    @Deprecated
    public final boolean unneedSetStart(SUser user) {
        boolean uStartEmptyAndValid = user.startDate == null && user.endDate != null && DateUtils.dateFormat.isNotAfter(DateUtils.dateFormat.getTodayStart(), user.endDate);
        boolean uStartValid = user.startDate != null && user.endDate != null && DateUtils.dateFormat.isNotAfter(user.startDate, DateUtils.dateFormat.getTodayStart()) && DateUtils.dateFormat.isNotAfter(DateUtils.dateFormat.getTodayStart(), user.endDate);
        boolean uEndEmptyAndValid = user.startDate != null && DateUtils.dateFormat.isNotAfter(user.startDate, DateUtils.dateFormat.getTodayStart()) && user.endDate == null;

        if (uStartEmptyAndValid) {
            return true;
        }
        if (uStartValid) {
            return true;
        }
        if (uEndEmptyAndValid) {
            return true;
        }
        return false;
    }

    // 获取天数
    public int getDays() {
        // Types that need formatting count the days from today to mEndDate through DateUtils; all
        // other types use their fixed toDays value.
        if (mValidityType == null || TextUtils.isEmpty(mEndDate))
            return 0;

        int days = 0;
        if (mValidityType.needFormat()) {
            days = DateUtils.dateFormat.daysUntil(mEndDate);
        } else {
            days = mValidityType.toDays();
        }

        return days;
    }

    /**
     * For a user whose isvalidate flag is set, noLimit shows the type's name, custom shows the end
     * date reformatted as yyyy/MM/dd, and other types are formatted from today's start. In all
     * other cases, including no user, the text comes from ValidityUtils.describeValidity with the
     * stored pair.
     */
    protected void initValidity() {
        if (null == mViewHelper)
            return;

        if (mUser != null && mUser.isvalidate) {
            String tip = ResourceUtils.getString(R.string.description_j_tian);
            mViewHelper.setTipText(tip);
            // 设置文本
            String description = null;
            if (mValidityType == eValidityType.noLimit) {
                description = mValidityType.getName();
            } else if (mValidityType == eValidityType.custom) {
                description = DateUtils.dateFormat.convertDatePattern(mEndDate, "yyyy/MM/dd");
            } else {
                description = ValidityUtils.formatValidity(mValidityType, DateUtils.dateFormat.getTodayStart(), false);
            }
            mViewHelper.setValueText(description);
        } else {
            String tip = ResourceUtils.getString(R.string.description_yhjhr);
            mViewHelper.setTipText(tip);
            // 设置文本
            String description = ValidityUtils.describeValidity(mValidityType, mEndDate);
            mViewHelper.setValueText(description);
        }
    }
}
