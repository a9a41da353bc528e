/*
 * Top tier of a three-level material tree: an id and a name, with TeachingMaterialSecondSub
 * children; every level is Serializable.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;
import java.util.List;

public class TeachingMaterialFirstSub implements Serializable {

    /**
     * 教材ID
     */
    public int id;

    /**
     * 教材名称
     */
    public String name;

    /**
     * 教材目录
     */
    public List<TeachingMaterialSecondSub> children;

}
