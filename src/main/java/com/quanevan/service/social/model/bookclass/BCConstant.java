/*
 * Time suffixes, each with a leading space, for a day's first and last second.
 */
package com.quanevan.service.social.model.bookclass;

public class BCConstant {
    public final static String TIME_START = " 00:00:00";
    public final static String TIME_END = " 23:59:59";

}
