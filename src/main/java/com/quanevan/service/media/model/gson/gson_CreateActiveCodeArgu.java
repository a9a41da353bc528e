package com.quanevan.service.media.model.gson;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ActiveCodeArgu;

/**
 * The body of a code redemption: {"ActiveCodeArgu": {...}}.
 */
public class gson_CreateActiveCodeArgu {

    public ActiveCodeArgu ActiveCodeArgu;

    public static gson_CreateActiveCodeArgu createArgu(eContentType contentType, String contentId, String activeCode, eActiveOrigin activeOrigin) {
        gson_CreateActiveCodeArgu result = new gson_CreateActiveCodeArgu();
        result.ActiveCodeArgu = new ActiveCodeArgu(contentType, contentId, activeCode, activeOrigin);
        return result;
    }
}
