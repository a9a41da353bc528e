/*
 * Pairs an experimental API name with its parameter object; both are public fields set by the
 * constructor.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eapimodel;

public class ExperimentalAPIModel {

    public String api;
    public Object params;

    /**
     *
     * @param api key
     * @param params value
     */
    public ExperimentalAPIModel(String api, Object params) {
        this.api = api;
        this.params = params;
    }
}
