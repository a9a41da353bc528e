/*
 * Exam kind: an assessment or a promotional topic.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eExamType {
    /*测评*/
    examination,
    /*推广*/
    topic
}
