/*
 * Ranking measures: stars, flowers, tasks or thumbs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eRankType {
    star,
    flower,
    task,
    thumb
}
