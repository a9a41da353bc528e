/*
 * Serializable response whose only added field is an SDate payload.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;

/**
 * @Description 返回关注信息
 */
public class PayAttentionResponse extends BaseResponse implements Serializable{
    public SDate data;
}
