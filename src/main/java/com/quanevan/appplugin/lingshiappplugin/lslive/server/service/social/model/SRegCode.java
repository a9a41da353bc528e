/*
 * Registration code record linking a code to its group, institution and owning user, and to a
 * server when one is available.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SServer;

/*
 *机构码模型
 */
public class SRegCode {

    public String groupId;
    /**
     * 学校id
     */
    public String instId;
    /**
     * 机构码拥有者id
     */
    public String userId;
    /**
     * 机构码
     */
    public String code;
    public SServer server; //获取regCode时，server可能为空。
}
