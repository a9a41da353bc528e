/*
 * Level data in which every value, including the experience bounds, is a string.
 */
package com.quanevan.service.social.model;

public class UserLevel {
    public String level;
    public String levelName;
    public String currentExp;
    public String startExp;
    public String endExp;
}
