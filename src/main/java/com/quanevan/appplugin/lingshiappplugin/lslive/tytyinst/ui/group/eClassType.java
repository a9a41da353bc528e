/*
 * Marks whether a class list holds the user's own classes or other classes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group;

public enum eClassType {

    mine,               //我的班级
    all,                //其他班级

}
