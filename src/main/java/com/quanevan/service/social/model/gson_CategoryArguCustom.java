package com.quanevan.service.social.model;

/**
 * Gson writes the inner object under the key CategoryArgu, as gson_CategoryArgu does.
 */
public class gson_CategoryArguCustom {
    public CategoryArgu CategoryArgu = new CategoryArgu();

    public static class CategoryArgu {
        public String title;
        public String desc;
        public int index;
        public boolean isDubbing;
        public String moduleId;
        public eCategoryType categoryType;
    }
}
