/*
 * Abstract source that the logging helper asks for the current user id and for a fresh base JSON
 * for each event.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog;

import org.json.JSONObject;

public abstract class iVolcengBase {

    /**
     * 获取登录的UserId
     * 退出登录时为Null，登录涉及UserId变化时赋值
     *
     * @return
     */
    public abstract String getUserUniqueID();

    /**
     * 返回一个 基础的JsonObject ,可添加参数，一般不可里面含有null值
     * @return
     */
    public abstract JSONObject getBaseJsonObject();
}
