/*
 * Child exchange controller that registeredChildExchange picks for amuse-learn and famous-lectures
 * book types. It always returns the same success text, asks the view for its own background
 * drawable, and reports success only when the activated ids include the current content id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class LSAmuseLearnSuperExchangeImp extends LSExchangeBase {


    public LSAmuseLearnSuperExchangeImp(BaseActivity baseActivity, String paidBookType, iExchangeViewChangeListener viewChangeListener) {
        super(baseActivity, paidBookType, viewChangeListener);
    }

    @Override
    public CharSequence getSuccessMessage(String contentTitle, String paidBookActiveType) {
        // Both arguments are ignored; the text is the same for every code.
        return SkinResourcesUtils.getString(AppResources.string.description_champion_book_exchange_ng_code_success);
    }

    @Override
    public void setBackground() {
        mViewChangeListener.setBackground(AppResources.drawable.ls_amuse_learn_bg);
    }

    @Override
    public boolean successAction(String[] chooseActiveCode) {
        boolean canUnlock = false;
        if (chooseActiveCode != null) {
            for (String code : chooseActiveCode) {
                // Example: chooseActiveCode ["x","c9"] with mContentId "c9" sets canUnlock; a null
                // array leaves it false.
                if (code.equals(mContentId)) {
                    canUnlock = true;
                }
            }
        }
        // super.successAction runs first, so its message and lesson cache clearing happen even
        // when the content id is absent and false is returned.
        return super.successAction(chooseActiveCode) && canUnlock;
    }
}
