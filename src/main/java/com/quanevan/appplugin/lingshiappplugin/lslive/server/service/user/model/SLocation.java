/*
 * Serializable address with country, province, city, area and coordinates; a copy constructor
 * duplicates one, and isValid checks the coordinates.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import java.io.Serializable;

/**
 * # 广州： ：广东（祖国大陆，这里只需要填省）， 天河区， 跳蚤
 * country: "中国"
 * province: "广东"
 * city: "天河区"
 * area: "跳蚤"
 * longitude: 129.1234512
 * latitude: 20.12345
 */
public class SLocation implements Serializable {
    public String country;
    public String province;
    public String city;
    public String area;
    public double longitude;
    public double latitude;

    public SLocation() {
    }

    /**
     * Field-by-field copy; a null argument throws NullPointerException, and the strings are
     * shared, which is harmless because they are immutable.
     */
    public SLocation(SLocation location) {
        this.country = location.country;
        this.province = location.province;
        this.city = location.city;
        this.area = location.area;
        this.longitude = location.longitude;
        this.latitude = location.latitude;
    }

    /**
     * Both values must be strictly above Double.MIN_NORMAL and below Double.MAX_VALUE, so (113.3,
     * 23.1) passes, while a 0.0 or any negative coordinate fails.
     */
    public boolean isValid(){
        boolean isValid = false;
        if((longitude > Double.MIN_NORMAL && longitude < Double.MAX_VALUE ) && ( latitude > Double.MIN_NORMAL && latitude < Double.MAX_VALUE) ){
            isValid = true;
        }
        return isValid;
    }
}
