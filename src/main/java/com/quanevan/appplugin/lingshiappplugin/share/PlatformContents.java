/*
 * Holds the platform name strings that ShareInteraction.shareAction compares with a request's
 * platformName to pick the ShareSDK share path, the clipboard copy or an error reply; values must
 * match what the Flutter side sends.
 */
package com.quanevan.appplugin.lingshiappplugin.share;

public class PlatformContents {
	
	public final  static String SHARE_TYPE_FACEBOOK = "Facebook";
	public final  static String SHARE_TYPE_WE_CHAT = "Wechat";
	public final  static String SHARE_TYPE_WE_CHAT_FAV = "WechatFavorite";
	public final  static String SHARE_TYPE_WE_CHAT_MOMENTS = "WechatMoments";
	public final  static String SHARE_TYPE_QQ = "QQ";
	public final  static String SHARE_TYPE_Q_ZONE = "QZone";
	public final  static String SHARE_TYPE_WE_WORK = "Wework";
	public final  static String SHARE_TYPE_MORE = "More"; //更多
	public final  static String SAVE_TO_LOCAL = "SaveToLocal";
	public final  static String LINK_TO_CLIP_BOARD = "LinkToClipBoard";
}
