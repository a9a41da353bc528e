/*
 * Exchange variant that keeps the base class's code check and hint texts. It returns a fixed
 * success message and accepts success only when the returned units contain mContentId. It supplies
 * its own background drawable through the view listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class LSLoveWithWorkBookExchangeImp extends LSExchangeBase{
    public LSLoveWithWorkBookExchangeImp(BaseActivity activity, String contentId, iExchangeViewChangeListener listener) {
        super(activity, contentId, listener);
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
                if (unit.equals(mContentId)) {
                    isExist = true;
                }
            }
        }
        // The base check runs before the match is tested, so it runs on every call. For example,
        // units {"a","b"} with mContentId "c" give false whatever the base returns.
        return super.successAction(units) && isExist;
    }

    @Override
    public void setBackground() {
        // The background is handed to mViewChangeListener rather than set on a view here.
        mViewChangeListener.setBackground(R.drawable.ls_amuse_learn_bg);
    }
}
