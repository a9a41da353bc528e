/*
 * Intercepts WebView resource requests and serves them through the cache manager, which maps each
 * URL to a resource path. An existing local file at that path is streamed back with a permissive
 * CORS header, and an http(s) path is fetched directly. Anything else falls back to the superclass
 * behaviour. Only the request-object overload of shouldInterceptRequest takes this path; the
 * string overload goes straight to the superclass. Each lookup is bracketed by logStart and
 * logEnded on the singleton, with the URL as the action name.
 */
package com.tencent.tiw.cache;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class TIWWebViewClient extends WebViewClient {
  private static String TAG = "TIWCache";

  /**
   * A non-null request's URL overrides the url argument. The result may be null if the remote
   * fetch fails or the fallback returns null.
   */
  private WebResourceResponse getWebResourceResponse(WebView webView, String url, WebResourceRequest webResourceRequest) {
    if (webResourceRequest != null) {
      url = webResourceRequest.getUrl().toString();
    }
    WebResourceResponse webResourceResponse = null;
    String resourcePath = TIWCacheManagerImpl.getInstance(webView.getContext()).getResourcePath(url);
    TIWCacheManagerImpl.getInstance(webView.getContext()).logStart(url);
    int errorCode = 0;
    String errorDesc = "";
    try {
      File file = new File(resourcePath);
      InputStream inputStream = null;
      // Becomes true exactly when the cached file exists and its stream was opened.
      boolean isException = false;
      if (file.exists()) {
        // The stream is passed to the response unclosed so the WebView can read it.
        inputStream = new FileInputStream(file);
        isException = true;
      }
      if (isException) {
        // The MIME type comes from the requested URL's extension, not the local path, and is null
        // when the extension is unknown.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", inputStream);
        HashMap<String, String> responseHeaders = new HashMap<String, String>();
        responseHeaders.put("Access-Control-Allow-Origin", "*");
        webResourceResponse.setResponseHeaders(responseHeaders);
      } else {
        if (resourcePath.toLowerCase().startsWith("http")) {
          try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(resourcePath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            URL originUrl = new URL(resourcePath);
            // A GET with no body and no HTTP cache; getInputStream opens the connection, and a
            // failure leaves the response null with code -1.
            HttpURLConnection originConn = (HttpURLConnection) originUrl.openConnection();
            originConn.setDoOutput(false);
            originConn.setDoInput(true);
            originConn.setUseCaches(false);
            webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", originConn.getInputStream());
          } catch (Exception e) {
            errorCode = -1;
            errorDesc = e.getMessage();
          }
        } else {
          // The fallback calls the superclass overload that matches the input the caller supplied.
          if (webResourceRequest != null) {
            webResourceResponse = super.shouldInterceptRequest(webView, webResourceRequest);
          } else {
            webResourceResponse = super.shouldInterceptRequest(webView, url);
          }
        }
      }
    } catch (Exception e) {
      // Reached when opening the local file throws; it retries the same remote-or-fallback choice
      // as the miss branch, and the code stays -1 even if that retry succeeds.
      errorCode = -1;
      errorDesc = e.getMessage();
      if (resourcePath.toLowerCase().startsWith("http")) {
        try {
          String extension = MimeTypeMap.getFileExtensionFromUrl(resourcePath);
          String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
          URL originUrl = new URL(resourcePath);
          HttpURLConnection originConn = (HttpURLConnection) originUrl.openConnection();
          originConn.setDoOutput(false);
          originConn.setDoInput(true);
          originConn.setUseCaches(false);
          webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", originConn.getInputStream());
        } catch (Exception e1) {
          // A second failure replaces the message from the first.
          errorDesc = e1.getMessage();
        }
      } else {
        if (webResourceRequest != null) {
          webResourceResponse = super.shouldInterceptRequest(webView, webResourceRequest);
        } else {
          webResourceResponse = super.shouldInterceptRequest(webView, url);
        }
      }
    } finally {
      // Logged in finally so that every outcome is recorded, with the resolved resource path as
      // the extra field.
      TIWCacheManagerImpl.getInstance(webView.getContext()).logEnded(url, TIWLoggerAction.Module, "getWebResourceResponse", url, resourcePath, errorCode, errorDesc);
    }
    return webResourceResponse;
  }

  /**
   * This overload skips the cache lookup entirely.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
    return super.shouldInterceptRequest(webView, url);
  }

  /**
   * Passes null for the url because getWebResourceResponse takes it from the request.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
    return getWebResourceResponse(webView, null, webResourceRequest);
  }
}
