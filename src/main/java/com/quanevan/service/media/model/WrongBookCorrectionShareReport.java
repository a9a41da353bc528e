/*
 * Serializable answer report with question counts, times, a score and rates; preScore is boxed and
 * may be null, while the rest are strings.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;

/**
 * 错题本订正模式分享资源-答题报告
 */
public class WrongBookCorrectionShareReport implements Serializable{
    public String totalQuestion;
    public String preUseTime;
    public Integer preScore;
    public String rightCount;
    public String revisedTime;
    public String correctRate;
    public String halfCount;
    public String errorCount;
}
