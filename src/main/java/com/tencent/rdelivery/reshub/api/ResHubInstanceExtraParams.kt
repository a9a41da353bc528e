package com.tencent.rdelivery.reshub.api

/**
 * Settings for one hub instance: its resHubParams win over the global ones.
 */
class ResHubInstanceExtraParams(val resHubParams: ResHubParams? = null)
