/*
 * Level data for a user, with the level and its experience bounds all kept as strings.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class UserLevel {
    public String level;
    public String levelName;
    public String startExp;
    public String endExp;
    public String currentExp;
}
