package com.quanevan.service.common;

public class JsonApiRequest<T> extends ServiceRequest<T> {

    public JsonApiRequest(String servicePath, String api, Class<T> responseClass) {
        super(servicePath, api, responseClass);
    }
}
