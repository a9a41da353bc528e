package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;
import upload.FinishCallback;

/**
 * The login presenter the login, sign-up, bind-phone and switch screens share: it logs in (password,
 * SMS code, QR code), stores the answer as the session, records the account in the account list,
 * and opens the screen the login leads to.
 * <p>
 * A login can run over several screens (login, bind phone, verification code), so what it keeps
 * between them is static: the credentials typed on the login screen (the login cache) and whether
 * an account switch is under way.
 */
public class TitleBarHelper {

    public static final String ACTION_SWITCH_ACCOUNT = "switch_account_action";
    public static final String ACTION_ADD_ACCOUNT = "add_account_action";

    /** Told once a login through loginAccount has ended, with whether it entered the app. */
    public interface LoginListener {
        void onLoginFinished(boolean success);
    }

    /** Told once handleLogin has ended, with the answer the session now holds. */
    public interface AuthCallback {
        void onResult(boolean success, AuthResponse authResponse);
    }

    // the login cache: the account and password of the login in progress
    private static String cachedAccount;
    private static String cachedPassword;
    // a screen of an account switch is open (register/unregister)
    private static boolean switchRegistered;

    private final BaseActivity activity;
    private String targetClassName;
    private String loginActionKey = "";
    private boolean autoFinish = true;
    private LoginListener loginListener;

    public TitleBarHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * targetClassName: the screen a login leads to (empty: the home screen). loginActionKey: why the
     * login runs; ACTION_SWITCH_ACCOUNT and ACTION_ADD_ACCOUNT sign the current account out first.
     */
    public void init(String targetClassName, String loginActionKey) {
        this.targetClassName = targetClassName;
        this.loginActionKey = loginActionKey == null ? "" : loginActionKey;
    }

    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    /** Whether the helper closes its screen once the login has entered the app (default true). */
    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    /** A screen of an account switch opens; the next stored login replaces the current account's data. */
    public static void register() {
        switchRegistered = true;
    }

    public static void unregister() {
        switchRegistered = false;
    }

    /** Drops the session a login has stored but not finished (signed out, saved so). */
    public static void clearLoginState() {
        AppContext.session.clear();
    }

    /** Forgets the credentials of the login in progress. */
    public static void clearLoginCache() {
        cachedAccount = null;
        cachedPassword = null;
    }

    private boolean isSwitching() {
        return switchRegistered || ACTION_SWITCH_ACCOUNT.equals(loginActionKey) || ACTION_ADD_ACCOUNT.equals(loginActionKey);
    }

    /** Keeps the account and password so the account list gets them once the login has entered. */
    public void saveAccount(String account, String password) {
        cachedAccount = account;
        cachedPassword = password;
    }

    /**
     * Before a login that switches or adds an account, signs the current account out on the server
     * and drops its session; reports false (the session stays) when the server refuses. Without a
     * signed-in account, or for a plain login, reports true at once.
     */
    public void checkBeforeLogin(final FinishCallback callback) {
        if (!isSwitching() || !AppContext.session.isLoggedIn()) {
            callback.onFinish(true);
            return;
        }
        activity.showProgressOnUi();
        ServiceApi.userService.logout((response, e) -> {
            activity.dismissLoading();
            boolean ok = ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_d_lu));
            if (ok) {
                clearLoginState();
            }
            callback.onFinish(ok);
        });
    }

    /** Password login; on success the answer is handled as handleLoginResponse(auth, true, …). */
    public void loginAccount(final String account, final String password) {
        saveAccount(account, password);
        activity.showProgressOnUi();
        ServiceApi.userService.loginWithPassword(true, account, password, authCallback(this::notifyListener));
    }

    /** SMS-code login; reports whether it entered the app. */
    public void loginWithCode(String phone, String code, final FinishCallback callback) {
        activity.showProgressOnUi();
        ServiceApi.centerService.smsLogin(true, phone, code, authCallback(callback));
    }

    /** QR-code login: the code another device has confirmed stands for that device's login. */
    public void loginWithCode(String qrCodeKey) {
        activity.showProgressOnUi();
        ServiceApi.centerService.secondLogin(qrCodeKey, authCallback(this::notifyListener));
    }

    private ResponseCallback<AuthResponse> authCallback(final FinishCallback done) {
        return (auth, e) -> {
            activity.dismissLoading();
            if (ResponseChecker2.check(activity, auth, e, ResourceUtils2.getString(R.string.description_d_lu))) {
                handleLoginResponse(auth, true, done);
            } else {
                done.onFinish(false);
            }
        };
    }

    private void notifyListener(boolean success) {
        if (loginListener != null) {
            loginListener.onLoginFinished(success);
        }
    }

    /**
     * Enters with an answer of the login server: stores it as the session (during an account
     * switch the previous account's data goes first), records the account with the cached
     * credentials, loads the profile, and with openTarget opens the screen the login leads to.
     * Reports whether the profile loaded.
     */
    public void handleLoginResponse(AuthResponse auth, boolean openTarget, final FinishCallback callback) {
        UserSession session = AppContext.session;
        if (isSwitching()) {
            session.clear();
        }
        session.profile.fromAuthResponse(auth);
        session.profile.save();
        session.user.login(auth.user.userId, auth.user.mobile, auth.user.username, auth.token, auth.user.instId, null);
        if (!TextUtils.isEmpty(cachedAccount) && AppContext.accountManager != null) {
            AppContext.accountManager.addUser(cachedAccount, cachedPassword, auth.user.photourl, auth.user.getMemberShowName(), auth.user.role, auth.user.adminRole);
        }
        clearLoginCache();
        refresh(openTarget, callback);
    }

    /**
     * Enters with the answer a bind-phone or verification screen carries. When lastLoginInstId names
     * another institution of the user's, switches there first. Reports the answer the session ends
     * with; on a failed switch, the answer given.
     */
    public void handleLogin(final AuthResponse auth, String password, boolean fromSwitchAccount, String lastLoginInstId,
                            final AuthCallback callback) {
        if (password != null) {
            cachedPassword = password;
        }
        if (fromSwitchAccount) {
            loginActionKey = ACTION_SWITCH_ACCOUNT;
        }
        SSubject found = null;
        if (!TextUtils.isEmpty(lastLoginInstId) && auth.courses != null && !lastLoginInstId.equals(auth.user.instId)) {
            for (SSubject course : auth.courses) {
                if (lastLoginInstId.equals(course.instId)) {
                    found = course;
                }
            }
        }
        final SSubject last = found;
        if (last == null) {
            handleLoginResponse(auth, true, success -> {
                if (callback != null) callback.onResult(success, auth);
            });
            return;
        }
        // the switch asks with the user's own token
        handleLoginResponse(auth, false, stored -> {
            activity.showProgressOnUi();
            ServiceApi.userService.switchShadowAccount(last.domain, last.serverId, last.instId, (switched, e) -> {
                activity.dismissLoading();
                if (ResponseChecker2.check(activity, switched, e, ResourceUtils2.getString(R.string.description_d_lu))) {
                    handleLoginResponse(switched, true, success -> {
                        if (callback != null) callback.onResult(success, switched);
                    });
                } else if (callback != null) {
                    callback.onResult(false, auth);
                }
            });
        });
    }

    /**
     * Loads the profile of the stored session; with openTarget, then loads the home page config
     * (as the other logins do) and opens the screen the login leads to (a fresh task) and, with
     * auto-finish, closes this screen. Reports whether the profile loaded.
     */
    public void refresh(final boolean openTarget, final FinishCallback callback) {
        IntentHelper.checkLogin(activity, ok -> {
            // reported before this screen closes: its finish clears a login it does not know of
            if (callback != null) callback.onFinish(ok);
            if (openTarget) {
                if (ok) IntentHelper.syncCustomConfig(activity, null);
                Intent intent = new Intent(activity, targetClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                if (autoFinish) {
                    activity.finish();
                }
            }
        });
    }

    private Class<?> targetClass() {
        if (!TextUtils.isEmpty(targetClassName)) {
            try {
                return Class.forName(targetClassName);
            } catch (ClassNotFoundException e) {
                // not in this build: the home screen
            }
        }
        return AppContext.session.getDefaultTarget();
    }

    /** Ends the login or switch this screen took part in: the action is over and the screen closes. */
    public void finishAuth() {
        loginActionKey = "";
        if (autoFinish) {
            activity.finish();
        }
    }
}
