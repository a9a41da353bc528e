/*
 * Holds the header fields of a socket frame and joins a header and a body into one frame string:
 * header text, then SEPERATOR, then body text, then END. Objects in either part are turned into
 * JSON by Gson.
 */
package com.quanevan.tyty.inst.ui.realdialogue.model.match.entity;

import com.google.gson.Gson;
import com.quanevan.common.app.eLan;

public class HeaderBase {
    public static final String SEPERATOR = "$_header_$";
    public static final String END = "$_package_$";

    // short field names are the serialized keys
    public eSocketType st;
    public String av;
    public String at;
    public String dt;

    public eLan lan;
    public String token;
    public String sessionId;

    /**
     * Null gives an empty string, and a String goes in verbatim rather than as a quoted JSON
     * value.
     */
    private static String checkObj(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof String) {
            return (String) object;
        } else {
            return (new Gson().toJson(object));
        }
    }

    protected  static String toBundle(Object h, Object t) {
        return String.format("%s%s%s%s",checkObj(h), SEPERATOR, checkObj(t), END);
    }

}
