/*
 * Carries one enrollment source returned by the server: an id and its display title.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 *  教办报名来源的返回实体类
 */

public class SEnrollSource {
    public String id;
    public String title;
}
