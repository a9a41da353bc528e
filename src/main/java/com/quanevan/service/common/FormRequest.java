package com.quanevan.service.common;

public class FormRequest<T> extends ServiceRequest<T> {

    public FormRequest(String servicePath, String api, Class<T> responseClass) {
        super(servicePath, api, responseClass);
    }
}
