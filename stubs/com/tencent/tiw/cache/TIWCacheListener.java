// Stand-in for the TIW cache SDK's listener, which a host sets to follow the cache's work.
package com.tencent.tiw.cache;

public interface TIWCacheListener {
}
