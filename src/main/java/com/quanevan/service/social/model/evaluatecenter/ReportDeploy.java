/*
 * One section of a report, with its index, title, type, images and Modules, plus hasHide and
 * canBeHide flags.
 */
package com.quanevan.service.social.model.evaluatecenter;

import java.util.List;

public class ReportDeploy{
    public int deployId;
    public int tmpId;
    public int reportId;
    public int deployIndex;
    public String deployTitle;
    public String deployType;
    public List<VerdictImg> deployImgs;
    public boolean hasHide;
    public boolean canBeHide;
    public List<Module> modules;
}
