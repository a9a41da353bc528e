/*
 * Wraps a custom SDK element and turns its raw byte payload into a string.
 */
package com.quanevan.ilive.bean.msg;

import com.tencent.imsdk.v2.V2TIMCustomElem;

public class LSCustmIMMessageElem extends LSIMMessageElem {
    V2TIMCustomElem _tIMCustomElm;
    public LSCustmIMMessageElem(V2TIMCustomElem element) {
        super(element);
        _tIMCustomElm = element ;
    }

    public String getDataJson(){

        // new String(byte[]) decodes with the platform default charset, so non-ASCII payloads
        // depend on that setting.
        return new String(_tIMCustomElm.getData());
    };
}
