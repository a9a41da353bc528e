/*
 * Pairs one upload source type with a storage bucket name and an OSS URL.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

public class SCdnConfigPair {
    public String bucketName;
    public eUploadSourceType sourceType;
    public String ossUrl;
}
