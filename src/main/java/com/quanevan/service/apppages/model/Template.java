/*
 * Template record with course type, title, template type, id, institution id, a string deleted
 * flag and a hasUsing boolean.
 */
package com.quanevan.service.apppages.model;

public class Template {

    public String courseType;//课程类型
    public String title;//模板名称
    public String templateType;//模板类型
    public String id;//组件模板标识
    public String deleted;
    public String instId;
    public boolean hasUsing;


}
