package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.content.Intent;

/**
 *在Activity出栈前设置该Activity需要在返回结果中添加的参数
 *在返回的Activity的onActivityResult中接收返回的参数
 */
public interface iActivityResultParameter {
	/**
	 * 在intent中设置需要返回的参数
	 * @param intent
	 */
	void resultToIntent(Intent intent);

	/**
	 * 从intent中读取返回的参数
	 * @param intent
	 */
	void resultFromIntent(Intent intent);
}
