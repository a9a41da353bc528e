/*
 * Holds an API name string together with an untyped params object, such as an
 * ExperimentalAPI_S3AModel.
 */
package com.quanevan.ilive.bean.eapimodel;

public class ExperimentalAPIModel {
    public String api;
    public Object  params;

    public ExperimentalAPIModel(String api, Object params) {
        this.api = api;
        this.params = params;
    }
}
