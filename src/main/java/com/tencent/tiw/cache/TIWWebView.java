/*
 * Subclass of the SDK WebView in which every constructor runs the superclass constructor and then
 * initWebView. initWebView makes sure the cache manager singleton exists and applies one fixed set
 * of web settings, with JavaScript and DOM storage on, zoom controls off and file access off.
 */
package com.tencent.tiw.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class TIWWebView extends WebView {
  public TIWWebView(Context context) {
    super(context);
    initWebView(context);
  }

  public TIWWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initWebView(context);
  }

  public TIWWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initWebView(context);
  }

  public TIWWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
    super(context, attrs, defStyle, privateBrowsing);
    initWebView(context);
  }

  public TIWWebView(Context context, AttributeSet attrs, int defStyle, Map<String, Object> interfaces, boolean privateBrowsing) {
    super(context, attrs, defStyle, interfaces, privateBrowsing);
    initWebView(context);
  }

  public TIWWebView(Context context, boolean privateBrowsing) {
    super(context, privateBrowsing);
    initWebView(context);
  }

  /**
   * The return value is discarded; the call only makes sure the singleton is created with this
   * view's context.
   */
  private void initWebView(Context context) {
    TIWCacheManagerImpl.getInstance(context);
    setDefaultWebSettings();
  }

  private void setDefaultWebSettings() {
    WebSettings webSettings = getSettings();
    // Compatibility mode lets a secure page load some insecure sub-resources, as the platform
    // defines for this mode.
    webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setBuiltInZoomControls(false);
    // 100 means text is rendered at 100 percent of its page-defined size.
    webSettings.setTextZoom(100);
    webSettings.setAllowFileAccess(false);
    webSettings.setSavePassword(false);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setDatabaseEnabled(true);
    webSettings.setMediaPlaybackRequiresUserGesture(false);
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setMediaPlaybackRequiresUserGesture(false);
    // Remote debugging of page contents is turned on only when the app's manifest marks it
    // debuggable.
    TIWWebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
  }
}
