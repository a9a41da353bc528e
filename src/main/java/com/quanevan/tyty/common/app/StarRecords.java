package com.quanevan.tyty.common.app;

import java.util.HashSet;
import java.util.Set;

/** The contents whose listening earned their star in this run of the app. */
public class StarRecords {
    private final Set<String> starred = new HashSet<>();

    public synchronized void setStarred(String contentId, boolean isStarred) {
        if (isStarred) {
            starred.add(contentId);
        } else {
            starred.remove(contentId);
        }
    }
}
