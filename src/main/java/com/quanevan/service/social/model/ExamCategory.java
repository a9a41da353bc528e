/*
 * Serializable exam category with an alias, a numeric id and a name.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;

/**
 * 获取练习考题分类列表-分类信息
 */
public class ExamCategory implements Serializable {
    public String alias;
    public int id;
    public String name;
}
