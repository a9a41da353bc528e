package com.quanevan.tyty.common.model.photoshow;

public enum ePhotoShowRecordMode {
	pageRecord,//整页录制
	continueRecord,//连续录制
	followReadRecord
}
