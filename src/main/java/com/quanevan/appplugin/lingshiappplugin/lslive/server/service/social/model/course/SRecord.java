/*
 * Serializable recording entry: a record id and its video URL.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import java.io.Serializable;

public class SRecord implements Serializable {

    public String recordId;
    public String videoUrl;
}
