package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

public final class CacheCheckRunnable
        implements Runnable {
    public final int kind;
    public final CacheManager manager;

    public CacheCheckRunnable(CacheManager cache, int selector) {
        this.kind = selector;
        this.manager = cache;
    }

    public void run() {
        // Kind 0 starts a cache check; any other value runs threadFileCache on the manager.
        switch (this.kind) {
            case 0: {
                this.manager.startCheck();
                return;
            }
            default: {
                this.manager.threadFileCache();
                return;
            }
        }
    }
}
