/*
 * Leaf of the material tree, holding only an integer id and a name.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;

public class TeachingMaterialInfo implements Serializable {

    /**
     * 教材ID
     */
    public int id;

    /**
     * 教材名称
     */
    public String name;

}
