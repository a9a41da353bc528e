/*
 * Base class for the wrappers around SDK elements, holding the wrapped element; the no-argument
 * constructor leaves it null for locally built elements.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

import com.tencent.imsdk.v2.V2TIMElem;

abstract public class LSIMMessageElem {

    protected V2TIMElem _tIMElm;

    public LSIMMessageElem(V2TIMElem elem){
        _tIMElm = elem;

    }

    public eLSIMElemType getElemtype() {
        return eLSIMElemType.Custom;
    }

    public LSIMMessageElem(){

    }

}
