/*
 * Specialises the shared exchange-code flow for one content kind. Code checks go through the
 * inherited dcpCheckActiveCodeInfo helper. The no-code hint is chosen by whether the current user
 * is a member. A successful exchange counts only when the returned units include this screen's
 * content id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;

public class LSHmKeTangExchangeImp extends LSExchangeBase {
    public LSHmKeTangExchangeImp(BaseActivity activity, String contentId, iExchangeViewChangeListener listener) {
        super(activity, contentId, listener);
    }

    @Override
    public void checkActiveCodeInfo(String activeCode) {
        // Overrides the base checkActiveCodeInfo so the dcp-based check is the one that runs for
        // this content.
        dcpCheckActiveCodeInfo(activeCode);
    }

    @Override
    public CharSequence getNoneActiveCodeString(boolean isEssentialCourse) {
        String currentTip;
        // Only membership picks the tip here; isEssentialCourse is ignored, unlike
        // LSNGExchangeImp, which has separate essential-course texts.
        if (Global.user.amIMember()){
            currentTip = SkinResourcesUtils.getString(R.string.description_have_been_exchange_code_ask_for_via_code_please_hmketang);
        }else{
            currentTip = SkinResourcesUtils.getString(R.string.description_have_been_exchange_code_ask_for_manager_please_hmketang);
        }
        // The tip is used as-is without formatting, and only the
        // description_have_no_exchange_ng_code phrase inside it is coloured blue.
        return SpannableStringHelper.decorateColorSubStrings(
                currentTip,
                SkinResourcesUtils.getColor(R.color.ls_natgeo_activecode_blue_color),
                SkinResourcesUtils.getString(R.string.description_have_no_exchange_ng_code));
    }
    @Override
    public CharSequence getSuccessMessage(String courseId,String unitId) {
        String msg_success = SkinResourcesUtils.getString(R.string.description_champion_book_exchange_ng_code_success);
        return msg_success;
    }
    @Override
    public boolean successAction(String[] units) {
        boolean isExist = false;
        if (units != null) {
            for (String unit : units) {
                // The loop has no early exit, so it scans every unit. A null array leaves isExist
                // false, so the method returns false.
                if (unit.equals(mContentId)) {
                    isExist = true;
                }
            }
        }
        // super.successAction is evaluated first, so it runs even when mContentId is missing from
        // units. The result is true only when both checks pass.
        return super.successAction(units) && isExist;
    }
}
