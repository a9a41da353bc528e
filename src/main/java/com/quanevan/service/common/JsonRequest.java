package com.quanevan.service.common;

public class JsonRequest<T> extends ServiceRequest<T> {

    public JsonRequest(String servicePath, String api, Class<T> responseClass) {
        super(servicePath, api, responseClass);
    }
}
