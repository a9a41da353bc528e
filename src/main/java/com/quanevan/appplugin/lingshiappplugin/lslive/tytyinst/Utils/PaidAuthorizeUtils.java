/*
 * Decides whether the paid-book authorize and sale buttons are shown and wires their clicks. It
 * reads Global's user roles, subject config and the special-subject flag. needShowPaidSaleBtn
 * installs a DispatchOnClickListener or a ClickDispatcher. Those listeners call back into the
 * public entry points here, which either open a PaidAuthorizeSaleDialog or call the listener's
 * onSale.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.ClickDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel.SubjectModelConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.PaidAuthorizeSaleDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.PaidAuthorizeSaleListener;

public class PaidAuthorizeUtils {

    /**
     * Book types that can get the authorize button. They are matched by exact, case-sensitive
     * equality through TextUtils.equals.
     */
    private static final String[] authorizePaidBookType = new String[]{
            "NationalGeographic",
            "OPWAutodidacticism",
            "Big_Cat_Spelling",
            "Big_Cat_Grading",
    };
    //不用显示购买入口的书
    private static final String[] noSellPaidBookType = new String[]{
            "HaiMaKnight",
            "HaiMaKnight_G1"
    };

    public static void onStuButtonClick(View v) {
        stuButtonClickAction(v);
    }

    //需要显示购买授权的书
    private static boolean authorizePaidBook(String bookId) {
        // Returns true on the first exact match. A null bookId never matches, because every entry
        // is non-null.
        try {
            for (String paidBookId : authorizePaidBookType) {
                if (TextUtils.equals(bookId, paidBookId)) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //授权按钮点击，暂无操作
    private static void stuButtonClickAction(View v) {

    }

    /**
     * Calls onSale directly, with no subject or team checks. A null listener is ignored.
     */
    public static void onSaleClick(PaidAuthorizeSaleListener listener, View v) {
        saleClickAction(listener, v);
    }

    public static void showPaidAuthorizeDialog(BaseActivity context, boolean teamGroup, PaidAuthorizeSaleListener listener, View v) {
        showPaidAuthorizeDialogAction(context, teamGroup, listener, v);
    }

    /**
     * Entry point for DispatchOnClickListener mode 0. The parameters are reordered for the private
     * action.
     */
    public static void handlePaidSaleClick(BaseActivity context, boolean isTeamGroup, PaidAuthorizeSaleListener listener, View v) {
        handlePaidSaleClickAction(isTeamGroup, listener, context, v);
    }

    private static boolean isNoSellPaidBook(String bookId) {
        try {
            for (String paidBookId : noSellPaidBookType) {
                if (TextUtils.equals(bookId, paidBookId)) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void handlePaidSaleClickAction(boolean isTeamGroup, PaidAuthorizeSaleListener listener, BaseActivity context, View v) {
        Context appContext = Global.context;
        // On a special subject, a non-team click opens PaidAuthorizeSaleDialog and a team click
        // orders at once. On any other subject, onSale runs whenever the listener is non-null.
        if (SubjectModelConfig.isSpecialSubject()) {
            if (!isTeamGroup) {
                showPaidAuthorizeDialog(context, isTeamGroup, listener, v);
            } else {
                //确认下单
                if (listener != null)
                    listener.onSale();
            }

        } else {
            if (listener != null)
                listener.onSale();
        }
    }

    private static void saleClickAction(PaidAuthorizeSaleListener listener, View v) {
        if (listener != null)
            listener.onSale();
    }

    private static void showPaidAuthorizeDialogAction(BaseActivity context, boolean teamGroup, PaidAuthorizeSaleListener listener, View v) {
        // A new dialog is built for each click, and the listener is handed to it rather than
        // called here.
        PaidAuthorizeSaleDialog pswdDialog = new PaidAuthorizeSaleDialog(context, teamGroup, listener);
        pswdDialog.show();
    }

    public static void needShowPaidAuthorizeStuButton(BaseActivity activity, View v, String bookType) {
        Context appContext = Global.context;
        // Each branch sets visibility, and a click listener is attached only when the button is
        // shown.
        if (!SubjectModelConfig.isSpecialSubject()) {
            //符合条件的book type
            if (authorizePaidBook(bookType)) {
                //admin和老师进来后需要显示授权按钮
                if (Global.user.amIAdmin() || Global.user.amIGroupEducator()) {
                    v.setVisibility(View.VISIBLE);
                    v.setOnClickListener(new IndexedOnClickListener(0));
                } else {
                    v.setVisibility(View.GONE);
                }
            } else {
                //不是授权book
                v.setVisibility(View.GONE);
            }

        } else {
            //不需要授权
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 非team情况下决定是否显示（卖书）加购按钮
     */
    public static void needShowPaidSaleBtn(BaseActivity context, View v, String bookType, PaidAuthorizeSaleListener listener) {
        needShowPaidSaleBtn(context, v, bookType, false, listener);
    }

    /**
     * 根据售卖权限、科目、用户角色和书的类型决定是否显示（卖书）加购按钮，并设置点击操作
     */
    public static void needShowPaidSaleBtn(BaseActivity context, View v, String bookType, boolean isTeamGroup, PaidAuthorizeSaleListener listener) {
        // A null or empty book type hides the button and returns before any listener is set.
        if (TextUtils.isEmpty(bookType)) {
            v.setVisibility(View.GONE);
            return;
        }
        //有售卖权限
        if (Global.subjectConfig.haveSellPermission()) {

            // With sell permission, only the no-sell list (the HaiMaKnight types) hides the
            // button; subject and role are not consulted.
            if (isNoSellPaidBook(bookType)) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
            // The mode-0 listener is attached even when the button was just hidden. A click still
            // passes through handlePaidSaleClick's subject check.
            v.setOnClickListener(new DispatchOnClickListener(isTeamGroup, listener, context));
            return;
        }
        // Without sell permission, a special subject always shows the button. On other subjects,
        // admins, educators, head teachers and sample users never see it, and everyone else sees
        // it only for listed books they are not authorized for.
        if (!SubjectModelConfig.isSpecialSubject()) {
            if (Global.user.amIAdmin()
                    || Global.user.amIGroupEducator()
                    || Global.user.amITeaAndHeadTeacher()
                    || Global.user.isSampleStudentOrTeacher()) {
                v.setVisibility(View.GONE);
            } else {
                //其他用户按书是否上架且未授权决定是否显示
                if (Global.subjectConfig.hasListingAndUnAuthorizePaidBook(bookType)) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        } else {
            v.setVisibility(View.VISIBLE);
        }
        //non-team情况下，弹窗授权界面
        if (isTeamGroup) {
            // Team buttons get a ClickDispatcher with the listener and code 3 instead of
            // DispatchOnClickListener.
            v.setOnClickListener(new ClickDispatcher(listener, 3));
        } else {
            // Non-team buttons use mode 1, so a click opens the dialog directly and skips
            // handlePaidSaleClick's subject check.
            v.setOnClickListener(new DispatchOnClickListener(context, isTeamGroup, listener));
        }
    }
}
