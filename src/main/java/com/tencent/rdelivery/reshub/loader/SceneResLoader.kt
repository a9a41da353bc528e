package com.tencent.rdelivery.reshub.loader

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.batch.BatchLoader
import com.tencent.rdelivery.reshub.core.ResLoader
import com.tencent.rdelivery.reshub.fetch.toResConfig

/**
 * Loads, as one batch, every delivered resource whose config lists the scene.
 */
class SceneResLoader(
    private val rDelivery: RDelivery?,
    private val sceneId: Long,
    private val callback: IBatchCallback?,
    private val loader: ResLoader
) {
    private fun batch(): BatchLoader {
        val ids = rDelivery?.getAllRDeliveryData()?.values
            ?.mapNotNull { it.toResConfig() }
            ?.filter { sceneId in it.sceneIds }
            ?.mapTo(LinkedHashSet()) { it.id }
            ?: emptySet()
        return BatchLoader(ids, callback, loader)
    }

    fun load(upload: Boolean = true) = batch().load(upload)

    fun loadLatest(upload: Boolean = true) = batch().loadLatest(upload)

    fun fetchConfig() = batch().fetchConfig()
}
