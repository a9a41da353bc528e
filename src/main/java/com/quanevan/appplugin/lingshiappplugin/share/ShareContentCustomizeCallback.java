/*
 * Hook handed a ShareSDK Platform and its ShareParams during a share.
 */
package com.quanevan.appplugin.lingshiappplugin.share;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams params);
}
