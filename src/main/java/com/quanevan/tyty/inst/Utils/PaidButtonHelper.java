package com.quanevan.tyty.inst.Utils;

import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.tyty.inst.R;

import b8.LoginCallback;
import dialog.ConfirmDialog2;
import resources.ResourceUtils2;

/**
 * The sale and authorize buttons of a paid book, shown and wired from the subject mode, the sell
 * permission, the user's role and the book's paid type, as the plugin's PaidAuthorizeUtils does.
 */
public class PaidButtonHelper {

    /** Paid types that show the authorize button (exact match). */
    private static final String[] authorizePaidBookType = new String[]{
            "NationalGeographic",
            "OPWAutodidacticism",
            "Big_Cat_Spelling",
            "Big_Cat_Grading",
    };
    /** Paid types that are never sold, so their sale button stays hidden. */
    private static final String[] noSellPaidBookType = new String[]{
            "HaiMaKnight",
            "HaiMaKnight_G1"
    };

    private static boolean contains(String[] types, String bookType) {
        for (String type : types) {
            if (TextUtils.equals(bookType, type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shown only outside the special subject, for a listed paid type, and only to administrators
     * and educators. Its click does nothing yet (as in the plugin).
     */
    public static void setupAuthorizeButton(BaseActivity activity, View view, String bookType) {
        if (!SubjectModelConfig.isSpecialSubject() && contains(authorizePaidBookType, bookType)
                && (AppContext.session.isAdmin() || AppContext.session.isEduAffairsOnly())) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> {
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * With sell permission the button shows (except for never-sold types) and buys at once, or in
     * the special subject offers buy or redeem first. Without it, outside the special subject the
     * staff and sample accounts never see it and others see it only for a listed book they are not
     * authorized for; in the special subject it always shows. A click then offers buy or redeem.
     */
    public static void setupSaleButton(BaseActivity activity, View view, String bookType, LoginCallback callback) {
        if (TextUtils.isEmpty(bookType)) {
            view.setVisibility(View.GONE);
            return;
        }
        if (AppContext.subjectConfig.haveSellPermission()) {
            view.setVisibility(contains(noSellPaidBookType, bookType) ? View.GONE : View.VISIBLE);
            view.setOnClickListener(v -> {
                if (SubjectModelConfig.isSpecialSubject()) {
                    showSaleDialog(activity, callback);
                } else if (callback != null) {
                    callback.onBuy();
                }
            });
            return;
        }
        if (!SubjectModelConfig.isSpecialSubject()) {
            if (AppContext.session.isAdmin() || AppContext.session.isEduAffairsOnly()
                    || AppContext.session.hasTeacherRole() || AppContext.session.isWhitelisted()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(AppContext.subjectConfig.hasListingAndUnAuthorizePaidBook(bookType) ? View.VISIBLE : View.GONE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(v -> showSaleDialog(activity, callback));
    }

    /** Buy (or, with sell permission, scan) and redeem; each choice closes the dialog first. */
    private static void showSaleDialog(BaseActivity activity, LoginCallback callback) {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_exchange), v -> {
            if (callback != null) {
                callback.onExchange();
            }
        });
        dialog.setPositiveButton(ResourceUtils2.getString(AppContext.subjectConfig.haveSellPermission()
                ? R.string.description_qsm : R.string.button_tobuy), v -> {
            if (callback != null) {
                callback.onBuy();
            }
        });
        dialog.show();
    }
}
