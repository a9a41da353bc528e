/*
 * Wraps a video SDK element, keeping it typed here and untyped in the base field.
 */
package com.quanevan.ilive.bean.msg;

import com.tencent.imsdk.v2.V2TIMVideoElem;

public class LSVideoIMMessageElem extends LSIMMessageElem {
    V2TIMVideoElem _timVideoElem;
    public LSVideoIMMessageElem(V2TIMVideoElem elem) {
        super(elem);
        _timVideoElem  = elem ;
    }
}
