package com.quanevan.service.social.model;

import java.util.ArrayList;
import java.util.List;

public class gson_RecommendStoriesArgu {
    public RecommendStoriesArgu RecommendStoriesArgu = new RecommendStoriesArgu();

    public RecommendStory createRecommendStory() {
        return new RecommendStory();
    }

    public static class RecommendStoriesArgu {
        public List<RecommendStory> recommendStories = new ArrayList<>();
    }

    public static class RecommendStory {
        public String index;
        public String shareId;
    }
}
