package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public enum eWorkSupportStatusType {

	/**
	 * none is the only state in which support is not set.
	 */
	none,	// 未设置
	wait,	// 设置支持, 尚未任何支持
	done,	// 设置支持, 已进行了支持
	need,	// 需要被支持

}
