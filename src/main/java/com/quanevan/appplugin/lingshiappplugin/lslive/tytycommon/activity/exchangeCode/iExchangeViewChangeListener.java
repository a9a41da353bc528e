/*
 * Callbacks for updating the exchange screen: notices, code field, background resource and success
 * with a hide flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

public interface iExchangeViewChangeListener {
    void setNotifyMessage(CharSequence message, int animationType);

    void setCodeEdit(String message, String informMessage);

    void setBackground(int resID);

    void onExchangeSuccess(boolean isHide);
}
