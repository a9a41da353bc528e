/*
 * Reward kinds. points is the only one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eRewardType {
    points
}
