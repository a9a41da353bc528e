/*
 * Names the three recording modes; each constant's note gives its meaning.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow;

public enum ePhotoShowRecordMode{
	pageRecord,//整页录制
	continueRecord,//连续录制
	followReadRecord;//跟读模式--只需录制跟读结束后的录音
}
