/*
 * Result of a level-test request: a permission flag with a fallback next date, period details, an
 * own-record flag and the created test type.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class PostLevelTestResponse extends BaseResponse {
    public boolean canPostLevelTest; // true: 可以申请分级测试
    public String nextLevelTestDate; // <PostLevelTest> 如果无法发起分级测试，将返回下一次分级测试时间
    public LevelTestPeriod levelTestPeriod; // 分级测试期间信息
    public boolean hasOwn; // true: 当前课程有效期内，是否有分级测试记录
    public LevelTestType levelTestType; // 这是发起分级测试时，返回的新创建分级测试类型信息
}
