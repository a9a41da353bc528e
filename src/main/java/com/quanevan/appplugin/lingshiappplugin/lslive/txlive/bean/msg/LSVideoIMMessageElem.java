/*
 * Wraps a video element, keeping a typed reference alongside the base class field.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

import com.tencent.imsdk.v2.V2TIMVideoElem;

public class LSVideoIMMessageElem extends LSIMMessageElem {

    V2TIMVideoElem _timVideoElem;

    public LSVideoIMMessageElem(V2TIMVideoElem elem){
        super(elem);
        _timVideoElem = elem;
    }


}
