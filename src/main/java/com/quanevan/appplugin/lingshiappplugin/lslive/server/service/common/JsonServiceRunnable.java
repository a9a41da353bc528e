/*
 * ServiceRunnable variant whose request body is JSON. Each constructor passes its arguments
 * unchanged to the matching ServiceRunnable constructor and then builds a Gson that skips anything
 * tagged FilterAnnotation. setParameters either serialises an object with that Gson or takes a
 * ready string, and stores the result as the request.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eDeviceCategory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonServiceRunnable<RESPONSE_TYPE> extends ServiceRunnable {
    /**
     * Assigned in every constructor after super returns, so it is always set before setParameters
     * can be called.
     */
    Gson gson;

    /**
     * A field marked FilterAnnotation never appears in the body. An argument whose static type is
     * String binds to the other overload and is sent as is. A String passed as Object comes here
     * and is sent as a quoted JSON string.
     */
    public void setParameters(Object parameters) {
        this.setRequest(gson.toJson(parameters));
    }

    public void setParameters(String parameters) {
        this.setRequest(parameters);
    }

    public JsonServiceRunnable(String iosmode, String url, boolean checkOK, Class responseType) {
        super(iosmode, url, checkOK, responseType);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new FilterAnnotationExclusionStrategy());
        gson = gsonBuilder.create();
    }

    public JsonServiceRunnable(String url, Class responseType) {
        super(url, responseType);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new FilterAnnotationExclusionStrategy());
        gson = gsonBuilder.create();
    }


    public JsonServiceRunnable(String url, String servicePath, Class responseType) {
        super(url, servicePath, responseType);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new FilterAnnotationExclusionStrategy());
        gson = gsonBuilder.create();
    }

    public JsonServiceRunnable(String url, String servicePath, eDeviceCategory mode, Class responseType) {
        super(url, servicePath, mode, responseType);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new FilterAnnotationExclusionStrategy());
        gson = gsonBuilder.create();
    }


    public JsonServiceRunnable(String iosmode, String url, Class responseType, boolean cache, boolean checkCache) {
        super(iosmode, url, responseType, cache, checkCache);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new FilterAnnotationExclusionStrategy());
        gson = gsonBuilder.create();
    }
}
