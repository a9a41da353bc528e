package com.quanevan.service.common.global;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The works the teacher has commented on in this run, by content id.
 */
public class CommentState {

    private final Set<String> commented = Collections.synchronizedSet(new HashSet<>());

    public void markCommented(String contentId) {
        if (contentId != null)
            commented.add(contentId);
    }

    public boolean isCommented(String contentId) {
        return contentId != null && commented.contains(contentId);
    }
}
