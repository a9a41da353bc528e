/*
 * Wraps a face element, which is kept only in the base class field.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

import com.tencent.imsdk.v2.V2TIMFaceElem;

public class LSFaceIMMessageElem extends LSIMMessageElem{

    public LSFaceIMMessageElem(V2TIMFaceElem elem) {
        super(elem);
    }

}
