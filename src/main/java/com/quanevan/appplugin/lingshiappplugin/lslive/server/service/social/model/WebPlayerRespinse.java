/*
 * Player state message: an order string plus duration and current time as floats.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class WebPlayerRespinse {
    public String order;
    public float duration;
    public float currentTime;
}
