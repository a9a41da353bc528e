/*
 * Wraps one image variant of an image element.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

import com.tencent.imsdk.v2.V2TIMImageElem;

public class LSIMImage {

    V2TIMImageElem.V2TIMImage _timImage;

    public LSIMImage(V2TIMImageElem.V2TIMImage timImage){
        _timImage = timImage;
    }

    public String getUrl(){
        // If this was constructed with null, it returns null instead of calling into the SDK.
        if(_timImage != null){
            return _timImage.getUrl();
        }
        return null;
    }


}
