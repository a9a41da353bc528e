/*
 * Lists four gate kinds by name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public enum GateType {
    normal, exerciseGame, courseSeriesGame, flipCardGame
}
