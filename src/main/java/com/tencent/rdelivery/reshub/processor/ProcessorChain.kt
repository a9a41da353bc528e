/*
 * Runs a load request through a list of processors one at a time: start appends the injected
 * processors, sorts the list and calls next. Each call to next advances a shared cursor and passes
 * the request and this chain to the processor at that position through safeProceed.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.util.safeProceed

/**
 * 处理链
 */
open class ProcessorChain {
    /**
     * Cursor into processors; it starts at -1 so the first call to next lands on index 0.
     */
    private var index = -1

    private val processors: MutableList<AbsProcessor> = ArrayList()

    fun addProcessor(processor: AbsProcessor) {
        processors.add(processor)
    }

    fun addProcessorList(processorList: List<AbsProcessor>) {
        processors.addAll(processorList)
    }

    fun start(req: ResLoadRequest) {
        processors.addAll(ResHubCenter.injectedProcessor)
        processors.sort()
        next(req)
    }

    open fun end() {
        processors.clear()
    }

    open fun next(req: ResLoadRequest) {
        // Once the cursor passes the last processor, the call returns and nothing more runs.
        if (++index >= processors.size) {
            return
        } else {
            val processorWorker = processors[index]
            safeProceed(processorWorker, req, this)
        }
    }
}
