/*
 * Names the three point-read modes; each constant's note gives its meaning.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow;

public enum ePointReadMode {
	pointRead, // 点读模式
	pageRead, // 页面模式
	continueRead;// 连读模式
}
