/*
 * Special app kinds, with none listed first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

public enum eAppSpecialType { none, yulian,
}
