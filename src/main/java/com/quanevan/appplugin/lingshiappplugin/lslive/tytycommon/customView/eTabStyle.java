/*
 * Selects between two tab looks; the constants carry no fields or methods.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

/**
 * 标准tab 风格
 * 
 */
public enum eTabStyle {

    Normal, Secondary,

}
