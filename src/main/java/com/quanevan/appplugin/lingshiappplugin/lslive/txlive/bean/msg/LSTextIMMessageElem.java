/*
 * Wrapper type that getNextElem returns for text elements.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

import com.tencent.imsdk.v2.V2TIMTextElem;

public class LSTextIMMessageElem extends LSIMMessageElem {

    public LSTextIMMessageElem(V2TIMTextElem txtElem){

    }

    public String getText(){
        return null;
    }
}
