package com.tencent.rdelivery

import com.tencent.raft.standard.net.IRNetwork
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.raft.standard.task.IRTask

/**
 * The host's services an RDelivery instance works through.
 */
class DependencyInjector(
    val storageFactory: IRStorage.IRStorageFactory,
    val taskInterface: IRTask,
    val netInterface: IRNetwork
)
