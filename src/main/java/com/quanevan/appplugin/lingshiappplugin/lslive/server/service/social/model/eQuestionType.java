/*
 * Who answers a question: customer service or the user.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eQuestionType {
    /**
     * 金牌客服
     */
    xkb,
    /**
     * 自主解答
     */
    self
}
