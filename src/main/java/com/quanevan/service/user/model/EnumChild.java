/*
 * One child option of an enum item, with an id, title and type.
 */
package com.quanevan.service.user.model;

public class EnumChild {
    public String id;
    public String title;
    public String type;
}
