/*
 * Argument holding an array of exam id strings. The array may be null.
 */
package com.quanevan.service.social.model;

public class ExamArgu {
    public String[] ids;
}
