package com.quanevan.service.common;

public class SecureServiceRequest<T> extends ServiceRequest<T> {

    public SecureServiceRequest(String servicePath, String api, Class<T> responseClass) {
        super(servicePath, api, responseClass);
    }

    public SecureServiceRequest(String servicePath, String api, Class<T> responseClass, boolean needInstCode, boolean needInstGroup) {
        super(servicePath, api, responseClass, needInstCode, needInstGroup);
    }
}
