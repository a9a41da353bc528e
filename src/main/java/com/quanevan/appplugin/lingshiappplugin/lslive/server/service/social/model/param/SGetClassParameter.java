/*
 * Parameter object whose paging bounds and optional search key pass through the base constructors,
 * with course, user, group and manager ids set directly on public fields after construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.param;

public class SGetClassParameter extends ServiceParameterBase {
    public String courseId;
    public String userId;
    public String fromGroupId;//如果消息发生在群里，传入群id

    public String managerId;

    public SGetClassParameter(int start,int maxCount) {
        super(start,maxCount);
    }
    public SGetClassParameter(int start,int maxCount,String key) {
        super(start,maxCount,key);
    }
}
