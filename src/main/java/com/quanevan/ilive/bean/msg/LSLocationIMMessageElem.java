/*
 * Wraps a location SDK element, or a plain description and coordinates, and copies them into float
 * fields.
 */
package com.quanevan.ilive.bean.msg;

import com.tencent.imsdk.v2.V2TIMLocationElem;

public class LSLocationIMMessageElem extends LSIMMessageElem {
    V2TIMLocationElem _timLocationElem;
    String  _desc;
    float  _longitude;
    float  _latitude;

    public LSLocationIMMessageElem(V2TIMLocationElem elem) {
       super(elem);
       _timLocationElem = elem ;
       // A null element is tolerated: the description stays null and both coordinates stay 0.
       if (elem != null) {
           _desc = elem.getDesc();
           // The SDK doubles are narrowed to float, which keeps about seven significant digits,
           // for example 121.47370 but not 121.473712.
           _longitude = (float) elem.getLongitude();
           _latitude = (float) elem.getLatitude();
       }
    }

    /**
     * Builds a location with no SDK element, so _timLocationElem stays null.
     */
    public LSLocationIMMessageElem(String desc, float longitude, float latitude) {
         this._desc = desc;
         this._longitude = longitude;
         this._latitude = latitude ;
    }


    public String getDesc(){
       return _desc ;
    }
    public float getLatitude(){
        return _latitude;
    }
    public float getLongitude(){
        return _longitude;
    }


}
