/*
 * Wraps a custom IM element and exposes its raw data payload as text.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

import com.tencent.imsdk.v2.V2TIMCustomElem;

public class LSCustmIMMessageElem extends LSIMMessageElem{

    V2TIMCustomElem _tIMCustomElm;

    public LSCustmIMMessageElem(V2TIMCustomElem elem) {
        super(elem);
        _tIMCustomElm = elem;
    }

    /**
     * Decodes the element's data bytes with the platform default charset on each call; the result
     * is not cached.
     */
    public String getDataJson(){
        return new String(_tIMCustomElm.getData());
    }

}
