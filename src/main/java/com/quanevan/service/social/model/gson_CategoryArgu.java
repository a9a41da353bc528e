package com.quanevan.service.social.model;

public class gson_CategoryArgu {
    public CategoryArgu CategoryArgu = new CategoryArgu();

    public static class CategoryArgu {
        public String id;
        public String title;
        public String desc;
        public int index;
        public String pictureUrl;
        public boolean isDubbing;
    }
}
