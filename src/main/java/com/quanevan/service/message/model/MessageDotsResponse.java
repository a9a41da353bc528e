package com.quanevan.service.message.model;

import com.quanevan.service.common.ResourceUtils;

import java.util.List;

/**
 * Carries a list of message dots; the field is null until set.
 */
public class MessageDotsResponse extends ResourceUtils {
    public List<SMessageDot> dots;
}
