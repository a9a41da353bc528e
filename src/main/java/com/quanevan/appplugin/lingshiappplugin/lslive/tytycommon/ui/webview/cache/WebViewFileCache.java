/*
 * Keeps successful web responses on disk and serves them back to the WebView. Each body is saved
 * in the cache folder under a random UUID name, and its metadata is saved as JSON in a file of the
 * same name plus .cacheitem. init must run first: it scans the folder on the shared thread pool,
 * and until that scan ends cacheStream passes responses through and getCache returns null.
 * getCache serves from disk while a HEAD request drops the entry when the server copy is newer.
 * The URL-to-item map is shared with pool threads and guarded by this object's lock.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.webview.cache;

import ParamUtils.TextJoiner;

import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class WebViewFileCache
{
    // 可缓存的扩展名
    static Set<String>         _extCanCache;

    /**
     * Entries include the leading dot, so the extension from FileUtils.getURLExtension must carry
     * it too to match.
     */
    static
    {
        _extCanCache = new HashSet<>();
        _extCanCache.add(".js");
        _extCanCache.add(".png");
        _extCanCache.add(".jpg");
        _extCanCache.add(".jpeg");
        _extCanCache.add(".xml");
        _extCanCache.add(".json");
        _extCanCache.add(".mp3");
        _extCanCache.add(".html");
        _extCanCache.add(".htm");
        _extCanCache.add(".exml");
        _extCanCache.add(".cfg");
        _extCanCache.add(".css");
        _extCanCache.add(".ico");
        _extCanCache.add(".svg");
        _extCanCache.add(".otf");
        _extCanCache.add(".gif");
    }

    public final String        TAG            = "WebViewFileCache";
    private final String       kCacheItemExt  = ".cacheitem";
    /**
     * 48 hours is 172,800,000 ms; at init, any file in the folder whose modification time is older
     * than this is deleted.
     */
    private final long         kExpireTime    = 48 * 60 * 60 * 1000L;            // 缓存过期时间

    HashMap<String, WebViewCacheItem> _cacheMap      = new HashMap<>();
    String                            _fileCacheFolder;
    /**
     * The init task sets this once the folder scan ends; it is volatile so callers on other
     * threads see the change.
     */
    volatile boolean                  _initialized   = false;

    // 保存缓存项信息并加入列表
    private void _cacheItem(String url, WebViewCacheItem item, String fileName)
    {
        // The metadata is written before the entry becomes visible in the map. Its name is the
        // body's UUID plus the extension, which _initInThread relies on to find the body again.
        WebViewCacheItemFile file = new WebViewCacheItemFile(url, item);
        file.toFile(_fileCacheFolder, fileName + kCacheItemExt);
        synchronized (this)
        {
            _cacheMap.put(url, item);
        }
    }

    private boolean _canCache(String url, int statusCode, long lastModifyTime)
    {
        // Only 200 responses qualify. A URL with a query string is decided by the x-oss-process
        // test alone, so it is cached even without a last-modified time or a listed extension;
        // e.g. a.png?v=2 is refused.
        if (url == null || statusCode != HttpURLConnection.HTTP_OK)
        {
            return false;
        }
        // 带?的url只在包含x-oss-process时缓存
        if (url.contains("?"))
        {
            if (url.contains("x-oss-process"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        // 没有时间不能监测更新，不缓存
        if (lastModifyTime == 0)
        {
            return false;
        }
        String ext = FileUtils.getURLExtension(url);
        if (!_extCanCache.contains(ext))
        {
            return false;
        }
        return true;
    }

    // 检查服务器上的文件是否更新，更新了则删除缓存
    private void _checkModify(final String url, final WebViewCacheItem item)
    {
        Global.var.threadPool.execute(new Runnable()
        {
            @Override
            public void run()
            {

                HttpURLConnection conn = null;
                try
                {
                    URL urlx = new URL(url);
                    conn = (HttpURLConnection) urlx.openConnection();
                    conn.setRequestMethod("HEAD");
                    // getLastModified gives 0 when the header is absent, so such a response never
                    // counts as newer and the entry stays.
                    long lastModified = conn.getLastModified();
                    if (lastModified > item.lastModifyTime)
                    {
                        Log.v(TAG, "Cache Modified : " + url);
                        // This runs on the pool thread, apart from the response getCache already
                        // built, so a changed file is fetched again only on a later request.
                        _removeCache(url, item);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    // 读取缓存
    private WebViewCacheItem _getCacheItem(String url)
    {
        synchronized (this)
        {
            if (!_cacheMap.containsKey(url))
            {
                return null;
            }
            return _cacheMap.get(url);
        }
    }

    // 初始化，读取缓存文件，超期的删除，不存在的删除
    private void _initInThread()
    {
        File folder = new File(_fileCacheFolder);
        File[] files = folder.listFiles();
        if (null == files)
        {
            return;
        }
        long currTimeMillis = new Date().getTime();

        // Bodies and metadata files are each judged by their own modification time. If only a body
        // expired, its metadata is removed below by the existence check.
        for (File file : files)
        {
            if (currTimeMillis - file.lastModified() > kExpireTime)
            {
                file.delete();
            }
            else
            {
                String path = file.getAbsolutePath();
                if (FileUtils.getExtensionName(path).equals(kCacheItemExt))
                {
                    WebViewCacheItemFile item = WebViewCacheItemFile.readFromFile(path);
                    String filePath = FileUtils.delFileExtension(path);
                    // A metadata file that cannot be read or whose body is gone is deleted together
                    // with any leftover body path.
                    if (item != null && FileUtils.isFileExists(filePath))
                    {
                        _cacheMap.put(item.url, item.toItem(filePath));
                    }
                    else
                    {
                        FileUtils.delFile(path);
                        FileUtils.delFile(filePath);
                    }
                }
            }
        }
    }

    // 删除缓存
    private void _removeCache(String url, WebViewCacheItem item)
    {
        // 删除item
        synchronized (this)
        {
            // The map entry is removed under the lock, and the file deletion runs after it, so
            // disk work does not hold the lock.
            _cacheMap.remove(url);
        }
        // 删除文件
        _removeCacheFile(item.filePath);
    }

    private void _removeCacheFile(String filePath)
    {
        FileUtils.delFile(filePath);
        // Deletes the body file and its metadata file, whose name is the body path plus
        // .cacheitem.
        FileUtils.delFile(filePath + kCacheItemExt);
    }

    public WebResourceResponse cacheStream(String url, WebResourceResponse resp, long lastModifyTime)
    {
        // Before init, or while the startup scan is still running, responses pass through without
        // being cached.
        if (_fileCacheFolder == null)
        {
            return resp;
        }
        if (!_initialized)
        {

            return resp;
        }
        // 检查是否能缓存
        if (!_canCache(url, resp.getStatusCode(), lastModifyTime))
        {
            Log.v(TAG, "Not_Cache: " + url);
            return resp;
        }
        // A fresh UUID names each saved body, so caching the same URL again writes a new file
        // rather than overwriting the old one.
        String uuidStr = UUID.randomUUID().toString();
        String filePath = TextJoiner.concat(_fileCacheFolder , uuidStr);

        WebViewCacheItem item = new WebViewCacheItem();
        item.statusCode = resp.getStatusCode();
        item.respMsg = resp.getReasonPhrase();
        item.mime = resp.getMimeType();
        item.charset = resp.getEncoding();
        item.filePath = filePath;
        item.responseHeader = resp.getResponseHeaders();
        item.lastModifyTime = lastModifyTime;

        // Saving consumes the response stream, and reset below rewinds it so the WebView can still
        // read the data. InputStream.reset throws IOException when the stream has no usable mark.
        if (FileUtils.saveStreamToFile(filePath, resp.getData()))
        {
            // 将缓存文件添加进列表
            _cacheItem(url, item, uuidStr);

            try
            {
                // 重置数据流
                resp.getData().reset();
                Log.v(TAG, "Cached: " + url);
                return resp;
            }
            catch (IOException e)
            {
                // 重置失败但是生成了缓存文件，那么就读取缓存文件
                e.printStackTrace();
                return responseFromCacheItem(item);
            }
        }
        else
        {
            // 缓存失败，返回原来
            return resp;
        }
    }

    public void clearCache()
    {
        if (!_initialized)
        {
            return;
        }
        ArrayList<String> pathList = new ArrayList<>();
        // Paths are copied and the map is emptied under the lock; the files are deleted
        // afterwards, outside it.
        synchronized (this)
        {
            for (WebViewCacheItem item : _cacheMap.values())
            {
                pathList.add(item.filePath);
            }
            _cacheMap.clear();
        }

        for (String filePath : pathList)
        {
            _removeCacheFile(filePath);
        }
    }

    public WebResourceResponse getCache(String url)
    {
        // A null result means nothing is cached for this URL, which also holds before init and
        // while the scan runs.
        if (_fileCacheFolder == null)
        {
            return null;
        }
        if (!_initialized)
        {
            return null;
        }
        WebViewCacheItem item = _getCacheItem(url);
        if (item != null)
        {
            // The cached copy is returned at once, and the freshness check only affects later
            // calls.
            _checkModify(url, item);
            Log.v(TAG, "Get Cached: " + url);
            return responseFromCacheItem(item);
        }
        return null;
    }

    public void init(String fileCacheFolder)
    {
        // Once the scan has finished, later calls change nothing.
        if (_initialized)
        {
            return;
        }
        _fileCacheFolder = fileCacheFolder;
        FileUtils.createFileDir(_fileCacheFolder);
        Global.var.threadPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Any exception ends the scan early. Entries already loaded are kept, and the
                    // cache is still marked ready.
                    _initInThread();
                }
                catch (Exception e)
                {

                }
                _initialized = true;
            }
        });
    }

    /**
     * Opens the body file through FileUtils.readStream and restores the saved MIME type, charset,
     * headers, status and reason. cacheStream also falls back to this when rewinding fails.
     */
    public WebResourceResponse responseFromCacheItem(WebViewCacheItem item)
    {
        InputStream is = FileUtils.readStream(item.filePath);
        WebResourceResponse result = new WebResourceResponse(item.mime, item.charset, is);
        result.setResponseHeaders(item.responseHeader);
        result.setStatusCodeAndReasonPhrase(item.statusCode, item.respMsg);
        return result;
    }
}
