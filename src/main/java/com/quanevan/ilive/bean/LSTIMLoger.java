/*
 * Log listener for the Tencent IM SDK that keeps a path and leaves onLog empty.
 */
package com.quanevan.ilive.bean;

import com.tencent.imsdk.v2.V2TIMLogListener;

/**
 * 腾讯云通讯组件日志监听
 */

public class LSTIMLoger extends V2TIMLogListener {

	private String _logPath;

	public LSTIMLoger(String logPath) {
		this._logPath = logPath;
	}

	@Override
	public void onLog(int level, String log) {
	}

}
