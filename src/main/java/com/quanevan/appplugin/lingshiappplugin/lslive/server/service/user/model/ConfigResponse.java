/*
 * Per-user app limits from the server: a flag that gates use of the app, plus count caps for
 * created classes and opened textbooks.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class ConfigResponse extends ServiceResponse {
    public boolean allowUseApp;//是否允许使用当前app
    public int maxCreatCount;//最大班级创建数量
    public int maxBookOpenCount;//用户最大开通教材数量
}
