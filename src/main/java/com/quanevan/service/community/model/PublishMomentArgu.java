package com.quanevan.service.community.model;

import java.util.List;

/**
 * What a published moment or notice says and whom it is for: the targets (a class, the
 * institution, or the classes picked for a class notice), its text and its pictures' addresses.
 */
public class PublishMomentArgu {
    public eTargetType targetType;
    public List<String> targetIds;
    public eMomentType momentType;
    public String content;
    public List<String> pictureUrls;
}
