package com.quanevan.service.media.model;

/**
 * Relation kinds linking a course to its key explanation or guide.
 */
public enum eContentRelationType {
    nationalGeographicExplain, // 课程 重点讲解
    nationalGeographicInterestingGuide,// 课程 有趣导读
}
