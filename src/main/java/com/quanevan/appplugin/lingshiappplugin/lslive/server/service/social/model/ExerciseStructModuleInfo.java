/*
 * Serializable module record whose toSelectBookExamModuleBean copies id, hasCategories, title and
 * type into a new bean.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;

public class ExerciseStructModuleInfo implements Serializable
{
    public String   id;
    public String   title;
    public String   type;
    public String   alias;
    public String   snapshotUrlPhone;
    public int      hasCategories;

    public SelectBookExamModuleBean toSelectBookExamModuleBean() {

        SelectBookExamModuleBean result = new SelectBookExamModuleBean();
        // Unlike the category conversion, id maps straight to moduleId and parentId stays unset;
        // alias and snapshotUrlPhone are not copied.
        result.moduleId     = id;
        result.hasCategories = hasCategories;
        result.title        = title;
        result.type         = type;
        return result;
    }
}
