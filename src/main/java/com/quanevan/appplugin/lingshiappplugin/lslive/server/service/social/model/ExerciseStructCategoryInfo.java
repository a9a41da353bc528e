/*
 * Serializable category node with id, parentId, title and an integer hasCategories, convertible to
 * a SelectBookExamModuleBean and printable through toString.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;

public class ExerciseStructCategoryInfo implements Serializable
{
    public String   id;
    public String   parentId;
    public String   title;
    public int      hasCategories;

    public SelectBookExamModuleBean toSelectBookExamModuleBean() {

        SelectBookExamModuleBean result = new SelectBookExamModuleBean();

        // The mapping crosses over: this node's parentId becomes the bean's moduleId and its id
        // becomes the bean's parentId; type is left unset.
        result.moduleId     = parentId;
        result.hasCategories = hasCategories;
        result.title        = title;
        result.parentId     = id;
        return result;
    }

    @Override
    public String toString() {
        return "ExerciseStructCategoryInfo{" +
                "id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", title='" + title + '\'' +
                ", hasCategories=" + hasCategories +
                '}';
    }
}
