/*
 * Wraps a permission-request library so each check ends in exactly one answer to the caller. A
 * check first asks hasPermission and answers at once when it passes. Otherwise it builds a request
 * through buildAndPermission, attaches DefaultRationale plus denied and granted actions, and
 * starts it. When the library reports a permission as always denied, the denied action can open a
 * DefaultPermissionSetting dialog, and the answer then arrives only when a dialog button is
 * pressed. The boolean form of checkPermissions reports true or false; the Action form passes null
 * on success and the denied list otherwise.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import android.app.Activity;
import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.permission.DefaultPermissionSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.permission.DefaultRationale;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.permission.PermissionSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Action;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.AndPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Permission;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.Request;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.checker.StandardChecker;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.source.AppActivitySource;

import java.util.List;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Shared instance; both checkPermissions forms build their requests through it rather than
     * through this.
     */
    public static PermissionUtils inst = new PermissionUtils();

    /**
     * Any context other than a BaseActivity, null included, goes to AndPermission.with unchanged.
     */
    public Request buildAndPermission(Context context) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.setCatchActivityNotfoundException(true);
        }
        return AndPermission.with(context);
    }

    /**
     * Answers through callback.onFinish: true when the permissions are already held or get
     * granted, false when the denied action ends with a permission still missing. A null callback
     * is allowed, and every path checks for it.
     */
    public void checkPermissions(final Activity activity, final String[] permissions, final iAsyncCallListener callback) {
        if (hasPermission(activity, permissions)) {
            if (callback != null) {
                callback.onFinish(true);
            }
        } else {
            // Both branches build the same request and differ only in the denied action. Here the
            // action rechecks each permission and may send the user to the settings dialog; the
            // branch below reports false at once.
            if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                // some permission is always denied
                inst.buildAndPermission(activity).permission(permissions).rationale(new DefaultRationale()).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The library's denied list is checked again one permission at a time. If
                        // every one of them checks as granted by the time this runs, the call
                        // still reports true. For example, a one-item list whose permission now
                        // checks as 0 leaves hasDenied false and calls onFinish(true).
                        boolean hasDenied = false;
                        for (String p : permissions) {
                            int result = ContextCompat.checkSelfPermission(activity, p);
                            // 0 means granted
                            if (result != 0) {
                                hasDenied = true;
                            }
                        }
                        if (hasDenied) {
                            // Either dialog button reports false, as the permission is still
                            // missing when it is pressed.
                            DefaultPermissionSetting setting = new DefaultPermissionSetting(activity);
                            setting.showSetting(false, permissions, new DefaultPermissionSetting.IDialogActionListener() {
                                @Override
                                public void onClickCancel() {
                                    if (callback != null) {
                                        callback.onFinish(false);
                                    }
                                }

                                @Override
                                public void onClickOK() {
                                    if (callback != null) {
                                        callback.onFinish(false);
                                    }
                                }
                            });
                        } else {
                            if (callback != null) {
                                callback.onFinish(true);
                            }
                        }
                    }
                }).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (callback != null) {
                            callback.onFinish(true);
                        }
                    }
                }).start();
            } else {
                // no permission is always denied
                inst.buildAndPermission(activity).permission(permissions).rationale(new DefaultRationale()).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (callback != null) {
                            callback.onFinish(false);
                        }
                    }
                }).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (callback != null) {
                            callback.onFinish(true);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Calls back true at once without checking or requesting anything.
     */
    public void checkReadWriteStoragePermissions(Activity activity, final iAsyncCallListener callback) {
        callback.onFinish(true);
    }

    /**
     * The method reference callback::onFinish is evaluated here, so callback must be non-null for
     * this overload even though checkPermissions itself accepts null.
     */
    public void checkReadWriteStoragePermissions(Activity activity, boolean showPermissionDialog, final iAsyncCallListener callback) {
        String[] permissions = Permission.getStoragePermission(0);
        checkPermissions(activity, permissions, callback::onFinish);
    }

    /**
     * Builds a new StandardChecker on every call. Both checkPermissions forms use its answer to
     * skip the request entirely.
     */
    public boolean hasPermission(Context context, String... permissions) {
        StandardChecker sc = new StandardChecker();
        return sc.hasPermission(context, permissions);
    }

    /**
     * Opens the permission settings through a PermissionSetting over the activity and passes
     * requestCode to execute unchanged.
     */
    public void showSetting(BaseActivity activity, int requestCode) {
        PermissionSetting setting = new PermissionSetting(new AppActivitySource((Activity) activity));
        setting.execute(requestCode);
    }

    /**
     * Action-based form. The callback gets onAction(null) when the permissions are held or
     * granted, and the denied list when they are refused. A denial of defPermission alone does not
     * open the settings dialog.
     */
    public void checkPermissions(Context activity, String[] permissions, String defPermission, final Action callback) {
        if (hasPermission(activity, permissions)) {
            {
                // already got the permission
                if (callback != null) {
                    callback.onAction(null);
                }
            }
        } else {
            // As in the boolean form, only the always-denied branch can show the settings dialog.
            // The other branch hands the denied list straight to the callback.
            if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                // some permission is always denied
                inst.buildAndPermission(activity).permission(permissions).rationale(new DefaultRationale()).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        {
                            // Walks the denied list and stops at the first permission other than
                            // defPermission. With a denied list of [defPermission], the loop finds
                            // nothing and control falls to the direct callback below. With
                            // [defPermission, X], the loop reaches X and shows the dialog, or
                            // calls back directly when the context is not an Activity.
                            for (String p : permissions) {
                                if (defPermission.equals(p)) {
                                    continue;
                                } else {
                                    if (activity instanceof Activity) {
                                        DefaultPermissionSetting setting = new DefaultPermissionSetting((Activity) activity);
                                        setting.showSetting(false, permissions, new DefaultPermissionSetting.IDialogActionListener() {
                                            @Override
                                            public void onClickCancel() {
                                                if (callback != null) {
                                                    callback.onAction(permissions);
                                                }
                                            }

                                            @Override
                                            public void onClickOK() {
                                                if (callback != null) {
                                                    callback.onAction(permissions);
                                                }
                                            }
                                        });
                                    } else {
                                        if (callback != null) {
                                            callback.onAction(permissions);
                                        }
                                    }
                                    // Returning here stops the callback below from firing a second
                                    // time; on the dialog path the answer comes later, from a
                                    // button.
                                    return;
                                }
                            }
                        }
                        // Reached only when every denied permission equals defPermission, or when
                        // the list is empty.
                        if (callback != null) {
                            callback.onAction(permissions);
                        }
                    }
                }).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (callback != null) {
                            callback.onAction(null);
                        }
                    }
                }).start();
            } else {
                // no permission is always denied
                inst.buildAndPermission(activity).permission(permissions).rationale(new DefaultRationale()).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (callback != null) {
                            callback.onAction(permissions);
                        }
                    }
                }).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (callback != null) {
                            callback.onAction(null);
                        }
                    }
                }).start();
            }
        }
    }
}
