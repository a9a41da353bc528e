/*
 * Name and value pair with a lineFeed flag. The two-argument constructor leaves lineFeed false;
 * all three fields can be changed through setters.
 */
package com.quanevan.service.social.model;

public class UserCenterInfo {
    private String name;
    private String value;

    private boolean lineFeed;

    public UserCenterInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public UserCenterInfo(String name, String value, boolean lineFeed) {
        this.name = name;
        this.value = value;
        this.lineFeed = lineFeed;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isLineFeed() {
        return lineFeed;
    }

    public void setLineFeed(boolean lineFeed) {
        this.lineFeed = lineFeed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
