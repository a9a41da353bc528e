package com.quanevan.ilive.bean.msg;

/**
 * The kinds of IM message element the chat list shows; other elements count as Custom.
 */
public enum eLSIMElemType {
    Custom,
    Sound,
    Image,
}
