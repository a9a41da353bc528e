package com.tencent.rdelivery.reshub.report

interface IReporter {
    fun report(eventId: String, params: HashMap<String, String>)
}
