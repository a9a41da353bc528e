/*
 * Kinds of social action, such as comments, likes, and flowers on records, lectures and
 * evaluations.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eActionType {
    commenet,
    like,
    flower,
    recordFlower,
    lectureLike,
    lectureDone,
    EvaluateFlower
}
