/*
 * Service response whose only payload is one SSchool, held in instBaseVo.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

/**
 * 主页面--获取个人校区及主页数据--获取给个人的信息
 */
public class SMainSchoolInfoResponse extends ServiceResponse {
    public SSchool instBaseVo;
}
