/*
 * Two ranking modes for user shares: flower or latest.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eUserShareRankType {
    // 显示关注
    flower,

    // 显示最新
    latest;
}
