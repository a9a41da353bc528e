/*
 * Wraps an ActiveCodeArgu in a holder object built by one of two factories: one from a content
 * type, content id, group id and activation origin, the other from an order id, an origin passed
 * as the order type, a group id and a goods id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ActiveCodeArgu;

public class gson_CreateActiveCodeArgu {

    public ActiveCodeArgu ActiveCodeArgu;

    public static gson_CreateActiveCodeArgu createArgu(eContentType contentType, String contentId, String groupId, eActiveOrigin activeOrigin) {
        gson_CreateActiveCodeArgu result = new gson_CreateActiveCodeArgu();
        result.ActiveCodeArgu = new ActiveCodeArgu(contentType, contentId, groupId, activeOrigin);
        return result;
    }

	public static gson_CreateActiveCodeArgu createWatermelonReq(String orderId, eActiveOrigin orderType, String groupId, String goodsId) {
		gson_CreateActiveCodeArgu result = new gson_CreateActiveCodeArgu();
		result.ActiveCodeArgu = new ActiveCodeArgu(orderId, orderType, groupId, goodsId);
		return result;
	}

}
