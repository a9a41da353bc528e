package com.quanevan.service.community.model;

/**
 * Where a moment is posted: the class's or the institution's moments, their notices, or a lead's.
 */
public enum eMomentType {
    class_moment,
    class_notice,
    inst_moment,
    inst_notice,
    clue_notice
}
