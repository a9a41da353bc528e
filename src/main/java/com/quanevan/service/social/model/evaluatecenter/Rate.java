/*
 * One rating band of a module, with its score and title. The four min and max bounds are Strings
 * that default to "0" rather than null.
 */
package com.quanevan.service.social.model.evaluatecenter;

public class Rate {
    public int moduleId;
    public int rateId;
    public int rateIndex;
    public int rateScore;
    public String rateTitle;
    public String rateMinScore="0";
    public String rateMaxScore ="0";

    public String mrateMinScore="0";
    public String mrateMaxScore="0";
    public String rateDescription;
}
