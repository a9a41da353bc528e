/*
 * Wraps one image entry of an image element and exposes its URL.
 */
package com.quanevan.ilive.bean.msg;

import com.tencent.imsdk.v2.V2TIMImageElem;

//封装了圖片的類
public class LSIMImage {
    V2TIMImageElem.V2TIMImage _timImage;

    public LSIMImage(V2TIMImageElem.V2TIMImage image) {
        _timImage = image;
    }

    //获取圖片的url
    public String getUrl(){
        // A wrapper built around a null image returns a null URL instead of throwing.
        if(_timImage != null){
            return _timImage.getUrl();
        }
        return null;
    }
}
