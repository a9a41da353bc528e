/*
 * Caches the latest ResConfig for each id and tells one optional listener when an id is seen for
 * the first time, or when a later config differs in version, local, fileExtra, app_max_ver or
 * close. updateResConfig is synchronized, so each lookup, compare and store on the map happens as
 * one step. Callbacks go through runCallbackOnThread with the ResHubCenter main-thread flag.
 * Configs without an id are ignored.
 */
package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IResRefreshListener
import com.tencent.rdelivery.reshub.core.ResHubCenter
import java.util.concurrent.ConcurrentHashMap

/**
 * ## 资源更新管理器
 *
 * 负责资源配置变更的检测与通知，维护资源配置缓存
 *
 */
class ResRefreshManager {

    // 资源刷新监听器
    @Volatile
    private var refreshListener: IResRefreshListener? = null

    // 资源配置缓存映射表(id -> ResConfig)
    private val configMap = ConcurrentHashMap<String, ResConfig>()

    /**
     * 更新资源配置
     *
     * ### 处理逻辑：
     * 1. 无旧配置时：直接存入缓存并通知`首次加载`
     * 2. 配置未变化：维持现有缓存
     * 3. 配置发生变化：更新缓存并通知`配置变更`
     *
     * @param resConfig 新的资源配置对象
     */
    @Synchronized
    fun updateResConfig(resConfig: ResConfig?) {
        // A null config or a null id is dropped with no caching and no callback.
        if (resConfig == null || resConfig.id == null) {
            return
        }

        val id = resConfig.id!!
        val oldConfig = configMap[id]

        // Example: the first call for id "a" with version 1 stores it and fires onResFirstLoaded.
        // A repeat with the same five fields does nothing. A call with version 2 replaces the
        // entry and fires onResRefreshed.
        if (oldConfig == null) {
            configMap[id] = resConfig
            notifyResFirstLoaded(id, resConfig)
        } else {
            // When nothing counts as changed, the old object stays cached, so fields outside the
            // five compared are not refreshed.
            if (isConfigChanged(oldConfig, resConfig)) {
                configMap[id] = resConfig
                notifyResRefreshed(id, resConfig)
            }
        }
    }

    /**
     * 检查资源配置是否发生变化
     */
    private fun isConfigChanged(
        oldConfig: ResConfig,
        newConfig: ResConfig
    ): Boolean {
        // Only these five fields are compared, using Kotlin != (equals). A difference in any one
        // of them counts as a change.
        if (oldConfig.version != newConfig.version) return true
        if (oldConfig.local != newConfig.local) return true
        if (oldConfig.fileExtra != newConfig.fileExtra) return true
        if (oldConfig.app_max_ver != newConfig.app_max_ver) return true
        if (oldConfig.close != newConfig.close) return true
        return false
    }

    /**
     * 设置资源刷新监听器
     *
     * @param listener 实现`IResRefreshListener`接口的监听器对象
     */
    fun setRefreshListener(listener: IResRefreshListener) {
        // The field is volatile, so a listener set on one thread is seen by updateResConfig on
        // another; it replaces any earlier listener.
        this.refreshListener = listener
    }

    /**
     * 清除资源刷新监听器
     */
    fun clearRefreshListener() {
        this.refreshListener = null
    }

    /**
     * 通知资源首次加载
     */
    private fun notifyResFirstLoaded(id: String, resConfig: ResConfig) {
        dispatchToListener {
            it.onResFirstLoaded(id, resConfig)
        }
    }

    /**
     * 通知资源变更
     */
    private fun notifyResRefreshed(id: String, resConfig: ResConfig) {
        dispatchToListener {
            it.onResRefreshed(id, resConfig)
        }
    }

    /**
     * 将回调分发给监听者
     */
    private fun dispatchToListener(callback: (IResRefreshListener) -> Unit) {
        // The listener is read once into a local, so clearing it after this point does not cancel
        // this dispatch. With no listener set, the event is dropped, not queued.
        val listener = refreshListener ?: return
        runCallbackOnThread(ResHubCenter.isCompleteCallbackOnMainThread) {
            runNamedCallback("onResRefreshed") {
                callback(listener)
            }
        }
    }
}
