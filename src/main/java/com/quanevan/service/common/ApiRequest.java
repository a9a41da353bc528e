package com.quanevan.service.common;

public class ApiRequest<T> extends ServiceRequest<T> {

    public ApiRequest(String servicePath, String api, Class<T> responseClass) {
        super(servicePath, api, responseClass);
    }

    public ApiRequest(String servicePath, String api, Class<T> responseClass, boolean cacheResponseFile) {
        super(servicePath, api, responseClass);
        setCacheResponseFile(cacheResponseFile);
    }
}
