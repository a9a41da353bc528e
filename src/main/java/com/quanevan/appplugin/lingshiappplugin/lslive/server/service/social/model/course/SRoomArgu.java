/*
 * Serializable argument holding a single lecture id, with an empty no-argument constructor.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import java.io.Serializable;

public class SRoomArgu implements Serializable {

    public String lectureId;

    public SRoomArgu() {

    }
}
