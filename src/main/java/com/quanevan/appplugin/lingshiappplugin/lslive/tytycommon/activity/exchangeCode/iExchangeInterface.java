/*
 * Contract for exchange-code logic: load code info, check a typed code, then redeem it with an
 * info-type tag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public interface iExchangeInterface<TYPE extends ServiceResponse> {
    void getActiveCodeInfo();

    void checkActiveCodeInfo(String code);

    void exchangeCodeAction(String code, String activeCodeInfoType);

}
