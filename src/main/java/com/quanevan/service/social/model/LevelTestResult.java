/*
 * Plain record of one level test: id, result URL, level and date, all Strings.
 */
package com.quanevan.service.social.model;

public class LevelTestResult {

    public String id;

    public String levelTestResultUrl;

    // 测试级别
    public String level;

    //测试日期
    public String levelTestDate;

}
