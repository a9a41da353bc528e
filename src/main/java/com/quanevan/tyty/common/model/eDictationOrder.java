package com.quanevan.tyty.common.model;

/**
 * The order words are read out in dictation.
 */
public enum eDictationOrder {
    sequence,
    random
}
