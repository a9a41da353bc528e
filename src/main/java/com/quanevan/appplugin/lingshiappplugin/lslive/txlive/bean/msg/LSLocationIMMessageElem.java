/*
 * Holds a location's description and coordinates, copied either from an SDK element or from values
 * given directly.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

import com.tencent.imsdk.v2.V2TIMLocationElem;

public class LSLocationIMMessageElem extends LSIMMessageElem {

    V2TIMLocationElem _timLocationElem;
    String _desc;
    float _longitude;// 经度
    float _latitude;// 纬度


    public LSLocationIMMessageElem(V2TIMLocationElem elem){
        super(elem);
        _timLocationElem = elem;
        // A null element leaves the description null and both coordinates 0.
        if (elem != null) {
            _desc = elem.getDesc();
            // The SDK coordinates are narrowed to float, so digits beyond float precision are
            // dropped.
            _longitude = (float) elem.getLongitude();
            _latitude = (float) elem.getLatitude();
        }
    }

    public String getDesc() {
        return _desc;
    }

    public float getLatitude() {
        return _latitude;
    }

    public float getLongitude() {
        return _longitude;
    }

    public LSLocationIMMessageElem(String desc, float longitude, float latitude){
        _desc = desc;
        _longitude = longitude;
        _latitude = latitude;


    }
}
