/*
 * Wrapper type returned for text elements, so callers can branch on its class.
 */
package com.quanevan.ilive.bean.msg;

import com.tencent.imsdk.v2.V2TIMTextElem;

public class LSTextIMMessageElem extends LSIMMessageElem {
    //提升封装方案
    public LSTextIMMessageElem(V2TIMTextElem elem) {
    }

    public String getText(){
        return null;
    }
}
