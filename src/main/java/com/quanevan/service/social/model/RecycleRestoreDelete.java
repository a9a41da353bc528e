/*
 * Request that carries an execType string and the array of ids it acts on.
 */
package com.quanevan.service.social.model;

public class RecycleRestoreDelete {

    public String execType;

    public String[] idList;
}
