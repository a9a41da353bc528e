/*
 * Middle tier of the material tree: an id, a name, a cover string and TeachingMaterialInfo leaf
 * children.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;
import java.util.List;

public class TeachingMaterialSecondSub  implements Serializable {

    /**
     * 教材ID
     */
    public int id;

    /**
     * 教材名称
     */
    public String name;

    public String cover;

    public List<TeachingMaterialInfo> children;

}
