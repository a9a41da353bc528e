/*
 * Level-test availability result: a boolean gate plus link, type, period and next test date, with
 * the date kept as a string.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class CheckTestDateResponse extends BaseResponse {
    public boolean canLevelTest;//是否可以进行水平测试
    public String levelTestUrl;//水平测试链接
    public LevelTestType levelTestType;//水平测试类型
    public LevelTestPeriod levelTestPeriod;
    public String nextLevelTestDate;//下次测试日期
}
