package com.tencent.rdelivery.businessreport

import com.tencent.raft.standard.net.IRNetwork
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.util.loggerTag
import org.json.JSONArray
import org.json.JSONObject

/**
 * One batch of business events for the report server. That server is Tencent's and is not reachable here,
 * so sending answers the listener with a failure (no network, or no server); the events stay stored and
 * count the try.
 */
class BusinessReportRequest private constructor(
    val body: JSONObject,
    val listener: BusinessReportResultListener
) {
    companion object {
        const val ERR_NO_NETWORK = -2
        const val ERR_NO_SERVER = -1

        fun create(events: List<EventMsg>, listener: BusinessReportResultListener, setting: RDeliverySetting): BusinessReportRequest {
            val array = JSONArray()
            events.forEach { array.put(it.toJson()) }
            val body = JSONObject()
                .put("appId", setting.appId)
                .put("env", setting.env)
                .put("events", array)
            return BusinessReportRequest(body, listener)
        }

        fun send(request: BusinessReportRequest, netInterface: IRNetwork, setting: RDeliverySetting) {
            val count = request.body.getJSONArray("events").length()
            setting.logger?.d(loggerTag("RDelivery_BRRequest", setting.extraTagStr), "send $count events")
            if (netInterface.getNetworkStatus() == IRNetwork.NetworkStatus.NO_NETWORK) {
                request.listener.onFail(ERR_NO_NETWORK, "no network")
            } else {
                request.listener.onFail(ERR_NO_SERVER, "report server not reachable")
            }
        }
    }
}
