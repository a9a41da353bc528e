/*
 * Player state holder with float time and duration values plus an order string.
 */
package com.quanevan.service.social.model;

public class WebPlayerRespinse {
    public float currentTime;
    public float duration;
    public String order;
}
