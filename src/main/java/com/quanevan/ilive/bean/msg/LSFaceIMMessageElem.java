/*
 * Wraps a face SDK element, which is kept only in the base field.
 */
package com.quanevan.ilive.bean.msg;

import com.tencent.imsdk.v2.V2TIMFaceElem;

public class LSFaceIMMessageElem extends LSIMMessageElem {
    public LSFaceIMMessageElem(V2TIMFaceElem elem) {
        super(elem);
    }
}
