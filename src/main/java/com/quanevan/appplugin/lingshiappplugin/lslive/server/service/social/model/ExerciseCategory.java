/*
 * Serializable pair of strings, classifyId and name, for one category.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;

/**
 * 分类
 */
public class ExerciseCategory implements Serializable {
    public String classifyId;
    public String name;
}
