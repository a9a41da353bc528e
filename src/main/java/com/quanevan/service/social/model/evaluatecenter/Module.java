/*
 * Groups Items under one deploy section. It also carries an index, title, age range, three enum
 * display modes and a hide flag.
 */
package com.quanevan.service.social.model.evaluatecenter;

import java.util.List;

public class Module {
    public int moduleId;
    public int deployId;
    public int moduleIndex;
    public String moduleTitle;
    public int moduleMinAge;
    public int moduleMaxAge;
    public eAppraisalShowType appraisalShowType ;
    public eReportShowType reportShowType;
    public eRedactShowType redactShowType;
    /**
     * 模块是否隐藏
     */
    public boolean hasHide;
    public List<Item> items;
}
