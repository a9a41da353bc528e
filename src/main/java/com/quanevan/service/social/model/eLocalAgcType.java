package com.quanevan.service.social.model;

/**
 * The kind of a locally kept custom task: the task itself, or a student's answer to it.
 */
public enum eLocalAgcType {
    CustomTask,
    CustomAnswer
}
