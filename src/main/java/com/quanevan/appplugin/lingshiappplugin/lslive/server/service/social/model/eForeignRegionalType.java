/*
 * Foreign teacher types, grouped by region or origin.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 外教类型
 */
public enum eForeignRegionalType {
    occident,
    philippines,
    chinese,
	southAfrican
}
