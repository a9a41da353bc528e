package com.quanevan.service.media.model;

/**
 * How a task config value is read.
 */
public enum eConfigValueType {
    num
}
