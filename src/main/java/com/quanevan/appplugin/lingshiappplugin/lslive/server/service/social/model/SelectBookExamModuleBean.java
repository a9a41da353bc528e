/*
 * Serializable bean for one exam module entry: type, title, module id, parent id and a category
 * flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;

public class SelectBookExamModuleBean implements Serializable {
    public String type;
    public String title;
    public String moduleId;
    public String parentId;

    public int hasCategories;
}
