/*
 * Serializable exercise category holding a classify id and a name.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;

/**
 * 习题分类
 */
public class ExerciseCategory implements Serializable{
    public String classifyId;
    public String name;
}
