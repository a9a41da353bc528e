/*
 * Pairs a bucket name with an upload URL string.
 */
package com.quanevan.service.user.model;

/**
 * 支持多cdn故障切换文件上传。
 * 从服务端不同接口获取cdn和对应的文件上传地址，用于cdn失败切换时使用。
 */
public class SCdnConfigPair {

    public String bucketName;
    public String ossUrl;

}
